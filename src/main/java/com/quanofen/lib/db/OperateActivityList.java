/*
 * Follows the same pattern as OperateActivity for the ActivityList table. It deletes by UserId,
 * inserts each converted ActivityList, and runs raw SQL queries whose results come back as
 * ActivityList objects, with failures rethrown as IllegalArgumentException.
 */
package com.quanofen.lib.db;

import android.content.ContentValues;
import android.net.Uri;

import com.quanofen.lib.info.ActivityList;

import java.util.ArrayList;

public class OperateActivityList extends  SqlOperate<ArrayList<ActivityList>>{
    /**
     * Raw statement with one ? bound to the user id, for SelectQuery(String, String[]).
     */
    public final static String SQL_SELECT =
            "select * from ActivityList where UserId=? ";

    public OperateActivityList(){ TABLE = "ActivityList";}
    @Override
    public int Delete(ArrayList<ActivityList> s) {
        return 0;
    }

    public int Delete(long id) {
        int a = 0;
        try {
            // Removes every row of the given user; the result is 1 if any row was removed, else 0.
            a = getConntentResolver().delete(Uri.parse(GridyContentProvider.CONTENT + SQLTableEnum.ActivityList.toString())
                    , " UserId=? ", new String[]{String.valueOf(id)});
            a = a > 0 ? 1:0;
        }catch (Exception ex){
            throw new IllegalArgumentException(ex.getMessage() + " delete " + TABLE + " ");
        }
        return a;
    }

    @Override
    public int Insert(ArrayList<ActivityList> s) {
        int a = 0;
        try {
            Uri uri = null;
            ContentValues cv = null;
            for(ActivityList k : s){
                uri = Uri.parse(GridyContentProvider.CONTENT + SQLTableEnum.ActivityList.toString());
                cv = null;
                try {
                    // Objects that fail conversion are skipped silently and not counted.
                    cv = DataInfoToContentValues.getToContentValues(k);
                }catch (Exception ex){
                }
                if( (cv != null && "1".equals(getConntentResolver().insert(uri,cv).getPathSegments().get(0))))
                    a++;
            }
        }catch (Exception ex){
            throw new IllegalArgumentException(ex.getMessage() + " Insert " + TABLE + " ");
        }
        return a;
    }

    @Override
    @Deprecated
    public int IsExistsInsert(ArrayList<ActivityList> s) {
        return 0;
    }

    @Override
    public ArrayList<ActivityList> SelectQuery(String Sql) {
        return null;
    }

    @Override
    public ArrayList<ActivityList> SelectQuery(String Sql,String[] args) {
        ArrayList<ActivityList> list = null;
        try {
            // Null projections with "SQL" as the sort order make Sql run as raw SQL, with args
            // bound to its ? placeholders.
            list = getConntentResolver().query(Uri.parse(GridyContentProvider.CONTENT + SQLTableEnum.ActivityList.toString())
                    , null, Sql, args, "SQL", ActivityList.class);
        }catch (Exception ex){
            throw new IllegalArgumentException(ex.getMessage() + " " + Sql);
        }
        return list;
    }

    @Override
    @Deprecated
    public int Update(ArrayList<ActivityList> s) {
        return 0;
    }
}
