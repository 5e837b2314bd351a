/*
 * Reads and writes User records in the User table through the content resolver, addressing each
 * record by UserId. The batch methods convert each User with DataInfoToContentValues, call the
 * resolver per item, and count how many items took effect. UpdateNickName fetches the stored
 * record with SQL_SELECT, edits the UserInfo JSON held in its JsonObjectData column and writes
 * only that column back. Any failure is rethrown as IllegalArgumentException after earlier items
 * are already written.
 */
package com.quanofen.lib.db;

import android.content.ContentValues;
import android.net.Uri;

import com.quanofen.lib.entity.UserInfo;
import com.quanofen.lib.info.User;

import java.util.ArrayList;

import unnamed.JsonHelper;
import unnamed.TypeReference;

public class OperateUser extends SqlOperate<ArrayList<User>> {

    /**
     * Fetches one user by id for UpdateNickName; the table name in the text has to stay in step
     * with SQLTableEnum.User.
     */
    public static final String SQL_SELECT = "Select * from User where UserId=?";

    
    public OperateUser(){
        this.TABLE = SQLTableEnum.User.toString();
    }
    
    
    @Override
    public int Update(ArrayList<User> I) {
        int vCount = 0;
        try
        {
            Uri mExternalUri = Uri.parse("content://com.quanofen.lib.db/" + SQLTableEnum.User.toString());
            for(User vNode : I)
            { 
                ContentValues vValues = null;
                try
                {
                    vValues = DataInfoToContentValues.getToContentValues(vNode);
                }catch(Exception e){
                }
                String where = " UserId=?  ";
                String[] values = new String[] {String.valueOf(vNode.getUserId())};
                // A failed conversion leaves vValues null, so the item is not sent and counts as
                // 0.
                int uid = vValues != null ? getConntentResolver().update(mExternalUri, vValues, where, values) : 0;

                if(uid > 0)
                {
                    vCount++;
                }
            }
        }catch(Exception ex)
        {
            throw new IllegalArgumentException(ex.getMessage() + " Update " + TABLE+ " ");
        }
        return vCount;
    }

    @Override
    public int IsExistsInsert(ArrayList<User> I) {
        int vCount = 0;
        try
        {
            for(User vNode : I)
            {
                Uri mExternalUri = Uri.parse("content://com.quanofen.lib.db/" + SQLTableEnum.User.toString());
                // 增加之前一定要删除改条记录，确保所有数据的一致性
                String where = " UserId=?  ";
                String[] values = new String[] {String.valueOf(vNode.getUserId())};
                getConntentResolver().delete(mExternalUri, where, values);
                ContentValues vValues = null;
                try
                {
                    vValues = DataInfoToContentValues.getToContentValues(vNode);
                }catch(Exception e){
                }
                if (vValues == null)
                {
                }
                else
                {
                    Uri localExternalUri = getConntentResolver().insert(mExternalUri, vValues);
                    // If insert returns a null Uri, the exception here stops the batch through the
                    // outer catch.
                    String lastedID = localExternalUri.getPathSegments().get(0);
                    if ("1".equals(lastedID))
                    {
                        vCount++;
                    }
                }
            }
        }catch(Exception ex)
        {
            // The message is labelled "Update", the same as for Update().
            throw new IllegalArgumentException(ex.getMessage() + " Update " + TABLE+ " ");
        }
        return vCount;
    }

    @Override
    public int Insert(ArrayList<User> I) {
        int vCount = 0;
        try
        {
            for(User vNode : I)
            {
                Uri mExternalUri = Uri.parse("content://com.quanofen.lib.db/" + SQLTableEnum.User.toString());
                ContentValues vValues = null;
                try
                {
                    vValues = DataInfoToContentValues.getToContentValues(vNode);
                }catch(Exception e){
                }
                if (vValues == null)
                {
                }
                else
                {
                    Uri localExternalUri  = getConntentResolver().insert(mExternalUri, vValues);
                    String lastedID = localExternalUri.getPathSegments().get(0);
                    if ("1".equals(lastedID))
                    {
                        vCount++;
                    }
                }
            }
        }catch(Exception ex)
        {
            throw new IllegalArgumentException(ex.getMessage() + " Insert " + TABLE + " ");
        }
        return vCount;
    }

    @Override
    public int Delete(ArrayList<User> I) {
        int vCount = 0;
        try
        {
            Uri mExternalUri = Uri.parse("content://com.quanofen.lib.db/" + SQLTableEnum.User.toString());
            for(User vNode : I)
            {
                String where = " UserId=?  ";
                String[] values = new String[] {String.valueOf(vNode.getUserId())};
                // Removes every row with this UserId. The count goes up once per user that removed
                // something, so users removing 2 rows and 0 rows give 1.
                int resultId = getConntentResolver().delete(mExternalUri, where, values);
                if(resultId > 0)
                {
                   vCount++; 
                }
            }
        }catch(Exception ex)
        {
            throw new IllegalArgumentException(ex.getMessage() + " delete " + TABLE  + " ");
        }
        return vCount;
    }

    @Override
    public ArrayList<User> SelectQuery(String sql) {
        ArrayList<User> vItem = null;
        try
        {
            Uri mExternalUri = Uri.parse("content://com.quanofen.lib.db/" + SQLTableEnum.User.toString());
            // The raw sql is the selection, with no arguments, and "SQL" and User.class are passed
            // so the resolver returns User objects.
            vItem = getConntentResolver().query(mExternalUri, null, sql, null, "SQL", User.class);
        }catch(Exception ex)
        {
            throw new IllegalArgumentException(ex.getMessage() + " " + sql);
        }
        return vItem;
    }
    
    
    @Override
    public ArrayList<User> SelectQuery(String sql, String[] args) {
        ArrayList<User> vItem = null;
        try
        {
            Uri mExternalUri = Uri.parse("content://com.quanofen.lib.db/" + SQLTableEnum.User.toString());
            // args fill the ? placeholders, as SQL_SELECT needs for UserId.
            vItem = getConntentResolver().query(mExternalUri, null, sql, args, "SQL", User.class);
        }catch(Exception ex)
        {
            throw new IllegalArgumentException(ex.getMessage() + " " + sql);
        }
        return vItem;
    }
    
    
    /**
     * 修改指定User的NickName
     * @param UserId
     * @param NickName
     * @return
     */
    public int UpdateNickName(long UserId,String NickName)
    {
        try
        {
            // The same array is passed again as the update's where arguments, so the select and
            // the update address the same UserId.
            String[] values = new String[] {String.valueOf(UserId)};
            ArrayList<User> vUser = SelectQuery(SQL_SELECT,values);
            // With no stored user there is nothing to change, and 0 is returned without writing.
            if(vUser == null || vUser.size() == 0)
            {
                return 0;
            }
            // If more than one row matches, only the first is read, but the update below rewrites
            // the JSON of every row with that UserId.
            User user = vUser.get(0);
            JsonHelper jh = new JsonHelper();
            // The nickname is stored inside the JSON text in JsonObjectData, not in a column of
            // its own, so that text is parsed into UserInfo, changed and serialised again.
            UserInfo info = (UserInfo) jh.fromJson(user.getJsonObjectData() ,new TypeReference<UserInfo>(){}.getType());
            info.setNickName(NickName);
            Uri mExternalUri = Uri.parse("content://com.quanofen.lib.db/" + SQLTableEnum.User.toString());
            String where = " UserId=?  ";
            ContentValues vValues = null;
            String vData1 = jh.toJson(info);
            vValues = new ContentValues();
            // Only JsonObjectData is put, so every other column of the row keeps its value.
            vValues.put("JsonObjectData",vData1);
            int uid = vValues != null ? getConntentResolver().update(mExternalUri, vValues, where, values) : 0;
            if(uid > 0)
            {
                // Returns 1, not the number of rows updated, whenever at least one row changed.
                return 1;
            }
            return 0;
        }catch(Exception ex)
        {
            // A parse, serialisation or resolver error leaves the row unchanged and surfaces here
            // labelled "Update".
            throw new IllegalArgumentException(ex.getMessage() + " Update " + TABLE+ " ");
        }
    }
}
