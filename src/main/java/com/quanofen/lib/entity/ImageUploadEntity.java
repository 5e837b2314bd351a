/*
 * Describes one image to upload: its path, a degree value, and flags for deleting the file
 * afterwards and for using the cache folder.
 */
package com.quanofen.lib.entity;

public class ImageUploadEntity {
    //图片路径
    public String src;
    public int degree;
    //是否上传完后删除
    public boolean DeleteFile;
    //是否使用缓存文件夹
    public boolean isDisCache;
}
