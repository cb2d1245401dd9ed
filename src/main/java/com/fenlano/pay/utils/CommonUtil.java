/*
 * Static helpers the screens share: toasts callable from any thread, slide and shake animations,
 * hiding the keyboard, and intents for dialing, network settings and APK install. It also checks
 * phone numbers, hashes strings to MD5 hex, reads the app version, and keeps the last meter number
 * in shared preferences under one key.
 */
package com.fenlano.pay.utils;

import java.io.File;
import java.security.MessageDigest;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.fenlano.pay.ui.R;

/**
 * 各界面共用的小工具
 */
public class CommonUtil {
	/**
	 * Preference key shared by getBiaohao and saveBiaohao; renaming it loses the value already
	 * stored.
	 */
	private static final String BIAOHAO = "BIAOHAO";

	/**
	 * 显示Toast；在工作线程调用时交给主线程显示
	 */
	public static void showToast(final Context context, final String text) {
		// A Toast needs a looper thread, so off the main thread the show is posted to the main
		// looper and the call works from workers.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
		} else {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
				}
			});
		}
	}

	public static void showToast(Context context, int resId) {
		showToast(context, context.getString(resId));
	}

	/**
	 * 抖动视图，提示此处输入有误
	 */
	public static void notify2shake(View view) {
		view.startAnimation(AnimationUtils.loadAnimation(view.getContext(),
				R.anim.shake));
	}

	/**
	 * 向上收起视图，动画结束后设为GONE
	 */
	public static void setLayUp(Context context, final View view,
			Handler handler) {
		view.startAnimation(AnimationUtils.loadAnimation(context,
				R.anim.translate_top));
		// The view is hidden by a delayed post, not an animation listener, so it goes GONE 300 ms
		// after the start whatever the animation's own length.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				view.setVisibility(View.GONE);
			}
		}, 300);
	}

	/**
	 * 向下展开（已设为VISIBLE的）视图
	 */
	public static void setLayDown(Context context, View view) {
		view.startAnimation(AnimationUtils.loadAnimation(context,
				R.anim.translate_buttom));
	}

	/**
	 * 关闭软键盘
	 */
	public static void closeSoftPan(Context context, View view) {
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	/**
	 * 拨打电话
	 */
	public static void callPhone(Context context, String phone) {
		// ACTION_CALL dials at once rather than opening the dialer, so it needs the CALL_PHONE
		// permission. NEW_TASK lets a non-activity context start it.
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * 打开系统的网络设置界面
	 */
	public static void skipPhoneSetInterface(Context context) {
		Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * 是否是11位手机号码
	 */
	public static boolean isNumericPhone(String phone) {
		// matches must cover the whole string: a 1 then exactly ten digits. So 13800000001 passes,
		// a 10- or 12-digit string fails, and a null phone throws.
		return phone.matches("1\\d{10}");
	}

	/**
	 * 字符串的MD5（32位小写十六进制），用作图片缓存的文件名
	 */
	public static String getMD5(String str) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(
					str.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// b & 0xff turns the signed byte into 0..255 so %02x yields two digits. For
				// example, byte -1 gives ff and 10 gives 0a, so 16 digest bytes give 32
				// characters.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * 当前应用的版本名，取不到时返回""
	 */
	public static String getAppVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * 安装下载好的apk
	 */
	public static void installApk(Context context, File file) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file),
				"application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * 上次充值的表号
	 */
	public static String getBiaohao(Context context) {
		return FenlanoUtils.getSharePrefefences(context).getString(BIAOHAO, "");
	}

	public static void saveBiaohao(Context context, String biaohao) {
		// commit writes synchronously, so the value is stored when the call returns.
		FenlanoUtils.getSharePrefefences(context).edit()
				.putString(BIAOHAO, biaohao).commit();
	}
}
