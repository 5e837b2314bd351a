/*
 * Receives the WeChat SDK's callbacks when control comes back from WeChat, turns a login response
 * into an AuthResult posted on the app's event bus, and closes itself. onCreate and onNewIntent
 * hand the incoming intent to the IWXAPI, which calls back onReq or onResp. All of these paths end
 * in finish(), which sets a fade transition first.
 */
package com.quanofen.main.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.quanofen.lib.common.LogConfig;
import com.quanofen.main.activity.BaseActivity;
import com.quanofen.main.util.EventBusUtil;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import unnamed.AuthResult;
import unnamed.WeChatShare;

public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {

	private IWXAPI wxApi;

	@Override
	public void finish() {
		// The transition must be set before super.finish() for it to apply to this close.
		overridePendingTransition(com.quanofen.main.R.anim.abc_fade_in, com.quanofen.main.R.anim.abc_fade_out);
		super.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
		wxApi.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Keeps getIntent() returning the newest intent rather than the one that created the
		// activity.
		setIntent(intent);
		wxApi.handleIntent(intent, this);
		finish();
	}

	@Override
	public void onReq(BaseReq req) {
		finish();
	}

	@Override
	public void onResp(BaseResp resp) {

		try {
			// Only a successful response whose state equals WeChatShare.authState posts the code
			// and returns early, so the reply is tied to the request this app sent.
			if (resp.errCode == 0) {
				SendAuth.Resp sendAuthResp = (SendAuth.Resp) resp;
				if (WeChatShare.authState.equals(sendAuthResp.state)) {
					final String code = sendAuthResp.code;
					LogConfig.setLog("------code:" + code);
					AuthResult authResult = new AuthResult();
					authResult.code = code;
					EventBusUtil.getInitialize().post(authResult);
					finish();
					return;
				}
			}

			// Every other outcome, whether an error code or a state mismatch, posts an AuthResult
			// carrying no code.
			AuthResult authResult = new AuthResult();
			authResult.success = true;
			authResult.error = true;
			authResult.body = "";
			EventBusUtil.getInitialize().post(authResult);
		} catch(Exception e) {

		}
		finish();
	}
}
