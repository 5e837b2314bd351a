/*
 * Page of UISearch2 items from BaseJsonPage, plus an html string field.
 */
package com.quanofen.lib.entity.json;

import com.quanofen.lib.entity.UISearch2;

import java.util.List;

public class HomePageJson extends BaseJsonPage<List<UISearch2>> {
    public String html;
}
