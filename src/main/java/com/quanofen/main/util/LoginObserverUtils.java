/*
 * Logs in to the Easemob chat server and reports the outcome to a callback as a boolean. On
 * success, it loads groups and conversations first and reports true afterwards; on any error it
 * reports false. Progress events are ignored.
 */
package com.quanofen.main.util;

import android.content.Context;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;

public class LoginObserverUtils {

    public interface IBLoginEMCallBack {
        void IsLogin(boolean isLogin);
    }

    /**
     * 登录聊天服务器, 成功后载入本地群组和会话.
     */
    public static void loginChatServer(Context context, String userName, String password, final IBLoginEMCallBack callBack) {
        EMChatManager.getInstance().login(userName, password, new EMCallBack() {
            @Override
            public void onSuccess() {
                // The loading happens before IsLogin(true), so the callback can already read
                // groups and conversations from local storage.
                EMGroupManager.getInstance().loadAllGroups();
                EMChatManager.getInstance().loadAllConversations();
                callBack.IsLogin(true);
            }

            @Override
            public void onError(int code, String error) {
                callBack.IsLogin(false);
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }
}
