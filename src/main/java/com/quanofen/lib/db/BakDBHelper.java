/*
 * Opens a SQLite file at a given path with schema version 1. It makes sure the full set of cache
 * tables exists and sets the WAL auto-checkpoint, then closes that connection again. Building a
 * BakDBHelper calls getWritableDatabase, so SQLiteOpenHelper runs onCreate when the file has no
 * stored version yet, and onUpgrade when the stored version is lower. Both callbacks first collect
 * their SQL in a list and then run it in list order, each statement in its own try, so a failing
 * statement is skipped and the rest still run. Because the constructor closes its own connection,
 * callers open the database again through getReadableDatabase or getWritableDatabase.
 */
package com.quanofen.lib.db;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * SQLiteOpenHelper for the main cache file. It keeps no fields of its own beyond the version
 * constant, so each instance is tied only to the path given to its constructor.
 */
public class BakDBHelper extends SQLiteOpenHelper {
	
	/**
	 * Compared with the file's stored user_version: a stored 0 runs onCreate, a lower non-zero
	 * value runs onUpgrade, and an equal value runs neither. For example, raising this to 2 would
	 * make the next open of an existing version-1 file run onUpgrade.
	 */
	private static final int DATABASE_VERSION = 1;

    /**
     * 构造函数
     *
     * @param context 上下文
     * @param pathName 数据库文件的名称
     */
	public BakDBHelper(Context context, String pathName){
		// No CursorFactory is passed, so default cursors are used. The base constructor does not
		// open the file; the first open happens in the next step.
		super(context, pathName, null, DATABASE_VERSION);
        // Opening here makes the schema exist as soon as the helper is built, rather than at the
        // caller's first query.
        executeData();
	}


    /**
     * 设置WAL自动检查点后关闭数据库
     */
    private void executeData(){
        // Runs onCreate or onUpgrade as needed before returning. An exception thrown here is
        // outside the try below, so it propagates out of the constructor.
        SQLiteDatabase db = getWritableDatabase();
        try{
            // wal_autocheckpoint sets how many WAL pages may build up before SQLite checkpoints
            // them into the main file. With a value of 1, a checkpoint is attempted after each
            // commit that leaves at least one page in the WAL.
            db.rawQuery("PRAGMA wal_autocheckpoint =1", null);
        }catch (Exception e){

        }finally {
            try {
                db.close();
            }catch (Exception e2){

            }
        }
    }

    /**
     * SQLiteOpenHelper calls this inside its own transaction when the file has version 0. Column
     * types follow SQLite affinity rules: bigint and int give INTEGER affinity, varchar(32) and
     * Text give TEXT, and number(5,8) gives NUMERIC. Declared lengths such as varchar(32) are not
     * enforced.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Holds the statements in execution order. Each index is added right after its table, so
        // the table exists when the CREATE INDEX runs.
        ArrayList<String> CreateSql = new ArrayList<String>();
        // UserId is the only key column and is not null, so a second plain insert for the same
        // UserId fails with a constraint error.
        CreateSql.add("CREATE TABLE  IF NOT EXISTS LoginUser" +
                "(UserId bigint not null," +
                "MD5 varchar(32)," +
                "JsonObjectData Text," +
                "UpdateTime bigint," +
                "constraint PK_LoginUser_UserId primary key (UserId));");

        // Keyed by the pair (UserId, ServiceType). For example, one user can hold a row for
        // ServiceType 'a' and another for 'b', but not two rows for 'a'.
        CreateSql.add("create table  IF NOT EXISTS MyService" +
                "(UserId bigint," +
                "ServiceType varchar(10)," +
                "MD5 Varchar(32)," +
                "JsonObjectData Text," +
                "UpdateTime bigint," +
                "constraint PK_MyService_UserId_ServiceType primary key (UserId,ServiceType));");

        CreateSql.add("create table IF NOT EXISTS AssociatedOrder" +
                "(UserId bigint," +
                "OrderId bigint," +
                "Type int," +
                "UpdateTime bigint," +
                "constraint PK_AssociatedOrder_UserId_OrderId primary key (UserId, OrderId));");

        // Indexes the same columns, in the same order, as this table's primary key.
        CreateSql.add("CREATE INDEX IF NOT EXISTS AssociatedOrder_UserId_OrderId_INDEX ON AssociatedOrder(UserId ASC,OrderId asc);");

        CreateSql.add("create table IF NOT EXISTS AssociateShop" +
                "(UserId bigint," +
                "ShopId bigint," +
                "ShopName varchar(200)," +
                "ShopDesc text," +
                "Icon varchar(50)," +
                "UpdateTime bigint," +
                "constraint PK_AssociateShop_UserId_ShopId primary key (UserId, ShopId));");
        CreateSql.add("CREATE INDEX IF NOT EXISTS AssociateShop_UserId_ShopId_INDEX ON AssociateShop(UserId ASC,ShopId asc);");

        CreateSql.add("create table IF NOT EXISTS AssociatedUser" +
                "(UserId bigint not null," +
                "AssocateId bigint not null," +
                "JsonObjectData Text," +
                "UpdateTime bigint," +
                "constraint PK_AssociatedUser_UserId_AssocateId primary key (UserId, AssocateId));");
        CreateSql.add("CREATE INDEX IF NOT EXISTS AssociatedUser_UserId_AssocateId_INDEX ON AssociatedUser(UserId ASC,AssocateId asc);");

        // The columns are declared ShopId first, but the key order is (UserId, ShopId,
        // TimelineId). The index below follows the key order, not the declaration order.
        CreateSql.add("create table IF NOT EXISTS AssociatedTimeline" +
                "(ShopId bigint," +
                "UserId bigint," +
                "TimelineId bigint," +
                "TimelineTime bigint," +
                "UpdateTime bigint," +
                "constraint PK_AssociatedTimeline_UserId_ShopId_TimelineId primary key (UserId,ShopId,TimelineId));");
        CreateSql.add("CREATE INDEX IF NOT EXISTS AssociatedTimeline_ShopId_UserId_TimelineId_INDEX ON AssociatedTimeline(UserId ASC,ShopId asc,TimelineId asc);");

        // MD5 is part of the key here, so one user can have many rows as long as their MD5 values
        // differ.
        CreateSql.add("create table IF NOT EXISTS AssociatedAddress" +
                "(UserId bigint," +
                "MD5 Varchar(32)," +
                "UpdateTime bigint," +
                "JsonObjectData Text," +
                "constraint PK_AssociatedAddress_UserId_MD5 primary key (UserId,MD5));");
        CreateSql.add("CREATE INDEX IF NOT EXISTS AssociatedAddress_UserId_MD5_INDEX ON AssociatedAddress(UserId ASC,MD5 asc);");

        CreateSql.add("create table IF NOT EXISTS User" +
                "(UserId bigint," +
                "MD5 varchar(32)," +
                "JsonObjectData Text," +
                "UpdateTime bigint," +
                "constraint PK_User_UserId primary key (UserId));");

        CreateSql.add("create table IF NOT EXISTS ShopTimeline" +
                "(TimelineId bigint," +
                "UserId bigint," +
                "SendTime bigint," +
                "JsonObjectData Text," +
                "UpdateTime bigint," +
                "constraint PK_ShopTimeline_TimelineId_UserId primary key (TimelineId,UserId));");

        CreateSql.add("create table IF NOT EXISTS MyShopTimeline" +
                "(TimelineId bigint," +
                "UserId bigint," +
                "SendTime bigint," +
                "JsonObjectData Text," +
                "UpdateTime bigint," +
                "constraint PK_MyShopTimeline_TimelineId_UserId primary key (TimelineId,UserId));");

        CreateSql.add("create table IF NOT EXISTS GroupTimeline" +
                "(TimelineId bigint," +
                "UserId bigint," +
                "SendTime bigint," +
                "JsonObjectData Text," +
                "UpdateTime bigint," +
                "constraint PK_GroupTimeline_TimelineId_UserId primary key (TimelineId,UserId));");
        
        // Service and ServiceOrder store their fields as separate columns instead of in a single
        // JsonObjectData column.
        CreateSql.add("create table IF NOT EXISTS Service" +
                "(ServiceId bigint," +
                "Name varchar(500)," +
                "Description text," +
                "Icon varchar(50)," +
                "Images text," +
                "Status int," +
                "UpdateTime bigint," +
                "constraint PK_Service_ServiceId primary key (ServiceId));");

        // Keyed by (OrderId, ServiceId), so the same OrderId may appear once for each ServiceId.
        CreateSql.add("create table IF NOT EXISTS ServiceOrder" +
                "(OrderId bigint," +
                "ServiceId bigint," +
                "SellerId bigint," +
                "BuyerId bigint," +
                "ServiceName varchar(50)," +
                "ServiceDesc text," +
                "Icon varchar(50)," +
                "Images text," +
                "SellerComment text," +
                "BuyerComment text," +
                "OrderDate bigint," +
                "ValidateDate bigint," +
                "Status int," +
                "UpdateTime bigint," +
                "constraint PK_ServiceOrder_OrderId_ServiceId primary key (OrderId,ServiceId));");

        CreateSql.add("create table IF NOT EXISTS Shop" +
                "(UserId bigint not null," +
                "MD5 varchar(32)," +
                "JsonObjectData text," +
                "UpdateTime bigint," +
                "constraint PK_Shop_UserId primary key (UserId));");

        // Has no primary key, so inserting the same JsonObjectData and coordinates again adds a
        // new row instead of raising a conflict. number(5,8) gets NUMERIC affinity, and its
        // precision is not enforced.
        CreateSql.add("create table if not exists ShopSearch" +
                "(JsonObjectData Text," +
                "lat number(5,8)," +
                "lon number(5,8)," +
                "UpdateTime bigint);");

        CreateSql.add("create table if not exists MyReplys(" +
                "UserId bigint not null," +
                "MD5 varchar(32)," +
                "JsonObjectData Text," +
                "UpdateTime bigint," +
                "constraint PK_MyReplys_UserId primary key (UserId))");
        
        CreateSql.add("create table IF NOT EXISTS MyGroupList(UserId bigint," +
                "MD5 varchar(32)," +
                "JsonObjectData Text," +
                "UpdateTime bigint," +
                "constraint PK_MyGroupList_UserId primary key (UserId));");
        
        CreateSql.add("create table IF NOT EXISTS MyGroup" +
                "(UserId bigint," +
                "GroupId bigint," +
                "MD5 varchar(32)," +
                "JsonObjectData Text," +
                "UpdateTime bigint," +
                "constraint PK_MyGroup_UserId_GroupId primary key (UserId,GroupId));");

        CreateSql.add("create table IF NOT EXISTS UserGroupList(" +
                "UserId bigint not null," +
                "MD5 varchar(32)," +
                "JsonObjectData Text," +
                "UpdateTime bigint," +
                "constraint PK_UserGroupList_UserId primary key (UserId));");
        // EMGroupId is text and part of the key, so one GroupId can appear once for each distinct
        // EMGroupId string.
        CreateSql.add("create table IF NOT EXISTS UserGroup(" +
                "GroupId bigint," +
                "EMGroupId varchar(50)," +
                "MD5 varchar(32)," +
                "JsonObjectData Text," +
                "UpdateTime bigint," +
                "constraint PK_Group_GroupId_EMGroupId primary key (GroupId,EMGroupId));");

        CreateSql.add("create table IF NOT EXISTS GroupUserList" +
                "(UserId bigint," +
                "GroupId bigint," +
                "MD5 varchar(32)," +
                "JsonObjectData Text," +
                "UpdateTime bigint," +
                "constraint PK_GroupUserList_UserId_GroupId primary key (UserId,GroupId));");

        // Unlike the statements above, this CREATE TABLE and the next three have no IF NOT EXISTS.
        // If such a table already exists, execSQL throws SQLException, which the loop at the end
        // catches and skips.
        CreateSql.add("CREATE TABLE ActivityList" +
                "(UserId bigint not null," +
                "MD5 varchar(32)," +
                "JsonObjectData Text," +
                "UpdateTime bigint," +
                "constraint PK_ActivityList_UserId primary key (UserId));");

        CreateSql.add("CREATE TABLE Activity" +
                "(ActivityId bigint," +
                "EMGroupId varchar(50)," +
                "MD5 varchar(32)," +
                "JsonObjectData Text," +
                "UpdateTime bigint," +
                "constraint PK_Activity_ActivityId_EMGroupId primary key (ActivityId,EMGroupId));");

        CreateSql.add("CREATE TABLE MyActivityList" +
                "(UserId bigint not null," +
                "MD5 varchar(32)," +
                "JsonObjectData Text," +
                "UpdateTime bigint," +
                "constraint PK_MyActivityList_UserId primary key (UserId));");

        CreateSql.add("CREATE TABLE MyActivity" +
                "(UserId bigint not null," +
                "ActivityId bigint not null," +
                "MD5 varchar(32)," +
                "JsonObjectData Text," +
                "UpdateTime bigint," +
                "constraint PK_MyActivity_UserId_ActivityId primary key (UserId,ActivityId));");

        // Keyed by (UserId, ActivityId), so each user has at most one row per ActivityId.
        CreateSql.add("create table IF NOT EXISTS ActivityUserList " +
                "(UserId bigint," +
                "ActivityId bigint," +
                "MD5 varchar(32)," +
                "JsonObjectData Text," +
                "UpdateTime bigint," +
                "constraint PK_GroupUserList_UserId_GroupId primary key (UserId,ActivityId));");

        // Identical to the earlier GroupTimeline statement. Because of IF NOT EXISTS, it changes
        // nothing once that table exists.
        CreateSql.add("create table IF NOT EXISTS GroupTimeline" +
                "(TimelineId bigint," +
                "UserId bigint," +
                "SendTime bigint," +
                "JsonObjectData Text," +
                "UpdateTime bigint," +
                "constraint PK_GroupTimeline_TimelineId_UserId primary key (TimelineId,UserId));");

        CreateSql.add("create table if not exists MyMobileUser(" +
                "UserId bigint not null,MD5 varchar(32)," +
                "JsonObjectData Text," +
                "UpdateTime bigint," +
                "constraint PK_MyMobileUser_UserId primary key (UserId))");

        CreateSql.add("create table IF NOT EXISTS MyBlacklist" +
                "(UserId bigint not null," +
                "MD5 varchar(32)," +
                "JsonObjectData text," +
                "UpdateTime bigint," +
                "constraint PK_MyBlacklist_UserId primary key (UserId));");

        CreateSql.add("create table IF NOT EXISTS MyTag" +
                "(UserId bigint not null," +
                "TagType varchar(32)," +
                "TagString text," +
                "JsonObjectData text," +
                "UpdateTime bigint," +
                "constraint PK_MyTag_UserId primary key (UserId));");

        // Key is (Str_Key, Type), so the same Str_Key may be stored once for each Type value.
        CreateSql.add("create table IF NOT EXISTS EMLogo" +
                "(Str_Key varchar(32) not null," +
                "Type Integer," +
                "JsonObjectData text," +
                "UpdateTime bigint," +
                "constraint PK_EMLogo_Str_Key_Type primary key (Str_Key,Type));");

        // GroupId and ObjectId are key columns that allow NULL. SQLite accepts NULL in such
        // composite key columns and treats NULLs as distinct, so two rows with a NULL GroupId and
        // otherwise equal keys do not conflict.
        CreateSql.add("create table IF NOT EXISTS EMMessage" +
                "(UserId bigint not null," +
                "Type Integer not null," +
                "GroupId bigint," +
                "ObjectId bigint," +
                "JsonObjectData text," +
                "UpdateTime bigint," +
                "constraint PK_EMMessage_Type_GroupId_Objectid primary key (UserId,Type,GroupId,ObjectId));");

        CreateSql.add("create table IF NOT EXISTS UserConfig" +
                "(ConfigID bigint not null," +
                "Type Varchar(10)," +
                "JsonObjectData text," +
                "UpdateTime bigint," +
                "constraint PK_UserConfig_ConfigID_Type primary key (ConfigID,Type));");

        // Each statement runs in its own try, so a SQLException from one, such as an existing
        // table without IF NOT EXISTS, is swallowed and the loop moves on. Nothing tells the
        // caller that a statement failed.
        for(int i=0;i<CreateSql.size();i++){
            String sql = CreateSql.get(i);
            try {
                db.execSQL(sql);
            }catch (SQLException e){
            }
        }
    }

    /**
     * Called when the stored version is non-zero and lower than DATABASE_VERSION. It only drops
     * the tables and indexes listed here and never calls onCreate, so these tables stay absent
     * after it runs.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        ArrayList<String> CreateSql = new ArrayList<String>();
        CreateSql.add("DROP TABLE IF EXISTS  LoginUser;");

        CreateSql.add("DROP TABLE IF EXISTS  MyService;");

        // Each index is dropped before its table. IF EXISTS lets the statement succeed whether or
        // not the index is present.
        CreateSql.add("DROP index IF EXISTS  AssociatedOrder_UserId_OrderId_INDEX;");
        CreateSql.add("DROP TABLE IF EXISTS  AssociatedOrder;");

        CreateSql.add("DROP index IF EXISTS  AssociateShop_UserId_ShopId_INDEX;");
        CreateSql.add("DROP TABLE IF EXISTS  AssociateShop;");

        CreateSql.add("DROP index IF EXISTS  AssociatedUser_UserId_AssocateId_INDEX;");
        CreateSql.add("DROP TABLE IF EXISTS  AssociatedUser;");

        CreateSql.add("DROP index IF EXISTS  AssociatedTimeline_ShopId_UserId_TimelineId_INDEX;");
        CreateSql.add("DROP TABLE IF EXISTS  AssociatedTimeline;");

        CreateSql.add("DROP index IF EXISTS  AssociatedAddress_UserId_AddressId_INDEX;");
        CreateSql.add("DROP TABLE IF EXISTS  AssociatedAddress;");

        CreateSql.add("DROP TABLE IF EXISTS  User;");

        CreateSql.add("DROP TABLE IF EXISTS  ShopTimeline;");

        CreateSql.add("DROP TABLE IF EXISTS  MyShopTimeline;");
        
        CreateSql.add("DROP TABLE IF EXISTS  GroupTimeline;");

        CreateSql.add("DROP TABLE IF EXISTS  Service;");

        CreateSql.add("DROP TABLE IF EXISTS  ServiceOrder;");

        CreateSql.add("DROP TABLE IF EXISTS  Shop;");

        CreateSql.add("DROP TABLE IF EXISTS  ShopSearch;");

        CreateSql.add("DROP TABLE IF EXISTS  MyReplys;");

        CreateSql.add("DROP TABLE IF EXISTS  MyGroupList;");
        
        CreateSql.add("DROP TABLE IF EXISTS  MyGroup;");
        
        CreateSql.add("DROP TABLE IF EXISTS  UserGroupList;");
        
        CreateSql.add("DROP TABLE IF EXISTS  UserGroup;");
        
        CreateSql.add("DROP TABLE IF EXISTS  GroupUserList;");

        CreateSql.add("DROP TABLE IF EXISTS  ActivityList;");

        CreateSql.add("DROP TABLE IF EXISTS  Activity;");

        CreateSql.add("DROP TABLE IF EXISTS  MyActivityList;");

        CreateSql.add("DROP TABLE IF EXISTS  MyActivity;");

        CreateSql.add("DROP TABLE IF EXISTS  ActivityUserList;");

        // GroupTimeline is dropped a second time here. With IF EXISTS this repeat is a no-op.
        CreateSql.add("DROP TABLE IF EXISTS  GroupTimeline;");

        CreateSql.add("DROP TABLE IF EXISTS  MyMobileUser;");

        CreateSql.add("DROP TABLE IF EXISTS  MyBlacklist;");

        CreateSql.add("DROP TABLE IF EXISTS  MyTag;");

        CreateSql.add("DROP TABLE IF EXISTS  EMLogo;");

        CreateSql.add("DROP TABLE IF EXISTS  EMMessage;");

        CreateSql.add("DROP TABLE IF EXISTS  UserConfig;");

        // Uses the same swallow-and-continue loop as onCreate, so one failing DROP does not stop
        // the ones after it.
        for(int i=0;i<CreateSql.size();i++){
            String sql = CreateSql.get(i);
            try {
                db.execSQL(sql);
            }catch (SQLException e){
            }
        }
    }
}
