package com.quanofen.lib.download;

/**
 * 监听下载
 *
 */
public interface DownloadAppListener {

    /**
     * 通知当前的下载进度
     *
     * @param size
     */
    public void onDownload(int size);
    
    /**
     * 通知下载完成
     *
     * @param filePath
     */
    public void onDownloadFinish(String filePath);
    
    /**
     * 通知下载失败
     */
    public void onDownloadError();
}
