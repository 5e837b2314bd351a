/*
 * Stores per-user group lists in the UserGroupList table through the content resolver. Rows are
 * inserted one by one from UserGroupList objects and removed per user. They are read back only
 * through the two-argument SelectQuery, since the one-argument form returns null and the list
 * Delete, Update and IsExistsInsert return 0.
 */
package com.quanofen.lib.db;

import android.content.ContentValues;
import android.net.Uri;

import com.quanofen.lib.info.UserGroupList;

import java.util.ArrayList;

public class OperateGroupList extends SqlOperate<ArrayList<UserGroupList>> {

	public OperateGroupList() {
		this.TABLE = "UserGroupList";
	}

	/**
	 * Returns the number of rows whose insert URI starts with segment "1". Items that cannot be
	 * converted are skipped silently, and any resolver error ends the loop as an
	 * IllegalArgumentException.
	 */
	@Override
	public int Insert(ArrayList<UserGroupList> t) {

		try {

			int result = 0;
			ContentValues values;
			for (UserGroupList data : t) {
				Uri uri = Uri.parse("content://com.quanofen.lib.db/" + SQLTableEnum.UserGroupList.toString());
				values = null;
				try {
					values = DataInfoToContentValues.getToContentValues(data);
				} catch (Exception e) {
				}
				if(values!=null)		
				{
					Uri uriInt = getConntentResolver().insert(uri, values);
					if("1".equals(uriInt.getPathSegments().get(0)))
					{
						result += 1;
					}
				}
			}
			return result;
			
		} catch (Exception e) {
			throw new IllegalArgumentException(e.getMessage()+" Insert "+this.TABLE+" ");
		}
		finally{
		}
	}

	@Override
	public int Delete(ArrayList<UserGroupList> t) {

		return 0;
	}

	/**
	 * Removes all list rows of one user and returns 1 if any row was deleted, 0 if none matched.
	 */
	public int Delete(long userId) {
		
		try {
			
			int result = 0;
			Uri uri = Uri.parse("content://com.quanofen.lib.db/" + SQLTableEnum.UserGroupList.toString());
			String[] sql_where_par = new String[]{String.valueOf(userId)};
					
			result = getConntentResolver().delete(uri, " UserId=? ", sql_where_par);
			if(result<=0) return 0;
			return 1;
			
		} catch (Exception e) {
			throw new IllegalArgumentException(e.getMessage()+" delete "+this.TABLE+" ");
		}
		finally{

		}
		
	}

	/**
	 * Select statement taking the user id as its single bound argument.
	 */
	public final static String SQL_SELECT = "select * from UserGroupList where UserId=? ";

	@Override
	@Deprecated
	public int Update(ArrayList<UserGroupList> t) {
		
		return 0;
	}


	@Override
	@Deprecated
	public int IsExistsInsert(ArrayList<UserGroupList> t) {
		
		return 0;
	}

	@Override
	public ArrayList<UserGroupList> SelectQuery(String sql_where) {
		return null;
	}

	@Override
	public ArrayList<UserGroupList> SelectQuery(String sql_where,String[] selectionArgs){
		
		try {
			Uri uri = Uri.parse("content://com.quanofen.lib.db/" + SQLTableEnum.UserGroupList.toString());

			return getConntentResolver().query(uri, null, sql_where,selectionArgs, "SQL", UserGroupList.class);
			
		} catch (Exception e) {
			throw new IllegalArgumentException(e.getMessage()+" "+sql_where);
		}
		
		finally{			
		}
		
	}

}
