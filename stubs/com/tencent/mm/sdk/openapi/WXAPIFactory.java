// Stand-in for the WeChat SDK's WXAPIFactory. There is no WeChat on this machine: a request is
// answered at once through the app's <package>.wxapi.WXEntryActivity (a payment through its
// <package>.wxapi.WXPayEntryActivity), as WeChat would answer: a share is reported sent, a sign-in
// cancelled, a payment unpaid (cancelled) unless a test has called setPaid(true).
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

import java.util.HashMap;
import java.util.Map;

public class WXAPIFactory {
    private static final String EXTRA_RESP = "wxapi_resp";
    private static final Map<String, BaseResp> answers = new HashMap<String, BaseResp>();
    private static int lastAnswer;
    private static boolean paid;

    /** For tests only: whether WeChat Pay answers paid. */
    public static void setPaid(boolean value) {
        paid = value;
    }

    public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String appId) {
                return true;
            }

            @Override
            public boolean isWXAppInstalled() {
                // Always true here, whereas the SDK checks whether WeChat is on the device.
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                BaseResp resp;
                if (req instanceof SendAuth.Req) {
                    SendAuth.Resp auth = new SendAuth.Resp();
                    auth.state = ((SendAuth.Req) req).state;
                    auth.errCode = BaseResp.ERR_USER_CANCEL;
                    resp = auth;
                } else if (req instanceof PayReq) {
                    PayResp pay = new PayResp();
                    pay.prepayId = ((PayReq) req).prepayId;
                    pay.extData = ((PayReq) req).extData;
                    pay.errCode = paid ? BaseResp.OK : BaseResp.ERR_USER_CANCEL;
                    resp = pay;
                } else if (req instanceof SendMessageToWX.Req) {
                    resp = new SendMessageToWX.Resp();
                    resp.errCode = BaseResp.OK;
                } else {
                    // Other request types get false and no answer here, whereas the SDK passes
                    // them to WeChat.
                    return false;
                }
                resp.transaction = req.transaction;
                String key;
                synchronized (answers) {
                    // Each answer gets a new key and waits in the map until handleIntent removes
                    // it, so one answer is handed out once.
                    key = String.valueOf(++lastAnswer);
                    answers.put(key, resp);
                }
                String entry = resp instanceof PayResp ? ".wxapi.WXPayEntryActivity" : ".wxapi.WXEntryActivity";
                Intent intent = new Intent().setClassName(context, context.getPackageName() + entry)
                        .putExtra(EXTRA_RESP, key).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                // Only an intent carrying a key from sendReq is answered here; the SDK reads
                // WeChat's own extras instead.
                String key = intent == null ? null : intent.getStringExtra(EXTRA_RESP);
                BaseResp resp;
                synchronized (answers) {
                    resp = key == null ? null : answers.remove(key);
                }
                if (resp == null) {
                    return false;
                }
                handler.onResp(resp);
                return true;
            }
        };
    }
}
