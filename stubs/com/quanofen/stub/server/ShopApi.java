/*
 * Holds the shop, product, catalog, staff and settings routes over the shared Store. A shop is
 * stored under its owner's user id, so shopOf() and detail() can use a user id as a shop id.
 * search() skips hidden shops and filters by category (the category itself or its child
 * categories), by keyword and by great-circle distance. It then sorts by distance, or by average
 * buyer score with distance breaking ties, and pages by using lastFlag as an offset. settings()
 * adds a get/save route pair for each per-user record table. The save route merges the sent fields
 * into that record.
 */
package com.quanofen.stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.quanofen.stub.server.RestServer.ApiError;
import com.quanofen.stub.server.RestServer.Call;
import com.quanofen.stub.server.RestServer.Route;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static com.quanofen.stub.server.UserApi.map;

/**
 * Stands in for the shop side of the app's own REST server: the category catalog, nearby shop
 * search, list by category, the home page's nearby shops, recommendations and suggestions, hot keywords, roaming places, shops on the map,
 * open/update/hide my shop, shop detail, follow setting, settings summary, videos, products
 * (by catalog, recommended, with buyers' scores) and product catalogs, staff, and the shop's settings records
 * (promotion, service, lehui, payment binding); shares out of the app and the QR codes of shops, users,
 * groups and events.
 */
class ShopApi {

    /** Shop status after opening, as Utils.isRealShop reads it. */
    static final int SHOP_OPEN = 20;
    /** Auth state once the shop has sent its certification pictures (UISearch2.AUTH_PROCESS). */
    static final int AUTH_PROCESS = 5;
    /** Auth state of a shop that has not sent its certification yet (1, which OpenShopActivity starts it from). */
    static final int AUTH_NONE = 1;
    /**
     * Type of a shop opened in the app when its screens send none: a selling shop, with products,
     * cart, coupons and flash sales (above 100 in ShopDetailFragment.applyShopType and MySettingsFragment).
     */
    static final int SHOP_TYPE_SELLING = 110;
    /**
     * Status of a product the owner adds: a normal one, whose rows show 上架 or 下架 by its onsale
     * (ActivityMyCommoditieEntity.STATUS_AUDIT_OK, from which RxUtil.textCommodityStatus reads onsale).
     */
    static final int PRODUCT_OK = 50;

    static void register(Map<String, Route> routes) {
        routes.put("category/getList.do", ShopApi::categories);
        routes.put("shop/search.do", ShopApi::search);
        routes.put("shop/listbycategory.do", ShopApi::search);
        routes.put("shop/recommendshops.do", ShopApi::search);
        routes.put("home/page.do", ShopApi::search);
        routes.put("shop/suggest2.do", ShopApi::suggest);
        routes.put("keywords/getkeywords.do", ShopApi::hotKeywords);
        routes.put("user/roam_location.do", ShopApi::roamLocations);
        routes.put("shop/map.do", ShopApi::mapShops);
        routes.put("shop/openshop.do", ShopApi::open);
        routes.put("shop/updatemyshop.do", ShopApi::update);
        routes.put("shop/getmyshop.do", c -> {
            JsonObject s = shopOf(c.user());
            if (s == null)
                throw new ApiError(1201, "店铺未开通");
            return s;
        });
        routes.put("shop/hidemyshop.do", c -> {
            JsonObject s = shopOf(c.user());
            if (s == null)
                throw new ApiError(1201, "店铺未开通");
            s.addProperty("hide", "true".equals(c.str("hide")));
            return map("result", true);
        });
        routes.put("shop/getdetailinfo.do", ShopApi::detail);
        routes.put("addShareTimes.do", c -> {
            // one share out of the app of a shop, product, group or event, by its id
            JsonObject share = new JsonObject();
            share.addProperty("objId", c.num("objId", -1));
            share.addProperty("userId", c.session.userId);
            c.store.insert("share", "id", share);
            return null;
        });
        // the QR code of a shop, user, group, event or pay-at-shop order: its page on the site
        RestServer.images.put("global/qrcode.do", c -> OrderApi.qrPng("http://portal.example/" + c.str("type") + "/" + c.num("objId", -1) + ".html"));
        routes.put("shop/followmyshop.do", ShopApi::follow);
        routes.put("commodity/add.do", ShopApi::addProduct);
        routes.put("commodity/update.do", ShopApi::updateProduct);
        routes.put("commodity/delete.do", c -> {
            JsonObject p = ownProduct(c);
            c.store.table("commodity").remove(p.get("id").getAsLong());
            return map("result", true);
        });
        routes.put("commodity/getmy.do", c -> productList(c.store, myShop(c), false));
        routes.put("commodity/get.do", c -> productList(c.store, shopById(c, "shopId"), true));
        routes.put("commodity/saverecommends.do", c -> {
            myShop(c).add("recommends", c.params.get("commodityIds"));
            return null;
        });
        routes.put("shop/getshopsetting.do", ShopApi::shopSetting);
        routes.put("user/checkpwd.do", c -> {
            Store.User u = c.store.userByMobile(c.str("mobile"));
            if (u == null)
                throw new ApiError(1102, "该手机号尚未注册");
            if (!u.pwd.equals(c.str("pwd")))
                throw new ApiError(1103, "密码错误");
            return null;
        });
        routes.put("shop/certification.do", c -> {
            JsonObject shop = shopOf(c.user());
            if (shop == null)
                throw new ApiError(1203, "店铺不存在");
            shop.addProperty("verifyPic", c.str("pics"));
            shop.addProperty("auth", AUTH_PROCESS);
            SocialApi.notice(c.user().id, 601);
            return null;
        });
        RestServer.pages.put("shop/settle_total.do", c -> {
            long total = 0;
            int count = 0;
            for (JsonObject o : c.store.where("order", "sellerId", String.valueOf(c.user().id)))
                if (num(o, "status") == OrderApi.DONE) {
                    total += (long) num(o, "payAmount");
                    count++;
                }
            return "<html><head><meta charset=\"utf-8\"></head><body><p>已完成订单：" + count + "笔</p><p>结算总额："
                    + total / 100.0 + "元</p></body></html>";
        });
        routes.put("get/video.do", c -> c.store.where("video", "userId", String.valueOf(c.user().id)));
        routes.put("add/video.do", c -> {
            JsonObject v = c.store.insert("video", "id", videoOf(c));
            v.addProperty("userId", c.user().id);
            return v.get("id").getAsString();
        });
        routes.put("update/video.do", c -> {
            JsonObject v = c.store.table("video").get(c.num("id", -1));
            if (v == null || num(v, "userId") != c.user().id)
                throw new ApiError(2300, "视频不存在");
            for (Map.Entry<String, JsonElement> e : videoOf(c).entrySet())
                v.add(e.getKey(), e.getValue());
            return v.get("id").getAsString();
        });
        settings(routes, "shop/getpromotion.do", "shop/savepromotion.do", "promotion");
        settings(routes, "shop/getservicesettings.do", "shop/saveservicesettings.do", "serviceSettings");
        settings(routes, "shop/getlehui.do", "shop/savelehui.do", "lehui");
        settings(routes, "user/getbindpayment.do", "user/bindpayment.do", "bindPayment");
        routes.put("user/getbindpayment.do", c -> {
            // Saved as the app sends it (2 Alipay, 1 WeChat); answered with the reply's codes
            // (4 Alipay, 2 WeChat), waiting for review (10).
            JsonObject r = c.store.table("bindPayment").get(c.user().id);
            if (r == null)
                return new JsonObject();
            JsonObject out = r.deepCopy();
            int type = (int) num(r, "bindType");
            out.addProperty("bindType", type == 2 ? 4 : type == 1 ? 2 : type);
            out.addProperty(type == 2 ? "alipayBindStatus" : "wechatBindStatus", 10);
            return out;
        });
        routes.put("shop/employee_list.do", c -> {
            JsonObject shop = myShop(c);
            List<Object> out = new ArrayList<>();
            for (JsonObject e : c.store.where("employee", "shopId", str(shop, "id"))) {
                Store.User u = c.store.users.get((long) num(e, "employeeId"));
                out.add(map("id", (long) num(e, "employeeId"), "employeType", (int) num(e, "employeType"),
                        "nickname", u == null ? "" : u.nickname, "appNickname", u == null ? "" : u.nickname));
            }
            return map("shopId", (long) num(shop, "id"), "employees", out);
        });
        routes.put("shop/employee_add.do", c -> {
            JsonObject shop = myShop(c);
            // 904 with the text: the app's add (SellModel.addSellShopEmployee) maps no other code
            if (!c.store.users.containsKey(c.num("employeeId", -1)))
                throw new ApiError(904, "用户不存在");
            for (JsonObject e : c.store.where("employee", "shopId", str(shop, "id")))
                if (num(e, "employeeId") == c.num("employeeId", -1))
                    c.store.table("employee").remove(e.get("id").getAsLong());
            JsonObject e = new JsonObject();
            e.addProperty("shopId", (long) num(shop, "id"));
            e.addProperty("employeeId", c.num("employeeId", -1));
            e.addProperty("employeType", c.num("employeType", 0));
            c.store.insert("employee", "id", e);
            return null;
        });
        routes.put("shop/employee_delete.do", c -> {
            for (JsonObject e : c.store.where("employee", "shopId", str(myShop(c), "id")))
                if (num(e, "employeeId") == c.num("employeeId", -1))
                    c.store.table("employee").remove(e.get("id").getAsLong());
            return null;
        });
        routes.put("shop/catalog_list.do", c -> {
            List<Object> out = new ArrayList<>();
            for (JsonObject cat : catalogs(c)) {
                JsonObject v = cat.deepCopy();
                v.add("commodities", RestServer.GSON.toJsonTree(c.store.where("commodity", "catalogId", str(cat, "id"))));
                out.add(v);
            }
            return out;
        });
        routes.put("shop/catalog_add.do", c -> {
            JsonObject shop = myShop(c);
            JsonObject cat = new JsonObject();
            cat.addProperty("shopId", (long) num(shop, "id"));
            cat.addProperty("name", c.str("name"));
            cat.addProperty("idx", catalogs(c).size());
            return c.store.insert("catalog", "id", cat);
        });
        routes.put("shop/catalog_update.do", c -> {
            ownCatalog(c).addProperty("name", c.str("name"));
            return null;
        });
        routes.put("shop/catalog_delete.do", c -> {
            JsonObject cat = ownCatalog(c);
            c.store.table("catalog").remove(cat.get("id").getAsLong());
            for (JsonObject p : c.store.where("commodity", "catalogId", str(cat, "id")))
                p.remove("catalogId");
            return null;
        });
        routes.put("shop/catalog_sort.do", c -> {
            List<Long> ids = SocialApi.ids(c.has("ids") ? c.str("ids") : c.str("catalogIds"));
            for (JsonObject cat : catalogs(c))
                cat.addProperty("idx", ids.indexOf((long) num(cat, "id")));
            return null;
        });
        routes.put("commodity/getcommodity.do", ShopApi::product);
    }

    /** A video as the app sends it; it must have an address. */
    private static JsonObject videoOf(Call c) {
        String url = c.str("url");
        if (url == null || url.trim().isEmpty())
            throw new ApiError(2301, "视频地址无效");
        JsonObject v = new JsonObject();
        for (String k : new String[]{"logo", "name", "url", "isEnable"})
            v.add(k, c.params.get(k));
        return v;
    }

    /** What the settings screens count and show for the user and their shop. */
    private static Object shopSetting(Call c) {
        Store.User u = c.user();
        String uid = String.valueOf(u.id);
        JsonObject shop = shopOf(u);
        long belongShopId = 0;
        for (JsonObject e : c.store.where("employee", "employeeId", uid))
            belongShopId = (long) num(e, "shopId");
        int expired = 0;
        for (JsonObject a : c.store.where("activity", "ownerId", uid))
            if (num(a, "endTime") > 0 && num(a, "endTime") < System.currentTimeMillis())
                expired++;
        JsonObject service = c.store.table("serviceSettings").get(u.id);
        JsonObject promotion = c.store.table("promotion").get(u.id);
        JsonObject lehui = c.store.table("lehui").get(u.id);
        JsonObject payment = c.store.table("bindPayment").get(u.id);
        return map("openShop", shop != null, "shopStatus", shop == null ? 0 : (int) num(shop, "status"),
                "commodityCount", shop == null ? 0 : c.store.where("commodity", "shopId", str(shop, "id")).size(),
                "groupCount", c.store.where("group", "ownerId", uid).size(),
                "activityCount", c.store.where("activity", "ownerId", uid).size() - expired, "expiredActivityCount", expired,
                "addressCount", c.store.where("address", "userId", uid).size(),
                "replyCount", c.store.where("reply", "userId", uid).size(),
                "hidding", shop != null && "true".equals(str(shop, "hide")), "follow", shop != null && "true".equals(str(shop, "follow")),
                "auth", shop == null ? 0 : (int) num(shop, "auth"), "homeService", service != null && "true".equals(str(service, "homeService")),
                "promotion", promotion != null && "true".equals(str(promotion, "enable")),
                "payPromotionFlag", lehui != null && "true".equals(str(lehui, "enable")),
                "paymentAccount", payment == null ? 0 : (int) num(payment, "bindType"), "belongShopId", belongShopId);
    }

    /** The shop's notice, its recommended products (slots 1 to 4) and its catalogs with their products. */
    private static Object productList(Store store, JsonObject shop, boolean buyer) {
        String shopId = str(shop, "id");
        List<Object> recommends = new ArrayList<>();
        if (shop.has("recommends") && shop.get("recommends").isJsonArray())
            for (int i = 0; i < shop.getAsJsonArray("recommends").size(); i++) {
                JsonObject p = store.table("commodity").get(shop.getAsJsonArray("recommends").get(i).getAsLong());
                if (p != null && (!buyer || num(p, "onsale") != 0))
                    recommends.add(map("id", (long) num(p, "id"), "idx", i + 1, "logo", str(p, "logo")));
            }
        List<Object> items = new ArrayList<>();
        List<JsonObject> other = shelf(store.where("commodity", "shopId", shopId), buyer);
        for (JsonObject cat : catalogsOf(store, shopId)) {
            JsonObject v = cat.deepCopy();
            List<JsonObject> in = shelf(store.where("commodity", "catalogId", str(cat, "id")), buyer);
            other.removeAll(in);
            v.add("commodities", RestServer.GSON.toJsonTree(in));
            items.add(v);
        }
        if (!other.isEmpty())
            items.add(map("id", 0, "idx", items.size(), "name", "其他", "commodities", other));
        return map("notice", str(shop, "notice"), "recommends", recommends, "items", items);
    }

    /** The products as a buyer is shown them: those on the shelf (onsale 1); the owner's own lists keep all. */
    private static List<JsonObject> shelf(List<JsonObject> products, boolean buyer) {
        if (buyer)
            products.removeIf(p -> num(p, "onsale") == 0);
        return products;
    }

    /** A record per user that the get path reads and the save path merges into. */
    private static void settings(Map<String, Route> routes, String get, String save, final String table) {
        routes.put(get, c -> {
            JsonObject r = c.store.table(table).get(c.user().id);
            return r == null ? new JsonObject() : r;
        });
        routes.put(save, c -> {
            JsonObject r = c.store.table(table).computeIfAbsent(c.user().id, k -> new JsonObject());
            for (Map.Entry<String, JsonElement> e : c.params.entrySet())
                r.add(e.getKey(), e.getValue());
            r.addProperty("userId", c.user().id);
            return null;
        });
    }

    static JsonObject myShop(Call c) {
        JsonObject s = shopOf(c.user());
        if (s == null)
            throw new ApiError(1201, "店铺未开通");
        return s;
    }

    private static List<JsonObject> catalogs(Call c) {
        return catalogsOf(c.store, str(myShop(c), "id"));
    }

    private static List<JsonObject> catalogsOf(Store store, String shopId) {
        List<JsonObject> l = store.where("catalog", "shopId", shopId);
        l.sort(Comparator.comparingDouble(o -> num(o, "idx")));
        return l;
    }

    private static JsonObject ownCatalog(Call c) {
        JsonObject cat = c.store.table("catalog").get(c.num("catalogId", -1));
        if (cat == null || num(cat, "shopId") != num(myShop(c), "id"))
            throw new ApiError(903, "分类不存在");
        return cat;
    }

    static JsonObject shopOf(Store.User u) {
        Store store = RestServer.store();
        List<JsonObject> l = store.where("shop", "userId", String.valueOf(u.id));
        return l.isEmpty() ? null : l.get(0);
    }

    static Object myShopInfo(JsonObject shop) {
        if (shop == null)
            return null;
        return map("name", str(shop, "name"), "status", shop.get("status").getAsInt(), "auth", (int) num(shop, "auth"), "shopType", (int) num(shop, "shopType"),
                "supportIssueVoucher", true, "supportIssueSeckill", true);
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /**
     * The platform's category catalog (table "category"): the first level, each with its children,
     * and each one's count of open shops.
     */
    private static Object categories(Call c) {
        List<Object> all = new ArrayList<>();
        for (JsonObject cat : c.store.table("category").values()) {
            if (cat.has("parentId"))
                continue;
            List<Object> children = new ArrayList<>();
            for (JsonObject child : c.store.where("category", "parentId", str(cat, "id")))
                children.add(map("id", child.get("id").getAsLong(), "name", str(child, "name"),
                        "shopCount", shopCount(c.store, child.get("id").getAsLong())));
            all.add(map("id", cat.get("id").getAsLong(), "name", str(cat, "name"),
                    "shopCount", shopCount(c.store, cat.get("id").getAsLong()), "children", children));
        }
        return map("all", all, "hot", new ArrayList<>(),
                "distanceFilter", filters("key", 500, "500米", 1000, "1千米", 3000, "3千米", 5000, "5千米"),
                "orderBy", filters("key", ORDER_BY),
                "flagFilter", new ArrayList<>(), "businessFilter", new ArrayList<>(), "priceFilter", new ArrayList<>());
    }

    private static int shopCount(Store store, long categoryId) {
        int count = 0;
        for (JsonObject s : store.table("shop").values())
            if (inCategory(store, s, categoryId))
                count++;
        return count;
    }

    /** Whether the shop is in the category or in one of its children. */
    static boolean inCategory(Store store, JsonObject shop, long categoryId) {
        JsonObject cat = store.table("category").get((long) num(shop, "categoryId"));
        return (long) num(shop, "categoryId") == categoryId || (cat != null && (long) num(cat, "parentId") == categoryId);
    }

    /** The orders shops are listed by: the key that search's orderBy takes, and its label. */
    private static final Object[] ORDER_BY = {"distance", "距离最近", "score", "评价最高"};

    private static List<Object> filters(String key, Object... kv) {
        List<Object> l = new ArrayList<>();
        for (int i = 0; i < kv.length; i += 2)
            l.add(map(key, kv[i], "value", kv[i + 1]));
        return l;
    }

    static double distance(double lat1, double lon1, double lat2, double lon2) {
        double r = 6371000, dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * r * Math.asin(Math.sqrt(a));
    }

    /**
     * Open, not hidden shops matching category, keyword and distance; by the orderBy sent (the
     * category list's keys: score puts the best buyers' score first), else nearest first; paged by lastFlag.
     */
    private static Object search(Call c) {
        final double lat = c.has("lat") ? Double.parseDouble(c.str("lat")) : 0;
        final double lon = c.has("lon") ? Double.parseDouble(c.str("lon")) : 0;
        long categoryId = c.num("categoryId", 0);
        long range = c.num("distance", 0);
        String keyword = c.str("keyword");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject s : c.store.table("shop").values()) {
            if (s.has("hide") && s.get("hide").getAsBoolean())
                continue;
            if (categoryId > 0 && !inCategory(c.store, s, categoryId))
                continue;
            if (keyword != null && !keyword.isEmpty() && !(str(s, "title") + str(s, "name") + str(s, "tags")).contains(keyword))
                continue;
            if (range > 0 && lat != 0 && distance(lat, lon, num(s, "lat"), num(s, "lon")) > range)
                continue;
            found.add(s);
        }
        Comparator<JsonObject> order = Comparator.comparingDouble(s -> distance(lat, lon, num(s, "lat"), num(s, "lon")));
        if ("score".equals(c.str("orderBy")))
            // the best average of the buyers' scores first (shops without any last), the nearest among equals
            order = Comparator.comparingDouble((JsonObject s) -> {
                int[] d = deals(c.store, s);
                return d[1] == 0 ? 0 : -(double) d[2] / d[1];
            }).thenComparing(order);
        found.sort(order);
        int from = c.has("lastFlag") ? (int) c.num("lastFlag", 0) : 0;
        int size = (int) c.num("pageSize", 20);
        List<Object> items = new ArrayList<>();
        for (int i = from; i < found.size() && i < from + size; i++)
            items.add(searchItem(c.store, found.get(i)));
        // the category list's sort and flag filters, as the results' filter panels read them (name, value)
        return map("items", items, "lastFlag", String.valueOf(from + items.size()),
                "orderByFilterList", filters("name", ORDER_BY), "flagFilterList", new ArrayList<>());
    }

    /** Names of open shops holding the keyword, and the first category whose name holds it. */
    private static Object suggest(Call c) {
        String keyword = c.str("keyword");
        int size = (int) c.num("size", 10);
        List<String> names = new ArrayList<>();
        for (JsonObject s : c.store.table("shop").values()) {
            String name = str(s, "name");
            if (names.size() < size && !name.isEmpty() && name.contains(keyword) && !names.contains(name)
                    && !(s.has("hide") && s.get("hide").getAsBoolean()))
                names.add(name);
        }
        JsonObject category = null;
        for (JsonObject cat : c.store.table("category").values())
            if (category == null && !keyword.isEmpty() && str(cat, "name").contains(keyword))
                category = cat;
        return map("suggest", names, "category", category);
    }

    /** The "hot" keywords: the tags and categories most open shops carry, most used first. */
    private static Object hotKeywords(Call c) {
        final Map<String, Integer> counts = new java.util.LinkedHashMap<>();
        for (JsonObject s : c.store.table("shop").values()) {
            if (s.has("hide") && s.get("hide").getAsBoolean())
                continue;
            List<String> words = new ArrayList<>(java.util.Arrays.asList(str(s, "tags").split("[,，\\s]+")));
            words.add(categoryName(c.store, s));
            for (String w : words)
                if (!w.isEmpty())
                    counts.put(w, counts.containsKey(w) ? counts.get(w) + 1 : 1);
        }
        List<String> hot = new ArrayList<>(counts.keySet());
        hot.sort((a, b) -> counts.get(b) - counts.get(a));
        return map("hot", hot.size() > 10 ? hot.subList(0, 10) : hot);
    }

    /** The open shops within radius meters of the map's centre, one marker each (type 3). */
    private static Object mapShops(Call c) {
        double lat = Double.parseDouble(c.str("lat")), lon = Double.parseDouble(c.str("lon"));
        long categoryId = c.num("categoryId", 0), radius = c.num("radius", 0);
        List<Object> out = new ArrayList<>();
        for (JsonObject s : c.store.table("shop").values()) {
            if ((s.has("hide") && s.get("hide").getAsBoolean()) || !s.has("lat")
                    || (categoryId > 0 && !inCategory(c.store, s, categoryId))
                    || (radius > 0 && distance(lat, lon, num(s, "lat"), num(s, "lon")) > radius))
                continue;
            out.add(map("name", str(s, "name"), "count", 1, "lat", num(s, "lat"), "lon", num(s, "lon"), "type", 3,
                    "categoryId", (int) num(s, "categoryId"), "shopId", (long) num(s, "id")));
        }
        return out;
    }

    /** Places to roam to on the map: the open shops, nearest first. */
    private static Object roamLocations(Call c) {
        final double lat = c.has("lat") ? Double.parseDouble(c.str("lat")) : 0;
        final double lon = c.has("lon") ? Double.parseDouble(c.str("lon")) : 0;
        List<JsonObject> shops = new ArrayList<>();
        for (JsonObject s : c.store.table("shop").values())
            if (!(s.has("hide") && s.get("hide").getAsBoolean()) && s.has("lat"))
                shops.add(s);
        shops.sort(Comparator.comparingDouble(s -> distance(lat, lon, num(s, "lat"), num(s, "lon"))));
        List<Object> out = new ArrayList<>();
        for (JsonObject s : shops)
            out.add(map("id", (long) num(s, "id"), "lat", num(s, "lat"), "lon", num(s, "lon"),
                    "cityName", str(s, "cityName"), "name", str(s, "name")));
        return out;
    }

    static double num(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
    }

    private static String categoryName(Store store, JsonObject shop) {
        JsonObject cat = store.table("category").get((long) num(shop, "categoryId"));
        return cat == null ? "" : str(cat, "name");
    }

    /**
     * The shop's finished orders, the count and sum of the buyers' scores on its orders (ten-point scale),
     * the orders finished in the last 30 days and the high scores (8 and up, as a product's answer counts them).
     */
    private static int[] deals(Store store, JsonObject shop) {
        int[] d = new int[5];
        for (JsonObject o : store.table("order").values()) {
            if (!OrderApi.about(o, "shopId", num(shop, "id")))
                continue;
            if (num(o, "status") == OrderApi.DONE)
                d[0]++;
            if (num(o, "status") == OrderApi.DONE && num(o, "finishTime") > System.currentTimeMillis() - 30 * 24 * 3600 * 1000L)
                d[3]++;
            if (o.has("buyerScore")) {
                d[1]++;
                d[2] += (int) num(o, "buyerScore");
                if (num(o, "buyerScore") >= 8)
                    d[4]++;
            }
        }
        return d;
    }

    private static Map<String, Object> searchItem(Store store, JsonObject s) {
        Store.User owner = store.users.get(s.get("userId").getAsLong());
        int[] d = deals(store, s);
        return map("id", s.get("id").getAsLong(), "type", 1, "title", str(s, "title"), "name", str(s, "name"),
                "tags", str(s, "tags"), "lat", num(s, "lat"), "lon", num(s, "lon"), "tel", str(s, "tel"),
                "categoryId", (int) num(s, "categoryId"), "categoryName", categoryName(store, s),
                "logo", owner == null ? "" : owner.logo, "nickname", owner == null ? "" : owner.nickname,
                "gender", owner == null ? 0 : owner.gender, "lastActiveTime", owner == null ? 0L : owner.lastActive,
                "mobile", owner == null ? "" : owner.mobile, "brief", str(s, "scope"), "opening", true,
                "auth", (int) num(s, "auth"), "shopType", (int) num(s, "shopType"), "scoreCount", d[1], "dealCount", d[0], "totalScore", d[2], "avgScore", d[1] == 0 ? 0 : d[2] / d[1],
                "last30DaysDeals", d[3], "hightScoreTimes", d[4], "highScoreRate", d[1] == 0 ? 0 : d[4] * 100 / d[1]);
    }

    private static Object open(Call c) {
        Store.User u = c.user();
        if (shopOf(u) != null)
            throw new ApiError(1200, "已开通店铺");
        // a shop is kept under its owner's user id, which the app uses as the shop's id
        JsonObject s = c.params.deepCopy();
        s.addProperty("id", u.id);
        s.addProperty("createTime", System.currentTimeMillis());
        c.store.table("shop").put(u.id, s);
        s.addProperty("userId", u.id);
        s.addProperty("status", SHOP_OPEN);
        s.addProperty("auth", AUTH_NONE);
        if (!s.has("shopType"))
            s.addProperty("shopType", SHOP_TYPE_SELLING);
        // the owner's app reloads its user info (ChatMessageHandler 601)
        SocialApi.notice(u.id, 601);
        return map("result", true);
    }

    private static Object update(Call c) {
        JsonObject s = shopOf(c.user());
        if (s == null)
            throw new ApiError(1201, "店铺未开通");
        for (Map.Entry<String, JsonElement> e : c.params.entrySet())
            if (!"id".equals(e.getKey()) && !"userId".equals(e.getKey()) && !"status".equals(e.getKey()))
                s.add(e.getKey(), e.getValue());
        SocialApi.notice(c.user().id, 601);
        return map("result", true);
    }

    static JsonObject shopById(Call c, String key) {
        JsonObject s = c.store.table("shop").get(c.num(key, -1));
        if (s == null)
            throw new ApiError(1203, "店铺不存在");
        return s;
    }

    private static Object detail(Call c) {
        long id = c.has("shopId") ? c.num("shopId", -1) : c.num("id", -1);
        Store.User user = c.store.users.get(id);
        long me = c.session == null ? 0 : c.session.userId;
        if (!c.store.table("shop").containsKey(id) && user != null) {
            // a user without a shop: the user page, with the last place and time the user's app reported where it did
            Map<String, Object> d = map("id", user.id, "shop", false, "nickname", user.nickname, "logo", user.logo, "gender", user.gender,
                    "mobile", user.mobile, "registTime", user.registTime, "relationship", SocialApi.relationship(c.store, me, user.id));
            if (user.lat > 0) {
                d.put("lat", user.lat);
                d.put("lon", user.lon);
                d.put("lastActiveTime", user.lastActive);
            }
            return d;
        }
        JsonObject s = c.has("shopId") ? shopById(c, "shopId") : shopById(c, "id");
        Map<String, Object> d = searchItem(c.store, s);
        d.put("relationship", SocialApi.relationship(c.store, me, (long) num(s, "userId")));
        d.put("address", str(s, "address"));
        d.put("scope", str(s, "scope"));
        d.put("pics", str(s, "pics"));
        d.put("shop", true);
        d.put("registTime", s.get("createTime").getAsLong());
        d.put("commodities", shelf(c.store.where("commodity", "shopId", s.get("id").getAsString()), true));
        d.put("follow", "true".equals(str(s, "follow")));
        d.put("html", str(s, "html"));
        d.put("hasHtml", !str(s, "html").isEmpty());
        String owner = str(s, "userId");
        List<JsonObject> vouchers = new ArrayList<>();
        for (JsonObject v : c.store.where("voucherType", "userId", owner))
            if ("SHOP".equals(str(v, "type")) && num(v, "status") == 1
                    && (num(v, "expireTime") == 0 || num(v, "expireTime") > System.currentTimeMillis()))
                vouchers.add(v);
        d.put("voucherTypeList", vouchers);
        d.put("activities", ColonyApi.openItems(c, "activity", owner));
        d.put("groups", ColonyApi.openItems(c, "group", owner));
        List<JsonObject> videos = new ArrayList<>();
        for (JsonObject v : c.store.where("video", "userId", owner))
            if ("true".equals(str(v, "isEnable")))
                videos.add(v);
        d.put("videoLinks", videos);
        d.put("payPromotion", OrderApi.lehuiOf(c.store, s));
        // the pictures of the shop's newest posts, which open its timeline
        List<String> pics = new ArrayList<>();
        for (JsonObject t : c.store.where("timeline", "targetId", owner))
            if (num(t, "targetType") == TimelineApi.TYPE_SHOP && !str(t, "pics").isEmpty())
                pics.add(0, str(t, "pics"));
        d.put("timelinePics", String.join(",", pics));
        JsonObject service = c.store.table("serviceSettings").get(Long.parseLong(owner));
        if (service != null)
            for (String k : new String[]{"homeService", "hsScope", "hsCost", "freeHsCost", "openingTime", "closeTime"})
                if (service.has(k))
                    d.put(k, service.get(k));
        return d;
    }

    /** Sets whether my shop can be followed. */
    private static Object follow(Call c) {
        myShop(c).addProperty("follow", "true".equals(c.str("follow")));
        return map("result", true);
    }

    private static Object addProduct(Call c) {
        JsonObject s = shopOf(c.user());
        if (s == null)
            throw new ApiError(1201, "店铺未开通");
        JsonObject p = c.store.insert("commodity", "id", c.params);
        p.addProperty("shopId", s.get("id").getAsLong());
        p.addProperty("status", PRODUCT_OK);
        return map("id", p.get("id").getAsLong());
    }

    private static JsonObject ownProduct(Call c) {
        JsonObject s = shopOf(c.user());
        JsonObject p = c.store.table("commodity").get(c.has("commodityId") ? c.num("commodityId", -1) : c.num("id", -1));
        if (s == null || p == null || num(p, "shopId") != num(s, "id"))
            throw new ApiError(1104, "商品不存在");
        return p;
    }

    private static Object updateProduct(Call c) {
        JsonObject p = ownProduct(c);
        for (Map.Entry<String, JsonElement> e : c.params.entrySet())
            if (!"id".equals(e.getKey()) && !"shopId".equals(e.getKey()))
                p.add(e.getKey(), e.getValue());
        return map("result", true);
    }

    /** The product with its shop's catalogs and the buyers' scores on it. */
    private static Object product(Call c) {
        JsonObject p = c.store.table("commodity").get(c.has("commodityId") ? c.num("commodityId", -1) : c.num("id", -1));
        if (p == null)
            throw new ApiError(1104, "商品不存在");
        JsonObject v = p.deepCopy();
        JsonObject shop = c.store.table("shop").get((long) num(p, "shopId"));
        Store.User owner = shop == null ? null : c.store.users.get((long) num(shop, "userId"));
        v.addProperty("shopName", shop == null ? "" : str(shop, "name"));
        v.addProperty("shopType", shop == null ? 0 : (int) num(shop, "shopType"));
        v.addProperty("tel", shop == null ? "" : str(shop, "tel"));
        v.addProperty("mobile", owner == null ? "" : owner.mobile);
        v.addProperty("hasHtml", !str(p, "html").isEmpty());
        List<JsonObject> cats = catalogsOf(c.store, str(p, "shopId"));
        v.add("catalogs", RestServer.GSON.toJsonTree(cats));
        for (JsonObject cat : cats)
            if (num(cat, "id") == num(p, "catalogId"))
                v.addProperty("catalogName", str(cat, "name"));
        List<JsonObject> scores = new ArrayList<>();
        int high = 0;
        for (JsonObject o : c.store.table("order").values()) {
            if (!o.has("buyerScore") || !OrderApi.about(o, "commodityId", num(p, "id")))
                continue;
            Store.User buyer = c.store.users.get((long) num(o, "buyerId"));
            JsonObject s = OrderApi.scoreDetail(c.store, o);
            s.addProperty("buyerLogo", buyer == null ? "" : buyer.logo);
            scores.add(0, s);
            if (num(o, "buyerScore") >= 8)
                high++;
        }
        v.addProperty("scoreCount", scores.size());
        v.addProperty("hightScoreRate", scores.isEmpty() ? 0 : high * 100 / scores.size());
        v.add("scoreList", RestServer.GSON.toJsonTree(scores));
        return v;
    }
}
