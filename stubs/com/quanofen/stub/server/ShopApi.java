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
 * search, list by category, recommendations and suggestions, hot keywords, roaming places, open/update/hide my shop, shop detail, follow, products and
 * product catalogs, staff, and the shop's settings records (promotion, service, lehui, payment binding).
 */
class ShopApi {

    /** Shop status after opening, as Utils.isRealShop reads it. */
    static final int SHOP_OPEN = 20;

    static void register(Map<String, Route> routes) {
        routes.put("category/getList.do", ShopApi::categories);
        routes.put("shop/search.do", ShopApi::search);
        routes.put("shop/listbycategory.do", ShopApi::search);
        routes.put("shop/recommendshops.do", ShopApi::search);
        routes.put("shop/suggest2.do", ShopApi::suggest);
        routes.put("keywords/getkeywords.do", ShopApi::hotKeywords);
        routes.put("user/roam_location.do", ShopApi::roamLocations);
        routes.put("shop/map.do", ShopApi::search);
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
            s.addProperty("hide", !s.has("hide") || !s.get("hide").getAsBoolean());
            return map("result", true);
        });
        routes.put("shop/getdetailinfo.do", ShopApi::detail);
        routes.put("shop/followmyshop.do", ShopApi::follow);
        routes.put("commodity/add.do", ShopApi::addProduct);
        routes.put("commodity/update.do", ShopApi::updateProduct);
        routes.put("commodity/delete.do", c -> {
            JsonObject p = ownProduct(c);
            c.store.table("commodity").remove(p.get("id").getAsLong());
            return map("result", true);
        });
        routes.put("commodity/getmy.do", c -> {
            JsonObject s = shopOf(c.user());
            return map("items", s == null ? new ArrayList<>() : c.store.where("commodity", "shopId", s.get("id").getAsString()));
        });
        routes.put("commodity/get.do", ShopApi::product);
        settings(routes, "shop/getpromotion.do", "shop/savepromotion.do", "promotion");
        settings(routes, "shop/getservicesettings.do", "shop/saveservicesettings.do", "serviceSettings");
        settings(routes, "shop/getlehui.do", "shop/savelehui.do", "lehui");
        settings(routes, "user/getbindpayment.do", "user/bindpayment.do", "bindPayment");
        routes.put("shop/employee_list.do", c -> {
            JsonObject shop = myShop(c);
            List<Object> out = new ArrayList<>();
            for (JsonObject e : c.store.where("employee", "shopId", str(shop, "id"))) {
                Store.User u = c.store.users.get((long) num(e, "employeeId"));
                out.add(map("id", (long) num(e, "employeeId"), "employeeType", (int) num(e, "employeType"),
                        "nickname", u == null ? "" : u.nickname, "appNickname", u == null ? "" : u.nickname));
            }
            return map("shopId", (long) num(shop, "id"), "employees", out);
        });
        routes.put("shop/employee_add.do", c -> {
            JsonObject shop = myShop(c);
            if (!c.store.users.containsKey(c.num("employeeId", -1)))
                throw new ApiError(1104, "用户不存在");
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
        List<JsonObject> l = c.store.where("catalog", "shopId", str(myShop(c), "id"));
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
        return map("name", str(shop, "name"), "status", shop.get("status").getAsInt(), "auth", 0, "shopType", 0,
                "supportIssueVoucher", true, "supportIssueSeckill", true);
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** The platform's category catalog (table "category") with each one's count of open shops. */
    private static Object categories(Call c) {
        List<Object> all = new ArrayList<>();
        for (JsonObject cat : c.store.table("category").values()) {
            int count = 0;
            for (JsonObject s : c.store.table("shop").values())
                if (str(s, "categoryId").equals(str(cat, "id")))
                    count++;
            all.add(map("id", cat.get("id").getAsLong(), "name", str(cat, "name"), "shopCount", count));
        }
        return map("all", all, "hot", new ArrayList<>(),
                "distanceFilter", filters(500, "500米", 1000, "1千米", 3000, "3千米", 5000, "5千米"),
                "orderBy", filters("distance", "距离最近", "score", "评价最高"),
                "flagFilter", new ArrayList<>(), "businessFilter", new ArrayList<>(), "priceFilter", new ArrayList<>());
    }

    private static List<Object> filters(Object... kv) {
        List<Object> l = new ArrayList<>();
        for (int i = 0; i < kv.length; i += 2)
            l.add(map("key", kv[i], "value", kv[i + 1]));
        return l;
    }

    static double distance(double lat1, double lon1, double lat2, double lon2) {
        double r = 6371000, dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * r * Math.asin(Math.sqrt(a));
    }

    /** Open, not hidden shops matching category, keyword and distance; nearest first, paged by lastFlag. */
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
            if (categoryId > 0 && categoryId != (long) num(s, "categoryId"))
                continue;
            if (keyword != null && !keyword.isEmpty() && !(str(s, "title") + str(s, "name") + str(s, "tags")).contains(keyword))
                continue;
            if (range > 0 && lat != 0 && distance(lat, lon, num(s, "lat"), num(s, "lon")) > range)
                continue;
            found.add(s);
        }
        found.sort(Comparator.comparingDouble(s -> distance(lat, lon, num(s, "lat"), num(s, "lon"))));
        int from = c.has("lastFlag") ? (int) c.num("lastFlag", 0) : 0;
        int size = (int) c.num("pageSize", 20);
        List<Object> items = new ArrayList<>();
        for (int i = from; i < found.size() && i < from + size; i++)
            items.add(searchItem(c.store, found.get(i)));
        String next = from + size < found.size() ? String.valueOf(from + size) : "";
        return map("items", items, "lastFlag", next);
    }

    /** Names of open shops holding the keyword, and the first category whose name holds it. */
    private static Object suggest(Call c) {
        String keyword = c.str("keyword");
        int size = (int) c.num("size", 10);
        List<String> names = new ArrayList<>();
        for (JsonObject s : c.store.table("shop").values()) {
            String title = str(s, "title");
            if (names.size() < size && !title.isEmpty() && title.contains(keyword) && !names.contains(title)
                    && !(s.has("hide") && s.get("hide").getAsBoolean()))
                names.add(title);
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
                    "cityName", str(s, "cityName"), "name", str(s, "title")));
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

    private static Map<String, Object> searchItem(Store store, JsonObject s) {
        Store.User owner = store.users.get(s.get("userId").getAsLong());
        return map("id", s.get("id").getAsLong(), "type", 1, "title", str(s, "title"), "name", str(s, "name"),
                "tags", str(s, "tags"), "lat", num(s, "lat"), "lon", num(s, "lon"), "tel", str(s, "tel"),
                "categoryId", (int) num(s, "categoryId"), "categoryName", categoryName(store, s),
                "logo", owner == null ? "" : owner.logo, "nickname", owner == null ? "" : owner.nickname,
                "mobile", owner == null ? "" : owner.mobile, "brief", str(s, "scope"), "opening", true,
                "auth", 0, "scoreCount", 0, "dealCount", 0, "totalScore", 0, "avgScore", 0);
    }

    private static Object open(Call c) {
        Store.User u = c.user();
        if (shopOf(u) != null)
            throw new ApiError(1200, "已开通店铺");
        JsonObject s = c.store.insert("shop", "id", c.params);
        s.addProperty("userId", u.id);
        s.addProperty("status", SHOP_OPEN);
        return map("result", true);
    }

    private static Object update(Call c) {
        JsonObject s = shopOf(c.user());
        if (s == null)
            throw new ApiError(1201, "店铺未开通");
        for (Map.Entry<String, JsonElement> e : c.params.entrySet())
            if (!"id".equals(e.getKey()) && !"userId".equals(e.getKey()) && !"status".equals(e.getKey()))
                s.add(e.getKey(), e.getValue());
        return map("result", true);
    }

    private static JsonObject shopById(Call c, String key) {
        JsonObject s = c.store.table("shop").get(c.num(key, -1));
        if (s == null)
            throw new ApiError(1203, "店铺不存在");
        return s;
    }

    private static Object detail(Call c) {
        JsonObject s = c.has("shopId") ? shopById(c, "shopId") : shopById(c, "id");
        Map<String, Object> d = searchItem(c.store, s);
        d.put("address", str(s, "address"));
        d.put("scope", str(s, "scope"));
        d.put("pics", str(s, "pics"));
        d.put("shop", true);
        d.put("registTime", s.get("createTime").getAsLong());
        d.put("commodities", c.store.where("commodity", "shopId", s.get("id").getAsString()));
        Store.User me = c.session == null ? null : c.store.users.get(c.session.userId);
        d.put("follow", me != null && !c.store.where("follow", "key", me.id + ":" + s.get("id").getAsString()).isEmpty());
        return d;
    }

    /** Follows the shop, or stops following it when already followed. */
    private static Object follow(Call c) {
        Store.User me = c.user();
        JsonObject s = c.has("shopId") ? shopById(c, "shopId") : shopById(c, "id");
        String key = me.id + ":" + s.get("id").getAsString();
        List<JsonObject> f = c.store.where("follow", "key", key);
        if (f.isEmpty()) {
            JsonObject r = new JsonObject();
            r.addProperty("key", key);
            c.store.insert("follow", "id", r);
        } else {
            c.store.table("follow").remove(f.get(0).get("id").getAsLong());
        }
        return map("follow", f.isEmpty());
    }

    private static Object addProduct(Call c) {
        JsonObject s = shopOf(c.user());
        if (s == null)
            throw new ApiError(1201, "店铺未开通");
        JsonObject p = c.store.insert("commodity", "id", c.params);
        p.addProperty("shopId", s.get("id").getAsLong());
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

    private static Object product(Call c) {
        JsonObject p = c.store.table("commodity").get(c.has("commodityId") ? c.num("commodityId", -1) : c.num("id", -1));
        if (p == null)
            throw new ApiError(1104, "商品不存在");
        return p;
    }
}
