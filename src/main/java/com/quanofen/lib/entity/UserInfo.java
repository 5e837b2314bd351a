/*
 * Holds one user's account, profile, rating and shop data, and moves it between Android components
 * through a Parcel. writeToParcel and the Parcel constructor are a pair that must stay in step:
 * they handle the same fields, in the same order and with the same widths. CREATOR hands each
 * incoming parcel to that constructor. Checks such as isCoupon, isSecKill and the employee role
 * tests combine the isShop flag, the nested shop, belongShopId and employeeType rather than
 * reading one field. Two static helpers turn a numeric user id into a base-36 invitation code and
 * back.
 */
package com.quanofen.lib.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.quanofen.lib.common.ImageStringToList;

import org.apache.commons.lang3.StringUtils;

//用户的实体类
//请使用该类
public class UserInfo extends BaseObject {
    //Carry type 1没有认证
 public static final int AUTH_NO = 1;
    //Carry type 5处理中
public static final int AUTH_PROCESS = 5;
    //Carry type 20错误
    public static final int AUTH_ERROR = 20;
    //Carry type 50通过认证
    public static final int AUTH_PASS = 50;

    /**
     * 邀请码0-9 A-Z
     */
    private static final int MAX_RADIX = 36;

    /**
     * 将长整型转为36进制字符串
     */
    public static String userIdToInvitationCode(long userId) {
        // Long.toString gives lowercase base-36 digits, which are then reversed and upper-cased.
        // For example, userId 1000 is 27*36+28, which gives "rs", reversed to "sr" and returned as
        // "SR".
        return StringUtils.reverse(Long.toString(userId, MAX_RADIX)).toUpperCase();
    }

    /**
     * 将36进制字符串转为长整型
     */
    public static  Long invitationCodeToUserId(String inviteCode) {
        // Stays null when parsing fails, so callers must handle a null result.
        Long result = null;
        try {
            // Reverses the code back before parsing, and Long.valueOf accepts either letter case
            // in radix 36, so "SR" becomes "RS" and parses to 1000. A null or empty code, text
            // that is not a valid base-36 number, or a value beyond the long range throws, and the
            // catch leaves the result null.
            result = Long.valueOf(StringUtils.reverse(inviteCode), MAX_RADIX);
        } catch (Exception e) {

        }
        return result;
    }


    private long userId;
    /**
     * Nested shop details, which may be null; the capability checks and getEMServerName test for
     * null before reading it.
     */
    private UIMyShopInfoEntity shop;
    /**
     * The strings initialised to "" keep that default only under the no-argument constructor; the
     * Parcel constructor assigns whatever was written, null included.
     */
    private String loginName ="";//用户登录名 手机号码
    private String password ="";//密码
    private int level = 0;//等级
    private String verifyCode ="";//用户短信验证码
    private String nickName ="";   //  昵称
    private String icon="";//:"头像"
    private int sex = 0;//     性别:1=男, 2=女",
    private long birthday;//     出生日期
    private String email ="";//     邮箱
    private Location location;//    位置信息
    private UserSetting userSetting;  //   用户设置
    private int status;// 用户状态:1=正常, 2=封号",
    private int scoreCount; //         分数总数",
    private int dealCount;//      成交总数",
    private int totalScore; //   总分",
    private int hightScoreTimes; //         满分次数",
    private int last30DaysDeals;//          最后30天成交订单量  60以下 屌丝(0-60)  60以上 高富帅(61-0)  90以上 达到老板(91-0)",
    /**
     * Stored as a short but carried through the Parcel as an int and cast back to short on read.
     */
    private short binding;//       微信绑定(值域未定,用服务端的wxbind)",
    private long lastActiveTime;// 最后活跃时间(最近一笔订单成交日期)",
    private boolean isShop;//规则判定逻辑请用IsShop()
    private long csId;//: 客服帐号ID
    private byte relationship;// 0单身 1已婚 2保密
    private boolean openLog;//是否开启操作日志
    /**
     * Compared against 1 and 2 by isEmployeeOrder and isEmployeeDelivery; the default 0, or any
     * other value, matches neither role.
     */
    public int employeeType;//1区分角色(员工工作平台) 1=接单员 2=配送员 默认不进行区分

    //微信相关
    public String weiXinOpenid;
    public String weiXinNickname;
    public long belongShopId;//所属商店id
    public boolean isPaymentPassword;//是否设置支付密码

    //是否商家
    public boolean IsShop() {
        return isShop;
    }

    //是否 允许发行团购券
    public boolean isCoupon() {
        // Short-circuit order matters: isShop and the null check on getShop() come first, so the
        // voucher flag is only read from an existing shop. Any false part yields false.
        return isShop&&getShop()!=null&&getShop().supportIssueVoucher;
    }
    //是否 允许发行秒杀
    public boolean isSecKill() {
        // Same chain as isCoupon, but reading the shop's seckill flag.
        return isShop&&getShop()!=null&&getShop().supportIssueSeckill;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public short getBinding() {
        return binding;
    }

    public long getBirthday() {
        return birthday;
    }

    public long getCsId() {
        return csId;
    }

    public int getDealCount() {
        return dealCount;
    }

    public String getEMServerName() {
        // Starts from the display nickname, which falls back to the numeric userId when no
        // nickname is set.
        String userInfo = this.getNotNullNickName();
        // With a shop present the separator is always added, even for a null or empty shop name.
        // For example, userId 42 with an empty nickname and shop name "A" gives "42·A", and an
        // unnamed shop gives "42·".
        if (this.getShop() != null)
            userInfo += "·" + (TextUtils.isEmpty(this.getShop().getName()) ? "" : this.getShop().getName());
        return userInfo;
    }

    public String getEmail() {
        return email;
    }

    public int getHightScoreTimes() {
        return hightScoreTimes;
    }

    public String getIcon() {
        return icon;
    }

    public String getIcon_s(){
        // Returns an empty string for a null icon instead of passing null to
        // ImageStringToList.ImageToS.
        return icon==null?"":ImageStringToList.ImageToS(icon);
    }

    public boolean getIsPaymentPassword() {
        return isPaymentPassword;
    }

    public int getLast30DaysDeals() {
        return last30DaysDeals;
    }

    public long getLastActiveTime() {
        return lastActiveTime;
    }

    public int getLevel() {
        return level;
    }

    public Location getLocation() {
        return location;
    }

    public String getLoginName() {
        return loginName;
    }

    public String getNickName() {
        return nickName;
    }

    public String getNotNullNickName(){
        // Null and the empty string both count as missing, so userId 42 with nickName "" returns
        // "42".
        return nickName==null||"".equals(nickName)?String.valueOf(userId):nickName;
    }

    public boolean getOpenLog() {
        return openLog;
    }

    public String getPassword() {
        return password;
    }

    public byte getRelationship() {
        return relationship;
    }

    public int getScoreCount() {
        return scoreCount;
    }

    public int getSex() {
        return sex;
    }

    public UIMyShopInfoEntity getShop() {
        return shop;
    }

    public int getStatus() {
        return status;
    }

    public int getTotalScore() {
        return totalScore;
    }

    public long getUserId() {
        return userId;
    }

    public UserSetting getUserSetting() {
        return userSetting;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    //是否钱包设置密码
    public boolean isWalletPwd() {
        return isPaymentPassword;
    }

    //是否为接单员
    public boolean isEmployeeOrder() {
        // Needs a positive owning shop id as well as the role value; employeeType 1 with
        // belongShopId 0 still returns false.
        return  belongShopId > 0 && employeeType == 1;
    }

    //是否为配送员
    public boolean isEmployeeDelivery() {
        return  belongShopId > 0 && employeeType == 2;
    }

    public void setBinding(short binding) {
        this.binding = binding;
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }

    public void setCsId(long csId) {
        this.csId = csId;
    }

    public void setDealCount(int dealCount) {
        this.dealCount = dealCount;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setHightScoreTimes(int hightScoreTimes) {
        this.hightScoreTimes = hightScoreTimes;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIsPaymentPassword(boolean isPaymentPassword) {
        this.isPaymentPassword = isPaymentPassword;
    }

    public void setIsShop(boolean isShop) {
        this.isShop = isShop;
    }

    public void setLast30DaysDeals(int last30DaysDeals) {
        this.last30DaysDeals = last30DaysDeals;
    }

    public void setLastActiveTime(long lastActiveTime) {
        this.lastActiveTime = lastActiveTime;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setOpenLog(boolean openLog) {
        this.openLog = openLog;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setRelationship(byte relationship) {
        this.relationship = relationship;
    }

    public void setScoreCount(int scoreCount) {
        this.scoreCount = scoreCount;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setShop(UIMyShopInfoEntity shop) {
        this.shop = shop;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTotalScore(int totalScore) {
        this.totalScore = totalScore;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setUserSetting(UserSetting userSetting) {
        this.userSetting = userSetting;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The write order and types here must match the reads in UserInfo(Parcel) one for one.
        // Adding, removing or reordering a field in only one place shifts every later read.
        parcel.writeLong(userId);
        // Nested objects are written with flag 1 (Parcelable.PARCELABLE_WRITE_RETURN_VALUE)
        // whatever the incoming flags i are. A null shop, location or userSetting is recorded as
        // null and read back as null.
        parcel.writeParcelable(shop,1);
        parcel.writeString(loginName);
        parcel.writeString(password);
        parcel.writeInt(level);
        parcel.writeString(verifyCode);
        parcel.writeString(nickName);
        parcel.writeString(icon);
        parcel.writeInt(sex);
        parcel.writeLong(birthday);
        parcel.writeString(email);
        parcel.writeParcelable(location,1);
        parcel.writeParcelable(userSetting,1);
        parcel.writeInt(status);
        parcel.writeInt(scoreCount);
        parcel.writeInt(dealCount);
        parcel.writeInt(totalScore);
        parcel.writeInt(hightScoreTimes);
        parcel.writeInt(last30DaysDeals);
        parcel.writeInt(binding);
        parcel.writeLong(lastActiveTime);
        // Booleans use 1 for true and 2 for false; the reader checks only for 1, so any other
        // value becomes false.
        parcel.writeInt(isShop ? 1 : 2);
        parcel.writeLong(csId);
        parcel.writeByte(relationship);
        parcel.writeInt(openLog ? 1 : 2);
        parcel.writeString(weiXinOpenid);
        parcel.writeString(weiXinNickname);
        parcel.writeLong(belongShopId);//所属门店 id
        parcel.writeInt(isPaymentPassword ? 1 : 2);
        parcel.writeInt(employeeType);//1区分角色(员工工作平台) 1=接单员 2=配送员 默认不进行区分
    }

    /**
     * Android uses this to rebuild a UserInfo from a Parcel. It delegates to the Parcel
     * constructor, and newArray returns an array of null slots.
     */
    public static final Parcelable.Creator<UserInfo> CREATOR = new Parcelable.Creator<UserInfo>() {

        @Override
        public UserInfo createFromParcel(Parcel source) {
            return new UserInfo(source);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };

    /**
     * Leaves the numeric and boolean fields at zero or false and the nested objects null, while
     * the initialised strings start as "".
     */
    public UserInfo() {
    }

    public UserInfo(Parcel parcel) {
        this.userId=parcel.readLong();
        // Each nested object is read with its own class's loader so the framework can find that
        // type's CREATOR.
        this.shop=parcel.readParcelable(UIMyShopInfoEntity.class.getClassLoader());
        this.loginName =parcel.readString();
        this.password= parcel.readString();
        this.level = parcel.readInt();
        this.verifyCode= parcel.readString();
        this.nickName= parcel.readString();
        this.icon= parcel.readString();
        this.sex= parcel.readInt();
        this.birthday =parcel.readLong();
        this.email= parcel. readString();
        this.location=parcel.readParcelable(Location.class.getClassLoader());
        this.userSetting=parcel.readParcelable(UserSetting.class.getClassLoader());
        this.status=parcel.readInt();
        this.scoreCount=parcel. readInt();
        this.dealCount=parcel. readInt();
        this.totalScore= parcel.readInt();
        this.hightScoreTimes= parcel.readInt();
        this.last30DaysDeals= parcel.readInt();
        this.binding= (short) parcel.readInt();
        this.lastActiveTime= parcel.readLong();
        this.isShop=parcel.readInt()==1;
        this.csId=parcel.readLong ();
        this.relationship=parcel.readByte();
        this.openLog=parcel.readInt() == 1;
        this.weiXinOpenid=parcel.readString();
        this.weiXinNickname=parcel.readString();
        this.belongShopId=parcel.readLong();
        this.isPaymentPassword=parcel.readInt() == 1;
        this.employeeType=parcel.readInt();//1区分角色(员工工作平台) 1=接单员 2=配送员 默认不进行区分
    }
}
