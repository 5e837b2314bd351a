/*
 * Gathers the key strings and numeric codes for member events. The keys cover user, admin,
 * inviter, joiner, applicant and canceller fields plus an activity's id, name, logo and group id.
 * The codes run from 400 to 480. Its layout matches GroupEventConstants.
 */
package unnamed;

public interface MemberEventConstants {
    /**
     * Many keys here, such as logo, name, userId and adminUserId, hold exactly the same strings as
     * in GroupEventConstants. A class implementing both interfaces must qualify them with the
     * interface name.
     */
    String KEY_LOGO                      = "logo";
    String KEY_NAME                      = "name";
    /**
     * 用户id
     */
    String KEY_USER_ID                   = "userId";
    /**
     * 管理员id
     */
    String KEY_ADMIN_USER_ID             = "adminUserId";
    /**
     * 管理呢昵称
     */
    String KEY_ADMIN_NICKNAME            = "adminNickname";
    /**
     * 管理员头像
     */
    String KEY_ADMIN_LOGO                = "adminLogo";
    /**
     * 被邀请人id
     */
    String KEY_INVITE_USER_ID            = "inviteUserId";
    /**
     * 被加入人id
     */
    String KEY_JOIN_USER_ID              = "joinUserId";
    /**
     * 申请人id
     */
    String KEY_APPLY_USER_ID             = "applyUserId";
    /**
     * 用户昵称
     */
    String KEY_USER_NICKNAME             = "userNickname";
    /**
     * 用户头像
     */
    String KEY_USER_LOGO                 = "userLogo";
    /**
     * 取消人id
     */
    String KEY_CANCEL_USER_ID            = "cancelUserId";
    /**
     * 活动id
     */
    String KEY_ACTIVITY_ID               = "activityId";
    /**
     * 活动名
     */
    String KEY_ACTIVITY_NAME             = "activityName";
    /**
     * 活动头像
     */
    String KEY_ACTIVITY_LOGO             = "activityLogo";
    /**
     * 活动对应的群Id
     */
    String KEY_EASE_GROUP_ID             = "easeGroupId";
    /**
     * Codes 400 to 471 come as a string and an int with the same digits, for example CODE_410_TEXT
     * is "410" and CODE_410 is 410.
     */
    String CODE_400_TEXT                 = "400";
    int    CODE_400                      = 400;
    String CODE_409_TEXT                 = "409";
    int    CODE_409                      = 409;
    String CODE_410_TEXT                 = "410";
    int    CODE_410                      = 410;
    String CODE_411_TEXT                 = "411";
    int    CODE_411                      = 411;
    String CODE_420_TEXT                 = "420";
    int    CODE_420                      = 420;
    String CODE_421_TEXT                 = "421";
    int    CODE_421                      = 421;
    String CODE_450_TEXT                 = "450";
    int    CODE_450                      = 450;
    String CODE_453_TEXT                 = "453";
    int    CODE_453                      = 453;
    String CODE_470_TEXT                 = "470";
    int    CODE_470                      = 470;
    String CODE_471_TEXT                 = "471";
    int    CODE_471                      = 471;
    /**
     * CODE_472 and CODE_480 exist only as ints, so comparing them as strings needs String.valueOf.
     */
    int    CODE_472                      = 472;
    int    CODE_480                      = 480;
}
