/*
 * Holds a red packet message's attributes as strings. The KEY_ constants are the names that
 * createMoneyMessage writes and that parseRedPacketInfo and fillRedPacketAttributes use.
 */
package unnamed;

public class RedPacketMessageInfo extends BaseMessage {
    public String redPacketId;
    public String senderId;
    public String moneyType;
    public String regard;
    /**
     * Set to "0" by createMoneyMessage, and parseRedPacketInfo falls back to "0" when it is
     * absent.
     */
    public String status;
    public static final String KEY_ID = "Id";
    public static final String KEY_FROM_ID = "FromId";
    public static final String KEY_MONEY_TYPE = "MoneyType";
    public static final String KEY_REGARD = "Regard";
    public static final String KEY_STATUS = "Status";
    public static final String VALUE_1 = "1";
    public static final String VALUE_2 = "2";
    public static final String STATUS_LUCKY = "LUCKY";
    public static final String STATUS_NORMAL = "NORMAL";
    public static final String STATUS_SINGLE = "SINGLE";
}
