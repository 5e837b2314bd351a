/*
 * Opens one SQLite database per conversation under a MessageHistory folder on external storage,
 * each holding a single MessageHistory table of messages. getInstance derives the file name as an
 * MD5 of the two participants' ids, or of a group id plus a time. It makes sure a file exists at
 * that path, then builds the helper. The helper's constructor opens the database once, so onCreate
 * or onUpgrade run immediately.
 */
package com.quanofen.lib.db;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;

import com.quanofen.lib.application.GridyApplication;
import com.quanofen.lib.common.MD5;

import java.util.ArrayList;

public class MessageDBHelper extends SQLiteOpenHelper {
	// 数据库版本
	private static final int DATABASE_VERSION = 1;
	public final static String SQL_TABLE = "MessageHistory";

	public static final String PATH = Environment.getExternalStorageDirectory().getAbsolutePath() +"/Gridy/MessageHistory/";

	/** 消息表所有的数据 */
	public final static String SQL_ORDERBYTIME_ALL = "select * from " + SQL_TABLE + " where 1=1 {0} ";

	/**
	 * The always-true 1=1 lets the text placed at {0} be empty or begin with another condition.
	 * The two ONE queries return only the newest or the oldest message by sendTime.
	 */
	public final static String SQL_ORDERBYTIME_ONE_DESC = "select * from " + SQL_TABLE + " where 1=1 {0} order by sendTime DESC Limit 0,1";

	public final static String SQL_ORDERBYTIME_ONE_ASC = "select * from " + SQL_TABLE + " where 1=1 {0} order by sendTime asc Limit 0,1";

	public MessageDBHelper(Context context,String dbName) {
		super(context, PATH + dbName, null, DATABASE_VERSION);
		SQLiteDatabase db = getWritableDatabase();
		try {
			db.rawQuery("PRAGMA wal_autocheckpoint =1", null);
		}catch (Exception ex){}finally {
			try {
				db.close();
				db = null;
			} catch (Exception e2) {}

		}
	}


    /**
     * 获取DB的名字 两个ID先小的再大的
     */
    public static String getDBName(long distanceId,long currId){
        // The smaller id always comes first, so both sides of a chat get the same name, e.g. (7,
        // 3) and (3, 7) both hash "37".
        if(distanceId < currId){
            return MD5.toMD5("" + distanceId + currId);
        }else{
            return MD5.toMD5("" + currId + distanceId );
        }
    }

    /**
     * 合并参数来得到数据库名
     */
    public static String getDBName(String distanceId,long dateTime){
        return MD5.toMD5(distanceId+dateTime);
    }

    /**
     * 通过用户ID和当前的用户ID得到数据库对象
     */
    public static MessageDBHelper getInstance(long distanceId,long currId){
        AYFileDB f = new AYFileDB(GridyApplication.getAppContext(),PATH + getDBName(distanceId,currId));
        if(!f.isDataBaseExist()){
            // If no file exists at the hashed path, copyDataBase is asked for
            // gridy_message_history.db from GridyDB_bakV1.zip.
            f.copyDataBase("GridyDB_bakV1.zip","gridy_message_history.db");
        }
        return new MessageDBHelper(GridyApplication.getAppContext(),getDBName(distanceId,currId));
    }

    /**
     * 得到群聊的Db
     */
    public static MessageDBHelper getInstance(String distanceId,long dateTime){
        AYFileDB f = new AYFileDB(GridyApplication.getAppContext(),PATH + getDBName(distanceId,dateTime));
        if(!f.isDataBaseExist()){
            f.copyDataBase("GridyDB_bakV1.zip","gridy_message_history.db");
        }
        return new MessageDBHelper(GridyApplication.getAppContext(),getDBName(distanceId,dateTime));
    }


	// DB 创建
	@Override
	public void onCreate(SQLiteDatabase db) {
		ArrayList<String> Sqls = new ArrayList<String>();
		Sqls.add("create table if not exists "
                + SQL_TABLE + "(" + "id" + " varchar(30) not null,[touser]"
                + " text,[fromuser] text,chartType varchar(20),msgType varchar(20),content text,attrs text,sendTime bigint, searchKey text" + ","
                + "constraint " + "PK_" + SQL_TABLE + "_id"
                + " primary key (id)" + ");");

		for (int i = 0; i < Sqls.size(); i++) {
			try {
				String sql = Sqls.get(i);
				db.execSQL(sql);
			} catch (SQLException e) {
			}
		}
	}

	// DB 升级
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		ArrayList<String> Sqls = new ArrayList<String>();
		// Upgrading drops the table with all stored messages and recreates it empty. With version
		// 1, this only runs once DATABASE_VERSION is raised.
		Sqls.add("DROP TABLE IF EXISTS  " + SQL_TABLE + ";");

		for (int i = 0; i < Sqls.size(); i++) {
			try {
				String sql = Sqls.get(i);
				db.execSQL(sql);
			} catch (SQLException e) {
			}
		}
		onCreate(db);
	}

}
