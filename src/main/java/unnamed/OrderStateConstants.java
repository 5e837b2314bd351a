/*
 * Shared order-state constants: three numeric codes, lowercase field keys and four state names.
 */
package unnamed;

public interface OrderStateConstants {
    int CODE_900 = 900;
    int CODE_901 = 901;
    int CODE_902 = 902;

    String KEY_ORDER_ID = "orderId";
    String KEY_ORDER_CODE = "orderCode";
    String KEY_INFO = "info";
    String KEY_CREATE_TIME = "createTime";
    String KEY_ACCEPT_ROLE = "acceptRole";
    /**
     * String form of CODE_900, for comparing against text values.
     */
    String CODE_900_TEXT = "900";
    String STATE_WAIT_FOR_ACCEPT = "WaitForAccept";
    String STATE_ORDER_ACCEPTED = "OrderAccepted";
    String STATE_ORDER_REJECTED = "OrderRejected";
    String STATE_CANCELED = "Canceled";
}
