/*
 * Reads and writes Activity rows through getConntentResolver, addressing the table as
 * GridyContentProvider.CONTENT plus the SQLTableEnum name. Deletes report 1 if any row matched and
 * 0 otherwise, and inserts count the rows accepted. Queries pass the "SQL" sentinel, so the
 * caller's statement runs as raw SQL and rows come back as Activity objects. Every failure is
 * rethrown as IllegalArgumentException naming the operation and table.
 */
package com.quanofen.lib.db;

import android.content.ContentValues;
import android.net.Uri;

import com.quanofen.lib.info.Activity;

import java.util.ArrayList;

public class OperateActivity extends  SqlOperate<ArrayList<Activity>>{

    /**
     * Ready-made raw statements with one ? for an id, meant for SelectQuery(String, String[]).
     */
    public final static String SQL_SELECT_BY_ID =
            "select * from Activity where ActivityId=? ";

    public final static String SQL_SELECT_BY_EMID =
            "select * from Activity where EMGroupId=? ";

    public OperateActivity(){ TABLE = "Activity";}
    @Override
    @Deprecated
    public int Delete(ArrayList<Activity> s) {

        return 0;
    }

    public int DeleteActivityByEMId(long id){
        int a = 0;
        try {
            // The id is bound as a string argument to EMGroupId, and the row count collapses to 1
            // or 0 on the next line.
            a = getConntentResolver().delete(Uri.parse(GridyContentProvider.CONTENT + SQLTableEnum.Activity.toString())
                    , " EMGroupId=?  ", new String[]{String.valueOf(id)});
            a = a > 0 ? 1:0;
        }catch (Exception ex){
            throw new IllegalArgumentException(ex.getMessage() + " delete " + TABLE + " ");
        }
        return a;
    }

    public int DeleteGroupById(long id){
        int a = 0;
        try {
            a = getConntentResolver().delete(Uri.parse(GridyContentProvider.CONTENT + SQLTableEnum.Activity.toString())
                    , " ActivityId=?  ", new String[]{String.valueOf(id)});
            a = a > 0 ? 1:0;
        }catch (Exception ex){
            throw new IllegalArgumentException(ex.getMessage() + " delete " + TABLE + " ");
        }
        return a;
    }

    @Override
    public int Insert(ArrayList<Activity> s) {
        int a = 0;
        try {
            Uri uri = null;
            ContentValues cv = null;
            for(Activity k : s){
                uri = Uri.parse(GridyContentProvider.CONTENT + SQLTableEnum.Activity.toString());
                cv = null;
                try {
                    // An Activity that fails conversion leaves cv null and is skipped without
                    // being counted; the loop continues with the next one.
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
    public int IsExistsInsert(ArrayList<Activity> s) {
        return 0;
    }

    @Override
    public ArrayList<Activity> SelectQuery(String Sql) {
        ArrayList<Activity> list = null;
        try {
            // Null projections with "SQL" as the sort order make the statement run raw. args are
            // null here, so Sql cannot contain ? placeholders.
            list = getConntentResolver().query(Uri.parse(GridyContentProvider.CONTENT + SQLTableEnum.Activity.toString())
                    , null, Sql, null, "SQL", Activity.class);
        }catch (Exception ex){
            throw new IllegalArgumentException(ex.getMessage() + " " + Sql);
        }
        return list;
    }

    @Override
    public ArrayList<Activity> SelectQuery(String Sql,String[] args) {
        ArrayList<Activity> list = null;
        try {
            list = getConntentResolver().query(Uri.parse(GridyContentProvider.CONTENT + SQLTableEnum.Activity.toString())
                    , null, Sql, args, "SQL", Activity.class);
        }catch (Exception ex){
            throw new IllegalArgumentException(ex.getMessage() + " " + Sql);
        }
        return list;
    }

    @Override
    @Deprecated
    public int Update(ArrayList<Activity> s) {
        return 0;
    }
}
