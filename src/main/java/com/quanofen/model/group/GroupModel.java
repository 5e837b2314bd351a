/*
 * Group requests over the network. Each builds a JSON body containing groupId and posts it through
 * BaseModel.post, returning an Observable.
 */
package com.quanofen.model.group;

import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.main.R;
import com.quanofen.model.BaseModel;
import com.quanofen.model.entity.CombineApiEntity;
import com.quanofen.model.entity.group.GroupEntity;

import rx.Observable;

import unnamed.TypeHolder;

/**
 * 群相关
 */
public class GroupModel extends BaseModel {

    /**
     * 群成员人数
     */
    public static Observable<Integer> getGroupUserCount(long groupId) {
        // Requests the whole group detail, passing the response type and an empty GroupEntity,
        // then maps the result down to its memberCount field.
        return post(R.string.api_url_group_getgroupdetail, new TypeHolder<ResponseJson<GroupEntity>>() {
        }.getType(), CombineApiEntity.Entity.build().add("groupId", groupId).toJsonString(), new GroupEntity())
                .map(group -> group.memberCount);
    }

    /**
     * 申请加群，成功时发出空字符串
     */
    public static Observable<String> joinGroup(Long groupId) {
        // Whatever value post emits is replaced by an empty string. Subscribers only see that a
        // value arrived, not its content.
        return post(R.string.api_url_group_applyjoingroup, CombineApiEntity.Entity.build().add("groupId", groupId).toJsonString())
                .map(b -> "");
    }
}
