/*
 * Holds the flash-sale routes over the "seckill" table. view() works out the status, the
 * countdowns in seconds, the discount and whether the caller has bought, from the stored sale and
 * its records array. Only the owner may update a sale (and only before its start), delete it or
 * read its edit view. take() refuses in a fixed order: already bought, not started, ended, sold
 * out. Otherwise it inserts an unpaid order at the flash price and appends a record, which counts
 * toward sold out on the next view.
 */
package com.quanofen.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.quanofen.stub.server.RestServer.ApiError;
import com.quanofen.stub.server.RestServer.Call;
import com.quanofen.stub.server.RestServer.Route;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.quanofen.stub.server.ShopApi.num;
import static com.quanofen.stub.server.ShopApi.str;
import static com.quanofen.stub.server.UserApi.map;

/**
 * Stands in for the flash-sale side of the app's own REST server: a shop adds, edits and deletes
 * flash sales (from the manager or from a chat: createWay 10 / 20), buyers take one each, which
 * makes an unpaid order at the flash price.
 */
class SeckillApi {

    /**
     * Record states as the manager list and the detail read them: before its start a sale is in
     * the state of the way it was made (10 from the manager, editable; 20 from a chat, locked),
     * then on sale (the clock tells during or after), sold out.
     */
    static final int ON_SALE = 50, SOLD_OUT = 60;

    static void register(Map<String, Route> routes) {
        routes.put("seckill/add.do", SeckillApi::add);
        routes.put("seckill/update.do", c -> {
            JsonObject k = own(c);
            if (num(k, "startTime") > 0 && num(k, "startTime") <= System.currentTimeMillis())
                throw new ApiError(3301, "秒杀已开始，不能修改");
            for (Map.Entry<String, JsonElement> e : c.params.entrySet())
                if (!"id".equals(e.getKey()) && !"userId".equals(e.getKey()))
                    k.add(e.getKey(), e.getValue());
            return null;
        });
        routes.put("seckill/del.do", c -> {
            c.store.table("seckill").remove(own(c).get("id").getAsLong());
            return null;
        });
        routes.put("seckill/edit_detail.do", c -> view(c, own(c)));
        routes.put("seckill/detail.do", SeckillApi::detail);
        routes.put("seckill/manager_list.do", c -> list(c, 10));
        routes.put("seckill/im_manager_list.do", c -> list(c, 20));
        routes.put("seckill/product.do", SeckillApi::take);
    }

    private static JsonObject find(Call c, long id) {
        JsonObject k = c.store.table("seckill").get(id);
        if (k == null)
            throw new ApiError(3300, "秒杀不存在");
        return k;
    }

    private static JsonObject own(Call c) {
        JsonObject k = find(c, c.num("id", -1));
        if (num(k, "userId") != c.user().id)
            throw new ApiError(1010, "没有操作权限");
        return k;
    }

    private static Object add(Call c) {
        Store.User u = c.user();
        JsonObject shop = ShopApi.shopOf(u);
        if (shop == null)
            throw new ApiError(1104, "用户不存在");
        JsonObject k = c.store.insert("seckill", "id", c.params);
        k.addProperty("userId", u.id);
        k.addProperty("shopId", (long) num(shop, "id"));
        k.addProperty("shopName", str(shop, "name"));
        k.addProperty("createtime", System.currentTimeMillis());
        k.add("records", new JsonArray());
        return map("id", k.get("id").getAsLong());
    }

    /** The sale with its counts and the seconds to its start and end from now. */
    private static JsonObject view(Call c, JsonObject k) {
        JsonObject v = k.deepCopy();
        JsonArray records = v.getAsJsonArray("records");
        v.remove("records");
        long now = System.currentTimeMillis();
        v.addProperty("killed", records.size());
        v.addProperty("startSeconds", (int) Math.max(0, (num(k, "startTime") - now) / 1000));
        v.addProperty("endSeconds", (int) Math.max(0, (num(k, "endTime") - now) / 1000));
        v.addProperty("status", records.size() >= num(k, "quantity") ? SOLD_OUT
                : num(k, "startTime") > now ? (int) num(k, "createWay") : ON_SALE);
        boolean bought = false;
        for (JsonElement r : records)
            if (c.session != null && num(r.getAsJsonObject(), "userId") == c.session.userId)
                bought = true;
        v.addProperty("isBought", bought);
        v.addProperty("discount", num(k, "originalPrice") > 0
                ? String.format("%.1f", num(k, "seckillPrice") * 10 / num(k, "originalPrice")) : "");
        return v;
    }

    private static Object detail(Call c) {
        JsonObject k = find(c, c.num("id", -1));
        JsonObject shop = c.store.table("shop").get((long) num(k, "shopId"));
        Store.User owner = c.store.users.get((long) num(k, "userId"));
        return map("commodity", view(c, k),
                "shop", map("id", (long) num(k, "shopId"), "name", shop == null ? "" : str(shop, "name"),
                        "logo", owner == null ? "" : owner.logo,
                        "lat", shop == null ? 0 : num(shop, "lat"), "lon", shop == null ? 0 : num(shop, "lon")),
                "seckillRecords", k.getAsJsonArray("records"));
    }

    private static Object list(Call c, int createWay) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject k : c.store.where("seckill", "userId", String.valueOf(c.user().id)))
            if (num(k, "createWay") == createWay)
                all.add(view(c, k));
        int from = c.has("lastFlag") ? (int) c.num("lastFlag", 0) : 0;
        int size = (int) c.num("pageSize", 20);
        List<JsonObject> items = from >= all.size() ? new ArrayList<>() : all.subList(from, Math.min(all.size(), from + size));
        return map("items", items, "lastFlag", String.valueOf(from + items.size()));
    }

    /**
     * One per buyer while it runs and stock lasts; the order made waits for payment. result as the
     * detail screen reads it: 10 taken (pay the price), 1 taken free, 0 sold out, 20 not started,
     * 30 ended, 40 taken before.
     */
    private static Object take(Call c) {
        Store.User u = c.user();
        JsonObject k = find(c, c.num("seckillId", -1));
        JsonObject v = view(c, k);
        long now = System.currentTimeMillis(), price = (long) num(k, "seckillPrice");
        int refused = v.get("isBought").getAsBoolean() ? 40 : num(k, "startTime") > now ? 20 : num(k, "endTime") < now ? 30
                : v.get("status").getAsInt() == SOLD_OUT ? 0 : -1;
        if (refused >= 0)
            return map("orderId", 0, "price", price, "result", refused);
        JsonObject o = new JsonObject();
        o.addProperty("orderType", OrderApi.TYPE_PRODUCT);
        o.addProperty("buyerId", u.id);
        o.addProperty("userId", u.id);
        o.addProperty("buyerNickName", u.nickname);
        o.addProperty("sellerId", (long) num(k, "userId"));
        o.addProperty("shopId", (long) num(k, "shopId"));
        o.addProperty("shopName", str(k, "shopName"));
        o.addProperty("itemTitle", str(k, "name"));
        o.addProperty("title", str(k, "name"));
        o.addProperty("payAmount", (long) num(k, "seckillPrice"));
        JsonArray items = new JsonArray();
        JsonObject line = new JsonObject();
        line.addProperty("commodityId", (long) num(k, "commodityId"));
        line.addProperty("name", str(k, "commodityName"));
        line.addProperty("price", (long) num(k, "seckillPrice"));
        line.addProperty("quantity", 1);
        items.add(line);
        o.add("items", items);
        o = c.store.insert("order", "id", o);
        o.addProperty("orderCode", String.valueOf(o.get("id").getAsLong()));
        OrderApi.setStatus(o, OrderApi.UNPAID);
        JsonObject r = new JsonObject();
        r.addProperty("userId", u.id);
        r.addProperty("nickname", u.nickname);
        r.addProperty("createTime", System.currentTimeMillis());
        r.addProperty("orderId", o.get("id").getAsLong());
        r.addProperty("status", "已抢到");
        k.getAsJsonArray("records").add(r);
        return map("orderId", o.get("id").getAsLong(), "price", price, "result", price > 0 ? 10 : 1);
    }
}
