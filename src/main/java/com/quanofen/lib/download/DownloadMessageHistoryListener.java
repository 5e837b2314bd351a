package com.quanofen.lib.download;

/**
 * 监听下载
 *
 */
public interface DownloadMessageHistoryListener {

    /**
     * 通知当前的下载进度
     *
     * @param size
     */
    public void onDownloadSize(int size);
    
    /**
     * 通知下载完成
     */
    public void onDownloadFinish();
    
    /**
     * 通知下载失败
     */
    public void onDownloadError();
}
