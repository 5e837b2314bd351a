/*
 * Pairs result codes 210 to 214, each as a string and as an int with the same digits, with the key
 * strings for user ids, nickname, logo and reason.
 */
package unnamed;

public interface ApplyResultConstants {
    /**
     * The _TEXT form lets a code held as a string be matched with equals, for example
     * CODE_212_TEXT.equals("212"), without parsing it to an int first.
     */
    String CODE_210_TEXT                 = "210";
    String CODE_211_TEXT                 = "211";
    String CODE_212_TEXT                 = "212";
    String CODE_213_TEXT                 = "213";
    String CODE_214_TEXT                 = "214";
    int    CODE_210                      = 210;
    int    CODE_211                      = 211;
    int    CODE_212                      = 212;
    int    CODE_213                      = 213;
    int    CODE_214                      = 214;
    /**
     * KEY_APPLY_USER_ID, KEY_CANCEL_USER_ID and KEY_USER_ID hold the same strings as the group and
     * member event interfaces. A class implementing two of these interfaces cannot use such a name
     * unqualified, because Java reports the reference as ambiguous.
     */
    String KEY_APPLY_USER_ID             = "applyUserId";
    String KEY_NICKNAME                  = "nickname";
    String KEY_LOGO                      = "logo";
    String KEY_REASON                    = "reason";
    /**
     * 拒绝人id
     */
    String KEY_REJECT_USER_ID            = "rejectUserId";
    /**
     * 接受人id
     */
    String KEY_ACCEPT_USER_ID            = "acceptUserId";
    /**
     * 取消人id
     */
    String KEY_CANCEL_USER_ID            = "cancelUserId";
    /**
     * 被通知人id
     */
    String KEY_TARGET_USER_ID            = "targetUserId";
    /**
     * 用户id
     */
    String KEY_USER_ID                   = "userId";
}
