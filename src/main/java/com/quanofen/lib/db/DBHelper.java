/*
 * Keeps the local SQLite schema in step with DATABASE_VERSION through SQLiteOpenHelper. Building
 * the helper opens a writable connection once, which makes the framework run onCreate for a new
 * file or onUpgrade when the stored version is lower, and then closes that connection. onCreate
 * runs a list of CREATE TABLE and CREATE INDEX statements, one at a time, for tables that are
 * often keyed by UserId plus an object id and carry a JsonObjectData text column, an MD5 and an
 * UpdateTime. onUpgrade drops the tables it names and then calls onCreate, so a table added or
 * renamed in one list needs a matching change in the other. SQL errors from any single statement
 * are caught and ignored, so the remaining statements still run.
 */
package com.quanofen.lib.db;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * Callers that open the database through this helper get a connection whose schema onCreate or
 * onUpgrade has already brought to DATABASE_VERSION.
 */
public class DBHelper extends SQLiteOpenHelper {
    /**
     * Raising this number makes onUpgrade run on existing installs, which drops the listed tables;
     * onUpgrade then recreates them through onCreate.
     */
    private static final int DATABASE_VERSION = 1;

    /*构造*/
    public DBHelper(Context context, String db_name) {
        // A null CursorFactory gives the default cursors. SQLiteOpenHelper compares the version
        // passed here with the one stored in the file to choose between onCreate and onUpgrade.
        super(context, db_name, null, DATABASE_VERSION);
        // Opening a connection here, instead of at the first query, makes table creation or
        // upgrade happen while the helper is being built.
        SQLiteDatabase db = getWritableDatabase();
        try{
            // wal_autocheckpoint takes a page count, and 1 asks SQLite to checkpoint the
            // write-ahead log whenever it reaches one page. Any exception from this call is
            // ignored.
            db.rawQuery("PRAGMA wal_autocheckpoint =1",null);
        }catch(Exception e){

        }finally{
            try{
                db.close();
            }catch(Exception e){

            }
        }
    }

    /**
     * The framework calls this inside its own transaction when the file has no schema version yet.
     * onUpgrade also calls it at its end to rebuild what it dropped.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        /*创建数据库*/
        ArrayList<String> alSql = new ArrayList<String>();
        // SQLite gives bigint INTEGER affinity and varchar(32) TEXT affinity and does not enforce
        // the length, so an MD5 or name longer than the declared size is stored whole.
        alSql.add("CREATE TABLE  IF NOT EXISTS LoginUser(UserId bigint not null,MD5 varchar(32),JsonObjectData Text,UpdateTime bigint,constraint PK_LoginUser_UserId primary key (UserId));");
        alSql.add("create table  IF NOT EXISTS MyService(UserId bigint,ServiceType varchar(10),MD5 Varchar(32),JsonObjectData Text,UpdateTime bigint,constraint PK_MyService_UserId_ServiceType primary key (UserId,ServiceType));");
        alSql.add("create table IF NOT EXISTS AssociatedOrder(UserId bigint,OrderId bigint,Type int,UpdateTime bigint,constraint PK_AssociatedOrder_UserId_OrderId primary key (UserId, OrderId));");
        // This index covers the same columns, in the same order, as the table's composite primary
        // key, which SQLite already backs with its own index.
        alSql.add("CREATE INDEX IF NOT EXISTS AssociatedOrder_UserId_OrderId_INDEX ON AssociatedOrder(UserId ASC,OrderId asc);");
        alSql.add("create table IF NOT EXISTS AssociateShop(UserId bigint,ShopId bigint,ShopName varchar(200),ShopDesc text,Icon varchar(50),UpdateTime bigint,constraint PK_AssociateShop_UserId_ShopId primary key (UserId, ShopId));");
        alSql.add("CREATE INDEX IF NOT EXISTS AssociateShop_UserId_ShopId_INDEX ON AssociateShop(UserId ASC,ShopId asc);");
        alSql.add("create table IF NOT EXISTS AssociatedUser(UserId bigint not null,AssocateId bigint not null,JsonObjectData Text,UpdateTime bigint,constraint PK_AssociatedUser_UserId_AssocateId primary key (UserId, AssocateId));");
        alSql.add("CREATE INDEX IF NOT EXISTS AssociatedUser_UserId_AssocateId_INDEX ON AssociatedUser(UserId ASC,AssocateId asc);");
        // The key order is (UserId, ShopId, TimelineId), not the column order. Lookups by UserId
        // alone, or by UserId and ShopId, can use the key's index.
        alSql.add("create table IF NOT EXISTS AssociatedTimeline(ShopId bigint,UserId bigint,TimelineId bigint,TimelineTime bigint,UpdateTime bigint,constraint PK_AssociatedTimeline_UserId_ShopId_TimelineId primary key (UserId,ShopId,TimelineId));");
        alSql.add("CREATE INDEX IF NOT EXISTS AssociatedTimeline_ShopId_UserId_TimelineId_INDEX ON AssociatedTimeline(UserId ASC,ShopId asc,TimelineId asc);");
        // MD5 is part of the key, so one user can have several rows that differ by MD5. A plain
        // insert that repeats the same UserId and MD5 fails on the constraint.
        alSql.add("create table IF NOT EXISTS AssociatedAddress(UserId bigint,MD5 Varchar(32),UpdateTime bigint,JsonObjectData Text,constraint PK_AssociatedAddress_UserId_MD5 primary key (UserId,MD5));");
        alSql.add("CREATE INDEX IF NOT EXISTS AssociatedAddress_UserId_MD5_INDEX ON AssociatedAddress(UserId ASC,MD5 asc);");
        alSql.add("create table IF NOT EXISTS User(UserId bigint,MD5 varchar(32),JsonObjectData Text,UpdateTime bigint,constraint PK_User_UserId primary key (UserId));");
        alSql.add("create table IF NOT EXISTS ShopTimeline(TimelineId bigint,UserId bigint,SendTime bigint,JsonObjectData Text,UpdateTime bigint,constraint PK_ShopTimeline_TimelineId_UserId primary key (TimelineId,UserId));");
        alSql.add("create table IF NOT EXISTS MyShopTimeline(TimelineId bigint,UserId bigint,SendTime bigint,JsonObjectData Text,UpdateTime bigint,constraint PK_MyShopTimeline_TimelineId_UserId primary key (TimelineId,UserId));");
        alSql.add("create table IF NOT EXISTS GroupTimeline(TimelineId bigint,UserId bigint,SendTime bigint,JsonObjectData Text,UpdateTime bigint,constraint PK_GroupTimeline_TimelineId_UserId primary key (TimelineId,UserId));");
        alSql.add("create table IF NOT EXISTS Service(ServiceId bigint,Name varchar(500),Description text,Icon varchar(50),Images text,Status int,UpdateTime bigint,constraint PK_Service_ServiceId primary key (ServiceId));");
        alSql.add("create table IF NOT EXISTS ServiceOrder(OrderId bigint,ServiceId bigint,SellerId bigint,BuyerId bigint,ServiceName varchar(50),ServiceDesc text,Icon varchar(50),Images text,SellerComment text,BuyerComment text,OrderDate bigint,ValidateDate bigint,Status int,UpdateTime bigint,constraint PK_ServiceOrder_OrderId_ServiceId primary key (OrderId,ServiceId));");
        alSql.add("create table IF NOT EXISTS Shop(UserId bigint not null,MD5 varchar(32),JsonObjectData text,UpdateTime bigint,constraint PK_Shop_UserId primary key (UserId));");
        // ShopSearch has no primary key, so inserting the same data again adds another row.
        // number(5,8) gets NUMERIC affinity and sets no precision limit.
        alSql.add("create table if not exists ShopSearch(JsonObjectData Text,lat number(5,8),lon number(5,8),UpdateTime bigint);");
        alSql.add("create table if not exists MyReplys(UserId bigint not null,MD5 varchar(32),JsonObjectData Text,UpdateTime bigint,constraint PK_MyReplys_UserId primary key (UserId))");
        alSql.add("create table IF NOT EXISTS MyGroupList(UserId bigint,MD5 varchar(32),JsonObjectData Text,UpdateTime bigint,constraint PK_MyGroupList_UserId primary key (UserId));");
        alSql.add("create table IF NOT EXISTS MyGroup(UserId bigint,GroupId bigint,MD5 varchar(32),JsonObjectData Text,UpdateTime bigint,constraint PK_MyGroup_UserId_GroupId primary key (UserId,GroupId));");
        alSql.add("create table IF NOT EXISTS UserGroupList(UserId bigint not null,MD5 varchar(32),JsonObjectData Text,UpdateTime bigint,constraint PK_UserGroupList_UserId primary key (UserId));");
        alSql.add("create table IF NOT EXISTS UserGroup(GroupId bigint,EMGroupId varchar(50),MD5 varchar(32),JsonObjectData Text,UpdateTime bigint,constraint PK_Group_GroupId_EMGroupId primary key (GroupId,EMGroupId));");
        alSql.add("create table IF NOT EXISTS GroupUserList(UserId bigint,GroupId bigint,MD5 varchar(32),JsonObjectData Text,UpdateTime bigint,constraint PK_GroupUserList_UserId_GroupId primary key (UserId,GroupId));");
        // Unlike most statements here, this one and the next three lack IF NOT EXISTS. If the
        // table already exists, execSQL throws SQLException, the loop swallows it, and the
        // existing table is kept.
        alSql.add("CREATE TABLE ActivityList(UserId bigint not null,MD5 varchar(32),JsonObjectData Text,UpdateTime bigint,constraint PK_ActivityList_UserId primary key (UserId));");
        alSql.add("CREATE TABLE Activity(ActivityId bigint,EMGroupId varchar(50),MD5 varchar(32),JsonObjectData Text,UpdateTime bigint,constraint PK_Activity_ActivityId_EMGroupId primary key (ActivityId,EMGroupId));");
        alSql.add("CREATE TABLE MyActivityList(UserId bigint not null,MD5 varchar(32),JsonObjectData Text,UpdateTime bigint,constraint PK_MyActivityList_UserId primary key (UserId));");
        alSql.add("CREATE TABLE MyActivity(UserId bigint not null,ActivityId bigint not null,MD5 varchar(32),JsonObjectData Text,UpdateTime bigint,constraint PK_MyActivity_UserId_ActivityId primary key (UserId,ActivityId));");
        alSql.add("create table IF NOT EXISTS ActivityUserList (UserId bigint,ActivityId bigint,MD5 varchar(32),JsonObjectData Text,UpdateTime bigint,constraint PK_GroupUserList_UserId_GroupId primary key (UserId,ActivityId));");
        // This repeats the earlier GroupTimeline statement. IF NOT EXISTS turns it into a no-op
        // once that table exists.
        alSql.add("create table IF NOT EXISTS GroupTimeline(TimelineId bigint,UserId bigint,SendTime bigint,JsonObjectData Text,UpdateTime bigint,constraint PK_GroupTimeline_TimelineId_UserId primary key (TimelineId,UserId));");
        alSql.add("create table if not exists MyMobileUser(UserId bigint not null,MD5 varchar(32),JsonObjectData Text,UpdateTime bigint,constraint PK_MyMobileUser_UserId primary key (UserId))");
        alSql.add("create table IF NOT EXISTS MyBlacklist(UserId bigint not null,MD5 varchar(32),JsonObjectData text,UpdateTime bigint,constraint PK_MyBlacklist_UserId primary key (UserId));");
        alSql.add("create table IF NOT EXISTS MyTag(UserId bigint not null,TagType varchar(32),TagString text,JsonObjectData text,UpdateTime bigint,constraint PK_MyTag_UserId primary key (UserId));");
        alSql.add("create table IF NOT EXISTS EMLogo(Str_Key varchar(32) not null,Type Integer,JsonObjectData text,UpdateTime bigint,constraint PK_EMLogo_Str_Key_Type primary key (Str_Key,Type));");
        // GroupId and ObjectId are in the primary key but may be NULL. SQLite treats NULLs in a
        // non-INTEGER primary key as distinct, so two rows with NULL there never collide.
        alSql.add("create table IF NOT EXISTS EMMessage(UserId bigint not null,Type Integer not null,GroupId bigint,ObjectId bigint,JsonObjectData text,UpdateTime bigint,constraint PK_EMMessage_Type_GroupId_Objectid primary key (UserId,Type,GroupId,ObjectId));");
        alSql.add("create table IF NOT EXISTS UserConfig(ConfigID bigint not null,Type Varchar(10),JsonObjectData text,UpdateTime bigint,constraint PK_UserConfig_ConfigID_Type primary key (ConfigID,Type));");
        // Square brackets quote identifiers in SQLite, so [CityId] names the column CityId.
        alSql.add("create table if not exists [CityList] ([CityId] INTEGER NOT NULL, [CityNameCH] VARCHAR(25), [CityName] VARCHAR(25), [CityCount] INTEGER);");
        // This has no IF NOT EXISTS either, so an existing CityDetailed makes execSQL throw, and
        // the table is left unchanged.
        alSql.add("CREATE TABLE [CityDetailed] ([CityId] INTEGER NOT NULL, [CityCH] VARCHAR(25), [CityLon] NUMBER(4,10), [CityLat] NUMBER(4,10), [CityNameCH] VARCHAR(25), [CityName] VARCHAR(25), [CityAttrId] INTEGER);");
        alSql.add("CREATE TABLE if not exists [category] ([categoryId] INTEGER NOT NULL, [categoryCH] VARCHAR(40), [categoryName] VARCHAR(40), [categoryAttrId] INTEGER, [categoryAttrNameCH] VARCHAR(40), [categoryAttrName] VARCHAR(40));");
        alSql.add("CREATE TABLE if not exists [category1] ([categoryId] INTEGER NOT NULL, [categoryCH] VARCHAR(40), [categoryName] VARCHAR(40), [categoryCount] INTEGER, [categoryShopCount] INTEGER, [isValid] INTEGER);");
        alSql.add("CREATE TABLE if not exists [category2] ([categoryId] INTEGER NOT NULL, [categoryCH] VARCHAR(40), [categoryName] VARCHAR(40), [categoryAttrId] INTEGER, [categoryShopCount] INTEGER, [isValid] INTEGER);");
        alSql.add("create table if not exists TimeLineReadList(UserId bigint not null,TimeLineId bigint not null,TimeLineType int,TimeLineOrder bigint,TimeLineObject Text,UpdateTime bigint,constraint PK_TimeLineReadList_UserId_TimeLineId_type primary key (UserId,TimeLineId,TimeLineType));");
        alSql.add("create table if not exists TimeLineReadProgress(UserId bigint not null,TimeLineId bigint not null,TimeLineType int not null,constraint PK_TimeLineReadProgress_UserId_id_type primary key (UserId,TimeLineId,TimeLineType));");
        alSql.add("create table if not exists TimeLineComment(UserId bigint not null,CommentType int,CommentId Text,JsonObjectData text,UpdateTime bigint,constraint PK_TimeLineComment_UserId_type_id primary key (UserId,CommentType,CommentId));");
        alSql.add("CREATE TABLE IF NOT EXISTS UserCache(UserId bigint not null,CacheType Text not null,CacheID bigint, CacheName Text,MD5 varchar(32),JsonObjectData Text,Tag Text,OrderId bigint,UpdateTime bigint,constraint PK_UserCache_UserId_Type_ID_Name primary key (UserId,CacheType,CacheID,CacheName));");
        alSql.add("CREATE TABLE if not exists  OrderMessageList([userId] bigint,[orderId] bigint,[orderCode] varchar(32),[info] Text,[createTime] bigint,[acceptRole] int,[updateTime] bigint,indexId bigint);");
        alSql.add("CREATE TABLE if not exists OrderMessageRedList([userId] bigint,indexId bigint);");
        // One row per (userId, shopId, productId). The quantity is kept in the bracketed count
        // column.
        alSql.add("CREATE TABLE if not exists MyShoppingCart(userId bigint,shopId bigint,productId bigint,[count] int,updateTime bigint,constraint PK_MyShoppingCart_userId_shopId_productId primary key(userId,shopId,productId));");
        // Each statement is passed to execSQL separately because execSQL runs one statement. A
        // failing statement is caught and skipped, so the tables after it are still created.
        for (int i = 0; i < alSql.size(); i++) {
            String sql = alSql.get(i);
            try {
                db.execSQL(sql);
            }catch(SQLException e){

            }
        }
    }

    /**
     * oldVersion and newVersion are not read. Every upgrade drops every listed table, losing its
     * cached rows, and rebuilds it at DATABASE_VERSION.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        /*更新数据库*/
        ArrayList<String> alSql = new ArrayList<String>();
        alSql.add("DROP TABLE IF EXISTS  LoginUser;");
        alSql.add("DROP TABLE IF EXISTS  MyService;");
        // Dropping a table in SQLite also drops its indexes, so a DROP INDEX here only changes
        // something when the index's table would survive.
        alSql.add("DROP index IF EXISTS  AssociatedOrder_UserId_OrderId_INDEX;");
        alSql.add("DROP TABLE IF EXISTS  AssociatedOrder;");
        alSql.add("DROP index IF EXISTS  AssociateShop_UserId_ShopId_INDEX;");
        alSql.add("DROP TABLE IF EXISTS  AssociateShop;");
        alSql.add("DROP index IF EXISTS  AssociatedUser_UserId_AssocateId_INDEX;");
        alSql.add("DROP TABLE IF EXISTS  AssociatedUser;");
        alSql.add("DROP index IF EXISTS  AssociatedTimeline_ShopId_UserId_TimelineId_INDEX;");
        alSql.add("DROP TABLE IF EXISTS  AssociatedTimeline;");
        // This name differs from the AssociatedAddress index that onCreate builds. That index
        // still goes away when AssociatedAddress is dropped on the next line.
        alSql.add("DROP index IF EXISTS  AssociatedAddress_UserId_AddressId_INDEX;");
        alSql.add("DROP TABLE IF EXISTS  AssociatedAddress;");
        alSql.add("DROP TABLE IF EXISTS  User;");
        alSql.add("DROP TABLE IF EXISTS  ShopTimeline;");
        alSql.add("DROP TABLE IF EXISTS  MyShopTimeline;");
        alSql.add("DROP TABLE IF EXISTS  GroupTimeline;");
        alSql.add("DROP TABLE IF EXISTS  Service;");
        alSql.add("DROP TABLE IF EXISTS  ServiceOrder;");
        alSql.add("DROP TABLE IF EXISTS  Shop;");
        alSql.add("DROP TABLE IF EXISTS  ShopSearch;");
        alSql.add("DROP TABLE IF EXISTS  MyReplys;");
        alSql.add("DROP TABLE IF EXISTS  MyGroupList;");
        alSql.add("DROP TABLE IF EXISTS  MyGroup;");
        alSql.add("DROP TABLE IF EXISTS  UserGroupList;");
        alSql.add("DROP TABLE IF EXISTS  UserGroup;");
        alSql.add("DROP TABLE IF EXISTS  GroupUserList;");
        alSql.add("DROP TABLE IF EXISTS  ActivityList;");
        alSql.add("DROP TABLE IF EXISTS  Activity;");
        alSql.add("DROP TABLE IF EXISTS  MyActivityList;");
        alSql.add("DROP TABLE IF EXISTS  MyActivity;");
        alSql.add("DROP TABLE IF EXISTS  ActivityUserList;");
        // The earlier GroupTimeline drop has already removed this table. IF EXISTS lets the repeat
        // pass without error, as with the repeated OrderMessageList drops below.
        alSql.add("DROP TABLE IF EXISTS  GroupTimeline;");
        alSql.add("DROP TABLE IF EXISTS  MyMobileUser;");
        alSql.add("DROP TABLE IF EXISTS  MyBlacklist;");
        alSql.add("DROP TABLE IF EXISTS  MyTag;");
        alSql.add("DROP TABLE IF EXISTS  EMLogo;");
        alSql.add("DROP TABLE IF EXISTS  EMMessage;");
        alSql.add("DROP TABLE IF EXISTS  UserConfig;");
        alSql.add("DROP TABLE IF EXISTS  CityList;");
        alSql.add("DROP TABLE IF EXISTS  CityDetailed;");
        alSql.add("DROP TABLE IF EXISTS  category;");
        alSql.add("DROP TABLE IF EXISTS  category1;");
        alSql.add("DROP TABLE IF EXISTS  category2;");
        alSql.add("DROP TABLE IF EXISTS  TimeLineReadList;");
        alSql.add("DROP TABLE IF EXISTS  TimeLineReadProgress;");
        alSql.add("DROP TABLE IF EXISTS  TimeLineComment;");
        alSql.add("DROP TABLE IF EXISTS  UserCache;");
        // OrderMessageRedList and MyShoppingCart have no DROP here. They keep their rows across an
        // upgrade, and their IF NOT EXISTS statements in onCreate leave them as they are.
        alSql.add("DROP TABLE IF EXISTS  OrderMessageList;");
        alSql.add("DROP TABLE IF EXISTS  OrderMessageList;");
        alSql.add("DROP TABLE IF EXISTS OrderMessageList;");
        for (int i = 0; i < alSql.size(); i++) {
            String sql = alSql.get(i);
            try {
                db.execSQL(sql);
            }catch(SQLException e){

            }
        }
        // Recreates the dropped tables and indexes from onCreate's list. Because they were just
        // dropped, the statements without IF NOT EXISTS succeed this time.
        onCreate(db);
    }
}
