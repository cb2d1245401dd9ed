// Stand-in for the WeChat share SDK: makes the API object. There is no WeChat here: a sent
// request is logged and kept in lastReq; a reply comes in an intent whose int extra
// EXTRA_ERR_CODE is passed to the handler's onResp as errCode.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class WXAPIFactory {
	public static final String EXTRA_ERR_CODE = "wx_errcode";

	/** The last request sent, for a test to read. */
	public static BaseReq lastReq;

	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new IWXAPI() {
			@Override
			public boolean sendReq(BaseReq req) {
				lastReq = req;
				Log.i("WXAPI", "sendReq " + req.getClass().getName() + " " + req.transaction);
				return true;
			}

			@Override
			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				if (intent == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
					return false;
				}
				BaseResp resp = new BaseResp();
				resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_OK);
				handler.onResp(resp);
				return true;
			}
		};
	}
}
