/*
 * Parcelable holder for one timeline item's visibility, two counts, the comment list and the
 * lastTimelineCommentId paging value. writeToParcel and the Parcel constructor must handle the
 * fields in the same order, because a Parcel is read back by position. CREATOR connects the two
 * for Android.
 */
package com.quanofen.lib.entity.timeline;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 登录用户自己的点赞和评论集合
 */
public class UIOwnerCommentsEntity implements Parcelable {

    public UIOwnerCommentsEntity(){}

    public UIOwnerCommentsEntity(Parcel parcel){
        timelineId = parcel.readLong();
        // Visibility is written as 1 or 2, so only 1 reads back as true; 2, or any other int,
        // becomes false.
        timelineIsVisible = parcel.readInt() == 1 ? true : false;
        count = parcel.readInt();
        praiseCount = parcel.readLong();
        // readArrayList needs the comment class loader to rebuild UITimeLineCommentEntity elements
        // from the list written by writeList.
        comments = parcel.readArrayList(UITimeLineCommentEntity.class.getClassLoader());
        lastTimelineCommentId = parcel.readString();
    }

    /**
     * 动态ID
     */
    public long timelineId;

    /**
     * 动态是否还可见
     */
    public boolean timelineIsVisible;

    /**
     * 点赞的人数
     */
    public int count;

    /**
     * 喜爱人数
     */
    public long praiseCount;

    /**
     * 评论集合
     */
    public List<UITimeLineCommentEntity> comments;

    /**
     * 上一个页面请求返回的lastTimelineCommentId
     */
    public String lastTimelineCommentId;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(timelineId);
        parcel.writeInt(timelineIsVisible ? 1:2);
        parcel.writeInt(count);
        parcel.writeLong(praiseCount);
        parcel.writeList(comments);
        parcel.writeString(lastTimelineCommentId);
    }

    public static final Creator<UIOwnerCommentsEntity> CREATOR = new Creator<UIOwnerCommentsEntity>(){

        @Override
        public UIOwnerCommentsEntity createFromParcel(Parcel parcel) {
            return new UIOwnerCommentsEntity(parcel);
        }

        @Override
        public UIOwnerCommentsEntity[] newArray(int i) {
            return new UIOwnerCommentsEntity[i];
        }
    };
}
