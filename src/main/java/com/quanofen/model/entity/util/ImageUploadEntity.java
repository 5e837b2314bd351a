/*
 * Records one image upload: the local image path, the module it was uploaded for, and the address
 * the upload produced.
 */
package com.quanofen.model.entity.util;

import com.quanofen.model.entity.BaseEntity;

/**
 * 图片上传结果
 */
public class ImageUploadEntity extends BaseEntity {
    public String imageSrc;             //本地图片路径
    public String imageModule;          //上传模块
    public String uploadImageSrc;       //上传后的图片地址

    /**
     * Factory that fills all three fields in one step. Null arguments are stored as given.
     */
    public static ImageUploadEntity newEntity(String imageSrc, String imageModule, String uploadImageSrc) {
        ImageUploadEntity entity = new ImageUploadEntity();
        entity.imageSrc = imageSrc;
        entity.imageModule = imageModule;
        entity.uploadImageSrc = uploadImageSrc;
        return entity;
    }
}
