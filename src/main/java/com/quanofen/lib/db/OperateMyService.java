/*
 * Manages MyService rows through the content resolver on the SQLTableEnum.MyService URI, where a
 * row is identified by the pair UserId and ServiceType. Both deletes, IsExistsInsert and Update
 * filter on that pair, so one user can hold a row per service type and each call touches only the
 * matching ones. IsExistsInsert replaces rows by deleting and then inserting each model, while
 * Insert only adds. Both count an item when the returned Uri's first segment is "1". Failures are
 * rethrown as IllegalArgumentException labelled with the operation and TABLE, or with the SQL for
 * queries.
 */
package com.quanofen.lib.db;

import android.content.ContentValues;
import android.net.Uri;

import com.quanofen.lib.info.MyService;

import java.util.ArrayList;

public class OperateMyService extends SqlOperate<ArrayList<MyService>> {
    
    /**
     * Two placeholders in order: the user id as text, then the service type.
     */
    public final static String SQL_SELECT = "Select * from MyService where UserId=? and ServiceType=? ";
    
    public OperateMyService() {
        this.TABLE = "MyService";
    }
    
    public int Delete(long UserId,String ServiceType) {

        try {



            Uri uri_user_myinvite = Uri.parse("content://com.quanofen.lib.db/"
                    + SQLTableEnum.MyService.toString());

            // Argument order must follow the placeholders, UserId first and ServiceType second.
            String[] fUserId = {String.valueOf(UserId),ServiceType};
            int ni = getConntentResolver().delete(uri_user_myinvite," UserId=? and ServiceType=? ", fUserId);
            // Returns 1 if at least one row of that user and service type was removed, else 0.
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
    public int Delete(ArrayList<MyService> obj) {
        int i = 0;

        // The empty check sits before the try, so null or empty input returns 0 without reaching
        // the resolver.
        if (obj == null || obj.size() == 0) {
            return i;
        }

        try {


            Uri uri_user_myinvite = Uri.parse("content://com.quanofen.lib.db/"
                    + SQLTableEnum.MyService.toString());

            // Deletes by UserId and ServiceType, so only the model's own row goes.
            for (MyService model : obj) {
                String[] fUserId = { String.valueOf(model.getUserId()),model.getServiceType()};
                // A repeated row in the list finds nothing on its second pass and is not counted.
                int ni = getConntentResolver().delete(uri_user_myinvite, " UserId=? and ServiceType=? ", fUserId);
                if (ni > 0) {
                    i+=1;
                }
            }

            return i;
        } catch (Exception e) {
            throw new IllegalArgumentException(e.getMessage()
                    + " delete " + this.TABLE + " ");
        } finally {

        }
    }
    
    @Override
    public int Insert(ArrayList<MyService> obj) {
        try {
            int i = 0;

            if (obj == null || obj.size() == 0) {
                return i;
            }


            for (MyService model : obj) {

                Uri uri_user_myinvite = Uri.parse("content://com.quanofen.lib.db/"
                        + SQLTableEnum.MyService.toString());
                ContentValues value = null;
                try {
                    value = DataInfoToContentValues.getToContentValues(model);
                } catch (Exception ex) {
                    // A model that fails conversion is skipped without being counted.
                    value = null;
                }
                if (value != null) {
                    // Counts only when the returned Uri's first path segment is "1". A null Uri
                    // ends the batch through the catch below, keeping earlier inserts.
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

    @Override
    public int IsExistsInsert(ArrayList<MyService> obj) {
        // An empty or null list returns 0 before anything is deleted.
        int i = 0;

        if (obj == null || obj.size() == 0) {
            return i;
        }

        try {


            for (MyService model : obj) {

                Uri uri_user_myinvite = Uri.parse("content://com.quanofen.lib.db/"
                        + SQLTableEnum.MyService.toString());

                String[] fUserId = { String.valueOf(model.getUserId()),model.getServiceType()};
                // The model's own row (UserId and ServiceType) goes before it is inserted again.
                getConntentResolver().delete(uri_user_myinvite, " UserId=? and ServiceType=?",
                        fUserId);

                // The delete above has already run, so a model that fails conversion here loses
                // its old row, gets no new one, and is not counted.
                ContentValues value = null;
                try {
                    value = DataInfoToContentValues.getToContentValues(model);
                } catch (Exception ex) {
                    value = null;
                }
                if (value != null) {
                    // Only inserts are counted and the delete's result is ignored, so replacing 2
                    // existing rows with 2 models returns 2, the same as inserting 2 new ones.
                    if ("1".equals(getConntentResolver().insert(uri_user_myinvite, value).getPathSegments().get(0))) {
                        i++;
                    }
                }
            }

            return i;
        } catch (Exception e) {
            throw new IllegalArgumentException(e.getMessage()
                    + " Update "+ this.TABLE+" ");
        } finally{
            
        }
    }
    
    @Override
    public ArrayList<MyService> SelectQuery(String SQL) {
        try {


            Uri uri_user_menuitem = Uri.parse("content://com.quanofen.lib.db/"+SQLTableEnum.MyService.toString());

            // Works like the two-argument overload, except that null goes in as the filter
            // arguments, so no values are bound.
            return getConntentResolver().query(uri_user_menuitem,
                    null, SQL, null, "SQL",MyService.class);

        } catch (Exception e) {
            throw new IllegalArgumentException(e.getMessage() + " " + SQL);
        } finally{
            
        }
    }
    
    /**
     * 查询数据操作(SQL)
     */
    @Override
    public ArrayList<MyService> SelectQuery(String SQL, String[] FilterField) {
        try {


            Uri uri_user_menuitem = Uri.parse("content://com.quanofen.lib.db/"+SQLTableEnum.MyService.toString());

            // SQL is the selection, FilterField its bound arguments, and MyService.class the
            // element type of the returned list.
            return getConntentResolver().query(uri_user_menuitem,
                    null, SQL, FilterField, "SQL",MyService.class);

        } catch (Exception e) {
            throw new IllegalArgumentException(e.getMessage() + " " + SQL);
        } finally{
            
        }
    }
    
    /**
     * 修改数据
     */
    @Override
    public int Update(ArrayList<MyService> obj) {
        try {
            int i = 0;

            if (obj == null || obj.size() == 0) {
                return i;
            }

            Uri uri_user_myinvite = Uri.parse("content://com.quanofen.lib.db/"
                        + SQLTableEnum.MyService.toString());

            for (MyService model : obj) {
                ContentValues value = null;
                try {
                    value = DataInfoToContentValues.getToContentValues(model);
                } catch (Exception ex) {
                    value = null;
                }

                // ServiceType is read back from the converted values, not from the model. When
                // value is null this argument is null, but the update below is skipped anyway.
                String[] fUserId = {String.valueOf(model.getUserId()),
                        value == null ? null : value.getAsString("ServiceType")};
                // Matches by UserId and ServiceType, so each model rewrites only its own row.
                if (value != null && getConntentResolver().update(uri_user_myinvite, value, " UserId=? and ServiceType=? ", fUserId) > 0) {
                    i += 1;
                }
            }

            // Returns how many models updated at least one row, for example 3 models of which only
            // 2 pairs exist give 2.
            return i;
        } catch (Exception e) {
            throw new IllegalArgumentException(e.getMessage()
                    + " Update " + this.TABLE + " ");
        } finally {

        }
    }
    
}
