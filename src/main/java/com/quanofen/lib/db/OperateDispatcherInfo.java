/*
 * Keeps the dispatcher list as one JSON string in shared preferences instead of a database table,
 * stored under the table name with the fixed key "Json". SelectQuery reads and rebuilds the whole
 * list, and Update serializes it and overwrites the stored string.
 */
package com.quanofen.lib.db;

import com.quanofen.lib.common.SharedPreferencesConfig;
import com.quanofen.lib.entity.DispatcherInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;

import unnamed.JsonHelper;
import unnamed.TypeToken;

public class OperateDispatcherInfo extends SqlOperate<ArrayList<DispatcherInfo>>{

	public OperateDispatcherInfo()
	{
		this.TABLE = "DispatcherInfo";
	}
	
	@Override
	@Deprecated
	public int Insert(ArrayList<DispatcherInfo> t) {
		return 0;
	}

	@Override
	@Deprecated
	public int Delete(ArrayList<DispatcherInfo> t) {

		return 0;
	}

	@Override
	@Deprecated
	public int IsExistsInsert(ArrayList<DispatcherInfo> t) {
		return 0;
	}

	@Override
	public ArrayList<DispatcherInfo> SelectQuery(String sql_where) {
		try {
 
			String json = SharedPreferencesConfig.getSharedPreferencesConfigID(context, TABLE, "Json");
			// The anonymous TypeToken subclass keeps the generic element type that erasure would
			// drop, so JsonHelper can rebuild an ArrayList of DispatcherInfo; sql_where is not
			// read.
			Type type = new TypeToken<ArrayList<DispatcherInfo>>() {
			}.getType();
			return new JsonHelper().fromJson(json, type);
			
		} catch (Exception e) {
			throw new RuntimeException(e.getMessage());
		}
				
	}

	@Override
	@Deprecated
	public ArrayList<DispatcherInfo> SelectQuery(String sql_where,String[] selectionArgs){
		return null;
	}

	@Override
	public int Update(ArrayList<DispatcherInfo> list) {	
		try {
			
			String json = new JsonHelper().toJson(list);
			// A null or empty serialization is not written, so the stored list stays as it was and
			// 0 is returned.
			if(json != null && "".equals(json) == false)
			{
				SharedPreferencesConfig.setSharedPreferencesConfigID(context, TABLE, "Json", json);
				return 1;
			}
			return 0;
			
		} catch (Exception e) {
			throw new RuntimeException(e.getMessage());
		}
	}

}
