/*
 * Maps remote image URLs to local paths under the app's internal chat/image folder, creating the
 * folder on each call; thumbnails get a "th" prefix on the same name.
 */
package com.quanofen.main.util;

import com.quanofen.lib.application.GridyApplication;

import java.io.File;

public class ImageUtils {

    private static File imageDir() {
        File dir = new File(GridyApplication.getAppContext().getFilesDir(), "chat" + File.separator + "image");
        dir.mkdirs();
        return dir;
    }

    public static String getImagePath(String remoteUrl) {
        // The text after the last '/', or the whole string if there is none, is the name, so equal
        // names from different URLs share a path.
        String name = remoteUrl.substring(remoteUrl.lastIndexOf("/") + 1);
        return new File(imageDir(), name).getPath();
    }

    public static String getThumbnailImagePath(String thumbRemoteUrl) {
        String name = thumbRemoteUrl.substring(thumbRemoteUrl.lastIndexOf("/") + 1);
        return new File(imageDir(), "th" + name).getPath();
    }
}
