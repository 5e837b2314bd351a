/*
 * String keys and int codes shared as compile-time interface constants.
 */
package unnamed;

public interface TimelineConstants {

    /**
     * KEY_ID and KEY_ID_2 are both "id", and KEY_TYPE and KEY_TYPE_2 are both "type", so either
     * name in each pair yields the same key.
     */
    String KEY_ID = "id";
    String KEY_SEND_TIME = "sendTime";
    String KEY_TYPE = "type";

    String KEY_TIMELINE_ID = "timelineId";
    String KEY_ID_2 = "id";
    String KEY_CONTENT = "content";
    String KEY_OWNER_ID = "ownerId";
    String KEY_OWNER_NICKNAME = "ownerNickname";
    String KEY_OWNER_LOGO = "ownerLogo";
    String KEY_REPLY_TO_USER_NICKNAME = "replyToUserNickname";
    String KEY_REPLY_TO_USER = "replyToUser";
    String KEY_REPLY_TO_COMMENT = "replyToComment";
    String KEY_TYPE_2 = "type";
    String KEY_CREATE_TIME = "createTime";

    int CODE_850 = 850;
    int CODE_851 = 851;
    int CODE_800 = 800;
    int CODE_801 = 801;

}
