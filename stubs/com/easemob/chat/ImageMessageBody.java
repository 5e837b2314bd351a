// Stand-in for the Easemob chat SDK's ImageMessageBody: a picture sent in a chat.
package com.easemob.chat;

import java.io.File;

public class ImageMessageBody extends FileMessageBody {
    boolean sendOriginalImage;

    public ImageMessageBody(File file) {
        super(file);
    }

    public void setSendOriginalImage(boolean sendOriginalImage) {
        this.sendOriginalImage = sendOriginalImage;
    }

    /**
     * Gives the full remote address; the SDK keeps a separate thumbnail address.
     */
    public String getThumbnailUrl() {
        return remoteUrl;
    }
}
