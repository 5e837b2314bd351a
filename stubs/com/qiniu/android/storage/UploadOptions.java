// Stand-in for the Qiniu cloud storage SDK's UploadOptions: extra parameters, type, progress and
// cancellation of an upload.
package com.qiniu.android.storage;

import java.util.Map;

public class UploadOptions {
    /**
     * Unread by this stub's UploadManager; Qiniu uses params, type and CRC check.
     */
    final Map<String, String> params;
    final String mimeType;
    final boolean checkCrc;
    final UpProgressHandler progressHandler;
    final UpCancellationSignal cancellationSignal;

    public UploadOptions(Map<String, String> params, String mimeType, boolean checkCrc,
                         UpProgressHandler progressHandler, UpCancellationSignal cancellationSignal) {
        this.params = params;
        this.mimeType = mimeType;
        this.checkCrc = checkCrc;
        this.progressHandler = progressHandler;
        this.cancellationSignal = cancellationSignal;
    }
}
