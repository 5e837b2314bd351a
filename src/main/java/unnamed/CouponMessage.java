/*
 * Holds a coupon message's coupon id, shop id and shop name, with a KEY_ constant naming each
 * field.
 */
package unnamed;

/**
 * 红包消息
 *
 */
public class CouponMessage extends BaseMessage {
    public String couponId;
    public String shopId;
    public String shopName;

    public static final String KEY_COUPON_ID = "CouponId";
    public static final String KEY_SHOP_ID = "ShopId";
    public static final String KEY_SHOP_NAME = "ShopName";
}
