package com.quanofen.lib.net;

/**
 * 控制请求类型
 *
 */

public enum RestRequestType {
    /**
     * URL普通请求
     */
    URL,
    /**
     * IMAGE请求图片
     */
    IMAGE,
    /**
     * IMAGE_UPLOAD上传图片
     */
    IMAGE_UPLOAD,
    /**
     * DNS
     */
    DNS
}
