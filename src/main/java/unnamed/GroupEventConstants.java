/*
 * Gathers the key strings and numeric codes for group events. The keys cover user, admin, inviter,
 * joiner, applicant and canceller fields plus the group's id, name and logo. The codes run from
 * 300 to 380, most given both as a string and as an int. Two sets of group keys exist with
 * different strings: easeGroupId, name and logo above, and groupId, groupName and groupLogo at the
 * end. They are not interchangeable, so the key must match whichever one the data was written
 * with.
 */
package unnamed;

/**
 * 群的事件
 */
public interface GroupEventConstants {
    /**
     * 用户id
     */
    String KEY_USER_ID                   = "userId";
    /**
     * 管理员id
     */
    String KEY_ADMIN_USER_ID             = "adminUserId";
    /**
     * 管理员昵称
     */
    String KEY_ADMIN_NICKNAME            = "adminNickname";
    /**
     * 管理员头像
     */
    String KEY_ADMIN_LOGO                = "adminLogo";
    /**
     * 邀请人id
     */
    String KEY_INVITE_USER_ID            = "inviteUserId";
    /**
     * 加入人id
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
     * 群id
     */
    String KEY_EASE_GROUP_ID             = "easeGroupId";
    /**
     * 群名
     */
    String KEY_NAME                      = "name";
    /**
     * 群头像
     */
    String KEY_LOGO                      = "logo";
    /**
     * Each code appears twice with the same digits, so it can be compared in either form, for
     * example CODE_310_TEXT is "310" and CODE_310 is 310.
     */
    String CODE_300_TEXT                 = "300";
    int    CODE_300                      = 300;
    String CODE_309_TEXT                 = "309";
    int    CODE_309                      = 309;
    String CODE_310_TEXT                 = "310";
    int    CODE_310                      = 310;
    String CODE_311_TEXT                 = "311";
    int    CODE_311                      = 311;
    String CODE_320_TEXT                 = "320";
    int    CODE_320                      = 320;
    String CODE_321_TEXT                 = "321";
    int    CODE_321                      = 321;
    String CODE_371_TEXT                 = "371";
    int    CODE_371                      = 371;
    String CODE_372_TEXT                 = "372";
    int    CODE_372                      = 372;
    String CODE_350_TEXT                 = "350";
    int    CODE_350                      = 350;
    String CODE_353_TEXT                 = "353";
    int    CODE_353                      = 353;
    String CODE_370_TEXT                 = "370";
    int    CODE_370                      = 370;
    /**
     * CODE_380 has no _TEXT twin, so comparing it as a string needs String.valueOf(CODE_380).
     */
    int    CODE_380                      = 380;
    /**
     * These strings differ from KEY_EASE_GROUP_ID, KEY_NAME and KEY_LOGO above.
     */
    String KEY_GROUP_ID                  = "groupId";
    String KEY_GROUP_NAME                = "groupName";
    String KEY_GROUP_LOGO                = "groupLogo";
}
