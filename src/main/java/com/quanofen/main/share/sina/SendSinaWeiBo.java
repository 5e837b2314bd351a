/*
 * Connects the app to Sina Weibo for authorization and for posting text with an optional image or
 * location. isAuthorized reads the stored token. authorize and share start SSO login when needed,
 * and SsoAuthListener saves the new token and notifies loginCallback. For SSO to finish, the host
 * Activity must pass its results to onActivityResult. share posts through the installed Weibo app,
 * or through StatusUpdateApi when the app is missing. sendStatusWithLocation always posts through
 * StatusUpdateApi. The token, the SSO handler and both callbacks are instance fields, so each call
 * overwrites the values left by the previous one.
 */
package com.quanofen.main.share.sina;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.quanofen.lib.command.GCCoreManager;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.utils.Utility;

import java.util.List;

import unnamed.ShareResultListener;
import unnamed.WeiboTokenStore;
import unnamed.StatusUpdateApi;

public class SendSinaWeiBo {
    public static final String APP_KEY = "YOUR_WEIBO_APP_KEY";
    public static final String DOWNLOAD_URL = "http://app.example/download/";
    /**
     * Comma-separated permission list that every AuthInfo built here requests, together with
     * APP_KEY and DOWNLOAD_URL.
     */
    public static final String SCOPE =
            "email,direct_messages_read,direct_messages_write,"
                    + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
                    + "follow_app_official_microblog," + "invitation_write";
    private AuthInfo authInfo;
    private Oauth2AccessToken accessToken;
    /**
     * Stays null until authorize, share or sendStatusWithLocation starts SSO; onActivityResult
     * does nothing while it is null.
     */
    private SsoHandler ssoHandler;
    private IWeiboShareAPI shareApi = null;
    private Context context;

    public SendSinaWeiBo(Context context) {
        this.context = context;
    }

    public interface LoginCallback
    {
        public void onAuthorized();
    }

    /**
     * Replaced by every authorize call; SsoAuthListener fires the last one set, even when SSO was
     * started by share.
     */
    private LoginCallback loginCallback;
    private ShareResultListener shareCallback;

    {
        // Instance initializer that runs before the constructor body of every instance, so
        // WeiboTokenStore gets the current user id before any method here reads or writes a token.
        WeiboTokenStore.setUserId(GCCoreManager.getInstance().getUserInfo().getUserId());
    }

    private ImageObject createImageObject(Bitmap bmp) {
        ImageObject imageObject = new ImageObject();
        imageObject.setImageObject(bmp);
        return imageObject;
    }

    private TextObject createTextObject(String text) {
        TextObject textObject = new TextObject();
        textObject.text = text;
        return textObject;
    }

    private WebpageObject createWebpageObject(String title, String description, String url, String defaultText) {
        WebpageObject webpageObject = new WebpageObject();
        // A fresh GUID gives each web page object its own identify value.
        webpageObject.identify = Utility.generateGUID();
        webpageObject.title = title;
        webpageObject.description = description;
        webpageObject.actionUrl = url;
        webpageObject.defaultText = defaultText;
        return webpageObject;
    }

    public Boolean isAuthorized() {
        authInfo = new AuthInfo(context, APP_KEY, DOWNLOAD_URL, SCOPE);
        accessToken = WeiboTokenStore.readAccessToken(context);
        // Returns whatever isSessionValid reports for the stored token, boxed as Boolean.
        return accessToken.isSessionValid() ? true : false;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (ssoHandler != null)
        {
            // Completes the SSO flow begun in authorize or share; the SDK then calls
            // SsoAuthListener.
            ssoHandler.authorizeCallBack(requestCode,resultCode,data);
        } 
    }
    
    public void authorize(LoginCallback loginCallback)
    {
        this.loginCallback = loginCallback;
        authInfo = new AuthInfo(context, APP_KEY, DOWNLOAD_URL, SCOPE);
        // The cast throws ClassCastException unless the Context given to the constructor is an
        // Activity.
        ssoHandler = new SsoHandler((Activity)context, authInfo);
        ssoHandler.authorize(new SsoAuthListener());
    }
    
    public void share(String content,String imgUrl,Bitmap bitmap,ShareResultListener shareCallback)
    {
        this.shareCallback = shareCallback;
        authInfo = new AuthInfo(context, APP_KEY, DOWNLOAD_URL, SCOPE);
        accessToken = WeiboTokenStore.readAccessToken(context);
        
        // With no valid token this only starts login, and the post is not sent. The caller must
        // call share again after authorization, and shareCallback is not called on this path.
        if (!accessToken.isSessionValid())
        {
            ssoHandler = new SsoHandler((Activity)context, authInfo);
            ssoHandler.authorize(new SsoAuthListener());
        }else{
            shareApi = WeiboShareSDK.createWeiboAPI(context, APP_KEY);
            
            if (shareApi.isWeiboAppInstalled()) {
                shareApi.registerApp();
                
                // If the installed app does not support the API, nothing is sent and shareCallback
                // is never called.
                if (shareApi.isWeiboAppSupportAPI()) {
                    SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
                    // The current time in milliseconds serves as the request's transaction id.
                    request.transaction = String.valueOf(System.currentTimeMillis());
                    WeiboMultiMessage msg = new WeiboMultiMessage();
                    msg.textObject = createTextObject(content);
                    
                    // Only the Bitmap is attached on this path; imgUrl is used only by the web
                    // fallback below.
                    if (bitmap != null)
                        msg.imageObject = createImageObject(bitmap);
                    request.multiMessage = msg;
                    shareApi.sendRequest((Activity)context, request);
                }
            }else{
                // Weibo app not installed: post through the web API instead
                new StatusUpdateApi(context, APP_KEY, accessToken).update(content, imgUrl, 0.0, 0.0, new RequestListener() {
                    
                    // Any web API error is reported as onResult(false), and success as
                    // onResult(true); both check for a null callback first.
                    @Override
                    public void onWeiboException(WeiboException exception) {
                        if (SendSinaWeiBo.this.shareCallback != null)
                            SendSinaWeiBo.this.shareCallback.onResult(false); 
                        }

                    @Override
                    public void onComplete(String response) {
                        if (SendSinaWeiBo.this.shareCallback != null)
                            SendSinaWeiBo.this.shareCallback.onResult(true); 
                        }
                });
            }
        }
    }
    
    /**
     * Only the first URL in imgUrls is posted; ["a","b"] sends "a", and a null or empty list sends
     * "". The Handler below binds to the calling thread's Looper, so this method must run on a
     * thread that has one.
     */
    public void sendStatusWithLocation(String status,List<String> imgUrls,final double latitude,final double longitude,ShareResultListener shareCallback)
    {
        this.shareCallback = shareCallback;
        authInfo = new AuthInfo(context, APP_KEY, DOWNLOAD_URL, SCOPE);
        accessToken = WeiboTokenStore.readAccessToken(context);
        
        // Unlike share, this starts SSO and then continues to the update call with the token it
        // just read.
        if (!accessToken.isSessionValid())
        {
            ssoHandler = new SsoHandler((Activity)context, authInfo);
            ssoHandler.authorize(new SsoAuthListener());
        }
        
        String imgUrl = "";
        
        if (imgUrls != null && imgUrls.size() != 0)
        {
            imgUrl = imgUrls.get(0);
        }
        
        // Delivers the request result to the callback on the handler's thread
        final Handler handler = new Handler(){
            @Override
            public void handleMessage(android.os.Message msg) {
                if (SendSinaWeiBo.this.shareCallback != null)
                {
                     // arg1 == 1 means success; any other value, 2 in practice, means failure.
                     if (msg.arg1 == 1)
                         SendSinaWeiBo.this.shareCallback.onResult(true); 
                     else
                         SendSinaWeiBo.this.shareCallback.onResult(false);
                }
            };
        };
        new StatusUpdateApi(context, APP_KEY, accessToken).update(status, imgUrl, latitude, longitude, new RequestListener(){
            @Override
            public void onComplete(String response) {
                // The listener may run on another thread, so the result goes to the Handler as a
                // Message instead of calling shareCallback directly.
                Message msg = new Message();
                msg.arg1 = 1;
                handler.sendMessage(msg);
            }

            @Override
            public void onWeiboException(WeiboException exception) {
                Message msg = new Message();
                msg.arg1 = 2;
                handler.sendMessage(msg);
            }
        });
    }
    
    public void logout() {
        // Only the stored token is cleared; the accessToken field keeps its old value until the
        // next method reads the store again.
        WeiboTokenStore.clear(context);
    }
    
    /**
     * Receives the outcome of SSO login. Cancelling does nothing and notifies no callback.
     */
    class SsoAuthListener implements WeiboAuthListener {  
        @Override  
        public void onCancel() {  
        }  
        @Override  
        public void onComplete(Bundle values) {  
            // Overwrites the shared accessToken field with the token parsed from the SDK's result
            // bundle.
            accessToken = Oauth2AccessToken.parseAccessToken(values);  
            if (accessToken.isSessionValid()) {  
                WeiboTokenStore.writeAccessToken(context, accessToken);  
                // The success toast and onAuthorized both depend on loginCallback, so login from
                // share stores the token silently.
                if (SendSinaWeiBo.this.loginCallback != null)
                {
                    Toast.makeText(context, "授权成功！", Toast.LENGTH_LONG).show(); 
                    SendSinaWeiBo.this.loginCallback.onAuthorized();
                }
            } else {  
                // With an invalid session the bundle may hold a "code" value, which is appended to
                // the failure toast when it is not empty.
                String code = values.getString("code");  
                String message = "授权失败！";  
                if(!TextUtils.isEmpty(code)) {  
                    message = message + "\nObtained the code: " + code;  
                }  
                Toast.makeText(context, message, Toast.LENGTH_LONG).show();  
            }  
        }  

        @Override  
        public void onWeiboException(WeiboException e) {  
            Toast.makeText(context, "Auth exception : " + e.getMessage(), Toast.LENGTH_LONG).show();  
        }  
    }  
}
