/*
 * Pairs a user record, held in the inner class user, with a UIMyShopInfoEntity. The inner class
 * stores account fields through private fields with accessors plus five public fields read and
 * written directly. The outer getters and setters only store and return the two references.
 */
package com.quanofen.lib.entity;

public class JsonEntityMyUserInfo {


    /**
     * The field and its type share the name user. Java resolves it by context, so user.getId()
     * here calls through the field.
     */
    private user user;
    private UIMyShopInfoEntity shop;

    public user getUser() {
        return user;
    }

    public void setUser(user user) {
        this.user = user;
    }

    public UIMyShopInfoEntity getShop() {
        return shop;
    }

    public void setShop(UIMyShopInfoEntity shop) {
        this.shop = shop;
    }

    /**
     * Non-static inner class, so an instance can only be created through an enclosing
     * JsonEntityMyUserInfo.
     */
    public class user {

        private short binding;
        private long birthday;
        private long csId;
        private byte gender;
        private long id;
        private String logo;
        private String mobile;
        private String nickname;
        private boolean openLog;
        private String setting;
        /**
         * A boolean read through isShop. It is separate from the outer shop field, which holds a
         * UIMyShopInfoEntity and may be null while this flag is true or false.
         */
        private boolean shop;
        private byte status;
        private byte userLevel;

        /**
         * belongShopId, employeeType, isPaymentPassword, wechatNickname and wechatOpenid have no
         * accessors and are read and written as fields.
         */
        public long belongShopId;

        /**
         * Explicitly set to 0, the same value an int field gets by default.
         */
        public int employeeType =0;

        public boolean isPaymentPassword;

        // 微信昵称
        public String wechatNickname;

        public String wechatOpenid;

        public short getBinding() {
            return binding;
        }

        public void setBinding(short binding) {
            this.binding = binding;
        }

        public long getBirthday() {
            return birthday;
        }

        public void setBirthday(long birthday) {
            this.birthday = birthday;
        }

        public long getCsId() {
            return csId;
        }

        public void setCsId(long csId) {
            this.csId = csId;
        }

        public byte getGender() {
            return gender;
        }

        public void setGender(byte gender) {
            this.gender = gender;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        /**
         * The getter uses the get prefix, not is, even though the field is boolean.
         */
        public boolean getOpenLog() {
            return openLog;
        }

        public void setOpenLog(boolean openLog) {
            this.openLog = openLog;
        }

        public String getSetting() {
            return setting;
        }

        public void setSetting(String setting) {
            this.setting = setting;
        }

        public boolean isShop() {
            return shop;
        }

        public void setShop(boolean shop) {
            this.shop = shop;
        }

        public byte getStatus() {
            return status;
        }

        public void setStatus(byte status) {
            this.status = status;
        }

        public byte getUserLevel() {
            return userLevel;
        }

        public void setUserLevel(byte userLevel) {
            this.userLevel = userLevel;
        }
    }
}
