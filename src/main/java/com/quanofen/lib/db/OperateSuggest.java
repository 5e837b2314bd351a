/*
 * Keeps lists of recent texts in shared preferences under table "Suggest", with one JSON array for
 * each key the caller supplies. AddData reads the list with SelectQuery, puts the text at index 0
 * and writes the whole list back with SaveData.
 */
package com.quanofen.lib.db;

import com.quanofen.lib.application.GridyApplication;
import com.quanofen.lib.common.SharedPreferencesConfig;

import java.util.ArrayList;

import unnamed.JsonHelper;
import unnamed.TypeToken;

/**
 * 数据缓存
 */
public class OperateSuggest {

    private String TABLE="Suggest";
    public OperateSuggest() {
    }
    public boolean AddData(String key,String text) {
        if (text == null || "".equals(text)) return false;
        ArrayList<String> list = SelectQuery(key);
        if (list==null)
        {
            list=new ArrayList<String>();
        }
        // Drops an existing copy before adding at the front, so each text appears once: adding "b"
        // to [a,b,c] gives [b,a,c].
        for (String model : list) {
            if (text.equals(model)) {
                list.remove(model);
                break;
            }
        }
        list.add(0, text);
        return SaveData(list,key);
    }

    public boolean SaveData(ArrayList<String> list,String key) {
        try {
            JsonHelper helper=new JsonHelper();
             SharedPreferencesConfig.setSharedPreferencesConfigID(GridyApplication.getAppContext(), TABLE, key, helper.toJson(list));
        } catch (Exception e) {

        }
        // Returns true even if serializing or writing threw.
        return true;
    }
    public ArrayList<String> SelectQuery(String key) {
        ArrayList<String> list=null;
        String json="";
        try {
            json= SharedPreferencesConfig.getSharedPreferencesConfigID(GridyApplication.getAppContext(), TABLE, key);
            list=(ArrayList<String>)new JsonHelper().fromJson(json, new TypeToken<ArrayList<String>>(){}.getType());
        } catch (Exception e) {

        }
        // Returns null, not an empty list, when reading or parsing fails, so callers must check
        // for null as AddData does.
        return list;
    }
}
