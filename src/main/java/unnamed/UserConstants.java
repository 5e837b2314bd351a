/*
 * Codes 100 and 601 appear both as text and as int, beside three user keys.
 */
package unnamed;

public interface UserConstants {
    String CODE_100_STR = "100";
    int CODE_100 = 100;
    String KEY_USER_ID = "userId";
    String KEY_LOGO = "logo";
    String KEY_NICKNAME = "nickname";

    String CODE_601_STR = "601";
    int CODE_601 = 601;
}
