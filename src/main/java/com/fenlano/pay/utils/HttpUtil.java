/*
 * Network helpers: a connectivity check, a form POST that sends one JSON string to the server path
 * and reads the whole reply as text, and a file download that drives a progress dialog. Both
 * requests use a 15-second connect and read timeout and disconnect when done.
 */
package com.fenlano.pay.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.fenlano.pay.config.Config;

/**
 * 网络状态检查、向服务器发请求和下载文件
 */
public class HttpUtil {
	private static final int TIMEOUT = 15 * 1000;

	/**
	 * 当前是否有可用的网络连接
	 */
	public static boolean CheckNetworkState(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// getActiveNetworkInfo returns null when there is no network, hence the null test before
		// isConnected.
		return info != null && info.isConnected();
	}

	/**
	 * 请求（如下载图片）前检查网络是否可用
	 */
	public static boolean checkReqestNetworkState(Context context) {
		return CheckNetworkState(context);
	}

	/**
	 * 以POST "data=json" 发送请求到 UrlUtils.getServerPath()，返回服务器的应答文本
	 * 
	 * @throws IOException
	 *             网络出错时
	 */
	public static String sendHttpClientRequest(String json) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(
				UrlUtils.getServerPath()).openConnection();
		try {
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded");
			OutputStream out = conn.getOutputStream();
			// The body is a single form field, Config.DATA=<url-encoded json>, in Config.CHAR.
			// Encoding keeps any & or = inside the JSON from splitting the field.
			out.write((Config.DATA + "=" + URLEncoder.encode(json, Config.CHAR))
					.getBytes(Config.CHAR));
			out.close();
			// HttpURLConnection throws an IOException here for an HTTP error status, so the caller
			// gets an exception rather than the error body.
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				bytes.write(buffer, 0, len);
			}
			in.close();
			return bytes.toString(Config.CHAR);
		} finally {
			conn.disconnect();
		}
	}

	/**
	 * 把url下载到文件path，下载中更新pd的进度，结束时关闭pd
	 * 
	 * @return 保存的文件，失败时返回null
	 */
	public static File download(ProgressDialog pd, String url, String path) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			// The content length becomes the dialog's maximum, so progress below is counted in
			// bytes.
			pd.setMax(conn.getContentLength());
			InputStream in = conn.getInputStream();
			File file = new File(path);
			file.getParentFile().mkdirs();
			FileOutputStream out = new FileOutputStream(file);
			byte[] buffer = new byte[4096];
			int len;
			int total = 0;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
				total += len;
				pd.setProgress(total);
			}
			out.close();
			in.close();
			return file;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
			// The dialog is dismissed after success and failure alike, so callers need not dismiss
			// it.
			pd.dismiss();
		}
	}
}
