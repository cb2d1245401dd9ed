/*
 * Reports the user's push-notification choice on a background worker thread that IntentService
 * provides. The stored "push" preference is read, missing counts as "N", and
 * FenlanoUtils.invokeIsPushState is called with flag 1 for "Y" or 0 otherwise, together with the
 * saved user. The intent's contents are not read.
 */
package com.fenlano.pay.service;

import android.app.IntentService;
import android.content.Intent;

import com.fenlano.pay.domain.UserBean;
import com.fenlano.pay.utils.FenlanoUtils;

/**
 * 执行推送的服务
 * 
 */
public class ExcutePushService extends IntentService {

	public ExcutePushService() {
		super("ExcutePushService");
	}

	public ExcutePushService(String name) {
		super(name);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
					//获取能否接受推送
					String push = FenlanoUtils.getSharePrefefences(getApplicationContext())
							.getString("push", "N");
					//获取用户信息
					UserBean user = FenlanoUtils.getUserBean(getApplicationContext());
					//如果可以接受推送
					if("Y".equals(push)){
						// Only the exact string "Y" enables push; any other stored value, such as
						// "y" or "N", falls through to the flag 0 branch.
						FenlanoUtils.invokeIsPushState(getApplicationContext(), 1, user);
					}else{
						FenlanoUtils.invokeIsPushState(getApplicationContext(), 0, user);
					}

				
	}

}
