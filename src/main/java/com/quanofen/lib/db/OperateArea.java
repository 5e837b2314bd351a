/*
 * Gives read-only access to the CityList table: both SelectQuery overloads run caller SQL through
 * the resolver from getConntentResolver() and map the rows to CityList, while the write overrides
 * are deprecated stubs that return 0.
 */
package com.quanofen.lib.db;

import android.net.Uri;

import com.quanofen.lib.info.CityList;

import java.util.ArrayList;

/**
 * 城市列表
 */
public class OperateArea extends SqlOperate<ArrayList<CityList>> {
    /**
     * The always-true 1=1 lets callers append further conditions, each starting with "and".
     */
    public static final String SQL_SELECT       = "select * from CityList where 1=1 ";

    public OperateArea()
    {
        TABLE = "CityList";
    }
    @Override
    @Deprecated
    public int Insert(ArrayList<CityList> arrayList) {
        return 0;
    }

    @Override
    @Deprecated
    public int IsExistsInsert(ArrayList<CityList> arrayList) {
        return 0;
    }

    @Override
    @Deprecated
    public int Update(ArrayList<CityList> arrayList) {
        return 0;
    }

    @Override
    @Deprecated
    public int Delete(ArrayList<CityList> arrayList) {
        return 0;
    }

    @Override
    public ArrayList<CityList> SelectQuery(String sql) {
        ArrayList<CityList> mResultData = null;
        try
        {
            Uri uri = Uri.parse("content://com.quanofen.lib.db/" + SQLTableEnum.CityList.toString());
            // Any failure, including bad SQL, is swallowed, so null can mean an error or a null
            // result from the resolver; callers must check for null.
            mResultData = getConntentResolver().query(uri, null, sql, null, "SQL", CityList.class);
        }
        catch (Exception ex)
        {
            // query failures yield null
        }
        return mResultData;
    }

    @Override
    public ArrayList<CityList> SelectQuery(String sql, String[] keyword) {
        ArrayList<CityList> mResultData = null;
        try
        {
            Uri uri = Uri.parse("content://com.quanofen.lib.db/" + SQLTableEnum.CityList.toString());
            // Same swallowing as the one-argument form, here with bound arguments from keyword.
            mResultData = getConntentResolver().query(uri, null, sql, keyword, "SQL", CityList.class);
        }
        catch (Exception ex)
        {
            // query failures yield null
        }
        return mResultData;
    }
}
