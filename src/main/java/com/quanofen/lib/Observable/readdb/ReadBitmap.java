/*
 * Turns a bitmap into an upload entity, and the second argument picks how the bytes are encoded.
 * The degree is always zero. When the bitmap is null, no bytes are set and DeleteFile keeps its
 * default.
 */
package com.quanofen.lib.Observable.readdb;

import android.graphics.Bitmap;

import com.quanofen.lib.db.AYImage;
import com.quanofen.lib.entity.ImageUploadEntity;

import rx.functions.Func2;

/**
 * Bitmap to upload entity
 * 将位图转换为上传实体
 */
public class ReadBitmap implements Func2<Bitmap, String, ImageUploadEntity> {

    @Override
    public ImageUploadEntity call(Bitmap bitmap, String imageURI) {
        ImageUploadEntity src = new ImageUploadEntity();
        src.degree = 0;
        // Comparing from the literal side makes a null imageURI safe. A null imageURI, or any
        // value other than "original", takes the thumbnail branch with isDisCache true.
        if("original".equals(imageURI)) {
            src.isDisCache = false;

            if(bitmap != null){
                //原图格式
                src.src = AYImage.Bitmap2BytesOriginalFile(bitmap);
                src.DeleteFile = true;
            }
        } else {
            src.isDisCache = true;
            if(bitmap != null){
                //缩略图格式
                src.src = AYImage.Bitmap2BytesLogoFile(bitmap);
                src.DeleteFile = true;
            }
        }
        return src;
    }
}
