/*
 * Keeps an ordered list of strings in shared preferences. The list is stored as JSON under table
 * "SearchSuggest" and a key built from the tag and the user id. Each change reads the whole list
 * with get, edits it in memory and writes all of it back with save. A text is never stored twice,
 * and adding it again moves it to the head or the tail.
 */
package com.quanofen.lib.db;

import com.quanofen.lib.application.GridyApplication;
import com.quanofen.lib.common.SharedPreferencesConfig;

import java.util.ArrayList;
import java.util.List;

import unnamed.JsonHelper;
import unnamed.TypeToken;

/**
 * 数据缓存
 */
public class OperateSearchSuggest {


    public final static String TYPE_SHOP_SEARCH_SUGGEST="TYPE_SHOP_SEARCH_SUGGEST";
    private String type="";
    private String TABLE="SearchSuggest";
    public OperateSearchSuggest(String Tag,Long UserId) {
        // The key is plain string concatenation: tag TYPE_SHOP_SEARCH_SUGGEST with user 42 gives
        // "TYPE_SHOP_SEARCH_SUGGEST42", and a null UserId gives the suffix "null".
        type=Tag+UserId;
    }

    private boolean add(String text,boolean isFirst) {
        if (text == null || "".equals(text)) return false;
        List<String> list=get();
        if (list==null)
        {
            list=new ArrayList<String>();
        }
        // Removes any existing copy before re-adding it. The break right after remove stops the
        // for-each before its iterator runs again.
        for (String model : list) {
            if (text.equals(model)) {
                list.remove(model);
                break;
            }
        }
        // isFirst true puts the text at index 0, so re-adding "b" to [a,b,c] gives [b,a,c]; false
        // gives [a,c,b].
        if (isFirst)
        {
            list.add(0, text);
        }else
        {
            list.add(text);
        }
        return save(list);
    }
    public boolean add(String text)
    {
       return add(text,true);
    }


    public boolean addToFirst(String text) {
       return add(text,true);
    }
    public boolean addToLast(String text) {
      return add(text,false);
    }

    public boolean clear() {
        return save(new ArrayList<String>());
    }
    public List<String> get() {
        List<String> list=null;
        String json="";
        try {
            json= SharedPreferencesConfig.getSharedPreferencesConfigID(GridyApplication.getAppContext(), TABLE, type);
            list=(List<String>)new JsonHelper().fromJson(json, new TypeToken<List<String>>(){}.getType());
        } catch (Exception e) {
            list=new ArrayList<String>();
        }
        return list;
    }
    public boolean remove(String text) {
        if (text==null || "".equals(text)) return false;
        List<String> list=get();
        if (list==null)
        {
            list=new ArrayList<String>();
        }
        for (String model : list) {
            if (text.equals(model)) {
                list.remove(model);
                break;
            }
        }
        return save(list);
    }

    public boolean save(List<String> list) {
        try {
            JsonHelper helper=new JsonHelper();
             SharedPreferencesConfig.setSharedPreferencesConfigID(GridyApplication.getAppContext(), TABLE, type, helper.toJson(list));
        } catch (Exception e) {

        }
        // Returns true even when the write threw, because that exception is dropped above.
        return true;
    }
}
