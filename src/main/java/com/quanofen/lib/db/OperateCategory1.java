/*
 * Reads the top-level category table, category1, through the app's content provider and maps each
 * result row to a Category1. Writes are not supported and return 0.
 */
package com.quanofen.lib.db;

import android.net.Uri;

import com.quanofen.lib.info.Category1;

import java.util.ArrayList;

public class OperateCategory1 extends SqlOperate<ArrayList<Category1>> {
    /**
     * The always-true 1=1 lets callers append conditions that start with and.
     */
    public final static String SQL_SELECT = "select * from category1 where 1=1";

    public OperateCategory1() {
        TABLE = "category1";
    }

    /**
     * Runs the caller's complete select against the Category1 URI. Any exception gives null rather
     * than an empty list.
     */
    @Override
    public ArrayList<Category1> SelectQuery(String strSql) {
        ArrayList<Category1> list = null;
        try{
            Uri uri = Uri.parse("content://com.quanofen.lib.db/" + SQLTableEnum.Category1.toString());

            list = getConntentResolver().query(uri, null, strSql, null, "SQL", Category1.class);

        }catch (Exception e)
        {

        }finally {

        }
        return list;
    }

    /**
     * Same query, but selectionArgs is passed on to the helper together with strSql.
     */
    @Override
    public ArrayList<Category1> SelectQuery(String strSql, String[] selectionArgs) {
        ArrayList<Category1> list = null;
        try{
            Uri uri = Uri.parse("content://com.quanofen.lib.db/" + SQLTableEnum.Category1.toString());

            list = getConntentResolver().query(uri, null, strSql, selectionArgs, "SQL", Category1.class);

        }catch (Exception e)
        {

        }finally {

        }
        return list;
    }


    @Deprecated
    @Override
    public int Insert(ArrayList<Category1> data) {
        return 0;
    }

    @Deprecated
    @Override
    public int Update(ArrayList<Category1> data) {
        return 0;
    }

    @Deprecated
    @Override
    public int Delete(ArrayList<Category1> data) {
        return 0;
    }

    @Deprecated
    @Override
    public int IsExistsInsert(ArrayList<Category1> data) {
        return 0;
    }


}
