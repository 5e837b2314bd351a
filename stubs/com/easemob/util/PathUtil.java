// Stand-in for the Easemob chat SDK's PathUtil: where chat pictures are kept on this machine.
package com.easemob.util;

import com.easemob.chat.EMChatConfig;

import java.io.File;

public class PathUtil {
    private static final PathUtil instance = new PathUtil();

    public static PathUtil getInstance() {
        return instance;
    }

    public File getImagePath() {
        File dir = new File(EMChatConfig.getInstance().getStorageUrl(), "image");
        dir.mkdirs();
        return dir;
    }
}
