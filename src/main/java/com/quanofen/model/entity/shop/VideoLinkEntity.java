/*
 * A video link entry with id, name, logo, creation time and url.
 */
package com.quanofen.model.entity.shop;

import com.quanofen.model.entity.BaseEntity;

/**
 * 视频连接
 */
public class VideoLinkEntity extends BaseEntity
{
    public String id;
    public String logo;
    public String name;
    public long createTime;
    public String url;
}
