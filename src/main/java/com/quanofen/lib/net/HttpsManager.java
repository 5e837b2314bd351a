/*
 * Fetches a session id and an encrypted token from the token service, keeps them in memory and in
 * shared preferences, and splits the token into the key and IV that the response decoders use.
 * Callers go through isEffective(), which under the lock starts init() only when no request is in
 * flight and the values are not valid. It then waits up to 60 seconds on the condition variable
 * that every response callback opens. init() applies for a new token when no session id is stored
 * and otherwise refreshes the stored pair. Success saves the values and marks them valid, while
 * failures wipe the in-memory values and sometimes the stored ones, posting a LoginOutEvent.
 */
package com.quanofen.lib.net;

import android.os.ConditionVariable;
import android.text.TextUtils;

import com.google.common.reflect.TypeToken;
import com.quanofen.lib.common.SharedPreferencesConfig;
import com.quanofen.lib.entity.ParaAndroidConfig;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.main.R;
import com.quanofen.main.app.GridyApp;
import com.quanofen.main.util.EventBusUtil;
import com.quanofen.model.entity.event.LoginOutEvent;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.http.Header;

import unnamed.JsonHelper;

public class HttpsManager {
    private static HttpsManager httpsManager;
    private final static int connectTimeout = 30 * 1000;

    private final static int responseTimeout = 30 * 1000;
    private static final String SessionIdName = "sessionId";
    private static final String TokenName = "Token";
    private static final String ConfigName = "HttpsManager";

    private String sessionId;
    private String encryptToken;
    private String password;
    private String ivParam;
    /**
     * Every response callback opens this so a caller blocked in isEffective() wakes up;
     * isEffective() closes it after waiting so the next wait blocks again.
     */
    ConditionVariable conditionVariable = new ConditionVariable();
    private boolean isEffective = false;
    /**
     * Marks a token request as in flight so isEffective(), setApply() and setRefresh() don't start
     * a second one.
     */
    private boolean isWork = false;
    /**
     * Counts refresh responses with status 200. When init() finds it at 4 or more, it resets it
     * and forces a fresh apply instead of another refresh.
     */
    private int count = 0;
    private Lock lock = new ReentrantLock();// 锁对象

    public HttpsManager() {
        super();
        isEffective = false;
        isWork = false;
    }

    /**
     * With isNetWork true it also blanks the stored session id and token and posts a
     * LoginOutEvent. With false only memory is reset, so a later init() can still refresh from
     * storage. Taking the lock again works because ReentrantLock lets a thread that already holds
     * it re-enter.
     */
    private void clearConfig(boolean isNetWork) {
        if (isNetWork) {
            SharedPreferencesConfig.setSharedPreferencesConfigID(GridyApp.getAppContext(), this.ConfigName, this.SessionIdName, "");
            SharedPreferencesConfig.setSharedPreferencesConfigID(GridyApp.getAppContext(), this.ConfigName, this.TokenName, "");
            EventBusUtil.getInitialize().post(new LoginOutEvent());
        }
        try {
            lock.lock();
            sessionId = "";
            encryptToken = "";
            password = "";
            ivParam = "";
            isEffective = false;
            isWork = false;
        } finally {
            lock.unlock(); // 释放锁
        }
    }

    private String getConfigSessionId() {
        return SharedPreferencesConfig.getSharedPreferencesConfigID(GridyApp.getAppContext(), this.ConfigName, this.SessionIdName);
    }

    private String getConfigToken() {
        return SharedPreferencesConfig.getSharedPreferencesConfigID(GridyApp.getAppContext(), this.ConfigName, this.TokenName);
    }

    /**
     * Asks for a new session for this device; every branch below ends by opening the condition
     * variable so a waiting isEffective() returns.
     */
    private void getHttps() {
        HttpManager manager = new HttpManager();
        String url = GridyApp.getAppContext().getString(R.string.api_url_token) + "token/apply.do?"
                + "deviceId=" + ParaAndroidConfig.getInstance().deviceId;
        manager.get(
                url,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          byte[] responseBody) {
                        if (statusCode == 200) {
                            try {
                                JsonHelper gson = new JsonHelper();
                                Type type = new TypeToken<ResponseJson<Map<String, Object>>>() {
                                }.getType();
                                ResponseJson<Map<String, Object>> json = gson.fromJson(new String(responseBody, "utf-8"), type);
                                if (json.getCode() == 0) {
                                    Map<String, Object> map = json.getData();
                                    sessionId = map.get("sessionId").toString();
                                    encryptToken = map.get("encryptToken").toString();

                                    // The first 16 characters become the key and the rest the IV,
                                    // so a 32-character token gives 16 and 16. A token shorter
                                    // than 16 throws and lands in the catch, which wipes
                                    // everything.
                                    password = encryptToken.substring(0, 16);
                                    ivParam = encryptToken.substring(16);
                                    saveConfig();
                                } else {
                                    // A non-zero code in the body counts as a rejected session, so
                                    // the stored values are wiped too.
                                    clearConfig(true);
                                }
                                conditionVariable.open();
                            } catch (Exception ex) {
                                clearConfig(true);
                                conditionVariable.open();
                            }
                        } else {
                            // A non-200 success status or a transport failure keeps the stored
                            // pair and resets only memory.
                            clearConfig(false);
                            conditionVariable.open();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode,
                                          Header[] headers, byte[] responseBody,
                                          Throwable error) {
                        clearConfig(false);
                        conditionVariable.open();
                    }
                }, connectTimeout,
                responseTimeout);
    }

    /**
     * Creates the single shared instance on first use; the second null check inside the class lock
     * stops two first callers from each creating one.
     */
    public static HttpsManager getInstance() {
        if (httpsManager == null) {
            synchronized (HttpsManager.class) {
                if (httpsManager == null)
                    httpsManager = new HttpsManager();
            }
        }
        return httpsManager;
    }

    private void init() {
        if (count >= 4) {
            count = 0;
            // Blanks the stored pair, then clearConfig(true) blanks it again, resets memory and
            // posts a LoginOutEvent before a fresh apply.
            SharedPreferencesConfig.setSharedPreferencesConfigID(GridyApp.getAppContext(), this.ConfigName, this.SessionIdName, "");
            SharedPreferencesConfig.setSharedPreferencesConfigID(GridyApp.getAppContext(), this.ConfigName, this.TokenName, "");
            clearConfig(true);
            getHttps();
            return;
        }
        // This local shadows the field and holds the stored session id; when it is empty there is
        // nothing to refresh.
        String sessionId = getConfigSessionId();
        if (TextUtils.isEmpty(sessionId))
            getHttps();
        else {
            String token = getConfigToken();
            refresh(sessionId, token);
        }
    }

    /**
     * Sends the stored session id and token as query parameters and handles the reply like
     * getHttps(), except that 200 replies are counted and a 407 failure also wipes the stored
     * values.
     */
    private void refresh(String sessionId, String token) {
        HttpManager manager = new HttpManager();
        String url = GridyApp.getAppContext().getString(R.string.api_url_token) + "token/refresh.do?"
                + "sessionId=" + sessionId + "&token=" + token + "&deviceId="
                + ParaAndroidConfig.getInstance().deviceId;
        manager.get(url, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          byte[] responseBody) {
                        if (statusCode == 200) {
                            count++;
                            try {
                                JsonHelper gson = new JsonHelper();
                                Type type = new TypeToken<ResponseJson<Map<String, Object>>>() {
                                }.getType();
                                ResponseJson<Map<String, Object>> json = gson.fromJson(new String(responseBody, "utf-8"), type);
                                if (json.getCode() == 0) {
                                    Map<String, Object> map = json.getData();
                                    // Qualified with HttpsManager.this because the parameter of
                                    // the same name shadows the field.
                                    HttpsManager.this.sessionId = map.get("sessionId").toString();
                                    encryptToken = map.get("encryptToken").toString();
                                    password = encryptToken.substring(0, 16);
                                    ivParam = encryptToken.substring(16);

                                    saveConfig();
                                } else {
                                    clearConfig(true);
                                }
                                conditionVariable.open();
                            } catch (Exception ex) {
                                clearConfig(true);
                                conditionVariable.open();
                            }
                        } else {
                            clearConfig(false);
                            conditionVariable.open();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode,
                                          Header[] headers, byte[] responseBody,
                                          Throwable error) {
                        clearConfig(statusCode == 407 ? true : false);
                        conditionVariable.open();
                    }
                }, connectTimeout,
                responseTimeout);
    }

    /**
     * Persists the pair first, then under the lock marks the values valid and the request
     * finished.
     */
    private void saveConfig() {
        SharedPreferencesConfig.setSharedPreferencesConfigID(GridyApp.getAppContext(), this.ConfigName, this.SessionIdName, sessionId);
        SharedPreferencesConfig.setSharedPreferencesConfigID(GridyApp.getAppContext(), this.ConfigName, this.TokenName, encryptToken);
        try {
            lock.lock();
            isEffective = true;
            isWork = false;
        } finally {
            lock.unlock(); // 释放锁
        }
    }

    public String getIvParam() {
        return ivParam;
    }

    public String getPassword() {
        return password;
    }

    public String getSessionId() {
        return sessionId;
    }

    /**
     * The first caller finds both flags false, sets isWork and starts init(). A second caller
     * meanwhile skips the start, and both wait outside the lock so the callbacks can take it in
     * clearConfig() or saveConfig().
     */
    public boolean isEffective() {
        try {
            lock.lock();
            if (!isWork && !isEffective) {
                isWork = true;
                init();
            }
        } finally {
            lock.unlock(); // 释放锁
        }
        // Waits at most 60000 ms; on timeout the flag, still false, is returned.
        if (!isEffective) {
            conditionVariable.block(60000);
            conditionVariable.close();
        }
        return this.isEffective;
    }

    /**
     * Forces a new apply. clearConfig(true) wipes stored and in-memory values and resets isWork,
     * so isWork is set only afterwards. Nothing happens while a request is in flight.
     */
    public void setApply() {
        try {
            lock.lock();
            if (!isWork) {
                clearConfig(true);
                isWork = true;
                init();
            }
        } finally {
            lock.unlock(); // 释放锁
        }
    }

    /**
     * Same as setApply() but keeps the stored pair, so init() refreshes it unless the refresh
     * count has reached 4.
     */
    public void setRefresh() {
        try {
            lock.lock();
            if (!isWork) {
                clearConfig(false);
                isWork = true;
                init();
            }
        } finally {
            lock.unlock(); // 释放锁
        }
    }
}
