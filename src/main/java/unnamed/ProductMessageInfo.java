/*
 * Holds a product or seckill message's values as strings. The KEY_ constants match the attribute
 * names written by createProductMessage, createServiceMessage and createSecKillMessage.
 */
package unnamed;

public class ProductMessageInfo extends BaseMessage {
    public String productId;
    public String serviceId;
    public String productName;
    public String productImage;
    public String productPrice;
    public String productDesc;

    public static final String KEY_ID = "Id";
    public static final String KEY_SERVICE_ID = "ServiceID";
    public static final String KEY_NAME = "Name";
    public static final String KEY_IMAGE = "Image";
    public static final String KEY_DESC = "Desc";
    /**
     * No field in this class holds the ShopName value.
     */
    public static final String KEY_SHOP_NAME = "ShopName";
    public static final String KEY_PRICE = "Price";
    public static final String KEY_DISCOUNT_PRICE = "DiscountPrice";
}
