package unnamed;

/**
 * Web pages of shops, goods, groups, activities and users on the app's site, the links a share
 * carries. The paths are the ones the QR decoder reads back (DecoderActivity's path prefixes); a
 * city code, where given, is the sub-domain.
 */
public final class GridyUrls {
    static final String SITE = "portal.example/";

    private GridyUrls() {
    }

    static String page(String cityCode, String prefix, long id) {
        String host = cityCode == null || cityCode.length() == 0 ? SITE : cityCode + "." + SITE;
        return "http://" + host + prefix + id + ".html";
    }

    public static String shopUrl(long id) {
        return page(null, "shop/", id);
    }

    public static String goodsUrl(long id) {
        return page(null, "goods/", id);
    }

    public static String groupUrl(long id) {
        return page(null, "group/", id);
    }

    public static String activityUrl(long id) {
        return page(null, "activity/", id);
    }
}
