/*
 * Opens the timeline cache file at a given path with schema version 1. It creates four tables on
 * first open and sets the WAL auto-checkpoint to 1 before closing the constructor's own
 * connection. onCreate and onUpgrade each run a list of statements one by one, swallowing any
 * SQLException from each. onUpgrade only drops the tables and does not recreate them.
 */
package com.quanofen.lib.db;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class BakTimeLineDBHelper extends SQLiteOpenHelper {

    /**
     * Compared with the file's stored version to decide whether onCreate, onUpgrade or neither
     * runs when the file is opened.
     */
    private static final int DATABASE_VERSION = 1;

    /**
     * 构造函数
     *
     * @param context 上下文
     * @param pathName 数据库文件的名称
     */
	public BakTimeLineDBHelper(Context context, String pathName){
		super(context, pathName, null, DATABASE_VERSION);
        // Opens and closes the file once, so the tables exist before the caller opens it again.
        executeData();
	}

    private void executeData(){
        SQLiteDatabase db = getWritableDatabase();
        try{
            db.rawQuery("PRAGMA wal_autocheckpoint =1", null);
        }catch (Exception e){

        }finally {
            try {
                db.close();
            }catch (Exception e2){

            }
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        ArrayList<String> CreateSql = new ArrayList<String>();

        // Keyed by (UserId, TimeLineId, TimeLineType), so a user can store the same TimeLineId
        // once for each type.
        CreateSql.add("create table if not exists TimeLineReadList(UserId bigint not null," +
                "TimeLineId bigint not null,TimeLineType int," +
                "TimeLineOrder bigint,TimeLineObject Text," +
                "UpdateTime bigint," +
                "constraint PK_TimeLineReadList_UserId_TimeLineId_type primary key (UserId,TimeLineId,TimeLineType));");

        CreateSql.add("create table if not exists TimeLineReadProgress(UserId bigint not null," +
                "TimeLineId bigint not null," +
                "TimeLineType int not null," +
                "constraint PK_TimeLineReadProgress_UserId_id_type primary key (UserId,TimeLineId,TimeLineType));");

        // CommentId is Text, so this key combines two integer columns with a string column.
        CreateSql.add("create table if not exists TimeLineComment(UserId bigint not null," +
                "CommentType int," +
                "CommentId Text," +
                "JsonObjectData text," +
                "UpdateTime bigint," +
                "constraint PK_TimeLineComment_UserId_type_id primary key (UserId,CommentType,CommentId));");

        // CacheID and CacheName are key columns that allow NULL. SQLite treats NULL key values as
        // distinct, so rows whose keys contain NULL never conflict.
        CreateSql.add("CREATE TABLE IF NOT EXISTS UserCache" +
                "(UserId bigint not null," +
                "CacheType Text not null," +
                "CacheID bigint, " +
                "CacheName Text," +
                "MD5 varchar(32)," +
                "JsonObjectData Text," +
                "Tag Text," +
                "OrderId bigint," +
                "UpdateTime bigint," +
                "constraint PK_UserCache_UserId_Type_ID_Name primary key (UserId,CacheType,CacheID,CacheName));");

        // A failing statement is skipped and the remaining ones still run.
        for(int i=0;i<CreateSql.size();i++){
            String sql = CreateSql.get(i);
            try {
                db.execSQL(sql);
            }catch (SQLException e){
            }
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        ArrayList<String> CreateSql = new ArrayList<String>();

        // These statements only drop tables; none of them is recreated here.
        CreateSql.add("DROP TABLE IF EXISTS  TimeLineReadList;");
        CreateSql.add("DROP TABLE IF EXISTS  TimeLineReadProgress;");
        CreateSql.add("DROP TABLE IF EXISTS  TimeLineComment;");
        CreateSql.add("DROP TABLE IF EXISTS  UserCache;");

        for(int i=0;i<CreateSql.size();i++){
            String sql = CreateSql.get(i);
            try {
                db.execSQL(sql);
            }catch (SQLException e){
            }
        }
    }
}
