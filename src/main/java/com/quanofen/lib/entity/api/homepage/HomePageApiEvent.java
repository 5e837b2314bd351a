/*
 * Home-page API event whose data is a list of UISearch2 entries and whose second value is an HTML
 * string. isHtml reports whether that string has content, and isNext checks whether apiCode is
 * HomeApi.HomePageNext.
 */
package com.quanofen.lib.entity.api.homepage;

import android.text.TextUtils;

import com.quanofen.lib.api.HomeApi;
import com.quanofen.lib.entity.UISearch2;
import com.quanofen.lib.entity.api.BaseAttr2ApiEvent;
import com.quanofen.lib.result.ResultCode;

import java.util.List;

public class HomePageApiEvent extends BaseAttr2ApiEvent<List<UISearch2>,String>{

    public HomePageApiEvent(Enum<?> apiCode) {
        super(apiCode);
    }

    public HomePageApiEvent(Enum<?> apiCode, ResultCode resultCode) {
        super(apiCode, resultCode);
    }

    public HomePageApiEvent(Enum<?> apiCode, List<UISearch2> uiSearch2s, String html) {
        super(apiCode, uiSearch2s, html);
    }

    public boolean isHtml(){
        // TextUtils.isEmpty treats null and an empty string alike, so events built without HTML
        // report false.
        if (TextUtils.isEmpty(value)){
            return false;
        }
        return true;
    }

    public boolean isNext(){
        if (apiCode != null && apiCode == HomeApi.HomePageNext){
            return true;
        }
        return false;
    }

}
