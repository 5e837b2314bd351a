/*
 * Reads and writes MyGroupList rows through the app's content resolver, and every method that
 * touches data addresses the URI built from the package authority and the SQLTableEnum.MyGroupList
 * name. Writes first turn each model into ContentValues with DataInfoToContentValues, and a model
 * that fails conversion is skipped without being counted. Delete and Update match rows on UserId
 * alone. Methods report how many list items they counted, or 1/0 for the single-user delete. Other
 * failures are rethrown as IllegalArgumentException carrying the operation and the TABLE name the
 * constructor sets.
 */
package com.quanofen.lib.db;

import android.content.ContentValues;
import android.net.Uri;

import com.quanofen.lib.info.MyGroupList;

import java.util.ArrayList;

/**
 * 我的 GroupList 列表
 */
public class OperateMyGroupList extends SqlOperate<ArrayList<MyGroupList>> {
    
    /**
     * Has one placeholder, so it belongs with SelectQuery(SQL, FilterField) and a one-element
     * array holding the user id as text.
     */
    public static final String SQL_SELECT = "Select * from MyGroupList where UserId=? ";
    
    public OperateMyGroupList() {
        // TABLE is read here only to label the messages of the rethrown exceptions.
        this.TABLE = "MyGroupList";
    }

    /**
     * 删除数据操作
     *
     * @param UserId
     * @return 删除成功返回 1,否则返回 0
     */
    public int Delete(long UserId) {

        try {
            Uri uri_user = Uri.parse("content://com.quanofen.lib.db/" + SQLTableEnum.MyGroupList.toString());
            String[] fUserId = {String.valueOf(UserId)};
            // Removes every row of that user and folds the count to 1 or 0, so deleting 3 rows
            // still returns 1.
            int row = getConntentResolver().delete(uri_user, " UserId=? ", fUserId);
            return row > 0 ? 1 : 0;
        } catch (Exception e) {
            throw new IllegalArgumentException(e.getMessage() + " delete " + this.TABLE + " ");
        } finally {
        }
    }

    /**
     * 删除的数据
     *
     * @param obj
     */
    @Override
    public int Delete(ArrayList<MyGroupList> obj) {

        try {
            int i = 0;

            if (obj == null || obj.size() == 0) {
                return i;
            }

            Uri uri_user = Uri.parse("content://com.quanofen.lib.db/" + SQLTableEnum.MyGroupList.toString());
            for (MyGroupList model : obj) {
                ContentValues value = null;
                try {
                    value = DataInfoToContentValues.getToContentValues(model);
                } catch (Exception ex) {
                    // A model that cannot be converted leaves value null and is passed over
                    // without being counted.
                    value = null;
                }

                String[] fUserId = {String.valueOf(model.getUserId())};


                // The converted values only decide whether the call runs, because the delete still
                // matches UserId alone. One list item removes all of that user's rows, so a later
                // item with the same UserId finds none and adds nothing to i.
                if (value != null && getConntentResolver().delete(uri_user, " UserId=? ", fUserId) > 0) {
                    i++;
                }
            }
            return i;
        } catch (Exception e) {
            throw new IllegalArgumentException(e.getMessage() + " Delete " + this.TABLE + " ");
        } finally {
        }
    }

    @Override
    public int Insert(ArrayList<MyGroupList> obj) {
        try {
            int i = 0;

            if (obj == null || obj.size() == 0) {
                return i;
            }


            for (MyGroupList model : obj) {
                Uri uri_user = Uri.parse("content://com.quanofen.lib.db/" + SQLTableEnum.MyGroupList.toString());
                ContentValues value = null;
                try {
                    value = DataInfoToContentValues.getToContentValues(model);
                } catch (Exception ex) {
                    value = null;
                }
                // Counts the item only when the Uri returned by insert has "1" as its first path
                // segment. A null Uri, or one with no segments, throws and ends the whole batch in
                // the catch below, while earlier inserts stay done.
                if (value != null && "1".equals(getConntentResolver().insert(uri_user, value).getPathSegments().get(0))) {
                    i++;
                }
            }

            return i;
        } catch (Exception e) {
            throw new IllegalArgumentException(e.getMessage() + " Insert " + this.TABLE + " ");
        } finally {

        }
    }

    /**
     * 批量插入数据
     */
    @Override
    @Deprecated
    public int IsExistsInsert(ArrayList<MyGroupList> obj) {
        // Returns 0 without touching the table.
        return 0;
    }

    /**
     * 查询数据操作
     */
    @Override
    @Deprecated
    public ArrayList<MyGroupList> SelectQuery(String SQL) {
        // Returns null, not an empty list, so a caller must check for null.
        return null;
    }

    /**
     * 查询数据操作(SQL)
     */
    @Override
    public ArrayList<MyGroupList> SelectQuery(String SQL, String[] FilterField) {
        try {


            Uri uri_user_menuitem = Uri.parse("content://com.quanofen.lib.db/" + SQLTableEnum.MyGroupList.toString());

            // SQL goes in as the selection with FilterField as its bound arguments, and
            // MyGroupList.class sets the element type of the returned list.
            return getConntentResolver().query(uri_user_menuitem,
                    null, SQL, FilterField, "SQL", MyGroupList.class);

        } catch (Exception e) {
            throw new IllegalArgumentException(e.getMessage() + " " + SQL);
        } finally {
        }
    }

    /**
     * 修改数据
     */
    @Override
    public int Update(ArrayList<MyGroupList> obj) {
        try {
            int i = 0;

            if (obj == null || obj.size() == 0) {
                return i;
            }

            Uri uri_user_menuitem = Uri.parse("content://com.quanofen.lib.db/" + SQLTableEnum.MyGroupList.toString());

            for (MyGroupList model : obj) {
                ContentValues value = null;
                try {
                    value = DataInfoToContentValues.getToContentValues(model);
                } catch (Exception ex) {
                    value = null;
                }
                String[] fUserId = {String.valueOf(model.getUserId())};

                // Every row with the model's UserId receives the same values, and the item counts
                // once however many rows changed.
                if (value != null && getConntentResolver().update(uri_user_menuitem, value, " UserId=? ", fUserId) > 0) {
                    i++;
                }
            }
            return i;
        } catch (Exception e) {
            throw new IllegalArgumentException(e.getMessage() + " Update " + this.TABLE + " ");
        } finally {

        }
    }
}
