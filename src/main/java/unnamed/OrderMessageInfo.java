/*
 * Holds an order message's values as strings. The KEY_ constants name the attributes that the
 * order create methods in MessageFactory write and parseOrderEntity reads.
 */
package unnamed;

public class OrderMessageInfo extends BaseMessage {
    public String orderId;
    /**
     * orderCode has no matching key constant in this class.
     */
    public String orderCode;
    public String name;
    public String image;
    public String validateTime;
    public String description;
    public String price;
    public String address;
    public static final String KEY_ORDER_ID = "OrderID";
    public static final String KEY_NAME = "Name";
    public static final String KEY_IMAGE = "Image";
    public static final String KEY_VALIDATE_TIME = "ValidateTime";
    public static final String KEY_DESCRIPTION = "Description";
    public static final String KEY_PRICE = "Price";
    public static final String KEY_ADDRESS = "Address";
}
