/*
 * Stores logo records (EMLogo) through a content URI. Rows are identified by Str_Key, and
 * single-record updates also match Type. Inserts, updates and the delete-then-insert in
 * IsExistsInsert each return how many records succeeded. A record whose conversion to
 * ContentValues throws is skipped and not counted. Other failures are rethrown as
 * IllegalArgumentException naming the table or query.
 */
package com.quanofen.lib.db;

import android.content.ContentValues;
import android.net.Uri;

import com.quanofen.lib.info.EMLogo;

import java.util.ArrayList;

public class OperateMyUserLogo extends SqlOperate<ArrayList<EMLogo>>{
    /**
     * One placeholder, the Type value, for SelectQuery with parameters.
     */
    public static final String SQL_SELECT_ALL = "Select * from EMLogo where Type=?";
    public OperateMyUserLogo(){
        TABLE="EMLogo";
    }

    /**
     * Deletes rows by each logo's Str_Key and counts the logos whose delete removed at least one
     * row. Iterating a null list throws, and that is rethrown as IllegalArgumentException.
     */
    @Override
    public int Delete(ArrayList<EMLogo> myUserLogoList) {
        int refint=0;
        try {
            Uri Urld= Uri.parse("content://com.quanofen.lib.db/"+ SQLTableEnum.EMLogo.toString());
            for (EMLogo uinfo:myUserLogoList) {
                int delcount=getConntentResolver().delete(Urld," Str_Key=?  ",new String[]{String.valueOf(uinfo.getStr_Key())});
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
     * Inserts one logo. A null argument returns 0, and success means the returned URI's first path
     * segment is "1".
     */
    public int Insert(EMLogo myUserLogo) {
        int refint=0;
        try {
            if(myUserLogo==null){
                return refint;
            }
                Uri itemUri2= Uri.parse("content://com.quanofen.lib.db/"+ SQLTableEnum.EMLogo.toString());
                ContentValues cv=null;
                try {
                    cv= DataInfoToContentValues.getToContentValues(myUserLogo);
                }catch (Exception ex){

                }
                if(cv!=null&&"1".equals(getConntentResolver().insert(itemUri2,cv).getPathSegments().get(0))){
                    refint+=1;
                }
            return refint;
        }
        catch (Exception ex){
            throw new IllegalArgumentException(ex.getMessage()+" Insert "+TABLE+" ");
        }
    }

    /**
     * Inserts each logo in turn and counts successes. Unlike the single insert, there is no null
     * check on the list.
     */
    @Override
    public int Insert(ArrayList<EMLogo> myUserLogoList) {
        int refint=0;
        try {
            for (EMLogo uinfo:myUserLogoList) {
                Uri itemUri2= Uri.parse("content://com.quanofen.lib.db/"+ SQLTableEnum.EMLogo.toString());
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
     * Works as an upsert by Str_Key: the old row is deleted first, then the logo is inserted. A
     * null or empty list returns 0. The delete runs before conversion, so if conversion throws,
     * the old row is gone, nothing replaces it, and it is not counted.
     */
    @Override
    public int IsExistsInsert(ArrayList<EMLogo> datas) {
        int refint=0;
        try {
            if(datas==null||datas.size()==0){
                return refint;
            }
            for (EMLogo uinfo:datas) {
                Uri itemUri2= Uri.parse("content://com.quanofen.lib.db/"+ SQLTableEnum.EMLogo.toString());
                getConntentResolver().delete(itemUri2," Str_Key=?  ",new String[]{String.valueOf(uinfo.getStr_Key())});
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
            throw new IllegalArgumentException(ex.getMessage()+" Update "+TABLE+" ");
        }
    }

    /**
     * Runs the given SQL and returns the resolver's list, wrapping any failure with the query
     * text.
     */
    @Override
    public ArrayList<EMLogo> SelectQuery(String String) {
        try {
            Uri itemUri1= Uri.parse("content://com.quanofen.lib.db/"+ SQLTableEnum.EMLogo.toString());
            return getConntentResolver().query(itemUri1,null,String,null,"SQL",EMLogo.class);
        }
        catch (Exception ex) {
            throw new IllegalArgumentException(ex.getMessage() + " " + String);
        }
    }

    @Override
    public ArrayList<EMLogo> SelectQuery(String s, String[] Params) {
        try {
            Uri itemUri1= Uri.parse("content://com.quanofen.lib.db/"+ SQLTableEnum.EMLogo.toString());
            return getConntentResolver().query(itemUri1,null,s,Params,"SQL",EMLogo.class);
        }
        catch (Exception ex) {
            throw new IllegalArgumentException(ex.getMessage() + " " + s);
        }
    }

    /**
     * Updates rows matching both Str_Key and Type. It returns -1 for a null argument, 1 if any row
     * changed, and 0 otherwise.
     */
    public int Update(EMLogo myUserLogoList) {
        int refint=0;
        try {
            if(myUserLogoList==null){
                return -1;
            }
            Uri itemUri2= Uri.parse("content://com.quanofen.lib.db/"+ SQLTableEnum.EMLogo.toString());
            ContentValues cv=null;
            try {
                cv= DataInfoToContentValues.getToContentValues(myUserLogoList);
            }catch (Exception ex){

            }
            String[] WhereValues=new String[]{String.valueOf(myUserLogoList.getStr_Key()),String.valueOf(myUserLogoList.getType())};
            if(cv!=null&&getConntentResolver().update(itemUri2,cv," Str_Key=? and Type=? ",WhereValues)>0){
                refint=1;
            }
            return refint;
        }
        catch (Exception ex){
            throw new IllegalArgumentException(ex.getMessage()+" Update "+TABLE+" ");
        }
    }

    /**
     * Unlike the single-logo update, this matches on Str_Key alone, so rows with that key and any
     * Type are overwritten. It counts the logos that changed at least one row.
     */
    @Override
    public int Update(ArrayList<EMLogo> List) {
        int refint=0;
        try {
            Uri itemUri2= Uri.parse("content://com.quanofen.lib.db/"+ SQLTableEnum.EMLogo.toString());
            for (EMLogo uinfo:List) {
                ContentValues cv=null;
                try {
                     cv= DataInfoToContentValues.getToContentValues(uinfo);
                }catch (Exception ex){

                }

                 String[] WhereValues=new String[]{String.valueOf(uinfo.getStr_Key())};
                 if(cv!=null&&getConntentResolver().update(itemUri2,cv," Str_Key=?  ",WhereValues)>0){
                     refint+=1;
                 }
            }
            return refint;
        }
        catch (Exception ex){
            throw new IllegalArgumentException(ex.getMessage()+" Update "+TABLE+" ");
        }
    }

}
