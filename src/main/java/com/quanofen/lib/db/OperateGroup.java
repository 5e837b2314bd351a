/*
 * Stores group records in the UserGroup table through the content resolver. Insert converts each
 * UserGroup to ContentValues and counts confirmed inserts. Deletes remove rows by EMGroupId or
 * GroupId using bound arguments. Both SelectQuery forms pass the caller's where text to the
 * resolver and return UserGroup objects. Update, the list Delete and IsExistsInsert return 0
 * without touching storage.
 */
package com.quanofen.lib.db;

import android.content.ContentValues;
import android.net.Uri;

import com.quanofen.lib.info.UserGroup;

import java.util.ArrayList;

public class OperateGroup extends SqlOperate<ArrayList<UserGroup>> {

	public OperateGroup() {
		this.TABLE = "UserGroup";
	}

	/**
	 * An insert is counted only when the returned URI's first path segment is "1". A record whose
	 * conversion throws is skipped, and a resolver failure is rethrown as IllegalArgumentException
	 * naming the table.
	 */
	@Override
	public int Insert(ArrayList<UserGroup> t) {

		try {

			int result = 0;
			ContentValues values;
			for (UserGroup data : t) {
				Uri uri = Uri.parse("content://com.quanofen.lib.db/" + SQLTableEnum.UserGroup.toString());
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
	@Deprecated
	public int Delete(ArrayList<UserGroup> t) {

		return 0;
	}


	/**
	 * Select statements for callers, each taking one bound id.
	 */
	public final static String SQL_SELECT_BY_EMID = "select * from UserGroup where EMGroupId=? ";
	public final static String SQL_SELECT_BY_GROUPID = "select * from UserGroup where GroupId=? ";

	/**
	 * Deletes every group row with this EMGroupId, which is bound as text. Returns 1 if any row
	 * was removed and 0 otherwise, not the count.
	 */
	public int DeleteGroupByEMId(long emgid) {
		
		try {
			int result = 0;
			Uri uri = Uri.parse("content://com.quanofen.lib.db/" + SQLTableEnum.UserGroup.toString());
			String[] sql_where_par = new String[]{String.valueOf(emgid)};
			result = getConntentResolver().delete(uri, " EMGroupId=?  ", sql_where_par);
			if(result<=0) return 0;
			return 1;
			
		} catch (Exception e) {
			throw new IllegalArgumentException(e.getMessage()+" delete "+this.TABLE+" ");
		}
		finally{

		}
		
	}
	
	/**
	 * Same as DeleteGroupByEMId but keyed on GroupId.
	 */
	public int DeleteGroupByGroupId(long gid) {
			
			try {
				int result = 0;
				Uri uri = Uri.parse("content://com.quanofen.lib.db/" + SQLTableEnum.UserGroup.toString());
				String[] sql_where_par = new String[]{String.valueOf(gid)};
				result = getConntentResolver().delete(uri, " GroupId=?  ", sql_where_par);
				if(result<=0) return 0;
				return 1;
				
			} catch (Exception e) {
				throw new IllegalArgumentException(e.getMessage()+" delete "+this.TABLE+" ");
			}
			finally{

			}
			
	}


	@Override
	@Deprecated
	public int Update(ArrayList<UserGroup> t) {
		
		return 0;
	}


	@Override
	@Deprecated
	public int IsExistsInsert(ArrayList<UserGroup> t) {
		
		return 0;
	}

	@Override
	public ArrayList<UserGroup> SelectQuery(String sql_where) {
		
		try {
			Uri uri = Uri.parse("content://com.quanofen.lib.db/" + SQLTableEnum.UserGroup.toString());
			return getConntentResolver().query(uri, null, sql_where,null, "SQL", UserGroup.class);

		} catch (Exception e) {
			throw new IllegalArgumentException(e.getMessage()+" "+sql_where);
		}
		finally{
			
		}
	}

	/**
	 * selectionArgs fill the ? placeholders of sql_where in order; the one-argument form passes
	 * none.
	 */
	@Override
	public ArrayList<UserGroup> SelectQuery(String sql_where,String[] selectionArgs){
		
		try {
			Uri uri = Uri.parse("content://com.quanofen.lib.db/" + SQLTableEnum.UserGroup.toString());

			return getConntentResolver().query(uri, null, sql_where,selectionArgs, "SQL", UserGroup.class);
			
		} catch (Exception e) {
			throw new IllegalArgumentException(e.getMessage()+" "+sql_where);
		}
		
		finally{			
		}
		
	}


}
