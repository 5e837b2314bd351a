/*
 * Event carrying the ids needed to refresh avatars in a chat screen. The three static builders
 * fill different subsets: a group with its ease id, a group plus one user, or a user alone. Fields
 * a builder does not set keep their defaults: 0 for groupId and userId, null for easeGroupId.
 */
package com.quanofen.model.entity.event;

/** 聊天界面 刷新头像的Event　 */
public class ChatGroupUserLogoEvent {

    public String easeGroupId;
    public long groupId;
    public long userId;


    /** 创建刷新群聊页面　*/
    public static ChatGroupUserLogoEvent Build(long groupId,String easeGroupId){
        ChatGroupUserLogoEvent event = new ChatGroupUserLogoEvent();
        event.easeGroupId = easeGroupId;
        event.groupId = groupId;
        return event;
    }

    public static ChatGroupUserLogoEvent Build(long groupId,String easeGroupId,long userId){
        ChatGroupUserLogoEvent event = new ChatGroupUserLogoEvent();
        event.easeGroupId = easeGroupId;
        event.groupId = groupId;
        event.userId = userId;
        return event;
    }

    public static  ChatGroupUserLogoEvent BuildUser(long userId){
        ChatGroupUserLogoEvent event = new ChatGroupUserLogoEvent();
        event.userId = userId;
        return event;
    }
}
