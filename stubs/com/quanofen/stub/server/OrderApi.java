package com.quanofen.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.quanofen.stub.server.RestServer.ApiError;
import com.quanofen.stub.server.RestServer.Call;
import com.quanofen.stub.server.RestServer.Route;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static com.quanofen.stub.server.ShopApi.num;
import static com.quanofen.stub.server.ShopApi.str;
import static com.quanofen.stub.server.UserApi.map;

/**
 * Stands in for the order, payment and wallet side of the app's own REST server: product orders
 * and their states, buyer and seller lists, wallet balance, log and password, and the Alipay /
 * WeChat Pay requests, which stay unpaid (only a test's own Store.markPaid call pays one).
 */
class OrderApi {

    static final int UNPAID = 10, PAID = 20, ACCEPTED = 30, DONE = 40, CANCELLED = 50, REJECTED = 60;
    private static final List<Integer> OPEN = Arrays.asList(UNPAID, PAID, ACCEPTED);
    /** Order type of a wallet top-up (no shop, no items). */
    static final int TYPE_BALANCE = 9;

    static void register(Map<String, Route> routes) {
        routes.put("order/create_product.do", OrderApi::createProductOrder);
        routes.put("get/order.do", c -> detail(c, order(c)));
        routes.put("order/getorderdetail.do", c -> detail(c, order(c)));
        routes.put("order/queryOrderPayStatus.do", c -> payStatus(order(c)));
        routes.put("order/pay_wallet_status.do", c -> map("payStatus", num(order(c), "status") != UNPAID));
        routes.put("order/listBuyingOrders.do", c -> list(c, "buyerId", true));
        routes.put("order/listBuyOrders.do", c -> list(c, "buyerId", false));
        routes.put("order/listToBeCompletedSellOrders.do", c -> list(c, "sellerId", true));
        routes.put("order/listSellOrders.do", c -> list(c, "sellerId", false));
        routes.put("order/sell_accept_order.do", c -> move(c, "sellerId", PAID, ACCEPTED));
        routes.put("order/sell_reject_order.do", c -> move(c, "sellerId", PAID, REJECTED));
        routes.put("order/buy_cancel_order.do", c -> {
            JsonObject o = order(c);
            return move(c, "buyerId", (int) num(o, "status") == UNPAID ? UNPAID : PAID, CANCELLED);
        });
        routes.put("order/buy_complete_order.do", c -> move(c, "buyerId", ACCEPTED, DONE));
        routes.put("pay/alipay.do", c -> alipay(c, order(c)));
        routes.put("pay/payment_wechat.do", c -> wechat(c, order(c)));
        routes.put("pay/balance_alipay.do", c -> alipay(c, topUp(c)));
        routes.put("pay/balance_wechat.do", c -> wechat(c, topUp(c)));
        routes.put("waller/user_accountInfo.do", c -> map("balance", c.user().balance));
        routes.put("waller/account_list.do", OrderApi::walletLog);
        routes.put("waller/set_pwd.do", c -> {
            Store.User u = c.user();
            if (u.walletPwd != null)
                throw new ApiError(3108, "支付密码已设置");
            if (!u.pwd.equals(c.str("loginPassword")))
                throw new ApiError(1103, "密码错误");
            u.walletPwd = c.str("password");
            return null;
        });
        routes.put("waller/update_pwd.do", c -> {
            Store.User u = walletUser(c, c.str("oldPassword"));
            u.walletPwd = c.str("newPassword");
            return null;
        });
        routes.put("waller/check_pwd.do", c -> {
            Store.User u = c.user();
            if (u.walletPwd == null)
                throw new ApiError(3107, "尚未设置支付密码");
            return map("validateResult", u.walletPwd.equals(c.str("password")), "lockTime", 0, "errorCount", 0);
        });
        routes.put("waller/reset_pwd.do", c -> {
            Store.User u = c.user();
            UserApi.checkSms(c.store, u.mobile, c.str("mobileCode"), true);
            u.walletPwd = c.str("password");
            return null;
        });
        routes.put("wallet/select_status.do", c -> {
            Store.User u = c.user();
            if (u.walletPwd == null)
                throw new ApiError(3107, "尚未设置支付密码");
            if (u.balance < c.num("payAmount", 0))
                throw new ApiError(3105, "钱包余额不足");
            return null;
        });
        routes.put("waller/pay_order.do", OrderApi::payByWallet);
    }

    private static JsonObject order(Call c) {
        JsonObject o = c.store.table("order").get(c.has("orderId") ? c.num("orderId", -1) : c.num("id", -1));
        if (o == null)
            throw new ApiError(2601, "订单不存在");
        long me = c.user().id;
        if (num(o, "buyerId") != me && num(o, "sellerId") != me)
            throw new ApiError(2602, "无权操作此订单");
        return o;
    }

    private static String statusName(int status) {
        switch (status) {
            case UNPAID: return "待付款";
            case PAID: return "待接单";
            case ACCEPTED: return "已接单";
            case DONE: return "已完成";
            case CANCELLED: return "已取消";
            default: return "已拒绝";
        }
    }

    static void setStatus(JsonObject o, int status) {
        o.addProperty("status", status);
        o.addProperty("statusName", statusName(status));
        if (status >= DONE)
            o.addProperty("finishTime", System.currentTimeMillis());
    }

    private static Object createProductOrder(Call c) {
        Store.User buyer = c.user();
        JsonElement itemsEl = c.params.get("items");
        if (itemsEl == null || !itemsEl.isJsonArray() || itemsEl.getAsJsonArray().size() == 0)
            throw new ApiError(903, "参数错误");
        JsonArray items = new JsonArray();
        JsonObject shop = null;
        long amount = 0;
        for (JsonElement e : itemsEl.getAsJsonArray()) {
            JsonObject item = e.getAsJsonObject();
            JsonObject p = c.store.table("commodity").get((long) num(item, "commodityId"));
            if (p == null)
                throw new ApiError(1104, "商品不存在");
            JsonObject s = c.store.table("shop").get((long) num(p, "shopId"));
            if (shop != null && s != shop)
                throw new ApiError(903, "参数错误");
            shop = s;
            long price = (long) num(p, "price");
            int quantity = Math.max(1, (int) num(item, "quantity"));
            JsonObject line = new JsonObject();
            line.addProperty("commodityId", (long) num(p, "id"));
            line.addProperty("id", (long) num(p, "id"));
            line.addProperty("name", str(p, "name").isEmpty() ? str(p, "title") : str(p, "name"));
            line.addProperty("price", price);
            line.addProperty("quantity", quantity);
            items.add(line);
            amount += price * quantity;
        }
        JsonObject o = new JsonObject();
        o.addProperty("orderType", 1);
        o.addProperty("buyerId", buyer.id);
        o.addProperty("userId", buyer.id);
        o.addProperty("buyerNickName", buyer.nickname);
        o.addProperty("sellerId", (long) num(shop, "userId"));
        o.addProperty("shopId", (long) num(shop, "id"));
        o.addProperty("shopName", str(shop, "title"));
        o.addProperty("deliveryFee", c.num("deliveryFee", 0));
        o.addProperty("deliveryType", c.num("deliveryType", 0));
        o.addProperty("paymentType", c.num("paymentType", 0));
        o.add("items", items);
        o.addProperty("itemTitle", items.get(0).getAsJsonObject().get("name").getAsString());
        o.addProperty("title", o.get("itemTitle").getAsString());
        o.addProperty("payAmount", amount + c.num("deliveryFee", 0));
        JsonObject address = c.store.table("address").get(c.num("addressId", -1));
        if (address != null && num(address, "userId") == buyer.id) {
            o.addProperty("consigneeName", str(address, "consigneeName"));
            o.addProperty("consigneeMobile", str(address, "mobile"));
            o.addProperty("consigneeTel", str(address, "tel"));
            o.addProperty("consigneeAddress", str(address, "address"));
        }
        o = c.store.insert("order", "id", o);
        o.addProperty("orderCode", String.valueOf(o.get("id").getAsLong()));
        setStatus(o, UNPAID);
        return o.get("id").getAsLong();
    }

    private static Object detail(Call c, JsonObject o) {
        JsonObject commodity = o.deepCopy();
        commodity.addProperty("deliveryTypeName", num(o, "deliveryType") == 0 ? "送货上门" : "到店自取");
        int count = c.store.where("order", "buyerId", str(o, "buyerId")).size();
        return map("commodityOrder", commodity, "buyerOrderCount", count);
    }

    private static Object payStatus(JsonObject o) {
        boolean paid = num(o, "status") != UNPAID && num(o, "paidTime") > 0;
        return map("id", o.get("id").getAsLong(), "orderCode", str(o, "orderCode"), "businessName", str(o, "shopName"),
                "payStatusName", paid ? "已支付" : "未支付", "payAmount", (long) num(o, "payAmount"),
                "paidTime", (long) num(o, "paidTime"), "paymentTypeName", str(o, "paymentTypeName"),
                "paymentType", (int) num(o, "paymentType"), "payStatus", paid ? 1 : 0);
    }

    private static Object list(Call c, String role, boolean open) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : c.store.where("order", role, String.valueOf(c.user().id)))
            if (num(o, "orderType") == 1 && OPEN.contains((int) num(o, "status")) == open)
                out.add(o);
        Collections.reverse(out);
        int size = (int) c.num("pageSize", out.size());
        int from = (int) Math.max(0, (c.num("page", 1) - 1) * size);
        return from >= out.size() ? new ArrayList<>() : out.subList(from, Math.min(out.size(), from + size));
    }

    private static Object move(Call c, String role, int from, int to) {
        JsonObject o = order(c);
        if (num(o, role) != c.user().id)
            throw new ApiError(2602, "无权操作此订单");
        if (num(o, "status") != from)
            throw new ApiError(2607, "订单状态已改变");
        if ((to == CANCELLED || to == REJECTED) && from == PAID)
            credit(c.store, (long) num(o, "buyerId"), (long) num(o, "payAmount"), (long) num(o, "id"), "订单退款");
        if (to == DONE)
            credit(c.store, (long) num(o, "sellerId"), (long) num(o, "payAmount"), (long) num(o, "id"), "订单收入");
        if (to == REJECTED)
            o.addProperty("reason", c.str("reason"));
        setStatus(o, to);
        return null;
    }

    static void credit(Store store, long userId, long amount, long orderId, String comments) {
        Store.User u = store.users.get(userId);
        if (u == null)
            return;
        u.balance += amount;
        log(store, u, 1, amount, orderId, comments);
    }

    static void log(Store store, Store.User u, int type, long amount, long orderId, String comments) {
        JsonObject l = new JsonObject();
        l.addProperty("userId", u.id);
        l.addProperty("orderId", orderId);
        l.addProperty("type", type);
        l.addProperty("tradeMoney", amount);
        l.addProperty("balance", u.balance);
        l.addProperty("time", System.currentTimeMillis());
        l.addProperty("comments", comments);
        store.insert("walletLog", "id", l);
    }

    private static Object walletLog(Call c) {
        List<JsonObject> all = c.store.where("walletLog", "userId", String.valueOf(c.user().id));
        Collections.reverse(all);
        int from = c.has("lastFlag") ? (int) c.num("lastFlag", 0) : 0;
        int size = (int) c.num("pageSize", 20);
        List<JsonObject> page = from >= all.size() ? new ArrayList<>() : all.subList(from, Math.min(all.size(), from + size));
        return map("item", page, "lastFlag", from + size < all.size() ? String.valueOf(from + size) : "");
    }

    private static JsonObject topUp(Call c) {
        Store.User u = c.user();
        JsonObject o = new JsonObject();
        o.addProperty("orderType", TYPE_BALANCE);
        o.addProperty("buyerId", u.id);
        o.addProperty("sellerId", 0);
        o.addProperty("title", "钱包充值");
        o.addProperty("payAmount", c.num("payAcount", 0));
        o = c.store.insert("order", "id", o);
        o.addProperty("orderCode", String.valueOf(o.get("id").getAsLong()));
        setStatus(o, UNPAID);
        return o;
    }

    /** What the Alipay SDK is handed; the order stays unpaid until paid. */
    private static Object alipay(Call c, JsonObject o) {
        if (num(o, "status") != UNPAID)
            throw new ApiError(2600, "订单已支付");
        o.addProperty("paymentType", 1);
        o.addProperty("paymentTypeName", "支付宝");
        return map("orderId", o.get("id").getAsLong(), "params", "out_trade_no=\"" + str(o, "orderCode")
                + "\"&subject=\"" + str(o, "title") + "\"&total_fee=\"" + num(o, "payAmount") / 100.0 + "\"");
    }

    private static Object wechat(Call c, JsonObject o) {
        if (num(o, "status") != UNPAID)
            throw new ApiError(2600, "订单已支付");
        o.addProperty("paymentType", 2);
        o.addProperty("paymentTypeName", "微信支付");
        String nonce = c.store.randomString(16);
        String ts = String.valueOf(System.currentTimeMillis() / 1000);
        return map("orderId", o.get("id").getAsLong(), "appId", "", "partnerId", "", "prepayId", "wx" + str(o, "orderCode"),
                "packageValue", "Sign=WXPay", "nonceStr", nonce, "timeStamp", ts,
                "sign", RestServer.md5(str(o, "orderCode") + nonce + ts), "extData", "");
    }

    private static Store.User walletUser(Call c, String pwd) {
        Store.User u = c.user();
        if (u.walletPwd == null)
            throw new ApiError(3107, "尚未设置支付密码");
        if (!u.walletPwd.equals(pwd))
            throw new ApiError(3102, "支付密码错误");
        return u;
    }

    private static Object payByWallet(Call c) {
        JsonObject o = order(c);
        Store.User u = walletUser(c, c.str("password"));
        if (num(o, "buyerId") != u.id || num(o, "status") != UNPAID || num(o, "orderType") == TYPE_BALANCE)
            throw new ApiError(2607, "订单状态已改变");
        long amount = (long) num(o, "payAmount");
        if (u.balance < amount)
            throw new ApiError(3105, "钱包余额不足");
        u.balance -= amount;
        log(c.store, u, 2, amount, (long) num(o, "id"), "订单支付");
        o.addProperty("paymentType", 3);
        o.addProperty("paymentTypeName", "钱包");
        paid(c.store, o);
        return null;
    }

    /** An order is paid: a top-up goes to the wallet, a purchase waits for the seller. */
    static void paid(Store store, JsonObject o) {
        o.addProperty("paidTime", System.currentTimeMillis());
        if (num(o, "orderType") == LuckMoneyApi.TYPE_LUCK_ORDER) {
            LuckMoneyApi.paid(store, o);
            setStatus(o, DONE);
        } else if (num(o, "orderType") == TYPE_BALANCE) {
            credit(store, (long) num(o, "buyerId"), (long) num(o, "payAmount"), (long) num(o, "id"), "钱包充值");
            setStatus(o, DONE);
        } else {
            setStatus(o, PAID);
        }
    }
}
