/*
 * An Activity that the WeChat SDK opens to deliver a payment result. onCreate and onNewIntent both
 * pass the incoming Intent to IWXAPI.handleIntent, which calls back onReq or onResp on this class.
 * onResp logs the response, records in AppConfig.isBreakEnabled whether the payment succeeded,
 * shows a toast on error or cancel, and then finishes.
 */
package com.lantavan.goodname.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lantavan.goodname.Log.Logger;
import com.lantavan.goodname.utils.ToastUtil;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import unnamed.AppConfig;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{
	
	private static final String logTag = "MicroMsg.SDKSample.WXPayEntryActivity";
	
    private IWXAPI wxApi;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
      	wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        wxApi.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
		// setIntent makes getIntent return the newest Intent when the activity is reused.
		setIntent(intent);
        wxApi.handleIntent(intent, this);
	}
		
	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		Logger.log("com.lantavan.goodname.wxapi onPayFinish, errCode = " + resp.errCode + " msg = " + resp.errStr + " openId = " + resp.openId
				+ " transaction = " + resp.transaction + " checkArgs = " + resp.checkArgs() + " Type = " + resp.getType() + " = " + resp.toString());

		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			// Cleared first, so only errCode 0 sets it true; -1 and -2 show a toast, and any other
			// code just leaves it false.
			AppConfig.isBreakEnabled = false;
			switch (resp.errCode) {
				case 0:
					AppConfig.isBreakEnabled = true;
					break;
				case -1:
					ToastUtil.showToast("未知错误，请重新支付或者重装微信");
					break;
				case -2:
					ToastUtil.showToast("您取消了支付！");
					break;
			}
		}
		// Finishes after every response, whatever its type.
		finish();
	}

}
