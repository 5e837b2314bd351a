/*
 * Keeps each voucher type as the creator's params plus owner fields in the voucherType table, and
 * each taken voucher as its own row in the voucher table. The counts (taken, remaining, used,
 * unused, expired, isTook) are never stored; view works them out from the voucher rows on every
 * read. Lists are paged by page, with lastFlag holding the index of the next item as a string.
 */
package com.quanofen.stub.server;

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
 * Stands in for the coupon side of the app's own REST server: a shop (or a chat) issues voucher
 * types, the coupon center lists the open ones, users take them once each.
 */
class VoucherApi {

    static void register(Map<String, Route> routes) {
        routes.put("voucher/create.do", VoucherApi::create);
        routes.put("voucher/all.do", c -> page(c, c.store.where("voucherType", "userId", String.valueOf(c.user().id))));
        routes.put("voucher/im.do", c -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject v : c.store.where("voucherType", "userId", String.valueOf(c.user().id)))
                if (!"SHOP".equals(str(v, "type")))
                    out.add(v);
            return page(c, out);
        });
        routes.put("voucher/center.do", VoucherApi::center);
        routes.put("voucher/detail.do", c -> view(c, type(c)));
        routes.put("voucher/take.do", VoucherApi::take);
        routes.put("shop/vouchers.do", c -> mine(c, false));
        routes.put("shop/his_vouchers.do", c -> mine(c, true));
        RestServer.pages.put("html/voucher.do", c -> {
            JsonObject t = c.store.table("voucher").get(c.num("voucherId", -1));
            JsonObject v = t == null ? null : c.store.table("voucherType").get((long) num(t, "voucherTypeId"));
            if (v == null)
                return "<html><head><meta charset=\"utf-8\"></head><body>优惠券不存在</body></html>";
            return "<html><head><meta charset=\"utf-8\"></head><body><h3>" + str(v, "issuedName") + "</h3><p>面值："
                    + num(v, "faceValue") / 100.0 + "元</p><p>满" + num(v, "paymentLimit") / 100.0 + "元可用</p></body></html>";
        });
        routes.put("sell/update_state.do", c -> {
            JsonObject v = type(c);
            if (num(v, "userId") != c.user().id)
                throw new ApiError(3000, "优惠券不存在");
            v.addProperty("status", "true".equals(c.str("open")) ? 1 : 0);
            return null;
        });
    }

    private static Object create(Call c) {
        Store.User u = c.user();
        if (c.num("total", 0) <= 0)
            throw new ApiError(3004, "优惠券数量不正确");
        if (c.num("faceValue", 0) <= 0)
            throw new ApiError(3005, "优惠券金额不正确");
        JsonObject shop = ShopApi.shopOf(u);
        if ("SHOP".equals(c.str("type")) && shop == null)
            throw new ApiError(1202, "店铺未营业");
        JsonObject v = c.store.insert("voucherType", "voucherTypeId", c.params);
        v.addProperty("userId", u.id);
        v.addProperty("issued", shop == null ? 0 : (long) num(shop, "id"));
        v.addProperty("issuedName", shop == null ? u.nickname : str(shop, "name"));
        v.addProperty("shopName", shop == null ? "" : str(shop, "name"));
        v.addProperty("status", 1);
        return map("voucherTypeId", v.get("voucherTypeId").getAsLong());
    }

    private static JsonObject type(Call c) {
        JsonObject v = c.store.table("voucherType").get(c.num("voucherTypeId", -1));
        if (v == null)
            throw new ApiError(3000, "优惠券不存在");
        return v;
    }

    /** The voucher type with its counts worked out from the vouchers taken. */
    private static JsonObject view(Call c, JsonObject v) {
        JsonObject out = v.deepCopy();
        List<JsonObject> taken = c.store.where("voucher", "voucherTypeId", str(v, "voucherTypeId"));
        int total = (int) num(v, "total");
        out.addProperty("takeCount", taken.size());
        out.addProperty("remainCount", total - taken.size());
        int used = 0;
        boolean mine = false;
        for (JsonObject t : taken) {
            if (num(t, "used") > 0)
                used++;
            if (c.session != null && num(t, "userId") == c.session.userId)
                mine = true;
        }
        out.addProperty("used", used);
        out.addProperty("unused", taken.size() - used);
        long expire = (long) num(v, "expireTime");
        out.addProperty("expired", expire > 0 && expire < System.currentTimeMillis() ? taken.size() - used : 0);
        out.addProperty("isTook", mine);
        // the condition as the coupon rows show it, with the face value
        out.addProperty("limitTips", num(v, "paymentLimit") > 0 ? "满" + yuan(num(v, "paymentLimit")) + "元减" + yuan(num(v, "faceValue")) + "元"
                : "立减" + yuan(num(v, "faceValue")) + "元");
        return out;
    }

    /** An amount in fen as yuan, without trailing zeros: 1000 gives 10, 150 gives 1.5. */
    static String yuan(double fen) {
        return java.math.BigDecimal.valueOf((long) fen).movePointLeft(2).stripTrailingZeros().toPlainString();
    }

    private static Object page(Call c, List<JsonObject> all) {
        int from = c.has("lastFlag") ? (int) c.num("lastFlag", 0) : 0;
        int size = (int) c.num("pageSize", 20);
        List<JsonObject> items = new ArrayList<>();
        for (int i = from; i < all.size() && i < from + size; i++)
            items.add(view(c, all.get(i)));
        return map("items", items, "lastFlag", String.valueOf(from + items.size()));
    }

    private static Object center(Call c) {
        List<JsonObject> open = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (JsonObject v : c.store.table("voucherType").values()) {
            long expire = (long) num(v, "expireTime");
            if ("SHOP".equals(str(v, "type")) && num(v, "status") == 1 && (expire == 0 || expire > now)
                    && (c.num("priceFilter", 0) <= 0 || num(v, "faceValue") >= c.num("priceFilter", 0)))
                open.add(v);
        }
        @SuppressWarnings("unchecked")
        Map<String, Object> page = (Map<String, Object>) page(c, open);
        return map("lastFlag", page.get("lastFlag"), "recommendList", new ArrayList<>(), "voucherTypeList", page.get("items"));
    }

    /** The user's vouchers as ShopVoucherEntity reads them: usable ones, or the used and expired. */
    private static Object mine(Call c, boolean history) {
        List<JsonObject> out = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (JsonObject t : c.store.where("voucher", "userId", String.valueOf(c.user().id))) {
            JsonObject v = c.store.table("voucherType").get((long) num(t, "voucherTypeId"));
            long expire = (long) num(v, "expireTime");
            boolean used = num(t, "used") > 0, expired = expire > 0 && expire < now;
            if (history != (used || expired))
                continue;
            JsonObject e = shopVoucher(t, v, used ? 50 : expired ? 35 : 20, used ? "已使用" : expired ? "已过期" : "未使用", !history);
            e.addProperty("typeName", "SHOP".equals(str(v, "type")) ? "店铺券" : "红包券");
            out.add(e);
        }
        return out;
    }

    /** A taken voucher as ShopVoucherEntity reads it. */
    static JsonObject shopVoucher(JsonObject t, JsonObject v, int status, String statusName, boolean isUse) {
        JsonObject e = new JsonObject();
        e.addProperty("voucherId", str(t, "id"));
        e.addProperty("name", str(v, "issuedName"));
        e.addProperty("issued", (long) num(v, "issued"));
        e.addProperty("faceValue", (long) num(v, "faceValue"));
        e.addProperty("paymentLimit", (long) num(v, "paymentLimit"));
        e.addProperty("expireTime", (long) num(v, "expireTime"));
        e.addProperty("status", status);
        e.addProperty("statusName", statusName);
        e.addProperty("isUse", isUse);
        return e;
    }

    /** result as TakeCouponViewModel reads it: 1 taken, 3 taken before, 2 expired or none left. */
    private static Object take(Call c) {
        Store.User u = c.user();
        JsonObject v = type(c);
        List<JsonObject> taken = c.store.where("voucher", "voucherTypeId", str(v, "voucherTypeId"));
        for (JsonObject t : taken)
            if (num(t, "userId") == u.id)
                return map("result", 3, "msg", "您已领取过该优惠券", "voucher", view(c, v));
        long expire = (long) num(v, "expireTime");
        if (expire > 0 && expire < System.currentTimeMillis())
            return map("result", 2, "msg", "优惠券已过期", "voucher", view(c, v));
        if (taken.size() >= num(v, "total"))
            return map("result", 2, "msg", "优惠券已领完", "voucher", view(c, v));
        JsonObject t = new JsonObject();
        t.addProperty("voucherTypeId", (long) num(v, "voucherTypeId"));
        t.addProperty("userId", u.id);
        t.addProperty("used", 0);
        c.store.insert("voucher", "id", t);
        return map("result", 1, "msg", "领取成功", "voucher", view(c, v));
    }
}
