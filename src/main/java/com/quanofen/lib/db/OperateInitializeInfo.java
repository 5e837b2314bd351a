/*
 * Keeps the Initialize list outside the database, as one JSON string in shared preferences under
 * the config ID held in TABLE and the key "Json". Update serializes the whole list and overwrites
 * that entry, and SelectQuery parses it back while ignoring its selection, so reads see only what
 * the last Update wrote. The remaining operations return 0 or null.
 */
package com.quanofen.lib.db;

import com.quanofen.lib.common.SharedPreferencesConfig;
import com.quanofen.lib.entity.Initialize;

import java.lang.reflect.Type;
import java.util.ArrayList;

import unnamed.JsonHelper;
import unnamed.TypeToken;

public class OperateInitializeInfo extends SqlOperate<ArrayList<Initialize>> {

    public OperateInitializeInfo() {
        TABLE = "Initialize";
    }
    @Deprecated
    @Override
    public int Delete(ArrayList<Initialize> data) {
        return 0;
    }
    @Deprecated
    @Override
    public int Insert(ArrayList<Initialize> data) {
        return 0;
    }
    @Deprecated
    @Override
    public int IsExistsInsert(ArrayList<Initialize> data) {
        return 0;
    }

    @Override
    public ArrayList<Initialize> SelectQuery(String sel) {
        try {
            String json = SharedPreferencesConfig.getSharedPreferencesConfigID(context, TABLE, "Json");
            JsonHelper json2 = new JsonHelper();
            // The anonymous subclass captures the full generic type, so parsing yields a list of
            // Initialize elements rather than untyped values.
            Type type = new TypeToken<ArrayList<Initialize>>() {}.getType();
            return json2.fromJson(json, type);
        }catch(Exception e){
            throw new RuntimeException(e.getMessage());
        }finally{
        }
    }

    @Deprecated
    @Override
    public ArrayList<Initialize> SelectQuery(String sel, String[] args) {
        return null;
    }

    @Override
    public int Update(ArrayList<Initialize> data) {
        int res = 0;
        try{
            JsonHelper json2 = new JsonHelper();
            String json = json2.toJson(data);
            // Returns 1 only when the serialized text is non-empty and was written; otherwise
            // nothing is stored and 0 is returned.
            if(json != null && !"".equals(json)){
                SharedPreferencesConfig.setSharedPreferencesConfigID(context, TABLE, "Json", json);
                res = 1;
            }
        }catch(Exception e){
            throw new RuntimeException(e.getMessage());
        }finally{
        }
        return res;
    }
}
