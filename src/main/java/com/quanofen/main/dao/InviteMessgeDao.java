/*
 * Stores friend and group invite records in the new_friends_msgs table through the shared
 * NewFriendsMsgDbHelper. saveMessage inserts a record and returns its new row id. getMessages
 * reads every row back into InviteEntity objects, updateMessage changes a row by id, and
 * deleteMessage removes rows by username. The groupid and groupname columns hold the entity's
 * nickname and logo, and reads use the same mapping.
 */
package com.quanofen.main.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import unnamed.NewFriendsMsgDbHelper;
import unnamed.InviteEntity;

public class InviteMessgeDao {
	
	public static final String TABLE_NAME = "new_friends_msgs";
	public static final String ID = "id";
	public static final String USERNAME = "username";
	public static final String GROUP_ID = "groupid";
	public static final String GROUP_NAME = "groupname";
	public static final String TIME = "time";
	public static final String REASON = "reason";
	public static final String STATUS = "status";
	public static final String IS_INVITE_FROM_ME = "isInviteFromMe";

	private NewFriendsMsgDbHelper dbHelper;

	public InviteMessgeDao(Context context) {
		dbHelper = NewFriendsMsgDbHelper.getInstance(context);
	}

	/**
	 * Synchronized on this DAO so that two saves through the same object cannot interleave the
	 * insert and the rowid read. The result stays -1 if the database is not open.
	 */
	public synchronized Integer saveMessage(InviteEntity message) {
        Integer id = -1;
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		if (db.isOpen()) {
			ContentValues values = new ContentValues();

			values.put(USERNAME, message.getName());
			values.put(GROUP_ID, message.getNickname());
			values.put(GROUP_NAME, message.getLogo());
			values.put(REASON, message.getReason());
			values.put(TIME, message.getCreateTime());
			// The state is stored as its enum ordinal, so saved rows depend on the enum's order.
			values.put(STATUS, message.getState().ordinal());

			db.insert(TABLE_NAME, null, values);
			// This query returns the last inserted rowid once for each row in the table. Only the
			// first row is read.
			String sql = "select last_insert_rowid() from " + TABLE_NAME;
			Cursor rawQuery = db.rawQuery(sql, null);
			if (rawQuery.moveToFirst()){
				id = rawQuery.getInt(0);
			}
			rawQuery.close();
		}
        return id;
	}

	public List<InviteEntity> getMessages() {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
        List<InviteEntity> msgs = new ArrayList<InviteEntity>();
		if (db.isOpen()) {
			Cursor cursor = db.rawQuery("select * from " + TABLE_NAME + " desc", null);
			while (cursor.moveToNext()) {
				InviteEntity msg = new InviteEntity();
				int id = cursor.getInt(cursor.getColumnIndex(ID));
				String username = cursor.getString(cursor.getColumnIndex(USERNAME));
				String groupid = cursor.getString(cursor.getColumnIndex(GROUP_ID));
				String groupname = cursor.getString(cursor.getColumnIndex(GROUP_NAME));
				String reason = cursor.getString(cursor.getColumnIndex(REASON));
				long time = cursor.getLong(cursor.getColumnIndex(TIME));
				int status = cursor.getInt(cursor.getColumnIndex(STATUS));

				// The row id is carried back in the entity's count field.
				msg.setCount(id);
				msg.setName(username);
				msg.setNickname(groupid);
				msg.setLogo(groupname);
				msg.setReason(reason);
				msg.setCreateTime(time);

                // The stored ordinal is matched against six states. A value matching none of them
                // leaves the entity's state unset, but it is still added to the list.
                if(status == InviteEntity.InviteState.BEINVITEED.ordinal()) {
                    msg.setState(InviteEntity.InviteState.BEINVITEED);
                } else if(status == InviteEntity.InviteState.BEAGREED.ordinal()) {
                    msg.setState(InviteEntity.InviteState.BEAGREED);
                } else if(status == InviteEntity.InviteState.BEREFUSED.ordinal()) {
                    msg.setState(InviteEntity.InviteState.BEREFUSED);
                } else if(status == InviteEntity.InviteState.AGREED.ordinal()) {
                    msg.setState(InviteEntity.InviteState.AGREED);
                } else if(status == InviteEntity.InviteState.REFUSED.ordinal()) {
                    msg.setState(InviteEntity.InviteState.REFUSED);
                } else if(status == InviteEntity.InviteState.BEAPPLYED.ordinal()) {
                    msg.setState(InviteEntity.InviteState.BEAPPLYED);
                }

                msgs.add(msg);
			}
			cursor.close();
		}
        return msgs;
	}

	public void updateMessage(int id, ContentValues values) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		if (db.isOpen()) {
			// Updates the row whose id column equals id. The keys in values should be this class's
			// column constants.
			db.update(TABLE_NAME, values, ID + " = ?", new String[] { String.valueOf(id) });
		}
	}

	public void deleteMessage(String username) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (db.isOpen()) {
            // Deletes every row with that username, not just one record.
            db.delete(TABLE_NAME, USERNAME + " = ?", new String[]{username});
        }
	}
}
