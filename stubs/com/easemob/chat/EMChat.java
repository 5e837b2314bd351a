// Stand-in for the Easemob chat SDK's EMChat: holds the application context the in-memory chat
// service of stubs/ (EMChatManager) sends its broadcasts through.
package com.easemob.chat;

import android.content.Context;

public class EMChat {
    private static final EMChat instance = new EMChat();
    Context context;
    boolean appInited;

    public static EMChat getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setAppInited() {
        appInited = true;
    }
}
