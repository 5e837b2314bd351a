/*
 * Reads and writes message rows of the EMMessage table through the content resolver at one fixed
 * content URI. Messages are turned into ContentValues for inserts. Deletes build a where clause
 * with ? placeholders keyed by UserId plus Type, ObjectId or GroupID. Type codes are grouped in
 * hundreds: a type of 300 or 400 is widened to the range up to the next hundred, while other types
 * match exactly. The delete-then-insert methods run a delete helper first and Insert second, so an
 * older matching row is replaced by the new message.
 */
package com.quanofen.lib.db;

import android.content.ContentValues;
import android.net.Uri;
import android.text.TextUtils;

import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.common.ImageStringToList;
import com.quanofen.lib.info.EMMessage;

import java.util.ArrayList;

public class OperateEMMessage extends SqlOperate<ArrayList<EMMessage>>{

	public OperateEMMessage()
	{
		this.TABLE = "EMMessage";
	}
	
	/**
	 * Inserts each message separately and returns how many inserts were confirmed, judged by a
	 * returned URI whose first path segment is "1". A message whose conversion to ContentValues
	 * throws is skipped and not counted. Any resolver failure leaves the loop and is rethrown as
	 * IllegalArgumentException naming the table, so the count of earlier rows is not returned.
	 */
	@Override
	public int Insert(ArrayList<EMMessage> t) {
		try {
			
			int result = 0;
			ContentValues values;
			for (EMMessage data : t) {
				Uri uri = Uri.parse("content://com.quanofen.lib.db/" + SQLTableEnum.EMMessage.toString());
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
	
	/**
	 * Single-message form of the list Insert: returns 1 when the resolver's URI starts with
	 * segment "1", and 0 when the insert is not confirmed or the message could not be converted.
	 */
	public int Insert(EMMessage data) {
		try {
			
			int result = 0;
			ContentValues values;
			Uri uri = Uri.parse("content://com.quanofen.lib.db/" + SQLTableEnum.EMMessage.toString());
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
			return result;
			
		} catch (Exception e) {
			throw new IllegalArgumentException(e.getMessage()+" Insert "+this.TABLE+" ");
		}
		finally{

		}

	}

	/**
	 * Category codes read by deleteMessage, which maps each one to a band of message types.
	 */
	public final static int GROUP = 2;
	public final static int USER = 1;
	public final static int ACTIVITY = 3;
	
	/**
	 * SQL_COUNT ends at UserId= so callers append the id directly. The select statements take
	 * UserId, Type and, for the group form, GroupId as bound arguments in that order.
	 */
	public final static String SQL_COUNT = "select count(1)  from  EMMessage where UserId=";
	public final static String SQL_SELECT = "select * from EMMessage where UserId=? and Type=? ";
	public final static String SQL_SELECT_GROUP = "select * from EMMessage where UserId=? and Type=? and GroupId=?";
	public final static String SQL_SELECT_ALL =  "select * from EMMessage where UserId=? and Type=? ";
	
	@Override
	@Deprecated
	public int Delete(ArrayList<EMMessage> t) {

		return 0;
	}
	

	/**
	 * 删除联系人情况删除同类型同联系人id的
	 * @return
	 */
	public int DeleteByObjectId(int type,long id) {
		
		try {
			
			int result = 0;
			Uri uri = Uri.parse("content://com.quanofen.lib.db/" + SQLTableEnum.EMMessage.toString());
			
			
			String[] sql_where_par =null;
			String sql_where = "";
			
			sql_where = " UserId=? and Type=? ";
			sql_where_par = new String[]{String.valueOf(id),String.valueOf(type)};
			
			// Chat (300) and message (400) types are widened to a whole hundred, so type 300
			// removes Type 300 through 399, while a type such as 150 matches Type=150 only; here
			// id is bound to UserId.
			if(type==300)//聊天
			{
				sql_where = " UserId=? and Type>=? and Type<? ";
				sql_where_par = new String[]{String.valueOf(id),String.valueOf(300),String.valueOf(400)};
			}
			else if(type==400) //留言
			{
				sql_where = " UserId=? and Type>=? and Type<?  ";
				sql_where_par = new String[]{String.valueOf(id),String.valueOf(400),String.valueOf(500)};
			}
			
			result = getConntentResolver().delete(uri, sql_where, sql_where_par);
			
			
			// Returns 1 when at least one row was deleted and 0 otherwise, not the row count.
			if(result<=0) return 0;
			return 1;
			
		} catch (Exception e) {
			throw new IllegalArgumentException(e.getMessage()+" delete "+this.TABLE+" ");
		}
		finally{

		}
		
	}
	
	/**
	 * Applies the same type rule to one ObjectId of one user; IsExistsInsert uses it to clear the
	 * row that a new message replaces.
	 */
	public int DeleteByObjectId(int type,long userId, long id) {
		
		try {
			
			int result = 0;
			Uri uri = Uri.parse("content://com.quanofen.lib.db/" + SQLTableEnum.EMMessage.toString());
			
			
			String[] sql_where_par = null;
			String sql_where = "";
			
			sql_where = " UserId=? and Type=? and ObjectId=?  ";
			sql_where_par = new String[]{String.valueOf(userId),String.valueOf(type),String.valueOf(id)};
			if(type==300)//聊天
			{
				sql_where = " UserId=? and Type>=? and Type<? and ObjectId=? ";
				sql_where_par = new String[]{String.valueOf(userId),String.valueOf(300),String.valueOf(400),String.valueOf(id)};
			}
			else if(type==400) //留言
			{
				sql_where = " UserId=? and Type>=? and Type<? and ObjectId=? ";
				sql_where_par = new String[]{String.valueOf(userId),String.valueOf(400),String.valueOf(500),String.valueOf(id)};
			}
			
			result = getConntentResolver().delete(uri, sql_where, sql_where_par);
			
			
			if(result<=0) return 0;
			return 1;
			
		} catch (Exception e) {
			throw new IllegalArgumentException(e.getMessage()+" delete "+this.TABLE+" ");
		}
		finally{

		}
		
	}
	
	/**
	 * Removes a user's rows of one type in every group; deleteGroup calls it when no positive
	 * groupId is given.
	 */
	public int DeleteGroupByObjectId(int type,long userId) {
		
		try {
			
			int result = 0;
			Uri uri = Uri.parse("content://com.quanofen.lib.db/" + SQLTableEnum.EMMessage.toString());
			String[] sql_where_par = null;
			String sql_where = "";
			
			sql_where = " UserId=? and Type=? ";
			sql_where_par = new String[]{String.valueOf(userId),String.valueOf(type)};
			
			if(type==300)//聊天
			{
				sql_where = " UserId=? and Type>=? and Type<? ";
				sql_where_par = new String[]{String.valueOf(userId),String.valueOf(300),String.valueOf(400)};
			}
			else if(type==400) //留言
			{
				sql_where = " UserId=? and Type>=? and Type<? ";
				sql_where_par = new String[]{String.valueOf(userId),String.valueOf(400),String.valueOf(500)};
			}

			result = getConntentResolver().delete(uri, sql_where, sql_where_par);
			
			if(result<=0) return 0;
			return 1;
			
		} catch (Exception e) {
			throw new IllegalArgumentException(e.getMessage()+" delete "+this.TABLE+" ");
		}
		finally{

		}
		
	}
	
	/**
	 * Same type rule limited to one GroupID; deleteGroup uses it when a group is given without a
	 * positive objectId.
	 */
	public int DeleteGroupByObjectId(int type,long userId, long groupId) {
		
		try {
			
			int result = 0;
			Uri uri = Uri.parse("content://com.quanofen.lib.db/" + SQLTableEnum.EMMessage.toString());
			String[] sql_where_par = null;
			String sql_where = "";
			
			sql_where = " UserId=? and Type=? and GroupID=? ";
			sql_where_par = new String[]{String.valueOf(userId),String.valueOf(type),String.valueOf(groupId)};
			
			if(type==300)//聊天
			{
				sql_where = " UserId=? and Type>=? and Type<? and GroupID=? ";
				sql_where_par = new String[]{String.valueOf(userId),String.valueOf(300),String.valueOf(400),String.valueOf(groupId)};
			}
			else if(type==400) //留言
			{
				sql_where = " UserId=? and Type>=? and Type<? and GroupID=? ";
				sql_where_par = new String[]{String.valueOf(userId),String.valueOf(400),String.valueOf(500),String.valueOf(groupId)};
			}

			result = getConntentResolver().delete(uri, sql_where, sql_where_par);
			
			if(result<=0) return 0;
			return 1;
			
		} catch (Exception e) {
			throw new IllegalArgumentException(e.getMessage()+" delete "+this.TABLE+" ");
		}
		finally{

		}
		
	}
	
	/**
	 * Narrowest delete, matching user, type, ObjectId and GroupID; IsGroupExistsInsert and
	 * deleteGroup rely on it.
	 */
	public int DeleteGroupByObjectId(int type,long userId, long groupId, long id) {
		
		try {
			
			int result = 0;
			Uri uri = Uri.parse("content://com.quanofen.lib.db/" + SQLTableEnum.EMMessage.toString());
			String[] sql_where_par = null;
			String sql_where = "";
			
			sql_where = " UserId=? and Type=? and ObjectId=? and GroupID=? ";
			sql_where_par = new String[]{String.valueOf(userId),String.valueOf(type),String.valueOf(id),String.valueOf(groupId)};
			if(type==300)//聊天
			{
				sql_where = " UserId=? and Type>=? and Type<? and ObjectId=? and GroupID=? ";
				sql_where_par = new String[]{String.valueOf(userId),String.valueOf(300),String.valueOf(400),String.valueOf(id),String.valueOf(groupId)};
			}
			else if(type==400) //留言
			{
				sql_where = " UserId=? and Type>=? and Type<? and ObjectId=? and GroupID=? ";
				sql_where_par = new String[]{String.valueOf(userId),String.valueOf(400),String.valueOf(500),String.valueOf(id),String.valueOf(groupId)};
			}
			result = getConntentResolver().delete(uri, sql_where, sql_where_par);
			
			
			if(result<=0) return 0;
			return 1;
			
		} catch (Exception e) {
			throw new IllegalArgumentException(e.getMessage()+" delete "+this.TABLE+" ");
		}
		finally{

		}
		
	}
	
	/**
	 * 根据类型，删除对应的消息
	 * @param beginType
	 * @param endType
	 * @param userId
	 * @return
	 */
	public int DeleteByType(int beginType, int endType,long userId) {
		
		try {
			
			int result = 0;
			Uri uri = Uri.parse("content://com.quanofen.lib.db/" + SQLTableEnum.EMMessage.toString());
			// The range is half-open (Type >= beginType and Type < endType), so bounds 300 and 400
			// remove 300 through 399, and equal bounds match no rows.
			String[] sql_where_par = new String[]{String.valueOf(userId),String.valueOf(beginType),String.valueOf(endType)};
			result = getConntentResolver().delete(uri, " UserId=? and  Type>=? and Type<?  ", sql_where_par);
			if(result<=0) return 0;
			return 1;
			
		} catch (Exception e) {
			throw new IllegalArgumentException(e.getMessage()+" delete "+this.TABLE+" ");
		}
		finally{

		}
		
	}
	
	/**
	 * 判断是否存在，如果存在，先删除，再插入
	 * @param mesData
	 * @return
	 */
	public int IsExistsInsert(EMMessage mesData){
		
		if(mesData != null)
		{
			try {
				// The delete uses the message's own type, so for type 300 a row with the same user
				// and object but Type 310 is also removed before the insert. Exceptions from
				// either step are swallowed, and 0 is returned in every case, so the caller cannot
				// tell whether anything changed.
				DeleteByObjectId(mesData.getType(),mesData.getUserId(),mesData.getObjectId());
				Insert(mesData);
			} catch (Exception e) {
			}
		}
			
		return 0;
	}
	
	/**
	 * 判断是否存在，如果存在，先删除，再插入
	 * @param mesData
	 * @return
	 */
	public int IsGroupExistsInsert(EMMessage mesData){
		
		if(mesData != null)
		{
			try {
				// Group variant: the older row must also share the GroupID to be replaced.
				DeleteGroupByObjectId(mesData.getType(),mesData.getUserId(),mesData.getGroupId(),mesData.getObjectId());
				Insert(mesData);
			} catch (Exception e) {
			}
		}
			
		return 0;
	}
	
	@Override
	@Deprecated
	public int IsExistsInsert(ArrayList<EMMessage> t) {
		return 0;
	}

	@Override
	public ArrayList<EMMessage> SelectQuery(String sql_where) {
		try {
			Uri uri = Uri.parse("content://com.quanofen.lib.db/" + SQLTableEnum.EMMessage.toString());
			// The where text is passed with no bound arguments, and the list comes straight from
			// the resolver's query for EMMessage.class.
			return getConntentResolver().query(uri, null, sql_where,null, "SQL", EMMessage.class);

		} catch (Exception e) {
			throw new IllegalArgumentException(e.getMessage()+" "+sql_where);
		}
		finally{
			
		}
	}

	@Override
	public ArrayList<EMMessage> SelectQuery(String sql_where,String[] selectionArgs){
		
		try {
			Uri uri = Uri.parse("content://com.quanofen.lib.db/" + SQLTableEnum.EMMessage.toString());

			// selectionArgs fill the ? placeholders in sql_where in order.
			return getConntentResolver().query(uri, null, sql_where,selectionArgs, "SQL", EMMessage.class);
			
		} catch (Exception e) {
			throw new IllegalArgumentException(e.getMessage()+" "+sql_where);
		}
		
		finally{			
		}
		
	}

	@Override
	@Deprecated
	public int Update(ArrayList<EMMessage> list) {
		
		return 0;
	}
	
	/**
	 * 删除消息
	 * @param userid
	 * @param type
	 */
	public Boolean deleteMessage(long userid,int type)
	{
		// USER clears types 100 through 299. An unknown category leaves both bounds at 0, so
		// Type>=0 and Type<0 matches nothing and false is returned.
		int beginType = 0;
		int endType =  0;
		if(type==USER)
		{
			beginType = 100;
			endType = 300;
		}
		else if(type==GROUP)
		{
			beginType = 300;
			endType = 400;
		}
		else if(type==ACTIVITY)
		{
			beginType = 400;
			endType = 500;
		}
		int count = DeleteByType(beginType,endType,userid);
		return count>0?true:false;
	}
	
	/**
	 * 删除聊天消息跟群组信息
	 * @param userId
	 * @param type
	 * @param groupId
	 * @param objectId
	 * @return
	 */
	public Boolean deleteGroup(long userId, int type, long groupId,long objectId)
	{
		// Branch order matters. A positive groupId with objectId 0 or less removes the whole
		// group. A groupId of 0 or less removes all of the user's rows of this type and ignores
		// objectId. Only when both are positive is one object in one group removed. Example:
		// groupId 0 with objectId 7 takes the second branch.
		if(objectId<=0 && groupId>0)
		{
			int count = DeleteGroupByObjectId(type,userId,groupId);
			return count>0?true:false;
		}
		else if(groupId<=0)
		{
			int count = DeleteGroupByObjectId(type,userId);
			return count>0?true:false;
		}

		int count = DeleteGroupByObjectId(type,userId,groupId,objectId);
		return count>0?true:false;
	}
	
	public int getCount(long userId) {
		
		long result = 0l;
		// The user id is appended as text to SQL_COUNT, and the long count is narrowed to int.
		result = getConntentResolver().getSqlLong(SQL_COUNT+userId);
		return (int)result;
	}
	
	public int getGroupCount(long userId, long groupId, int type) {
		
		long result = 0l;
		// Unlike the deletes, Type is compared exactly here, so type 300 counts only rows whose
		// Type is 300.
		String sql = SQL_COUNT+userId+ " and GroupId="+groupId+" and Type="+type;
		result = getConntentResolver().getSqlLong(sql);
		return (int)result;
	}
	
	public void intendedGroup(int type, long userId, ArrayList<Long> gids) {
		
		// A null or empty id list returns before any delete, so no rows are removed.
		if(gids==null || gids.size()==0) return;
		
		String ids = ImageStringToList.setIDToString(gids);
		if(TextUtils.isEmpty(ids)) return;
		
		try {
		
			Uri uri = Uri.parse("content://com.quanofen.lib.db/" + SQLTableEnum.EMMessage.toString());
			
			
			String[] sql_where_par = null;
			String sql_where = "";
			
			sql_where = " UserId=? and Type=? ";
			sql_where_par = new String[]{String.valueOf(userId),String.valueOf(type)};
			// For chat or message types, rows of that band whose GroupId is not among gids are
			// deleted, so only the listed groups keep messages. The joined ids are written into
			// the not in list rather than bound.
			if(type==300)//聊天
			{
				sql_where = " UserId=? and Type>=? and Type<? and GroupId not in ("+ids+")";
				sql_where_par = new String[]{String.valueOf(userId),String.valueOf(300),String.valueOf(400)};
			}
			else if(type==400) //留言
			{
				sql_where = " UserId=? and Type>=? and Type<? and GroupId not in ("+ids+")";
				sql_where_par = new String[]{String.valueOf(userId),String.valueOf(400),String.valueOf(500)};
			}
			
			getConntentResolver().delete(uri, sql_where, sql_where_par);
			
			
			
		} catch (Exception e) {
			throw new IllegalArgumentException(e.getMessage()+" delete "+this.TABLE+" ");
		}
		finally{

		}
		
	}
	
	public void deleteExistsEMID(String emgid)
	{
		// With no id there is no pattern to match, so nothing is deleted.
		if(TextUtils.isEmpty(emgid))  return;
		try {
		
		
			Uri uri = Uri.parse("content://com.quanofen.lib.db/" + SQLTableEnum.EMMessage.toString());
			
			
			// the group id is bound as a parameter instead of being concatenated into the SQL
			String sql_where = "  UserId=? and Type>=? and Type<? and JsonObjectData like ? ";
			// The current user comes from GCCoreManager, and the band 300 to 499 covers chat and
			// message types. The pattern finds the text "easeGroupId":"<id>" anywhere in
			// JsonObjectData; for id 42 it is %"easeGroupId":"42"%.
			String[] sql_where_par = new String[]{String.valueOf(GCCoreManager.getInstance().getUserInfo().getUserId()), String.valueOf(300),String.valueOf(500), "%\"easeGroupId\":\""+emgid+"\"%"};

			
			getConntentResolver().delete(uri, sql_where, sql_where_par);
		
		
		} catch (Exception e) {
			throw new IllegalArgumentException(e.getMessage()+" delete "+this.TABLE+" ");
		}
		finally{

		}
	}
	
}
