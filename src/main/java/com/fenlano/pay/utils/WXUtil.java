/*
 * Shares text or a picture to the WeChat timeline through an IWXAPI the caller supplies. Text goes
 * straight into a message. Gallery or camera pictures become a Bitmap, then PNG bytes, then an
 * image message. Every message is sent with the timeline scene and a transaction id made from its
 * type and the current time.
 */
package com.fenlano.pay.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXTextObject;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;

/**
 * 分享到微信朋友圈（文字、相册图片、拍照图片）
 */
public class WXUtil {
	private Context context;
	private IWXAPI api;

	public WXUtil(Context context, IWXAPI api) {
		this.context = context;
		this.api = api;
	}

	/** 分享文字到朋友圈 */
	public void updateWXStatus(String text, String title) {
		WXTextObject textObj = new WXTextObject();
		textObj.text = text;
		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = textObj;
		msg.title = title;
		msg.description = text;
		send(msg, "text");
	}

	/** 分享相册选取的图片（data 中为图片的 Uri） */
	public void uploadLocalPic(Intent data) {
		try {
			// If the Uri's stream cannot be opened, the exception is printed and nothing is sent.
			sendPic(BitmapFactory.decodeStream(context.getContentResolver()
					.openInputStream(data.getData())));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
	}

	/** 分享拍照的图片（data 中为 "data" 缩略图） */
	public void uploadCameraPic(Intent data) {
		sendPic((Bitmap) data.getExtras().get("data"));
	}

	private void sendPic(Bitmap bmp) {
		WXImageObject imgObj = new WXImageObject();
		imgObj.imageData = bmpToByteArray(bmp);
		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = imgObj;
		send(msg, "img");
	}

	private void send(WXMediaMessage msg, String type) {
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction(type);
		req.message = msg;
		req.scene = SendMessageToWX.Req.WXSceneTimeline;
		api.sendReq(req);
	}

	private static byte[] bmpToByteArray(Bitmap bmp) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value 100 is ignored.
		bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}

	private static String buildTransaction(String type) {
		// For example, "img" at time 1234 gives "img1234"; two sends of one type in the same
		// millisecond share an id.
		return type + System.currentTimeMillis();
	}
}
