/*
 * Holds a tree of settings under one limit object: counts for activity, colony and personal, three
 * image quality values, hot city ids, a list of interface URIs, an adv target and URL, a
 * registration flag and a tel400 string. The three quality getters raise a low value to a fixed
 * minimum and write it back, so after the first read the stored field already holds at least that
 * minimum. All nested types except adv are inner classes, so creating one by hand needs an
 * enclosing Initialize instance.
 */
package com.quanofen.lib.entity;

import android.os.Parcel;

import java.util.List;

public class Initialize extends BaseObject{

    /**
     * 群默认联系人数量
     */
    public static final int GROUP_DEFAULT_COUNT = 3;
    /**
     * 活动默认联系人数量
     */
    public static final int ACTIVITY_DEFAULT_COUNT = 3;

    private static final long serialVersionUID = 1L;


    /**
     * Root of all settings. It stays null until setLimit is called, so callers must check it
     * before chaining getLimit().getX().
     */
    private limit limit;

    public limit getLimit() {
        return limit;
    }

    public void setLimit(limit limit) {
        this.limit = limit;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }


    /**
     * Non-static inner class, so each instance carries a reference to an enclosing Initialize. The
     * quality fields default to 0 until set, and the getters below raise that to their minimums.
     */
    public class limit
    {
        private activity activity;
        private colony colony;
        private personal personal;

        private int logoQuality;
        private int idQuality;

        private int otherQuality;

        public hotCity hotCity;

        public List<String> interfaceUris;

        public adv adv;

        public boolean registSkipUserInfo;
        public String tel400;

        public activity getActivity() {
            return activity;
        }

        public colony getColony() {
            return colony;
        }

        public int getIdQuality() {
            // A value below 85 is raised to 85 and stored. For example, a set value of 70 returns
            // 85 and the field becomes 85, while a value of 85 or more comes back unchanged.
            return idQuality < 85 ? ( idQuality = 85 ) : idQuality;
        }

        public int getLogoQuality() {
            // Same clamp with a floor of 65: 40 becomes 65 and 90 stays 90.
            return  logoQuality < 65 ? ( logoQuality = 65 ) : logoQuality;
        }

        public int getOtherQuality() {
            // Same clamp with a floor of 35, so an unset field (0) reads as 35.
            return otherQuality < 35 ? ( otherQuality = 35 ) : otherQuality;
        }

        public personal getPersonal() {
            return personal;
        }

        public void setActivity(activity activity) {
            this.activity = activity;
        }

        public void setColony(colony colony) {
            this.colony = colony;
        }

        public void setIdQuality(int idQuality) {
            this.idQuality = idQuality;
        }

        public void setLogoQuality(int logoQuality) {
            this.logoQuality = logoQuality;
        }

        public void setOtherQuality(int otherQuality) {
            this.otherQuality = otherQuality;
        }

        public void setPersonal(personal personal) {
            this.personal = personal;
        }
    }
    public class hotCity {
        public List<Integer> ids;
    }

    public class activity
    {
        private int adminstratorCount;
        private int memberCount;

        public int getAdminstratorCount() {
            return adminstratorCount;
        }

        public int getMemberCount() {
            return memberCount;
        }

        public void setAdminstratorCount(int adminstratorCount) {
            this.adminstratorCount = adminstratorCount;
        }

        public void setMemberCount(int memberCount) {
            this.memberCount = memberCount;
        }
    }

    public class colony
    {
        private int adminstratorCount;
        private int memberCount;

        public int getAdminstratorCount() {
            return adminstratorCount;
        }

        public int getMemberCount() {
            return memberCount;
        }

        public void setAdminstratorCount(int adminstratorCount) {
            this.adminstratorCount = adminstratorCount;
        }

        public void setMemberCount(int memberCount) {
            this.memberCount = memberCount;
        }
    }

    public class personal
    {
        private int friendCount;
        private int colonyCount;
        private int activityCount;

        public int getActivityCount() {
            return activityCount;
        }

        public int getColonyCount() {
            return colonyCount;
        }

        public int getFriendCount() {
            return friendCount;
        }

        public void setActivityCount(int activityCount) {
            this.activityCount = activityCount;
        }

        public void setColonyCount(int colonyCount) {
            this.colonyCount = colonyCount;
        }

        public void setFriendCount(int friendCount) {
            this.friendCount = friendCount;
        }
    }

    /**
     * Static, unlike the other nested types, so it can be instantiated without an Initialize.
     */
    public static class adv {
        public String advTarget;
        public String advUrl;
    }
}
