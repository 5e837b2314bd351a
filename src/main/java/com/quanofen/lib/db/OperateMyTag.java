/*
 * Reads and writes tag rows (MyTag) through a content URI. Rows are matched by UserId, and for
 * updates also by TagType. Failures in deletes, inserts, updates and queries are rethrown as
 * IllegalArgumentException carrying the table name or the query text. Inserts count a row as
 * written when the returned URI's first path segment is "1".
 */
package com.quanofen.lib.db;

import android.content.ContentValues;
import android.net.Uri;

import com.quanofen.lib.info.MyTag;

import java.util.ArrayList;

/**
 * 我的标签
 */
public class OperateMyTag  extends SqlOperate<ArrayList<MyTag>>{

    /** 好友标签*/
    public static final String Type_Friend="Friend";

    /**
     * Two placeholders, user id then tag type, meant for the overload of SelectQuery that takes
     * parameters.
     */
    public static final String SQL_SELECT = "select * from MyTag where UserId=? and TagType=? ";
    /**
     * TABLE is only used here to label exception messages.
     */
    public OperateMyTag(){
        TABLE="MyTag";
    }

    @Override
    @Deprecated
    public int IsExistsInsert(ArrayList<MyTag> datas) {
        return 0;
    }

    /**
     * Deletes all rows for each tag's UserId and counts the tags whose delete removed something.
     * For two tags of the same user, the first clears every row and the second finds none, giving
     * 1.
     */
    @Override
    public int Delete(ArrayList<MyTag> myUserLogoList) {
        int refint=0;
        try {
            Uri Urld= Uri.parse("content://com.quanofen.lib.db/"+ SQLTableEnum.MyTag.toString());
            for (MyTag uinfo:myUserLogoList) {
                int delcount=getConntentResolver().delete(Urld," UserId=?  ",new String[]{String.valueOf(uinfo.getUserId())});
                if(delcount>0){
                    refint+=1;
                }
            }
            return refint;
        }
        catch (Exception ex){
            throw new IllegalArgumentException(ex.getMessage()+" delete "+TABLE+" ");
        }
    }

    /**
     * Deletes every tag row of the user. It returns 1 if any row was removed, else 0.
     */
    public int Delete(long userId){
        int refint=0;
        try {
            Uri Urld= Uri.parse("content://com.quanofen.lib.db/"+ SQLTableEnum.MyTag.toString());
            int delcount=getConntentResolver().delete(Urld," UserId=?  ",new String[]{String.valueOf(userId)});
            if(delcount>0){
                refint+=1;
            }
            return refint;
        }
        catch (Exception ex){
            throw new IllegalArgumentException(ex.getMessage()+" delete "+TABLE+" ");
        }
    }

    /**
     * A null list returns 0. Each tag is converted and inserted on its own, and a tag whose
     * conversion throws is skipped without being counted.
     */
    @Override
    public int Insert(ArrayList<MyTag> myUserLogoList) {
        int refint=0;
        try {
            if(myUserLogoList==null){
                return refint;
            }
            for (MyTag uinfo:myUserLogoList) {
                Uri itemUri2= Uri.parse("content://com.quanofen.lib.db/"+ SQLTableEnum.MyTag.toString());
                ContentValues cv=null;
                try {
                    cv= DataInfoToContentValues.getToContentValues(uinfo);
                }catch (Exception ex){

                }
                if(cv!=null&&"1".equals(getConntentResolver().insert(itemUri2,cv).getPathSegments().get(0))){
                    refint+=1;
                }
            }
            return refint;
        }
        catch (Exception ex){
            throw new IllegalArgumentException(ex.getMessage()+" Insert "+TABLE+" ");
        }
    }

    /**
     * Every tag in the list is written over the same set of rows, those matching userId and
     * tagType. With several tags, the rows end up holding the last one's values. The count is the
     * number of tags whose update touched at least one row.
     */
    public int Update(ArrayList<MyTag> myUserLogoList ,long userId,String tagType){
        int refint=0;
        try {
            if(myUserLogoList==null){
                return refint;
            }
            for (MyTag uinfo:myUserLogoList) {
                Uri itemUri2= Uri.parse("content://com.quanofen.lib.db/"+ SQLTableEnum.MyTag.toString());
                ContentValues cv=null;
                try {
                    cv= DataInfoToContentValues.getToContentValues(uinfo);
                }catch (Exception ex){

                }
                if(cv!=null&&getConntentResolver().update(itemUri2,cv," UserId=? and  TagType=? ",new String[]{String.valueOf(userId),tagType})>0){
                    refint+=1;
                }
            }
            return refint;
        }
        catch (Exception ex){
            throw new IllegalArgumentException(ex.getMessage()+" Insert "+TABLE+" ");
        }
    }

    /**
     * Passes the SQL straight to the resolver with no arguments. The overload below adds
     * placeholder values.
     */
    @Override
    public ArrayList<MyTag> SelectQuery(String String) {
        try {
            Uri itemUri1= Uri.parse("content://com.quanofen.lib.db/"+ SQLTableEnum.MyTag.toString());
            return getConntentResolver().query(itemUri1,null,String,null,"SQL",MyTag.class);
        }
        catch (Exception ex) {
            throw new IllegalArgumentException(ex.getMessage() + " "+String);
        }
    }

    @Override
    public ArrayList<MyTag> SelectQuery(String s, String[] params) {
        try {
            Uri itemUri1= Uri.parse("content://com.quanofen.lib.db/"+ SQLTableEnum.MyTag.toString());
            return getConntentResolver().query(itemUri1,null,s,params,"SQL",MyTag.class);
        }
        catch (Exception ex) {
            throw new IllegalArgumentException(ex.getMessage() + " "+s);
        }
    }

    @Override
    @Deprecated
    public int Update(ArrayList<MyTag> datas) {
        return 0;
    }

}
