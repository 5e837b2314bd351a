/*
 * Wraps one IWXAPI registered under APP_ID and sends it three kinds of request: an auth request
 * for sign-in, a PayReq built by the caller, and a web page message to chat or timeline. Every
 * method only hands its request over and returns at once.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.util.UUID;

/**
 * 微信: 登录, 支付, 分享网页到聊天或朋友圈. 结果由 wxapi.WXEntryActivity 收到.
 */
public class WeChatShare {

    public static final String APP_ID = "YOUR_WECHAT_APP_ID";

    /**
     * 最近一次登录请求的 state; 回来的 state 与它相同才算这次登录的结果.
     */
    public static String authState = "";

    /**
     * Edge length in pixels of the square thumbnail; the source bitmap is stretched to it whatever
     * its aspect ratio.
     */
    private static final int THUMB_SIZE = 150;

    private final IWXAPI api;

    public WeChatShare(Context context) {
        // Each new instance creates and registers its own IWXAPI.
        api = WXAPIFactory.createWXAPI(context, APP_ID, false);
        api.registerApp(APP_ID);
    }

    public boolean isInstalled() {
        return api.isWXAppInstalled();
    }

    public void login() {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // The stored state is overwritten before sending, so a reply to an earlier unfinished
        // login no longer matches.
        authState = UUID.randomUUID().toString();
        req.state = authState;
        api.sendReq(req);
    }

    public void pay(PayReq req) {
        api.sendReq(req);
    }

    public void shareWebpage(String url, String title, String description, Bitmap thumb) {
        share(url, title, description, thumb, SendMessageToWX.Req.WXSceneSession);
    }

    public void shareWebpageToTimeline(String url, String title, String description, Bitmap thumb) {
        share(url, title, description, thumb, SendMessageToWX.Req.WXSceneTimeline);
    }

    private void share(String url, String title, String description, Bitmap thumb, int scene) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage message = new WXMediaMessage(webpage);
        message.title = title;
        message.description = description;
        if (thumb != null) {
            // This runs only when a thumbnail is given; with null, the message is sent without
            // thumbData.
            Bitmap scaled = Bitmap.createScaledBitmap(thumb, THUMB_SIZE, THUMB_SIZE, true);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Encodes the 150 by 150 image in memory as JPEG at quality 85, and those bytes become
            // thumbData.
            scaled.compress(Bitmap.CompressFormat.JPEG, 85, out);
            message.thumbData = out.toByteArray();
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The word webpage followed by the millisecond clock gives each request its own
        // transaction tag; two shares in the same millisecond would get the same tag.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = message;
        req.scene = scene;
        api.sendReq(req);
    }
}
