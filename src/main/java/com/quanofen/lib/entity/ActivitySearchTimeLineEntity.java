/*
 * Exposes a searched timeline item's inherited logo and picture lists under the getter names its
 * consumers read.
 */
package com.quanofen.lib.entity;

import java.util.List;

/**
 * 搜索到的动态
 */
public class ActivitySearchTimeLineEntity extends UITimeLineEntity {

    public String getLogos() {
        return logo;
    }

    public List<String> getImagePics() {
        return getPicsList();
    }

    public List<String> getImagePics_s() {
        return getPics_s();
    }
}
