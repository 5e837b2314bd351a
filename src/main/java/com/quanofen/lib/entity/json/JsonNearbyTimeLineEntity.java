/*
 * Holds a list of UITimeLineEntity items and a lastFlag string, shaped like BaseJsonPage.
 */
package com.quanofen.lib.entity.json;

import com.quanofen.lib.entity.UITimeLineEntity;

import java.util.List;

public class JsonNearbyTimeLineEntity {
    public List<UITimeLineEntity> items;
    public String lastFlag;
}
