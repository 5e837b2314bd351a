/*
 * Keeps each packet as a JSON row in the store's luckMoney table, with its takeRecords inside it.
 * create checks the total and the count. The wallet route debits the sender at once, while the
 * Alipay and WeChat routes add an unpaid type 8 order that paid later marks as paid. rob splits
 * what remains, and detail, outline and history read the records back. The WeChat reply carries
 * empty appId and partnerId and an MD5 sign over only the order code, nonce and time.
 */
package com.quanofen.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.quanofen.stub.server.RestServer.ApiError;
import com.quanofen.stub.server.RestServer.Call;
import com.quanofen.stub.server.RestServer.Route;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.Random;

import static com.quanofen.stub.server.ShopApi.num;
import static com.quanofen.stub.server.ShopApi.str;
import static com.quanofen.stub.server.UserApi.map;

/**
 * Stands in for the red packet side of the app's own REST server: a packet paid from the wallet
 * (or by Alipay / WeChat Pay, which stay unpaid until a test's own Store.markPaid), taken share by
 * share into the takers' wallets, detail, status and the yearly history.
 */
class LuckMoneyApi {

    static final int TYPE_LUCK_ORDER = 8;
    static final int UNPAID = 0, PAID = 1;
    /** A paid packet's status as the app reads it: being taken, all taken (LuckMoneyHisViewModel, MoneyLogDetailFragment, ChatMessageAdapter). */
    static final int TAKING = 3, ALL_TAKEN = 5;
    private static final Random random = new Random();

    static void register(Map<String, Route> routes) {
        routes.put("luck/money_wallet.do", c -> {
            Store.User u = c.user();
            if (u.walletPwd == null)
                throw new ApiError(3105, "尚未设置支付密码");
            if (!u.walletPwd.equals(c.str("payPassword")))
                throw new ApiError(3102, "支付密码错误");
            long amount = total(c);
            if (u.balance < amount)
                throw new ApiError(OrderApi.NOT_ENOUGH, "钱包余额不足");
            JsonObject p = create(c);
            u.balance -= amount;
            OrderApi.log(c.store, u, 2, amount, (long) num(p, "id"), "发红包");
            p.addProperty("status", PAID);
            return map("id", (long) num(p, "id"));
        });
        routes.put("luckMoney/create_alipay.do", c -> {
            JsonObject o = order(c, create(c));
            return map("alipayPaymentParamRespVo", map("orderId", (long) num(o, "id"),
                    "params", "out_trade_no=\"" + str(o, "orderCode") + "\"&subject=\"红包\"&total_fee=\"" + num(o, "payAmount") / 100.0 + "\""));
        });
        routes.put("luck/money_weixin.do", c -> {
            JsonObject o = order(c, create(c));
            String nonce = c.store.randomString(16);
            String ts = String.valueOf(System.currentTimeMillis() / 1000);
            return map("orderId", (long) num(o, "id"), "id", (long) num(o, "luckMoneyId"), "appId", "", "partnerId", "",
                    "prepayId", "wx" + str(o, "orderCode"), "packageValue", "Sign=WXPay", "nonceStr", nonce,
                    "timeStamp", ts, "sign", RestServer.md5(str(o, "orderCode") + nonce + ts));
        });
        // The app reads a paid packet's status as 3, ready to send (MoneySendFragment, MoneyLogDetailFragment)
        routes.put("luck/get_status.do", c -> map("status", num(packet(c), "status") == PAID ? TAKING : (int) num(packet(c), "status")));
        routes.put("luckMoney/details.do", c -> detail(c, packet(c)));
        routes.put("luckMoney/rob.do", LuckMoneyApi::rob);
        routes.put("luck/money_outline.do", LuckMoneyApi::outline);
        routes.put("luck/money_his.do", LuckMoneyApi::history);
    }

    /** A plain packet (type 1) gives amount to each taker; a lucky one (type 2) shares amount. */
    private static long total(Call c) {
        return c.num("type", 1) == 1 ? c.num("amount", 0) * c.num("count", 0) : c.num("amount", 0);
    }

    private static JsonObject create(Call c) {
        Store.User u = c.user();
        long amount = total(c);
        int count = (int) c.num("count", 0);
        if (amount <= 0 || count <= 0 || amount < count)
            throw new ApiError(903, "参数错误");
        JsonObject p = new JsonObject();
        p.addProperty("type", c.num("type", 1));
        p.addProperty("lordId", u.id);
        p.addProperty("amount", amount);
        p.addProperty("remainingAmount", amount);
        p.addProperty("count", count);
        p.addProperty("description", c.str("description"));
        p.addProperty("status", UNPAID);
        p.addProperty("timestamp", System.currentTimeMillis());
        p.add("takeRecords", new JsonArray());
        return c.store.insert("luckMoney", "id", p);
    }

    private static JsonObject order(Call c, JsonObject p) {
        JsonObject o = new JsonObject();
        o.addProperty("orderType", TYPE_LUCK_ORDER);
        o.addProperty("buyerId", c.user().id);
        o.addProperty("sellerId", 0);
        o.addProperty("title", "红包");
        o.addProperty("payAmount", (long) num(p, "amount"));
        o.addProperty("luckMoneyId", (long) num(p, "id"));
        o = c.store.insert("order", "id", o);
        o.addProperty("orderCode", String.valueOf(o.get("id").getAsLong()));
        OrderApi.setStatus(o, OrderApi.UNPAID);
        return o;
    }

    /** The packet an order paid for is ready to be taken. */
    static void paid(Store store, JsonObject order) {
        JsonObject p = store.table("luckMoney").get((long) num(order, "luckMoneyId"));
        if (p != null)
            p.addProperty("status", PAID);
    }

    private static JsonObject packet(Call c) {
        JsonObject p = c.store.table("luckMoney").get(c.num("id", -1));
        if (p == null)
            throw new ApiError(3200, "红包不存在");
        return p;
    }

    private static Object detail(Call c, JsonObject p) {
        JsonObject d = p.deepCopy();
        Store.User lord = c.store.users.get((long) num(p, "lordId"));
        d.addProperty("lordName", lord == null ? "" : lord.nickname);
        d.addProperty("lordAvatar", lord == null ? "" : lord.logo);
        JsonArray records = p.getAsJsonArray("takeRecords");
        d.addProperty("takeCount", records.size());
        d.addProperty("tookCount", records.size());
        long best = -1;
        for (JsonElement r : records)
            best = Math.max(best, (long) num(r.getAsJsonObject(), "amount"));
        long mine = 0;
        boolean took = false;
        for (JsonElement r : records) {
            JsonObject rec = r.getAsJsonObject();
            rec.addProperty("isLuckDog", records.size() == num(p, "count") && num(rec, "amount") == best);
            if (c.session != null && num(rec, "userId") == c.session.userId) {
                took = true;
                mine = (long) num(rec, "amount");
            }
        }
        d.add("takeRecords", records);
        if (num(p, "status") == PAID)
            d.addProperty("status", records.size() == num(p, "count") ? ALL_TAKEN : TAKING);
        d.addProperty("isTook", took);
        d.addProperty("tookAmount", mine);
        return d;
    }

    private static Object rob(Call c) {
        Store.User u = c.user();
        JsonObject p = packet(c);
        if (num(p, "status") != PAID)
            throw new ApiError(3200, "红包不存在");
        JsonArray records = p.getAsJsonArray("takeRecords");
        for (JsonElement r : records)
            if (num(r.getAsJsonObject(), "userId") == u.id)
                return detail(c, p);
        int left = (int) num(p, "count") - records.size();
        long remaining = (long) num(p, "remainingAmount");
        if (left <= 0)
            throw new ApiError(3201, "红包已领完");
        long share;
        if (left == 1)
            share = remaining;
        else if (num(p, "type") == 2)
            share = 1 + (long) (random.nextDouble() * (remaining / left * 2 - 1));
        else
            share = (long) num(p, "amount") / (long) num(p, "count");
        // The cap leaves at least 1 for every later taker: with 10 remaining and 3 takers left, a
        // share is held to at most 8.
        share = Math.max(1, Math.min(share, remaining - (left - 1)));
        JsonObject rec = new JsonObject();
        rec.addProperty("userId", u.id);
        rec.addProperty("nickname", u.nickname);
        rec.addProperty("avatar", u.logo);
        rec.addProperty("amount", share);
        rec.addProperty("timestamp", System.currentTimeMillis());
        records.add(rec);
        p.addProperty("remainingAmount", remaining - share);
        OrderApi.credit(c.store, u.id, share, (long) num(p, "id"), "领红包");
        return detail(c, p);
    }

    private static boolean inYear(long time, long year) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time);
        return year <= 0 || cal.get(Calendar.YEAR) == year;
    }

    private static List<JsonObject> taken(Call c, long year) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : c.store.table("luckMoney").values())
            for (JsonElement r : p.getAsJsonArray("takeRecords"))
                if (num(r.getAsJsonObject(), "userId") == c.user().id && inYear((long) num(r.getAsJsonObject(), "timestamp"), year))
                    out.add(p);
        return out;
    }

    private static List<JsonObject> sent(Call c, long year) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : c.store.where("luckMoney", "lordId", String.valueOf(c.user().id)))
            if (num(p, "status") == PAID && inYear((long) num(p, "timestamp"), year))
                out.add(p);
        return out;
    }

    private static Object outline(Call c) {
        Store.User u = c.user();
        long year = c.num("year", 0);
        long tookAmount = 0, sentAmount = 0;
        List<JsonObject> took = taken(c, year), sent = sent(c, year);
        for (JsonObject p : took)
            for (JsonElement r : p.getAsJsonArray("takeRecords"))
                if (num(r.getAsJsonObject(), "userId") == u.id)
                    tookAmount += (long) num(r.getAsJsonObject(), "amount");
        for (JsonObject p : sent)
            sentAmount += (long) num(p, "amount");
        return map("nickname", u.nickname, "avatar", u.logo, "tookAmount", tookAmount, "tookCount", took.size(),
                "sentAmount", sentAmount, "sentCount", sent.size());
    }

    private static Object history(Call c) {
        long year = c.num("year", 0);
        boolean sent = "SENT".equals(c.str("type"));
        List<JsonObject> all = sent ? sent(c, year) : taken(c, year);
        int from = c.has("lastFlag") ? (int) c.num("lastFlag", 0) : 0;
        int size = (int) c.num("pageSize", 20);
        List<Object> data = new ArrayList<>();
        for (int i = from; i < all.size() && i < from + size; i++) {
            JsonObject d = (JsonObject) detail(c, all.get(i));
            // a received row's amount is the reader's own share
            if (!sent)
                d.add("amount", d.get("tookAmount"));
            data.add(d);
        }
        return map("data", data, "lastFlag", String.valueOf(from + data.size()));
    }
}
