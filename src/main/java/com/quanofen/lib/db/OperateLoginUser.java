/*
 * Manages the stored logged-in user records in the LoginUser table through the content resolver,
 * with rows keyed by UserId. Insert adds converted records, Update(long, String) replaces a user's
 * JsonObjectData, UpdateStatic stamps the current user's UpdateTime, and the Delete overloads
 * clear one user or the whole table. SQL_SELECT_ALL orders rows by UpdateTime descending, so the
 * user most recently stamped by UpdateStatic comes first. Resolver failures are rethrown as
 * IllegalArgumentException with the operation, table name or selection appended to the message.
 */
package com.quanofen.lib.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.quanofen.lib.entity.ParaAndroidConfig;
import com.quanofen.lib.info.LoginUser;

import java.util.ArrayList;

public class OperateLoginUser extends SqlOperate<ArrayList<LoginUser>> {

    public static final String SQL_SELECT   = "select * from LoginUser where UserId=? ";
    /**
     * Newest first: if user A is stamped with 1000 and later user B with 2000, B's row comes
     * before A's.
     */
    public static final String SQL_SELECT_ALL   = "select * from LoginUser order by UpdateTime desc";

    public OperateLoginUser() {
        TABLE = "LoginUser";
    }
    @Deprecated
    @Override
    public int Delete(ArrayList<LoginUser> data) {
        return 0;
    }

    /**
     * With no selection, the resolver is asked to delete every LoginUser row; the result is 1 if
     * any row was removed, else 0.
     */
    public int Delete() {
        try {
            Uri uri = Uri.parse("content://com.quanofen.lib.db/" + SQLTableEnum.LoginUser.toString());
            int d = getConntentResolver().delete(uri, null, null);
            return d > 0 ? 1: 0;
        } catch (Exception e) {
            throw new IllegalArgumentException(e.getMessage() + " delete " + TABLE + " ");
        } finally {
        }
    }

    /**
     * Removes only the rows of the given user and returns 1 when at least one matched.
     */
    public int Delete(long userId) {
        try {
            Uri uri = Uri.parse("content://com.quanofen.lib.db/" + SQLTableEnum.LoginUser.toString());
            String[] args = {String.valueOf(userId)};
            int d = getConntentResolver().delete(uri, " UserId=? ", args);
            return d > 0 ? 1: 0;
        } catch (Exception e) {
            throw new IllegalArgumentException(e.getMessage() + " delete " + TABLE + " ");
        } finally {
        }
    }

    @Override
    public int Insert(ArrayList<LoginUser> data) {
        int res = 0;
        try {
            if(data != null && data.size() != 0) {
                for(LoginUser item : data) {
                    Uri uri = Uri.parse("content://com.quanofen.lib.db/" + SQLTableEnum.LoginUser.toString());
                    ContentValues dataNew = null;
                    try{
                        // A record that cannot be converted is silently skipped and not counted.
                        dataNew = DataInfoToContentValues.getToContentValues(item);
                    }catch(Exception e){
                    }
                    if(dataNew != null){
                        Uri uri1 = getConntentResolver().insert(uri, dataNew);
                        // Counts the item when the resolver's returned URI has "1" as its first
                        // path segment; a null or empty list yields 0.
                        if ("1".equals(uri1.getPathSegments().get(0))) {
                            res++;
                        }
                    }
                }
            }
            return res;
        } catch (Exception e) {
            throw new IllegalArgumentException(e.getMessage() + " Insert " + TABLE + " ");
        } finally {
        }
    }
    @Deprecated
    @Override
    public int IsExistsInsert(ArrayList<LoginUser> data) {
        return 0;
    }

    @Override
    public ArrayList<LoginUser> SelectQuery(String sel) {
        Cursor cursor = null;
        try {
            Uri uri = Uri.parse("content://com.quanofen.lib.db/" + SQLTableEnum.LoginUser.toString());
            // The selection is passed with no argument array, so any values must be written into
            // sel itself.
            return getConntentResolver().query(uri, null, sel, null, "SQL",
                    LoginUser.class);
        } catch (Exception e) {
            throw new IllegalArgumentException(e.getMessage() + " " + sel);
        } finally {
            try{
                cursor.close();
            }catch(Exception e){}
        }
    }

    @Override
    public ArrayList<LoginUser> SelectQuery(String sel, String[] args) {
        Cursor cursor = null;
        try {
            Uri uri = Uri.parse("content://com.quanofen.lib.db/" + SQLTableEnum.LoginUser.toString());
            return getConntentResolver().query(uri, null, sel, args, "SQL",
                    LoginUser.class);
        } catch (Exception e) {
            throw new IllegalArgumentException(e.getMessage() + " " + sel);
        } finally {
            try{
                cursor.close();
            }catch(Exception e){}
        }
    }

    /**
     * Overwrites only the JsonObjectData column of the given user's rows; returns 1 if any row
     * changed, else 0.
     */
    public int Update(long userId, String data) {
        try {
            Uri uri = Uri.parse("content://com.quanofen.lib.db/" + SQLTableEnum.LoginUser.toString());
            ContentValues dataNew = new ContentValues();
            dataNew.put("JsonObjectData", data);

            if (dataNew != null) {
                String[] args = {String.valueOf(userId)};
                int h = getConntentResolver().update(uri, dataNew, " UserId=? ", args);
                if(h > 0)
                    return 1;
            }
            return 0;
        } catch (Exception e) {
            throw new IllegalArgumentException(e.getMessage() + " update " + TABLE + " ");
        } finally {
        }
    }

    @Deprecated
    @Override
    public int Update(ArrayList<LoginUser> data) {
        return 0;
    }

    /**
     * Stamps UpdateTime with nowTime on the rows of the user returned by
     * ParaAndroidConfig.getUserId(), which moves that user to the top of SQL_SELECT_ALL; returns 1
     * if any row changed.
     */
    public int UpdateStatic(long nowTime) {
        try {
            Uri uri = Uri.parse("content://com.quanofen.lib.db/" + SQLTableEnum.LoginUser.toString());
            ContentValues dataNew = new ContentValues();
            dataNew.put("UpdateTime", nowTime);

            if (dataNew != null) {
                String[] args = {String.valueOf(ParaAndroidConfig.getUserId())};
                int h = getConntentResolver().update(uri, dataNew, " UserId=? ", args);
                if(h > 0)
                    return 1;
            }
            return 0;
        } catch (Exception e) {
            throw new IllegalArgumentException(e.getMessage() + " update " + TABLE + " ");
        } finally {
        }
    }


}
