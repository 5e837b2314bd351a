/*
 * Describes a chat history file: its download url, its MD5 string and its size as an int. All of
 * these stay null or 0 until set.
 */
package com.quanofen.lib.entity;

/**
 * 聊天记录文件：下载地址、文件MD5与大小
 */
public class UIMessageHistoryFile {
    private String url;
    private String fileMd5;
    private int size;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFileMd5() {
        return fileMd5;
    }

    public void setFileMd5(String fileMd5) {
        this.fileMd5 = fileMd5;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
