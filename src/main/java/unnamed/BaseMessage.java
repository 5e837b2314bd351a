/*
 * Base class for the message payload classes. It holds one public messageType field with KEY_TYPE
 * as its key name, the TYPE_ strings that messageType is compared against, and plain integer codes
 * 100 to 115.
 */
package unnamed;

public class BaseMessage {
    public String messageType;

    public static final String KEY_TYPE = "Type";
    public static final String TYPE_ORDER = "ORDER";
    /**
     * The string value is UNCONFIRM_ORDER, which differs from the constant's name, so compare
     * against the constant rather than a hand-typed string.
     */
    public static final String TYPE_UNCONFIRMED_ORDER = "UNCONFIRM_ORDER";
    public static final String TYPE_ADDRESS = "ADDRESS";

    public static final String TYPE_CARD = "CARD";
    public static final String TYPE_C_CARD = "C_CARD";

    public static final String TYPE_SYSTEM = "SYSTEM";

    public static final String TYPE_SERVICE = "SERVICE";
    public static final String TYPE_DISTANCE = "DISTANCE";
    public static final String TYPE_COUPON = "COUPON"; //红包
    public static final String TYPE_MONEY = "MONEY";
    public static final String TYPE_SECKILL = "SECKILL";
    /**
     * These values are mixed case, unlike the upper-case ones above, and equals is case-sensitive,
     * so "usermsg" would not match TYPE_USER_MSG.
     */
    public static final String TYPE_UNACTIVATED_VOUCHER = "UnactivatedVoucher";
    public static final String TYPE_USER_MSG = "UserMsg";
    public static final String TYPE_VOUCHER_MSG = "VoucherMsg";
    public static final String TYPE_SIMPLE_MSG = "SimpleMsg";

    public static final String TYPE_ORDER_MSG = "OrderMsg"; //订单消息

    /**
     * This is a key name, not a type value, even though it sits among the TYPE_ values.
     */
    public static final String TYPE_STATUS_MARK_KEY = "TYPE_STATUS_MARK";


    /**
     * These codes are ints only, unlike the interfaces that pair each CODE_n with a CODE_n_TEXT
     * string.
     */
    public static final int CODE_100 = 100;
    public static final int CODE_101 = 101;
    public static final int CODE_102 = 102;
    public static final int CODE_103 = 103;
    public static final int CODE_104 = 104;
    public static final int CODE_105 = 105;
    public static final int CODE_106 = 106;
    public static final int CODE_107 = 107;
    public static final int CODE_108 = 108;
    public static final int CODE_109 = 109;

    public static final int CODE_110 = 110;
    public static final int CODE_111 = 111;
    public static final int CODE_112 = 112;
    public static final int CODE_113 = 113;
    public static final int CODE_114 = 114;
    public static final int CODE_115 = 115;

}
