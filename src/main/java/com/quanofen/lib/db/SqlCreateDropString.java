/*
 * Holds, as string constants, the SQL text that creates and drops tables and their indexes; the
 * class has no methods and is package-private, so only code in this package can reference these
 * strings. Most tables share one shape: id columns forming a composite primary key, plus MD5, a
 * JsonObjectData text column and UpdateTime. Most statements use IF NOT EXISTS or IF EXISTS and
 * can be run repeatedly without error. The CREATE strings for Activity, ActivityList,
 * MyActivityList, MyActivity and CityDetailed lack that clause, so they fail when the table
 * already exists.
 */
package com.quanofen.lib.db;

/**
 * 存放看所有需要使用到的sql语句
 *
 */
class SqlCreateDropString {

    /**群人员列表**/
    public static final String CREATE_GroupUserList = "create table IF NOT EXISTS GroupUserList(" +
            "UserId bigint," +
            "GroupId bigint," +
            "MD5 varchar(32)," +
            "JsonObjectData Text," +
            "UpdateTime bigint," +
            //定义主键
            "constraint PK_GroupUserList_UserId_GroupId primary key (UserId,GroupId));";

    /**我的群列表**/
    public static final String CREATE_MyGroupList = "create table IF NOT EXISTS MyGroupList(" +
            "UserId bigint," +
            "MD5 varchar(32)," +
            "JsonObjectData Text," +
            "UpdateTime bigint," +
            //定义主键
            "constraint PK_MyGroupList_UserId primary key (UserId));";

    /**删除我的群列表表**/
    public static final String DROP_MyGroupList = "DROP TABLE IF EXISTS  MyGroupList;";

    /**我的群**/
    public static final String CREATE_MyGroup = "create table IF NOT EXISTS MyGroup(" +
            "UserId bigint," +
            "GroupId bigint," +
            "MD5 varchar(32)," +
            "JsonObjectData Text," +
            "UpdateTime bigint," +
            //定义主键
            "constraint PK_MyGroup_UserId_GroupId primary key (UserId,GroupId));";

    /**群存储表**/
    public static final String CREATE_UserGroup = "create table IF NOT EXISTS UserGroup(" +
            "GroupId bigint," +
            "EMGroupId varchar(50)," +
            "MD5 varchar(32)," +
            "JsonObjectData Text," +
            "UpdateTime bigint," +
            //定义主键
            "constraint PK_Group_GroupId_EMGroupId primary key (GroupId,EMGroupId));";

    /**用户群列表表**/
    public static final String CREATE_UserGroupList = "create table IF NOT EXISTS UserGroupList(" +
            "UserId bigint not null," +
            "MD5 varchar(32)," +
            "JsonObjectData Text," +
            "UpdateTime bigint," +
            //定义主键
            "constraint PK_UserGroupList_UserId primary key (UserId));";

    /**活动存储表**/
    public static final String CREATE_Activity = "CREATE TABLE Activity(" +
            "ActivityId bigint," +
            "EMGroupId varchar(50)," +
            "MD5 varchar(32)," +
            "JsonObjectData Text," +
            "UpdateTime bigint," +
            //定义主键
            "constraint PK_Activity_ActivityId_EMGroupId primary key (ActivityId,EMGroupId));";

    /**关联的活动列表存储表**/
    public static final String CREATE_ActivityList = "CREATE TABLE ActivityList(" +

            "UserId bigint not null," +
            "MD5 varchar(32)," +
            "JsonObjectData Text," +
            "UpdateTime bigint," +
            //定义主键
            "constraint PK_ActivityList_UserId primary key (UserId));";

    /**我的活动列表存储表**/
    public static final String CREATE_MyActivityList = "CREATE TABLE MyActivityList(" +
            "UserId bigint not null," +
            "MD5 varchar(32)," +
            "JsonObjectData Text," +
            "UpdateTime bigint," +
            //定义主键
            "constraint PK_MyActivityList_UserId primary key (UserId));";

    /**我的活动与Activity的一对一关联表**/
    public static final String CREATE_MyActivity = "CREATE TABLE MyActivity(" +
            "UserId bigint not null," +
            "ActivityId bigint not null," +
            "MD5 varchar(32)," +
            "JsonObjectData Text," +
            "UpdateTime bigint," +
            //定义主键
            "constraint PK_MyActivity_UserId_ActivityId primary key (UserId,ActivityId));";

    /**用户缓存表**/
    public static final String CREATE_UserCache = "CREATE TABLE IF NOT EXISTS UserCache(" +
            "UserId bigint not null," +
            "CacheType Text not null," +
            "CacheID bigint, " +
            "CacheName Text," +
            "MD5 varchar(32)," +
            "JsonObjectData Text," +
            "Tag Text," +
            "OrderId bigint," +
            "UpdateTime bigint," +
            //设置联合键
            "constraint PK_UserCache_UserId_Type_ID_Name primary key (UserId,CacheType,CacheID,CacheName));";

    /**删除用户缓存表**/
    public static final String DROP_UserCache = "DROP TABLE IF EXISTS  UserCache;";

    /**活动用户群列表表**/
    public static final String CREATE_ActivityUserList = "create table IF NOT EXISTS ActivityUserList (" +
            "UserId bigint," +
            "ActivityId bigint," +
            "MD5 varchar(32)," +
            "JsonObjectData Text," +
            "UpdateTime bigint," +
            //定义主键
            "constraint PK_GroupUserList_UserId_GroupId primary key (UserId,ActivityId));";

    /**用户信息表**/
    public static final String CREATE_User = "create table IF NOT EXISTS User(" +
            "UserId bigint," +
            "MD5 varchar(32)," +
            "JsonObjectData Text," +
            "UpdateTime bigint," +
            //定义主键
            "constraint PK_User_UserId primary key (UserId));";

    /**手机联系人用户表**/
    public static final String CREATE_MyMobileUser = "create table if not exists MyMobileUser(" +
            "UserId bigint not null," +
            "MD5 varchar(32)," +
            "JsonObjectData Text," +
            "UpdateTime bigint," +
            //定义主键
            "constraint PK_MyMobileUser_UserId primary key (UserId))";

    /**删除手机联系人用户表**/
    public static final String DROP_MyMobileUser = "DROP TABLE IF EXISTS  MyMobileUser;";

    /**在线用户表**/
    public static final String CREATE_LoginUser = "CREATE TABLE  IF NOT EXISTS LoginUser(" +
            "UserId bigint not null," +
            "MD5 varchar(32)," +
            "JsonObjectData Text," +
            "UpdateTime bigint," +
            //定义主键
            "constraint PK_LoginUser_UserId primary key (UserId));";

    /**删除在线用户表**/
    public static final String DROP_TABLE_LoginUser = "DROP TABLE IF EXISTS  LoginUser;";

    /**群时间轴表**/
    public static final String CREATE_GroupTimeline = "create table IF NOT EXISTS GroupTimeline(" +
            "TimelineId bigint," +
            "UserId bigint," +
            "SendTime bigint," +
            "JsonObjectData Text," +
            "UpdateTime bigint," +
            //定义主键
            "constraint PK_GroupTimeline_TimelineId_UserId primary key (TimelineId,UserId));";

    /**活动时间轴表**/
    public static final String CREATE_ActivityTimeline = "create table IF NOT EXISTS ActivityTimeline(" +
            "TimelineId bigint," +
            "UserId bigint," +
            "SendTime bigint," +
            "JsonObjectData Text," +
            "UpdateTime bigint," +
            //定义主键
            "constraint PK_ActivityTimeline_TimelineId_UserId primary key (TimelineId,UserId));";

    /**个人好友关系表**/
    public static final String CREATE_AssociatedUser = "create table IF NOT EXISTS AssociatedUser(" +
            "UserId bigint not null," +
            "AssocateId bigint not null," +
            "JsonObjectData Text," +
            "UpdateTime bigint," +
            //定义主键
            "constraint PK_AssociatedUser_UserId_AssocateId primary key (UserId, AssocateId));";
    /**个人好友关系表索引 **/
    public static final String CREATE_INDEX_AssociatedUser = "CREATE INDEX IF NOT EXISTS AssociatedUser_UserId_AssocateId_INDEX ON AssociatedUser(UserId ASC,AssocateId asc);";
    /**
     * Drops the index by the exact name that CREATE_INDEX_AssociatedUser gives it, so renaming the
     * index means changing both strings together. IF EXISTS turns the statement into a no-op when
     * the index is absent. The indexed columns, UserId then AssocateId, are the same columns in
     * the same order as the table's primary key. Lookups by UserId alone, or by both ids, can
     * therefore use either structure. Dropping the AssociatedUser table also removes its indexes,
     * so this string matters only when the index must go while the table and its rows stay.
     */
    public static final String DROP_INDEX_AssociatedUser = "DROP index IF EXISTS  AssociatedUser_UserId_AssocateId_INDEX;";

    /**个人召集人关系表**/
    public static final String CREATE_AssociateShop = "create table IF NOT EXISTS AssociateShop(" +
            "UserId bigint," +
            "ShopId bigint," +
            "ShopName varchar(200)," +
            "ShopDesc text," +
            "Icon varchar(50)," +
            "UpdateTime bigint," +
            //定义主键
            "constraint PK_AssociateShop_UserId_ShopId primary key (UserId, ShopId));";
    /**个人召集人关系表索引**/
    public static final String CREATE_INDEX_AssociateShop = "CREATE INDEX IF NOT EXISTS AssociateShop_UserId_ShopId_INDEX ON AssociateShop(UserId ASC,ShopId asc);";
    /**
     * Pairs with CREATE_INDEX_AssociateShop through the shared name
     * AssociateShop_UserId_ShopId_INDEX; if one name changes and the other does not, this drop
     * silently does nothing because of IF EXISTS. The index leads with UserId. A query such as
     * WHERE UserId = 7 AND ShopId = 3 can seek on both indexed columns. WHERE ShopId = 3 alone
     * does not start with the leading column and cannot seek on it. AssociateShop keeps ShopName,
     * ShopDesc and Icon as plain columns rather than in a JSON column, so any change to the stored
     * shop fields means changing this CREATE text as well.
     */
    public static final String DROP_INDEX_AssociateShop = "DROP index IF EXISTS  AssociateShop_UserId_ShopId_INDEX;";

    /**个人收货地址表**/
    public static final String CREATE_AssociatedAddress = "create table IF NOT EXISTS AssociatedAddress("+
            "UserId bigint,"+
            "MD5 Varchar(32)," +
            "UpdateTime bigint," +
            "JsonObjectData Text," +
            "constraint PK_AssociatedAddress_UserId_MD5 primary key (UserId,MD5));";
    /**
     * Removes an index named AssociatedAddress_UserId_AddressId_INDEX; because of IF EXISTS,
     * running it when no index by that name exists does nothing and raises no error.
     * AssociatedAddress keys rows by (UserId, MD5), so one user's addresses are told apart only by
     * their MD5 value. Storing the same MD5 twice for one user violates the primary key. An
     * address saved again with a different MD5 lands in a new row and does not replace the old
     * one. For example, user 4 first saved with MD5 a1 and then with b2 ends up with two rows.
     */
    public static final String DROP_INDEX_AssociatedAddress = "DROP index IF EXISTS  AssociatedAddress_UserId_AddressId_INDEX;";
    /**个人收货地址表索引**/
    public static final String CREATE_INDEX_AssociatedAddress = "CREATE INDEX IF NOT EXISTS AssociatedAddress_UserId_MD5_INDEX ON AssociatedAddress(UserId ASC,MD5 asc);";
    /**个人订单关系表**/
    public static final String CREATE_AssociatedOrder = "create table IF NOT EXISTS AssociatedOrder("+
            "UserId bigint,"+
            "OrderId bigint,"+
            "Type int,"+
            "UpdateTime bigint," +
            //定义主键
            "constraint PK_AssociatedOrder_UserId_OrderId primary key (UserId, OrderId));";
    /**个人订单关系表索引**/
    public static final String CREATE_INDEX_AssociatedOrder = "CREATE INDEX IF NOT EXISTS AssociatedOrder_UserId_OrderId_INDEX ON AssociatedOrder(UserId ASC,OrderId asc);";
    /**
     * Drops the index that CREATE_INDEX_AssociatedOrder builds over (UserId, OrderId), matching it
     * by name; IF EXISTS keeps it harmless when the index is missing. The AssociatedOrder key is
     * (UserId, OrderId), so one order can be listed under several users: OrderId 100 may appear
     * once for UserId 5 and once for UserId 9. Type sits outside the key, so one user cannot hold
     * the same order twice with two different Type values. A second insert of (5, 100) with
     * another Type breaks the primary key instead of adding a row.
     */
    public static final String DROP_INDEX_AssociatedOrder = "DROP index IF EXISTS  AssociatedOrder_UserId_OrderId_INDEX;";

    /**个人召集人时间轴关系表**/
    public static final String CREATE_AssociatedTimeline = "create table IF NOT EXISTS AssociatedTimeline(" +
            "ShopId bigint,"+
            "UserId bigint," +
            "TimelineId bigint," +
            "TimelineTime bigint,"+
            "UpdateTime bigint," +
            //定义主键
            "constraint PK_AssociatedTimeline_UserId_ShopId_TimelineId primary key (UserId,ShopId,TimelineId));";
    /**个人召集人时间轴关系表索引**/
    public static final String CREATE_INDEX_AssociatedTimeline = "CREATE INDEX IF NOT EXISTS AssociatedTimeline_ShopId_UserId_TimelineId_INDEX ON AssociatedTimeline(UserId ASC,ShopId asc,TimelineId asc);";
    /**
     * The index name lists ShopId before UserId, but the column list decides the order. It is
     * UserId, ShopId, TimelineId, the same as the table's primary key. So a filter on UserId
     * alone, or on UserId with ShopId, can use the index, while a filter on ShopId or TimelineId
     * without UserId cannot seek on it. This drop must use the name exactly as written in
     * CREATE_INDEX_AssociatedTimeline, including the ShopId_UserId order, or IF EXISTS makes it a
     * silent no-op. TimelineTime is a separate non-key column, so two rows may share the same
     * time.
     */
    public static final String DROP_INDEX_AssociatedTimeline = "DROP index IF EXISTS  AssociatedTimeline_ShopId_UserId_TimelineId_INDEX;";

    /**个人召集人缓存表**/
    public static final String CREATE_Shop = "create table IF NOT EXISTS Shop(" +
            "UserId bigint not null," +
            "MD5 varchar(32)," +
            "JsonObjectData text," +
            "UpdateTime bigint," +
            //定义主键
            "constraint PK_Shop_UserId primary key (UserId));";

    /**我的关注召集人列表表**/
    public static final String CREATE_MyService = "create table  IF NOT EXISTS MyService("+
            "UserId bigint," +
            "ServiceType varchar(10)," +
            "MD5 Varchar(32)," +
            "JsonObjectData Text," +
            "UpdateTime bigint," +
            //定义主键
            "constraint PK_MyService_UserId_ServiceType primary key (UserId,ServiceType));";

    /**个人召集人缓存时间轴表**/
    public static final String CREATE_MyShopTimeline = "create table IF NOT EXISTS MyShopTimeline(" +
            "TimelineId bigint," +
            "UserId bigint," +
            "SendTime bigint," +
            "JsonObjectData Text," +
            "UpdateTime bigint," +
            //定义主键
            "constraint PK_MyShopTimeline_TimelineId_UserId primary key (TimelineId,UserId));";

    /**召集人时间轴表**/
    public static final String CREATE_ShopTimeline = "create table IF NOT EXISTS ShopTimeline(" +
            "TimelineId bigint," +
            "UserId bigint," +
            "SendTime bigint," +
            "JsonObjectData Text," +
            "UpdateTime bigint," +
            //定义主键
            "constraint PK_ShopTimeline_TimelineId_UserId primary key (TimelineId,UserId));";

    /**好友时间轴进度表**/
    public static final String CREATE_TimeLineReadProgress = "create table if not exists TimeLineReadProgress(" +
            "UserId bigint not null," +
            "TimeLineId bigint not null," +
            "TimeLineType int not null," +
            //设置联合键
            "constraint PK_TimeLineReadProgress_UserId_id_type primary key (UserId,TimeLineId,TimeLineType));";

    /**
     * 好友时间轴
     **/
    public static final String CREATE_TimeLineReadList = "create table if not exists TimeLineReadList(" +
            "UserId bigint not null," +
            "TimeLineId bigint not null," +
            "TimeLineType int," +
            "TimeLineOrder bigint," +
            "TimeLineObject Text," +
            "UpdateTime bigint," +
            //设置联合键
            "constraint PK_TimeLineReadList_UserId_TimeLineId_type primary key (UserId,TimeLineId,TimeLineType));";
    /**
     * 删除时间轴表
     **/
    public static final String DROP_FriendTimeLine = "DROP TABLE IF EXISTS  TimeLineReadList;";
    /**删除好友时间轴进度表**/
    public static final String DROP_TimeLineReadProgress = "DROP TABLE IF EXISTS  TimeLineReadProgress;";

    /**好友时间轴评论**/
    public static final String CREATE_TimeLineComment = "create table if not exists TimeLineComment(" +
            "UserId bigint not null," +
            "CommentType int," +
            "CommentId Text," +
            "JsonObjectData text," +
            "UpdateTime bigint," +
            //设置联合键
            "constraint PK_TimeLineComment_UserId_type_id primary key (UserId,CommentType,CommentId));";
    /**删除好友时间轴评论表**/
    public static final String DROP_TimeLineComment = "DROP TABLE IF EXISTS  TimeLineComment;";

    /**删除召集人表**/
    public static final String DROP_TABLE_Shop = "DROP TABLE IF EXISTS  Shop;";

    /**删除关联的召集人列表表**/
    public static final String DROP_MyService = "DROP TABLE IF EXISTS  MyService;";

    /**删除召集人时间轴表**/
    public static final String DROP_TABLE_MyShopTimeline = "DROP TABLE IF EXISTS  MyShopTimeline;";

    /**删除缓存表**/
    public static final String DROP_ShopSearch = "DROP TABLE IF EXISTS  ShopSearch;";

    /**消息实体表**/
    public static final String CREATE_EMMessage = "create table IF NOT EXISTS EMMessage(" +
            "UserId bigint not null," +
            "Type Integer not null," +
            "GroupId bigint," +
            "ObjectId bigint," +
            "JsonObjectData text," +
            "UpdateTime bigint," +
            "constraint PK_EMMessage_Type_GroupId_Objectid primary key (UserId,Type,GroupId,ObjectId));";

    /**服务类型表**/
    public static final String CREATE_Service = "create table IF NOT EXISTS Service(" +
            "ServiceId bigint," +
            "Name varchar(500)," +
            "Description text," +
            "Icon varchar(50)," +
            "Images text," +
            "Status int," +
            "UpdateTime bigint," +
            //定义主键
            "constraint PK_Service_ServiceId primary key (ServiceId));";

    /**服务订单表**/
    public static final String CREATE_ServiceOrder = "create table IF NOT EXISTS ServiceOrder(" +
            "OrderId bigint," +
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
            //定义主键
            "constraint PK_ServiceOrder_OrderId_ServiceId primary key (OrderId,ServiceId));";

    /**删除在服务类型表**/
    public static final String DROP_TABLE_Service = "DROP TABLE IF EXISTS  Service;";

    /**删除在服务订单表**/
    public static final String DROP_TABLE_ServiceOrder = "DROP TABLE IF EXISTS  ServiceOrder;";

    /**城市列表**/
    public static final String CREATE_CITYLIST = "create table if not exists [CityList] ("+
            "[CityId] INTEGER NOT NULL, "+
            "[CityNameCH] VARCHAR(25), "+
            "[CityName] VARCHAR(25), "+
            "[CityCount] INTEGER);";

    /**城市列表**/
    public static final String DROP_CITYLIST = "DROP TABLE IF EXISTS  CityList;";

    /**城市详细列表**/
    public static final String CREATE_CITYDETAILED = "CREATE TABLE [CityDetailed] ("+
            "[CityId] INTEGER NOT NULL, "+
            "[CityCH] VARCHAR(25), "+
            "[CityLon] NUMBER(4,10), "+
            "[CityLat] NUMBER(4,10), "+
            "[CityNameCH] VARCHAR(25), "+
            "[CityName] VARCHAR(25), "+
            "[CityAttrId] INTEGER);";

    /**城市详细列表**/
    public static final String DROP_CITYDETAILED = "DROP TABLE IF EXISTS  CityDetailed;";

    /**类目 **/
    public static final String CREATE_CATEGORY = "CREATE TABLE if not exists [category] ("+
            "[categoryId] INTEGER NOT NULL, "+
            "[categoryCH] VARCHAR(40), "+
            "[categoryName] VARCHAR(40), "+
            "[categoryAttrId] INTEGER, "+
            "[categoryAttrNameCH] VARCHAR(40), "+
            "[categoryAttrName] VARCHAR(40));";
    /**类目 **/
    public static final String DROP_CATEGORY = "DROP TABLE IF EXISTS  category;";

    /**类目1 **/
    public static final String CREATE_CATEGORY1 = "CREATE TABLE if not exists [category1] ("+
            "[categoryId] INTEGER NOT NULL, "+
            "[categoryCH] VARCHAR(40), "+
            "[categoryName] VARCHAR(40), "+
            "[categoryCount] INTEGER, "+
            "[categoryShopCount] INTEGER, "+
            "[isValid] INTEGER);";

    /**类目1 **/
    public static final String DROP_CATEGORY1 = "DROP TABLE IF EXISTS  category1;";

    /**类目2 **/
    public static final String CREATE_CATEGORY2 = "CREATE TABLE if not exists [category2] ("+
            "[categoryId] INTEGER NOT NULL, "+
            "[categoryCH] VARCHAR(40), "+
            "[categoryName] VARCHAR(40), "+
            "[categoryAttrId] INTEGER, "+
            "[categoryShopCount] INTEGER, "+
            "[isValid] INTEGER);";

    /**类目2 **/
    public static final String DROP_CATEGORY2 = "DROP TABLE IF EXISTS  category2;";

    /**搜索的召集人表**/
    public static final String CREATE_ShopSearch = "create table if not exists ShopSearch(" +
            "JsonObjectData Text," +
            "lat number(5,8)," +
            "lon number(5,8)," +
            "UpdateTime bigint);";

    /**删除多人消息体表**/
    public static final String DROP_EMMessage = "DROP TABLE IF EXISTS  EMMessage;";

    /**我的活动时间轴表**/
    public static final String CREATE_MyActivityTimeline = "create table IF NOT EXISTS MyActivityTimeline(" +
            "TimelineId bigint," +
            "UserId bigint," +
            "SendTime bigint," +
            "JsonObjectData Text," +
            "UpdateTime bigint," +
            //定义主键
            "constraint PK_MyActivityTimeline_TimelineId_UserId primary key (TimelineId,UserId));";

    /**删除我的活动时间轴表**/
    public static final String DROP_MyActivityTimeline = "DROP TABLE IF EXISTS  MyActivityTimeline;";

    /**我的群时间轴表**/
    public static final String CREATE_MyGroupTimeline = "create table IF NOT EXISTS MyGroupTimeline(" +
            "TimelineId bigint," +
            "UserId bigint," +
            "SendTime bigint," +
            "JsonObjectData Text," +
            "UpdateTime bigint," +
            //定义主键
            "constraint PK_MyGroupTimeline_TimelineId_UserId primary key (TimelineId,UserId));";

    /**删除我的群时间轴表**/
    public static final String DROP_MyGroupTimeline = "DROP TABLE IF EXISTS  MyGroupTimeline;";

    /**删除活动表**/
    public static final String DROP_Activity = "DROP TABLE IF EXISTS  Activity;";
    /**删除群人员列表表**/
    public static final String DROP_TABLE_GroupUserList = "DROP TABLE IF EXISTS  GroupUserList;";
    /**删除活动用户群列表表**/
    public static final String DROP_ActivityUserList = "DROP TABLE IF EXISTS  ActivityUserList;";
    /**删除个人用户表表**/
    public static final String DROP_TABLE_User = "DROP TABLE IF EXISTS  User;";
    /**删除个人好友关系表**/
    public static final String DROP_TABLE_AssociatedUser = "DROP TABLE IF EXISTS  AssociatedUser;";
    /**删除个人召集人关系表**/
    public static final String DROP_TABLE_AssociateShop = "DROP TABLE IF EXISTS  AssociateShop;";
    /**删除个人收货地址关系表**/
    public static final String DROP_TABLE_AssociatedAddress = "DROP TABLE IF EXISTS  AssociatedAddress;";
    /**删除个人订单关系表**/
    public static final String DROP_TABLE_AssociatedOrder = "DROP TABLE IF EXISTS  AssociatedOrder;";
    /**删除个人召集人时间轴关系表**/
    public static final String DROP_TABLE_AssociatedTimeline = "DROP TABLE IF EXISTS  AssociatedTimeline;";
    /**删除个人召集时间轴表**/
    public static final String DROP_TABLE_ShopTimeline = "DROP TABLE IF EXISTS  ShopTimeline;";
    /**删除动活时间轴表**/
    public static final String DROP_ActivityTimeline = "DROP TABLE IF EXISTS  ActivityTimeline;";
    /**删除群时间轴表**/
    public static final String DROP_GroupTimeline = "DROP TABLE IF EXISTS  GroupTimeline;";
    /**删除群时间轴表**/
    public static final String DROP_TABLE_GroupTimeline = "DROP TABLE IF EXISTS  GroupTimeline;";
    /**删除我的群表**/
    public static final String DROP_MyGroup = "DROP TABLE IF EXISTS  MyGroup;";
    /**删除群表**/
    public static final String DROP_UserGroup = "DROP TABLE IF EXISTS  UserGroup;";
    /**删除群列表表**/
    public static final String DROP_UserGroupList = "DROP TABLE IF EXISTS  UserGroupList;";
    /**删除参加的活动表**/
    public static final String DROP_ActivityList = "DROP TABLE IF EXISTS  ActivityList;";
    /**删除我的活动表**/
    public static final String DROP_MyActivity = "DROP TABLE IF EXISTS  MyActivity;";
    /**删除我的活动列表表**/
    public static final String DROP_MyActivityList = "DROP TABLE IF EXISTS  MyActivityList;";
    /**
     * 删除服务订单历史信息表
     **/
    public static final String DROP_OrderMessageList = "DROP TABLE IF EXISTS  OrderMessageList;";
    /**
     * 删除服务红点表
     **/
    public static final String DROP_OrderMessageRedList = "DROP TABLE IF EXISTS  OrderMessageRedList;";
    /**黑名单表**/
    public static final String CREATE_MyBlacklist = "create table IF NOT EXISTS MyBlacklist(" +
            "UserId bigint not null," +
            "MD5 varchar(32)," +
            "JsonObjectData text," +
            "UpdateTime bigint," +
            //定义主键
            "constraint PK_MyBlacklist_UserId primary key (UserId));";

    /**删除黑名单表**/
    public static final String DROP_MyBlacklist = "DROP TABLE IF EXISTS  MyBlacklist;";

    /**标签表**/
    public static final String CREATE_MyTag = "create table IF NOT EXISTS MyTag(" +
            "UserId bigint not null," +
            "TagType varchar(32)," +
            "TagString text," +
            "JsonObjectData text," +
            "UpdateTime bigint," +
            //定义主键
            "constraint PK_MyTag_UserId primary key (UserId));";

    /**删除标签表**/
    public static final String DROP_MyTag = "DROP TABLE IF EXISTS  MyTag;";

    /**用户设置表**/
    public static final String CREATE_UserConfig = "create table IF NOT EXISTS UserConfig(" +
            "ConfigID bigint not null," +
            "Type Varchar(10)," +
            "JsonObjectData text," +
            "UpdateTime bigint," +
            //设置联合键
            "constraint PK_UserConfig_ConfigID_Type primary key (ConfigID,Type));";

    /**删除用户设置表**/
    public static final String DROP_UserConfig = "DROP TABLE IF EXISTS  UserConfig;";

    /**环信人员图表**/
    public static final String CREATE_EMLogo = "create table IF NOT EXISTS EMLogo(" +
            "Str_Key varchar(32) not null," +
            "Type Integer," +
            "JsonObjectData text," +
            "UpdateTime bigint," +
            //设置联合键
            "constraint PK_EMLogo_Str_Key_Type primary key (Str_Key,Type));";

    /**删除环信人员图表**/
    public static final String DROP_EMLogo = "DROP TABLE IF EXISTS  EMLogo;";

    /**好友评论相关**/
    public static final String CREATE_MyReplys = "create table if not exists MyReplys(" +
            "UserId bigint not null," +
            "MD5 varchar(32)," +
            "JsonObjectData Text," +
            "UpdateTime bigint," +
            "constraint PK_MyReplys_UserId primary key (UserId))";

    /**删除我的回复表**/
    public static final String DROP_MyReplys = "DROP TABLE IF EXISTS  MyReplys;";

    /**
     * Declares no primary key or unique constraint, so inserting the same message twice stores two
     * identical rows. Nothing in the schema keeps orderId or indexId unique. Names in square
     * brackets are quoted identifiers; the brackets are not part of the column name, so queries
     * can refer to userId or updateTime without them. indexId is written unquoted yet is an
     * ordinary column like the rest. info is a text column, and createTime and updateTime are
     * bigint columns. The table is removed by DROP_OrderMessageList, declared earlier among the
     * drop statements.
     */
    public static final String CREATE_OrderMessageList = "CREATE TABLE if not exists  OrderMessageList(" +
            "[userId] bigint," +
            "[orderId] bigint," +
            "[orderCode] varchar(32)," +
            "[info] Text," +
            "[createTime] bigint," +
            "[acceptRole] int," +
            "[updateTime] bigint," +
            "indexId bigint);";

    /**
     * Holds only a userId and an indexId with no key, so the same (userId, indexId) pair can be
     * inserted any number of times. A row count per userId therefore includes such repeats; for
     * example, inserting (3, 10) twice gives user 3 a count of two. Because the table has no
     * constraints, deleting one pair's rows removes every copy that matches the WHERE clause. The
     * table is removed by DROP_OrderMessageRedList, declared earlier among the drop statements. It
     * has no JSON or timestamp columns, unlike most tables in this class.
     */
    public static final String CREATE_OrderMessageRedList = "CREATE TABLE if not exists OrderMessageRedList(" +
            "[userId] bigint," +
            "indexId bigint);";

    /**
     * Keys MessageHistory on id alone, declared as text. A second insert with an id already
     * present violates the primary key, so saving a message again needs an update or a
     * replace-style conflict clause. touser and fromuser are bracket-quoted and hold text.
     * chartType and msgType are short strings, and sendTime is a bigint kept outside the key, so
     * any number of messages may share one sendTime. searchKey is a separate text column. The
     * table is removed by DROP_MESSAGE, which follows.
     */
    public static final String CREATE_MESSAGE      = "create table if not exists MessageHistory(" +
            "id varchar(30) not null," +
            "[touser] text," +
            "[fromuser] text," +
            "chartType varchar(20)," +
            "msgType varchar(20)," +
            "content text," +
            "attrs text," +
            "sendTime bigint, " +
            "searchKey text," +
            //定义主键
            "constraint PK_MessageHistory_id primary key (id));";

    /**删除消息历史表**/
    public static final String DROP_MESSAGE = "DROP TABLE IF EXISTS  MessageHistory;";

    /**创建购物车表**/
    public static final String CREATE_MyShoppingCart = "CREATE TABLE if not exists MyShoppingCart(" +
            "userId bigint," +
            "shopId bigint," +
            "productId bigint," +
            "[count] int," +
            "updateTime bigint," +
            //设置联合键
            "constraint PK_MyShoppingCart_userId_shopId_productId primary key(userId,shopId,productId));";

    /**
     * Drops MyShoppingCart with all its rows; IF EXISTS makes it a no-op on a database that never
     * had the table. Rows are keyed by (userId, shopId, productId), so each user has at most one
     * row per product per shop. Adding product 42 from shop 3 for user 1 a second time must change
     * [count] on the existing row, since inserting (1, 3, 42) again breaks the key. The same
     * product from shop 5 is a separate row. count is written bracket-quoted in the CREATE text
     * and is an ordinary int column.
     */
    public static final String DROP_MyShoppingCart = "DROP TABLE IF EXISTS MyShoppingCart;";
}
