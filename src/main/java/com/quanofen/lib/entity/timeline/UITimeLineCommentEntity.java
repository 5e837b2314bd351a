/*
 * Parcelable comment record with its author, reply target, type and creation time. The Parcel
 * constructor reads the eleven fields in exactly the order writeToParcel writes them. Two static
 * factories build outgoing comments: one on a timeline item and one replying to a user's comment.
 * getLogo_s derives an image string from logo.
 */
package com.quanofen.lib.entity.timeline;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanofen.lib.common.ImageStringToList;

public class UITimeLineCommentEntity implements Parcelable {

    public UITimeLineCommentEntity(){

    }

    /**
     * The read order must match writeToParcel. Adding a field to one method but not the other
     * shifts every later read onto the wrong type.
     */
    public UITimeLineCommentEntity(Parcel parcel){
        timelineId = parcel.readLong();
        content = parcel.readString();
        commentId = parcel.readString();
        userId = parcel.readLong();
        nickname = parcel.readString();
        logo = parcel.readString();
        replyNickname = parcel.readString();
        replyUserId = parcel.readLong();
        replyContent = parcel.readString();
        type = parcel.readInt();
        createTime = parcel.readLong();
    }

    /**
     * 动态ID （顶级评论的ID）
     */
    public long timelineId;
    /**
     * 评论内容
     */
    public String content;
    /**
     * 评论ID
     */
    public String commentId;

    /**
     * 评论人的用户ID
     */
    public long userId;
    /**
     * 评论人的昵称
     */
    public String nickname;
    /**
     * 评论人的头像（URL）
     */
    public String logo;
    /**
     * 回复用户的昵称
     */
    public String replyNickname;

    /**
     * 回复用户的用户ID
     */
    public long replyUserId;

    /**
     * 回复的内容
     */
    public String replyContent;
    /**
     * 评论type (0:对人评论(对人评论只需处理replyuserId),1:对动态评论(对动态评论需处理timelineId))
     */
    public int type;

    /**
     * 评论的创建时间
     */
    public long createTime;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(timelineId);
        parcel.writeString(content);
        parcel.writeString(commentId);
        parcel.writeLong(userId);
        parcel.writeString(nickname);
        parcel.writeString(logo);
        parcel.writeString(replyNickname);
        parcel.writeLong(replyUserId);
        parcel.writeString(replyContent);
        parcel.writeInt(type);
        parcel.writeLong(createTime);
    }

    public static final Creator<UITimeLineCommentEntity> CREATOR = new Creator<UITimeLineCommentEntity>(){

        @Override
        public UITimeLineCommentEntity createFromParcel(Parcel parcel) {
            return new UITimeLineCommentEntity(parcel);
        }

        @Override
        public UITimeLineCommentEntity[] newArray(int i) {
            return new UITimeLineCommentEntity[i];
        }
    };

    /**
     * Fills only timelineId and content. type stays 0, commentId stays null, and the reply fields
     * stay zero or null.
     */
    public static UITimeLineCommentEntity replayTimeLine(long timelineId,String content){
        UITimeLineCommentEntity entity = new UITimeLineCommentEntity();
        entity.timelineId = timelineId;
        entity.content = content;
        return entity;
    }

    /**
     * Stores the userId argument in replyUserId, not in the userId field, and sets commentId to
     * the comment being answered. type is left at 0.
     */
    public static UITimeLineCommentEntity replayUser(long timelineId,String content,long userId,String commentId){
        UITimeLineCommentEntity entity = new UITimeLineCommentEntity();
        entity.timelineId = timelineId;
        entity.content = content;
        entity.replyUserId = userId;
        entity.commentId = commentId;
        return entity;
    }

    /**
     * Returns logo passed through ImageStringToList.ImageToS. Nothing is cached, so each call
     * computes it again.
     */
    public String getLogo_s(){
        return ImageStringToList.ImageToS(logo);
    }
}
