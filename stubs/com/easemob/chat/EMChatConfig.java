// Stand-in for the Easemob chat SDK's EMChatConfig: the file storage of the in-memory chat
// service is a folder on this machine (see com.easemob.cloud.HttpFileManager).
package com.easemob.chat;

import java.io.File;

public class EMChatConfig {
    private static final EMChatConfig instance = new EMChatConfig();
    public String APPKEY = "local#chat";

    public static EMChatConfig getInstance() {
        return instance;
    }

    public String getStorageUrl() {
        return new File(System.getProperty("java.io.tmpdir"), "chat-files").getAbsolutePath();
    }
}
