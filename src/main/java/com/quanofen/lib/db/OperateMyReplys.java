/*
 * Gives MyReplys rows three working operations through the content resolver on the
 * SQLTableEnum.MyReplys URI: delete all rows of one user, insert a list of converted models, and
 * run caller-supplied SQL with bound arguments. The list-based Delete, IsExistsInsert,
 * single-argument SelectQuery and Update return 0 or null without touching data. Errors in the
 * working methods are rethrown as IllegalArgumentException carrying the operation, or the SQL for
 * queries.
 */
package com.quanofen.lib.db;

import android.content.ContentValues;
import android.net.Uri;

import com.quanofen.lib.info.MyReplys;

import java.util.ArrayList;

public class OperateMyReplys extends SqlOperate<ArrayList<MyReplys>> {
    
    /**
     * Has one placeholder, so pass the user id as the single filter argument to SelectQuery(SQL,
     * FilterField).
     */
    public final static String SQL_SELECTORDERDATA = "Select * from MyReplys where UserId=? ";
    
    public OperateMyReplys() {
        this.TABLE = "MyReplys";
    }
    public int Delete(long UserId) {

        try {
            

            Uri uri_user_myinvite = Uri.parse("content://com.quanofen.lib.db/"
                        + SQLTableEnum.MyReplys.toString());

            String[] fUserId = { String.valueOf(UserId) };
            // Folds the count: deleting 5 rows still gives 1, and deleting none gives 0.
            int ni = getConntentResolver().delete(uri_user_myinvite, " UserId=? ", fUserId);
            if (ni > 0) {
                return 1;
            } else {
                return 0;
            }
        } catch (Exception e) {
            throw new IllegalArgumentException(e.getMessage()
                    + " delete " + this.TABLE + " ");
        } finally {

        }
    }
    
    /**
     * 删除数据操作
     */
    @Override
    @Deprecated
    public int Delete(ArrayList<MyReplys> obj) {
        return 0;
    }
    
    @Override
    public int Insert(ArrayList<MyReplys> obj) {
        try {
            int i = 0;

            if (obj == null || obj.size() == 0) {
                return i;
            }


            for (MyReplys model : obj) {

                Uri uri_user_myinvite = Uri.parse("content://com.quanofen.lib.db/"
                        + SQLTableEnum.MyReplys.toString());
                ContentValues value = null;
                try {
                    value = DataInfoToContentValues.getToContentValues(model);
                } catch (Exception ex) {
                    // A model that fails conversion is skipped without being counted.
                    value = null;
                }
                if (value != null) {
                    // Counts only when the first path segment of the returned Uri is "1". A null
                    // Uri throws and ends the batch through the catch below.
                    if ("1".equals(getConntentResolver().insert(uri_user_myinvite, value).getPathSegments().get(0))) {
                        i++;
                    }
                }
            }

            return i;
        } catch (Exception e) {
            throw new IllegalArgumentException(e.getMessage()
                    + " Insert " + this.TABLE + " ");
        } finally {
            
        }
    }
    
    /**
     * 批量插入数据
     */
    @Override
    @Deprecated
    public int IsExistsInsert(ArrayList<MyReplys> obj) {
        return 0;
    }
    
    /**
     * 查询数据操作
     */
    @Override
    @Deprecated
    public ArrayList<MyReplys> SelectQuery(String SQL) {
        // Returns null, not an empty list.
        return null;
    }
    
    
    /**
     * 查询数据操作(SQL)
     */
    @Override
    public ArrayList<MyReplys> SelectQuery(String SQL, String[] FilterField) {
        try {


            Uri uri_user_menuitem = Uri.parse("content://com.quanofen.lib.db/" + SQLTableEnum.MyReplys.toString());

            // SQL is the selection, FilterField its bound arguments, and MyReplys.class the
            // element type of the returned list.
            return getConntentResolver().query(uri_user_menuitem,
                    null, SQL, FilterField, "SQL", MyReplys.class);

        } catch (Exception e) {
            throw new IllegalArgumentException(e.getMessage() + " " + SQL);
        } finally {
        }
    }
    
    /**
     * 修改数据
     */
    @Override
    @Deprecated
    public int Update(ArrayList<MyReplys> obj) {
        return 0;
    }
    
}
