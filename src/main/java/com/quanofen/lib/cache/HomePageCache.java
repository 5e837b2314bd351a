/*
 * Stores the home page's last search results as JSON in preferences under SAVE_PATH, together with
 * the time of the last save attempt. It also holds an in-memory SearchPara. Callers reach all of
 * this through the lazily created shared instance from getInitialize.
 */
package com.quanofen.lib.cache;

import android.text.TextUtils;

import com.quanofen.lib.application.GridyApplication;
import com.quanofen.lib.common.SharedPreferencesConfig;
import com.quanofen.lib.entity.SearchPara;
import com.quanofen.lib.entity.UISearch2;

import java.util.List;

import unnamed.JsonHelper;
import unnamed.TypeToken;

public class HomePageCache
{
    private  static final String SAVE_PATH = "HomePageCache";
    private static final String SAVE_NAME = "Cache";
    private static final String SAVE_NAME_TIME = "CacheTime";

    public HomePageCache()
    {

    }
    private static HomePageCache homePageCache;
    /**
     * Kept in memory only; it is never written to preferences.
     */
    private SearchPara searchPara;
    public static HomePageCache getInitialize()
    {
        if(homePageCache == null)
        {
            homePageCache = new HomePageCache();
        }
        return homePageCache;
    }


    public List<UISearch2> getSaveCache()
    {
        String json = SharedPreferencesConfig.getSharedPreferencesConfigID(GridyApplication.getAppContext(), SAVE_PATH, SAVE_NAME);
        // Returns null when nothing has been stored, not an empty list.
        if(TextUtils.isEmpty(json))return null;
        JsonHelper helper = new JsonHelper();
        return helper.fromJson(json, new TypeToken<List<UISearch2>>(){}.getType());
    }
    public void saveCache(List<UISearch2> list)
    {
        // The time is written before the empty check, so saving an empty list refreshes the time
        // but keeps the previous results; e.g. results saved at t=0, then an empty save at t=5
        // min, gives the old results with time 5 min.
        SharedPreferencesConfig.setSharedPreferencesConfigID(GridyApplication.getAppContext(), SAVE_PATH, SAVE_NAME_TIME,  ""+System.currentTimeMillis());
        if(list == null || list.size() == 0)return;
        JsonHelper helper = new JsonHelper();
        String json = helper.toJson(list);
        SharedPreferencesConfig.setSharedPreferencesConfigID(GridyApplication.getAppContext(), SAVE_PATH, SAVE_NAME, json);
    }

    public long getCacheTime()
    {
        String json = SharedPreferencesConfig.getSharedPreferencesConfigID(GridyApplication.getAppContext(), SAVE_PATH, SAVE_NAME_TIME);
        // A missing or unreadable time gives the current time, so any age computed from it comes
        // out as zero.
        if(TextUtils.isEmpty(json))return System.currentTimeMillis();
        long time;
        try
        {
            time = Long.valueOf(json);
        }catch (Exception e)
        {
          time = System.currentTimeMillis();
        }
        return time;
    }

    public void setSearchPara(SearchPara searchPara) {
        this.searchPara = searchPara;
    }

    public SearchPara getSearchPara() {
        return searchPara;
    }
}
