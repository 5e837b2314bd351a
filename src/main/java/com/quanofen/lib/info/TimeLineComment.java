/*
 * Holds one timeline comment as JSON text plus a comment id, user id, comment type and update
 * time. It decodes that text into UITimeLineCommentEntity, either for one row or for a list of
 * rows.
 */
package com.quanofen.lib.info;

import android.text.TextUtils;

import com.quanofen.lib.entity.timeline.UITimeLineCommentEntity;

import java.util.ArrayList;
import java.util.List;

import unnamed.JsonHelper;
import unnamed.TypeReference;

public class TimeLineComment {
    private String CommentId;
    private String JsonObjectData;
    private long UserId;
    private int CommentType;
    private long UpdateTime;

    /**
     * 获得原始的评论
     */
    public UITimeLineCommentEntity toUIOwnerEntity(){
        // Returns null rather than an empty entity when JsonObjectData is null or empty, so
        // callers must check the result.
        return TextUtils.isEmpty(JsonObjectData)?null: new JsonHelper().fromJson(JsonObjectData,new TypeReference<UITimeLineCommentEntity>(){}.getType());
    }

    /**
     * 转成评论列表
     */
    public static List<UITimeLineCommentEntity> toListOwner(List<TimeLineComment> timeLineComments){
        List<UITimeLineCommentEntity> list = new ArrayList<UITimeLineCommentEntity>();
        // Always returns a non-null list. Rows whose text is empty are dropped, so the result may
        // be shorter than the input; e.g. three rows with one empty text give two entities.
        if (timeLineComments == null || timeLineComments.size() == 0) return list;
        for (TimeLineComment item : timeLineComments){
            UITimeLineCommentEntity entity = item.toUIOwnerEntity();
            // Null results are filtered out here, whether they come from empty text or from
            // fromJson itself.
            if (entity != null){
                list.add(entity);
            }
        }
        return list;
    }

    public String getCommentId() {
        return CommentId;
    }

    public int getCommentType() {
        return CommentType;
    }

    public String getJsonObjectData() {
        return JsonObjectData;
    }

    public long getUpdateTime() {
        return UpdateTime;
    }

    public long getUserId() {
        return UserId;
    }

    public void setCommentId(String commentId) {
        CommentId = commentId;
    }

    public void setCommentType(int commentType) {
        CommentType = commentType;
    }

    public void setJsonObjectData(String jsonObjectData) {
        JsonObjectData = jsonObjectData;
    }

    public void setUpdateTime(long updateTime) {
        UpdateTime = updateTime;
    }

    public void setUserId(long userId) {
        UserId = userId;
    }
}
