/*
 * Receives WeChat Pay's result intent, hands it to the SDK, which dispatches to onResp on this
 * activity, and finishes at once without showing any UI. onResp turns the response into a
 * TimedStatus and posts it on the event bus.
 */
package com.quanofen.main.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.quanofen.main.util.EventBusUtil;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import unnamed.TimedStatus;
import unnamed.WeChatShare;

/**
 * WeChat Pay's answer: posts TimedStatus for the order it names (extData) to the screens that wait
 * for it.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WXAPIFactory.createWXAPI(this, WeChatShare.APP_ID, false).handleIntent(getIntent(), this);
		finish();
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		TimedStatus status = new TimedStatus();
		// extData carries the order's timestamp as a decimal string and becomes the value that
		// tells waiting screens which order this result is for.
		status.timestamp = Long.parseLong(((PayResp) resp).extData);
		// Maps the SDK code to 0 for success, -1 for a user cancel and 1 for any other error.
		status.status = resp.errCode == BaseResp.OK ? 0 : resp.errCode == BaseResp.ERR_USER_CANCEL ? -1 : 1;
		EventBusUtil.getInitialize().post(status);
	}
}
