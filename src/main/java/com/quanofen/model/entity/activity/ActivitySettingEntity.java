/*
 * Key, display name and selected flag for one setting. toString returns only the key, so any text
 * rendering shows just that key.
 */
package com.quanofen.model.entity.activity;

import com.quanofen.model.entity.BaseEntity;

public class ActivitySettingEntity extends BaseEntity {

    public String key;
    public String name;
    public boolean selected;

    @Override
    public String toString() {
        return key;
    }
}
