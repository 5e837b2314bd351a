/*
 * Static-only entry point that delegates to MessageFactory, passing the coupon id, shop id and
 * shop name through unchanged.
 */
package unnamed;

import com.easemob.chat.EMMessage;

/**
 * Chat messages of the coupon screens; built by {@link MessageFactory}.
 */
public final class MessageUtil {
    private MessageUtil() {
    }

    public static EMMessage createCouponMessage(long couponId, long shopId, String shopName) {
        return MessageFactory.createCouponMessage(couponId, shopId, shopName);
    }
}
