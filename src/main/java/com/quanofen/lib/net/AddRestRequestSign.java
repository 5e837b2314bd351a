/*
 * Builds the common query string sent with REST requests from the device settings in
 * ParaAndroidConfig, the current user's shop status and the HTTPS session id, and appends it to a
 * given URL.
 */
package com.quanofen.lib.net;

import android.text.TextUtils;

import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.entity.ParaAndroidConfig;

import java.io.UnsupportedEncodingException;

public class AddRestRequestSign {

    /**
     * Encodes with UTF-8; if that encoding were unsupported, the input is returned unchanged.
     */
    private static String URLEncoder(String param){
        String result = param;
        try {
            result = java.net.URLEncoder.encode(param,"UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        return result;
    }

    /**
     * Synchronized on the class, so concurrent callers read the shared config one at a time. lat
     * and lon are inserted without encoding, and as empty text when getLat() is null. shopStatus
     * falls back to 70 when there is no user info or no shop.
     */
    public synchronized static String getSignString(String Url) {

        String temp = "apn=" + URLEncoder(ParaAndroidConfig.getInstance().apn) + "&"
                + "deviceId=" + URLEncoder(ParaAndroidConfig.getInstance().deviceId) + "&"
                + "lat=" + (ParaAndroidConfig.getInstance().getLat() == null ? "" : ParaAndroidConfig.getInstance().getLat()) + "&"
                + "lon=" + (ParaAndroidConfig.getInstance().getLat() == null ? "" : ParaAndroidConfig.getInstance().getLon()) + "&"
                + "os=" + URLEncoder(ParaAndroidConfig.getInstance().os) + "&"
                + "osVersion=" + URLEncoder(ParaAndroidConfig.getInstance().osVersion) + "&"
                + "partner=" + URLEncoder(ParaAndroidConfig.getInstance().partner) + "&"
                + "sub=" + URLEncoder(ParaAndroidConfig.getInstance().sub) + "&"
                + "userAgent=" + URLEncoder(ParaAndroidConfig.getInstance().userAgent) + "&"
                + "userId=" + ParaAndroidConfig.getUserId() + "&"
                + "ver=" + URLEncoder(ParaAndroidConfig.getInstance().ver) + "&"
                + "shopStatus="+(GCCoreManager.getInstance().getUserInfo()!=null&& GCCoreManager.getInstance().getUserInfo().getShop()!=null?(int) GCCoreManager.getInstance().getUserInfo().getShop().getStatus():70)+"&"
                + "sessionId=" +  HttpsManager.getInstance().getSessionId();

        // A null or empty Url returns only the parameters. Otherwise '?' starts the query, or '&'
        // joins an existing one, so "/a?x=1" becomes "/a?x=1&apn=...".
        if (!TextUtils.isEmpty(Url)) {

            if (Url.contains("?")) {
                temp = Url + "&" + temp;
            } else {
                temp = Url + "?" + temp;
            }
        }

        return temp;
    }
}
