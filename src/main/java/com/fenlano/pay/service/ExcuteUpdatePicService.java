/*
 * Declares an IntentService with a no-argument constructor, which Android uses to create a service
 * from the manifest, and a named constructor.
 */
package com.fenlano.pay.service;

import android.app.IntentService;
import android.content.Intent;

/**
 * 执行更新图片的服务
 * 
 * 
 */
public class ExcuteUpdatePicService extends IntentService {

	public ExcuteUpdatePicService() {
		super("ExcuteUpdatePicService");
	}

	public ExcuteUpdatePicService(String name) {
		super(name);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		

	}

}
