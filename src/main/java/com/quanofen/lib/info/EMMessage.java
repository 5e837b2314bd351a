/*
 * Builds and unpacks the message records kept for group, activity and friend events. Each
 * ToEMMessage variant serializes the whole source entity into JsonObjectData and stamps the
 * current time. It then picks ObjectId from the event type and falls back to a time-based id from
 * toLongId when no user field matches. The reverse helpers parse that JSON back into FriendEntity
 * or GroupEntity lists, so a message must be read back as the entity type it was built from. The
 * int constants are the event types, grouped by hundreds: 1xx user, 2xx friend, 3xx group, 4xx
 * activity.
 */
package com.quanofen.lib.info;

import com.quanofen.lib.annotation.CoontentValuesExpose;
import com.quanofen.lib.message.ActivityGroupEntity;
import com.quanofen.lib.message.FriendEntity;
import com.quanofen.lib.message.GroupEntity;

import java.util.ArrayList;

import unnamed.JsonHelper;
import unnamed.TypeHolder;

/**
 *
 * 存储环信消息列表
 */
public class EMMessage {
    /**
     * 用户EntityInfo
     */
    @CoontentValuesExpose(value = true)
    public static final int USER_INFO = 100;
    /**
     * 好友邀请
     */
    @CoontentValuesExpose(value = true)
    public static final int FRIEND_INVITE = 210;
    /**
     * 好友拒绝
     */
    @CoontentValuesExpose(value = true)
    public static final int FRIEND_REFUSE = 211;
    /**
     * 好友接受邀请
     */
    @CoontentValuesExpose(value = true)
    public static final int FRIEND_ACCEPT = 212;
    /**
     * 好友取消邀请
     */
    @CoontentValuesExpose(value = true)
    public static final int FRIEND_CANCEL = 213;
    /**
     * 组info
     */
    @CoontentValuesExpose(value = true)
    public static final int GROUP_INFO = 300;
    /**
     * 组删除
     */
    @CoontentValuesExpose(value = true)
    public static final int GROUP_DELETE = 309;
    /**
     * 组设置管理员
     */
    @CoontentValuesExpose(value = true)
    public static final int GROUP_SETADMIN = 310;
    /**
     * 组取消管理员
     */
    @CoontentValuesExpose(value = true)
    public static final int GROUP_CANCELADMIN = 311;
    /**
     * 组 主动退出
     */
    @CoontentValuesExpose(value = true)
    public static final int GROUP_EXIT = 320;
    /**
     * 组 被动退出
     */
    @CoontentValuesExpose(value = true)
    public static final int GROUP_REMOVE = 321;
    /**
     * 组 邀请
     */
    @CoontentValuesExpose(value = true)
    public static final int GROUP_INVITE = 350;
    /**
     * 组 加入
     */
    @CoontentValuesExpose(value = true)
    public static final int GROUP_JOIN = 353;
    /**
     * 组 申请
     */
    @CoontentValuesExpose(value = true)
    public static final int GROUP_APPLY = 370;
    /**
     * 组 取消申请
     */
    @CoontentValuesExpose(value = true)
    public static final int GROUP_CANCEL = 371;
    /**
     * 组 取消邀请
     */
    @CoontentValuesExpose(value = true)
    public static final int GROUP_CANCEL_INVITE = 372;

    /**
     * 活动info
     */
    @CoontentValuesExpose(value = true)
    public static final int ACTIVITY_INFO = 400;
    /**
     * 活动删除
     */
    @CoontentValuesExpose(value = true)
    public static final int ACTIVITY_DELETE = 409;
    /**
     * 活动设置管理员
     */
    @CoontentValuesExpose(value = true)
    public static final int ACTIVITY_SETADMIN = 410;
    /**
     * 活动取消管理员
     */
    @CoontentValuesExpose(value = true)
    public static final int ACTIVITY_CANCELADMIN = 411;
    /**
     * 活动 主动退出
     */
    @CoontentValuesExpose(value = true)
    public static final int ACTIVITY_EXIT = 420;
    /**
     * 活动 被动退出
     */
    @CoontentValuesExpose(value = true)
    public static final int ACTIVITY_REMOVE = 421;
    /**
     * 活动 邀请
     */
    @CoontentValuesExpose(value = true)
    public static final int ACTIVITY_INVITE = 450;
    /**
     * 活动 加入
     */
    @CoontentValuesExpose(value = true)
    public static final int ACTIVITY_JOIN = 453;
    /**
     * 活动 申请
     */
    @CoontentValuesExpose(value = true)
    public static final int ACTIVITY_APPLY = 470;
    /**
     * 活动 取消申请
     */
    @CoontentValuesExpose(value = true)
    public static final int ACTIVITY_CANCEL = 471;
    /**
     * 活动 取消邀请
     */
    @CoontentValuesExpose(value = true)
    public static final int ACTIVITY_CANCEL_INVITE = 472;

    /**
     * 消息类型
     */
    private int Type;

    /**
     * 用户id
     */
    private long UserId;

    /**
     * 对象id
     */
    private long ObjectId;

    /**
     * json数据
     */
    private String JsonObjectData;

    /**
     * 添加日期
     */
    private long UpdateTime;

    /**
     * 组或活动id
     */
    private long GroupId;

    /**
     * 由活动组信息生成一条消息
     */
    @CoontentValuesExpose(value = true)
    public static EMMessage ToEMMessage(ActivityGroupEntity entity,long uId,int type)
    {
        // Null input gives null rather than a message, so callers must check before storing.
        if (entity == null)return null;

        EMMessage mMessage = new EMMessage();

        mMessage.setType(type);
        JsonHelper mHelper = new JsonHelper();
        // The whole activity entity is stored as JSON text; readers get its fields only by parsing
        // this string.
        mMessage.setJsonObjectData(mHelper.toJson(entity));
        mMessage.setUserId(uId);
        // ObjectId names the user the event concerns. INFO and JOIN use getJoinUserId, APPLY uses
        // getApplyUserId, INVITE uses getInviteUserId, REMOVE and EXIT use getUserId, and SETADMIN
        // and CANCELADMIN use getAdminUserId.
        if (ACTIVITY_INFO == type)
        {
            mMessage.setObjectId(entity.getJoinUserId());
        }
        else if (ACTIVITY_APPLY == type)
        {
            mMessage.setObjectId(entity.getApplyUserId());
        }
        else if (ACTIVITY_INVITE == type)
        {
            mMessage.setObjectId(entity.getInviteUserId());
        }
        else if (ACTIVITY_REMOVE == type)
        {
            mMessage.setObjectId(entity.getUserId());
        }
        else if (ACTIVITY_EXIT == type)
        {
            mMessage.setObjectId(entity.getUserId());
        }
        else if (ACTIVITY_SETADMIN == type)
        {
            mMessage.setObjectId(entity.getAdminUserId());
        }
        else if (ACTIVITY_CANCELADMIN == type)
        {
            mMessage.setObjectId(entity.getAdminUserId());
        }
        else if (ACTIVITY_JOIN == type)
        {
            mMessage.setObjectId(entity.getJoinUserId());
        }
        else
        {
            // Any other code, for example ACTIVITY_DELETE (409) or any GROUP_ code, gets a
            // synthetic id from toLongId instead of a user id.
            mMessage.setObjectId(toLongId(type));
        }
        mMessage.setUpdateTime(System.currentTimeMillis());
        // For activities the activity id fills GroupId, so group and activity messages share that
        // field.
        mMessage.setGroupId(entity.getActivityId());
        return mMessage;
    }



    /**
     * 由类型前缀和当前时间生成一个id
     */
    @CoontentValuesExpose(value = true)
    private static long toLongId(int type)
    {
        // The type's digits replace the leading digits of the current millisecond count.
        String strType = String.valueOf(type);
        // Example: type 409 with millis "1234567890123" drops the first 3 characters to get
        // "4567890123" and yields "4094567890123".
        String strId = strType + String.valueOf(System.currentTimeMillis()).substring(strType.length());
        // The result has as many digits as the millisecond string, so it stays in long range. Two
        // calls with the same type in the same millisecond give the same id.
        return Long.valueOf(strId);
    }

    /**
     * 由组信息生成一条消息
     */
    @CoontentValuesExpose(value = true)
    public static EMMessage ToEMMessage(GroupEntity entity,long uId,int type)
    {
        // Null input gives null rather than a message.
        if (entity == null)return null;

        EMMessage mMessage = new EMMessage();

        mMessage.setType(type);
        JsonHelper mHelper = new JsonHelper();
        mMessage.setJsonObjectData(mHelper.toJson(entity));
        mMessage.setUserId(uId);
        // This overload accepts both GROUP_ and ACTIVITY_ codes and picks the same kind of user
        // field for each as the activity overload does.
        if (GROUP_INFO == type)
        {
            mMessage.setObjectId(entity.getJoinUserId());
        }
        else if (GROUP_APPLY == type)
        {
            mMessage.setObjectId(entity.getApplyUserId());
        }
        else if (GROUP_INVITE == type)
        {
            mMessage.setObjectId(entity.getInviteUserId());
        }
        else if (GROUP_REMOVE == type)
        {
            mMessage.setObjectId(entity.getUserId());
        }
        else if (GROUP_EXIT == type)
        {
            mMessage.setObjectId(entity.getUserId());
        }
        else if (GROUP_SETADMIN == type)
        {
            mMessage.setObjectId(entity.getAdminUserId());
        }
        else if (GROUP_CANCELADMIN == type)
        {
            mMessage.setObjectId(entity.getAdminUserId());
        }
        else if (ACTIVITY_INFO == type)
        {
            mMessage.setObjectId(entity.getJoinUserId());
        }
        else if (ACTIVITY_APPLY == type)
        {
            mMessage.setObjectId(entity.getApplyUserId());
        }
        else if (ACTIVITY_INVITE == type)
        {
            mMessage.setObjectId(entity.getInviteUserId());
        }
        else if (ACTIVITY_REMOVE == type)
        {
            mMessage.setObjectId(entity.getUserId());
        }
        else if (ACTIVITY_EXIT == type)
        {
            mMessage.setObjectId(entity.getUserId());
        }
        else if (ACTIVITY_SETADMIN == type)
        {
            mMessage.setObjectId(entity.getAdminUserId());
        }
        else if (ACTIVITY_CANCELADMIN == type)
        {
            mMessage.setObjectId(entity.getAdminUserId());
        }
        else if (ACTIVITY_JOIN == type)
        {
            mMessage.setObjectId(entity.getJoinUserId());
        }
        else
        {
            // Group codes with no branch above, such as GROUP_DELETE (309), GROUP_JOIN (353) or
            // GROUP_CANCEL (371), get a synthetic id from toLongId.
            mMessage.setObjectId(toLongId(type));
        }
        mMessage.setUpdateTime(System.currentTimeMillis());
        // GroupId comes from the group id here, whereas the ActivityGroupEntity overload uses the
        // activity id.
        mMessage.setGroupId(entity.getGroupId());
        return mMessage;
    }

    /**
     * 由组信息生成一条活动消息
     */
    @CoontentValuesExpose(value = true)
    public static EMMessage ToEMMessageActivity(GroupEntity entity,long uId,int type)
    {
        if (entity == null)return null;

        EMMessage mMessage = new EMMessage();

        mMessage.setType(type);
        JsonHelper mHelper = new JsonHelper();
        mMessage.setJsonObjectData(mHelper.toJson(entity));
        mMessage.setUserId(uId);
        // Only ACTIVITY_ codes pick a user field here. Any GROUP_ code, even GROUP_INFO, falls
        // through to the synthetic id below.
        if (ACTIVITY_INFO == type)
        {
            mMessage.setObjectId(entity.getJoinUserId());
        }
        else if (ACTIVITY_APPLY == type)
        {
            mMessage.setObjectId(entity.getApplyUserId());
        }
        else if (ACTIVITY_INVITE == type)
        {
            mMessage.setObjectId(entity.getInviteUserId());
        }
        else if (ACTIVITY_REMOVE == type)
        {
            mMessage.setObjectId(entity.getUserId());
        }
        else if (ACTIVITY_EXIT == type)
        {
            mMessage.setObjectId(entity.getUserId());
        }
        else if (ACTIVITY_SETADMIN == type)
        {
            mMessage.setObjectId(entity.getAdminUserId());
        }
        else if (ACTIVITY_CANCELADMIN == type)
        {
            mMessage.setObjectId(entity.getAdminUserId());
        }
        else if (ACTIVITY_JOIN == type)
        {
            mMessage.setObjectId(entity.getJoinUserId());
        }
        else
        {
            mMessage.setObjectId(toLongId(type));
        }
        mMessage.setUpdateTime(System.currentTimeMillis());
        // This uses the same GroupEntity getter as ToEMMessage(GroupEntity); the two differ only
        // in which codes map to a user.
        mMessage.setGroupId(entity.getGroupId());
        return mMessage;
    }

    /**
     * 由好友信息生成一条消息
     */
    @CoontentValuesExpose(value = true)
    public static EMMessage ToEMMessage(FriendEntity entity,long uId,int type)
    {
        if (entity == null)return null;

        EMMessage mMessage = new EMMessage();

        mMessage.setType(type);
        JsonHelper mHelper = new JsonHelper();
        mMessage.setJsonObjectData(mHelper.toJson(entity));
        mMessage.setUserId(uId);
        // INVITE takes getApplyUserId, REFUSE takes getRejectUserId and ACCEPT takes
        // getAcceptUserId.
        if (FRIEND_INVITE == type)
        {
            mMessage.setObjectId(entity.getApplyUserId());
        }
        else if (FRIEND_REFUSE == type)
        {
            mMessage.setObjectId(entity.getRejectUserId());
        }
        else if (FRIEND_ACCEPT == type)
        {
            mMessage.setObjectId(entity.getAcceptUserId());
        }
        else
        {
            // Every other code, including FRIEND_CANCEL (213), falls back to the entity's user id
            // rather than to toLongId.
            mMessage.setObjectId(entity.getUserId());
        }
        // GroupId is never set for friend messages, so it keeps the long default of 0.
        mMessage.setUpdateTime(System.currentTimeMillis());
        return mMessage;
    }

    /**
     * 转化好友列表数据
     */
    @CoontentValuesExpose(value = true)
    public static ArrayList<FriendEntity> ListEMMessageToListFriendEntity(ArrayList<EMMessage> data)
    {
        ArrayList<FriendEntity> result = new ArrayList<>();
        // A null or empty input gives a new empty list, never null.
        if ((data == null)||(data.size() == 0))return result;
        JsonHelper helper = new JsonHelper();
        for (EMMessage entity : data)
        {
            // Each stored JSON string is parsed with FriendEntity as the target type, which the
            // anonymous TypeHolder subclass carries; the output keeps the input order.
            result.add(helper.fromJson(entity.getJsonObjectData(), new TypeHolder<FriendEntity>() {
            }.getType()));
        }
        return result;
    }

    /**
     * 转化组列表数据
     */
    @CoontentValuesExpose(value = true)
    public static ArrayList<GroupEntity> ListEMMessageToListGroupEntity(ArrayList<EMMessage> data)
    {
        ArrayList<GroupEntity> result = new ArrayList<>();
        // A null or empty input gives a new empty list, never null.
        if ((data == null)||(data.size() == 0))return result;
        JsonHelper helper = new JsonHelper();
        for (EMMessage entity : data)
        {
            // This expects messages whose JSON came from a GroupEntity, as produced by the
            // GroupEntity variants above; the output keeps the input order.
            result.add(helper.fromJson(entity.getJsonObjectData(), new TypeHolder<GroupEntity>() {
            }.getType()));
        }
        return result;
    }

    public long getGroupId() {
        return GroupId;
    }

    public String getJsonObjectData() {
        return JsonObjectData;
    }

    public long getObjectId() {
        return ObjectId;
    }

    public int getType() {
        return Type;
    }

    public long getUpdateTime() {
        return UpdateTime;
    }

    public long getUserId() {
        return UserId;
    }



    public void setGroupId(long groupId) {
        GroupId = groupId;
    }

    public void setJsonObjectData(String jsonObjectData) {
        JsonObjectData = jsonObjectData;
    }

    public void setObjectId(long objectId) {
        ObjectId = objectId;
    }

    public void setType(int type) {
        Type = type;
    }

    public void setUpdateTime(long updateTime) {
        UpdateTime = updateTime;
    }

    public void setUserId(long userId) {
        UserId = userId;
    }
}
