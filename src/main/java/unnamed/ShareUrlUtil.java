/*
 * Builds shop and user page links through GridyUrls.page. A user link passes null where the shop
 * link passes a city code.
 */
package unnamed;

/**
 * Links of the share screen; see {@link GridyUrls}.
 */
public final class ShareUrlUtil {
    private ShareUrlUtil() {
    }

    public static String getShopUrl(String cityCode, long shopId) {
        return GridyUrls.page(cityCode, "shop/", shopId);
    }

    public static String getUserUrl(long userId) {
        return GridyUrls.page(null, "user/", userId);
    }
}
