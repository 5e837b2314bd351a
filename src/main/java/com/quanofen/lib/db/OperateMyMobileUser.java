/*
 * Keeps MyMobileUser rows through the content resolver on the SQLTableEnum.MyMobileUser URI, keyed
 * by UserId. The two Update overloads write only the JSON payload of the list's first element and
 * a fresh UpdateTime onto every row of one user; the second overload also writes the given MD5.
 * Insert converts each model with DataInfoToContentValues instead. Delete(long) and both Update
 * overloads fold the affected row count to 1 or 0. The list-based Delete, IsExistsInsert,
 * SelectQuery(String) and Update(list) return 0 or null without touching data.
 */
package com.quanofen.lib.db;

import android.content.ContentValues;
import android.net.Uri;

import com.quanofen.lib.info.MyMobileUser;

import java.util.ArrayList;

/**
 * 描述:我的移动接口
 */
public class OperateMyMobileUser extends SqlOperate<ArrayList<MyMobileUser>>{
    
    /**
     * Has one placeholder, so it needs a one-element filter array holding the user id as text.
     */
    public final static String SQL_SELECT = "Select * from MyMobileUser where UserId=? ";
    
    public OperateMyMobileUser() {
        this.TABLE= "MyMobileUser";
    }
    
    /**
     * Only obj.get(0) is read and the other elements are ignored; the UserId argument, not
     * anything in the element, picks the rows.
     */
    public int Update(ArrayList<MyMobileUser> obj,long UserId){
        try {
            int i=0;

            if(obj ==null || obj.size()==0 ){
                return i;
            }

            Uri uri_user_myinvite = Uri.parse("content://com.quanofen.lib.db/"+  SQLTableEnum.MyMobileUser.toString());
            ContentValues value = new ContentValues();
            try {
                // A failing put is swallowed, so the update still runs with whatever columns were
                // added before the failure, possibly none.
                value.put("JsonObjectData", obj.get(0).getJsonObjectData());
                // UpdateTime holds epoch milliseconds taken at the moment of the call.
                value.put("UpdateTime",System.currentTimeMillis());
            }catch (Exception ex){
            }

            String[] fUserId={String.valueOf(UserId)};
            int ni= getConntentResolver().update(uri_user_myinvite, value, " UserId=? ", fUserId);
            // Any positive count becomes 1, for example 2 updated rows for the user still give 1.
            if (ni>0){
                i = 1;
            }

            return i;
        } catch (Exception e) {
            throw new IllegalArgumentException(e.getMessage()
                    + " delete "+ this.TABLE+" ");
        } finally{

        }
    }
    
    /**
     * Follows the same steps as Update(obj, UserId), with MD5 stored as a third column in the same
     * update.
     */
    public int Update(ArrayList<MyMobileUser> obj,long UserId,String MD5){
        try {
            int i=0;

            if(obj ==null || obj.size()==0 ){
                return i;
            }

            Uri uri_user_myinvite = Uri.parse("content://com.quanofen.lib.db/"+  SQLTableEnum.MyMobileUser.toString());
            ContentValues value = new ContentValues();
            try {
                value.put("JsonObjectData", obj.get(0).getJsonObjectData());
                value.put("UpdateTime",System.currentTimeMillis());
                value.put("MD5",MD5);
            }catch (Exception ex){
            }

            String[] fUserId={String.valueOf(UserId)};
            int ni= getConntentResolver().update(uri_user_myinvite, value, " UserId=? ", fUserId);
            if (ni>0){
                i = 1;
            }

            return i;
        } catch (Exception e) {
            throw new IllegalArgumentException(e.getMessage()
                    + " delete "+ this.TABLE+" ");
        } finally{
            
        }
    }
    
    public int Delete(long UserId) {

        try {
            Uri uri_user_myinvite = Uri.parse("content://com.quanofen.lib.db/"+  SQLTableEnum.MyMobileUser.toString());

            String[] fUserId={String.valueOf(UserId)};
            // Removes all rows for UserId; the result is 1 if at least one row went and 0
            // otherwise.
            int ni= getConntentResolver().delete(uri_user_myinvite, " UserId=? ", fUserId);
            if (ni>0){
                return 1;
            }else {
                return 0;
            }

        } catch (Exception e) {
            throw new IllegalArgumentException(e.getMessage()
                    + " delete "+ this.TABLE+" ");
        } finally{
            
        }
    }

    
    @Override
    @Deprecated
    public int Delete(ArrayList<MyMobileUser> obj) {

        // Returns 0 and deletes nothing; Delete(long) is the path that removes rows.
        return 0;
    }
    
    @Override
    public int Insert(ArrayList<MyMobileUser> obj) {
        try {
            int i=0;

            if(obj ==null || obj.size()==0 ){
                return i;
            }
            
            for(MyMobileUser model:obj){
                Uri uri_user_myinvite = Uri.parse("content://com.quanofen.lib.db/"+  SQLTableEnum.MyMobileUser.toString());
                ContentValues value=null;
                try {
                    value = DataInfoToContentValues.getToContentValues(model);
                }catch (Exception ex){
                    value=null;
                }
                if(value!=null){
                    // Counted only when the returned Uri's first path segment equals "1". A null
                    // Uri ends the batch through the catch below, keeping the inserts already
                    // made.
                    if("1".equals(getConntentResolver().insert(uri_user_myinvite, value).getPathSegments().get(0))){
                        i++;
                    }
                }
            }


            return i;
        } catch (Exception e) {
            throw new IllegalArgumentException(e.getMessage()
                    + " Insert "+ this.TABLE+" ");
        } finally{
            
        }
    }
    
    /**
     * 批量插入数据
     */
    @Override
    @Deprecated
    public int IsExistsInsert(ArrayList<MyMobileUser> obj) {
        return 0;
    }
    
    /**
     * 查询数据操作
     */
    @Override
    @Deprecated
    public ArrayList<MyMobileUser> SelectQuery(String SQL) {
        // Returns null, not an empty list.
        return null;
    }
    
    
    /**
     * 查询数据操作(SQL)
     */
    @Override
    public ArrayList<MyMobileUser> SelectQuery(String SQL, String[] FilterField) {
        try {


            Uri uri_user_menuitem = Uri.parse("content://com.quanofen.lib.db/"+SQLTableEnum.MyMobileUser.toString());

            // SQL is the selection, FilterField its bound arguments, and MyMobileUser.class the
            // element type of the returned list.
            return getConntentResolver().query(uri_user_menuitem,
                    null, SQL, FilterField, "SQL",MyMobileUser.class);

        } catch (Exception e) {
            throw new IllegalArgumentException(e.getMessage() + " " + SQL);
        } finally{
        }
    }
    
    /**
     * 修改数据
     */
    @Override
    @Deprecated
    public int Update(ArrayList<MyMobileUser> obj) {
        // Returns 0 without writing; the overloads that take UserId carry out the updates.
        return 0;
    }
    
}
