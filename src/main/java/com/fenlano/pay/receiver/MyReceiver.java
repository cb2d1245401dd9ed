/*
 * Handles JPush broadcasts. Every broadcast first installs a custom notification layout as the
 * default builder and then walks the intent extras in printBundle. As a side effect, printBundle
 * parses the "cn.jpush.android.MESSAGE" JSON into the static fields content, time, biaohao and
 * number. When a custom message arrives and FenlanoUtils.getAccessToken returns non-null,
 * notifyMsg uses those fields to save push state in shared preferences, show and update the
 * GlobleData badge views, and post a notification that opens ContainerActivity. printBundle must
 * therefore run before notifyMsg, because notifyMsg reads what printBundle parsed.
 */
package com.fenlano.pay.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import cn.jpush.android.api.CustomPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.fenlano.pay.config.GlobleData;
import com.fenlano.pay.ui.ContainerActivity;
import com.fenlano.pay.ui.R;
import com.fenlano.pay.utils.FenlanoUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class MyReceiver extends BroadcastReceiver {
	private static final String TAG = "JPush";
	/**
	 * These static fields keep the most recently parsed message across receiver instances. number
	 * starts as "1".
	 */
	private static String content;
	private static String time;
	private static String biaohao;
	private static String number = "1";
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// 设置 通知栏模板
				CustomPushNotificationBuilder builder = new CustomPushNotificationBuilder(
						context, R.layout.customer_notitfication_layout,
						R.id.icon, R.id.title, R.id.text);
				builder.statusBarDrawable = R.drawable.icon;
				builder.layoutIconDrawable = R.drawable.icon;
				JPushInterface.setDefaultPushNotificationBuilder(builder);

				Bundle bundle = intent.getExtras();
				printBundle(bundle);

				if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {// 收到RegistrationId，会调用
					bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
				} else if (JPushInterface.ACTION_UNREGISTER.equals(intent.getAction())) {
					bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
				} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) { // 收到自定义消息时
					// 判断用户登录
					if (FenlanoUtils.getAccessToken(context) != null) {
						// content here is the value that printBundle parsed moments earlier from
						// the same intent.
						notifyMsg(context, "示例钱包", content);
					}
					// 自定义消息不会展示在通知栏，完全要开发者写代码去处理
				} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent
						.getAction())) { // 收到通知时

				} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent // 用户点击通知
						.getAction())) {

				}

	}

	// 打印所有的 intent extra数据
	private static String printBundle(Bundle bundle) {
		StringBuilder sb = new StringBuilder();
		for (String key : bundle.keySet()) {
			// The notification id extra is stored as an int, so it is read with getInt rather than
			// getString.
			if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			} else {
				sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
				if (key.equals("cn.jpush.android.MESSAGE")) {
					String push_message = bundle.getString(key);
					// All fields are reset before parsing so that keys from an earlier message do
					// not leak in. On a JSONException, fields read before the missing key keep
					// their new values and the rest keep their reset values. For example, JSON
					// with only content and time gives biaohao null and number "1".
					content = time = biaohao = null;
					number = "1";
					try {
						JSONObject json = new JSONObject(push_message);
						// 获取jpush传过来的值
						content = json.getString("content");
						time = json.getString("time");
						biaohao = json.getString("biaohao");
						number = json.getString("number");
					} catch (JSONException e) {
						e.printStackTrace();

						Log.e(TAG, e.toString());
					}
				}
			}
		}
		return sb.toString();
	}

	
	
	
	// 处理从服务器推送过来的信息
		@SuppressWarnings("deprecation")
		private void notifyMsg(Context context, String name, String msg) {
			NotificationManager mNotificationManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);

			Notification notification = new Notification(
					R.drawable.icon_notify, name, System.currentTimeMillis());
			// FLAG_AUTO_CANCEL removes the notification once it is tapped.
			notification.flags = Notification.FLAG_AUTO_CANCEL;
			// 点击后自动清除通知
			CharSequence contentTitle = name;
			CharSequence contentText = msg;

			GlobleData.ISPUSH = true;
			SharedPreferences prefs = FenlanoUtils.getSharePrefefences(context);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean("is_push", true);
			editor.putString("TAB_NUM", biaohao);
			
			try {
				// A number that does not parse as an int, or is null, is stored as a count of 1.
				editor.putInt("push_count", Integer.parseInt(number));
			} catch (Exception e) {
				editor.putInt("push_count", 1);
			}
			
			editor.commit();
			
			// The GlobleData views are null-checked, and only the ones that are non-null are
			// updated.
			if (GlobleData.PUSHLAY != null) {
				GlobleData.PUSHLAY.setVisibility(View.VISIBLE);
			}
			if (GlobleData.PUSHTEXT != null) {
				try {
					// This overwrites the static number, so the alarm text and the intent extra
					// below also get the capped value. For example, "12" becomes "n" and "3" stays
					// "3". A value that does not parse is left as it is.
					int numberInt = Integer.parseInt(number);
					if (numberInt > 9) {
						number = "n";
					}else {
						number = "" + numberInt;
					}
				} catch (Exception e) {
				}
				GlobleData.PUSHTEXT.setText(number);
			}
			
			if (GlobleData.PUSHLAYALERM != null) {
				GlobleData.PUSHLAYALERM.setVisibility(View.VISIBLE);
			}
			if (GlobleData.PUSHTEXTALERM != null) {
				GlobleData.PUSHTEXTALERM.setText(number);
			}
			
			// CLEAR_TOP with NEW_TASK lets a receiver context start ContainerActivity and brings
			// an existing instance to the top.
			Intent notificationIntent = new Intent(context,
					ContainerActivity.class);
			// 设置PendingIntent跳转到新的Activity
			notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			notificationIntent.putExtra("biaohao", biaohao);
			notificationIntent.putExtra("content", content);
			notificationIntent.putExtra("time", time);
			notificationIntent.putExtra("number", number);
			notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			
			// Because the request code is fixed at 1 and FLAG_UPDATE_CURRENT is set, each new
			// message replaces the extras of the earlier pending intent.
			PendingIntent contentIntent = PendingIntent.getActivity(context, 1,
					notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

			// 把Intent传递给Notification
			notification.contentIntent = contentIntent;
			// Title and text go into the notification extras. Since notify always uses id 1, each
			// new message replaces the previous notification instead of adding another.
			notification.extras.putCharSequence(Notification.EXTRA_TITLE, contentTitle);
			notification.extras.putCharSequence(Notification.EXTRA_TEXT, contentText);
			// 设置默认声音
			notification.defaults = Notification.DEFAULT_SOUND;
			// 通知
			mNotificationManager.notify(1, notification);
		}


}
