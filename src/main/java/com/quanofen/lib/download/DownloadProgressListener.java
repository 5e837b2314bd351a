/*
 * Callback interface with one method that receives a downloaded size as an int.
 */
package com.quanofen.lib.download;

public interface DownloadProgressListener {
    public void onDownloadSize(int size);
}
