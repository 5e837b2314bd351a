/*
 * Serves the order, wallet and payment routes from in-memory Store tables: register binds each
 * path to a lambda, and most lambdas first load the order through order(), which accepts the
 * caller only as its buyer or as its shop side (the owner, or staff resolved by side()). Every
 * state change goes through setStatus, which also stamps statusName and, from DONE on, finishTime.
 * The branch in paid() decides what paying means for each order type. Money moves only through
 * credit and log, so each balance change leaves a walletLog row, and notice / statusNotice then
 * tell the other side through SocialApi.
 */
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
 * WeChat Pay requests, which stay unpaid (only a test's own Store.markPaid call pays one); refunds
 * and appeals, completion by the confirm code, scores and explanations, lehui (pay at the shop)
 * orders, event sign-up orders (paid, the buyer joins the event), and the seller's report page and CSV.
 * Each change of an order is told to the other side through the chat service (see notice).
 */
class OrderApi {

    static final int UNPAID = 10, PAID = 20, ACCEPTED = 30, DONE = 40, CANCELLED = 50, REJECTED = 60;
    private static final List<Integer> OPEN = Arrays.asList(UNPAID, PAID, ACCEPTED);
    /** An unpaid order may be paid within this time. */
    static final long PAY_LIMIT_MS = 30 * 60 * 1000;
    static final int REFUND_ASKED = 1, REFUND_ACCEPTED = 2, REFUND_REJECTED = 3, REFUND_APPEALED = 4;
    /** Order types: a pay-at-the-shop (lehui) order, a product order, an event order. */
    static final int TYPE_LEHUI = 1, TYPE_PRODUCT = 2, TYPE_ACTIVITY = 3;
    /** Order type of a wallet top-up (no shop, no items). */
    static final int TYPE_BALANCE = 9;
    /** The order lists' payType (BaseOrdersListViewModel, ProductOrderListViewModel): 1 在线支付, 2 线下支付. */
    static final int PAY_ONLINE = 1, PAY_OFFLINE = 2;
    /** The side an order notice goes to (acceptRole), and the events of the shop side's status notice (902). */
    static final int ROLE_BUYER = 1, ROLE_SELLER = 2;
    /** A short balance: no code of the app's maps names it, so it is told as the server's own message (904, ResultError). */
    static final int NOT_ENOUGH = 904;
    static final String EVENT_WAIT_FOR_ACCEPT = "WaitForAccept", EVENT_ACCEPTED = "OrderAccepted",
            EVENT_REJECTED = "OrderRejected", EVENT_CANCELED = "Canceled";

    static void register(Map<String, Route> routes) {
        routes.put("order/create_product.do", OrderApi::createProductOrder);
        routes.put("get/order.do", c -> detail(c, order(c)));
        routes.put("order/getorderdetail.do", c -> detail(c, c.num("orderId", 0) > 0 ? order(c) : nextToAccept(c)));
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
            if (num(o, "refundStatus") != 0)
                throw new ApiError(2607, "当前订单不能取消");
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
                throw new ApiError(3105, "尚未设置支付密码");
            if (!u.walletPwd.equals(c.str("password")))
                throw new ApiError(3100, "支付密码错误");
            return map("validateResult", true, "lockTime", 0, "errorCount", 0);
        });
        routes.put("waller/reset_pwd.do", c -> {
            Store.User u = c.user();
            UserApi.checkSms(c.store, u.mobile, c.str("mobileCode"), true);
            u.walletPwd = c.str("password");
            return null;
        });
        routes.put("wallet/select_status.do", c -> {
            Store.User u = c.user();
            // the app reads 3105 as no pay password (BaseOrderDetailFragment, OrderLehuiFragment, BaseMoneyCreateFragment);
            // the balance is told when the wallet pays (the red packet screen checks it itself before)
            if (u.walletPwd == null)
                throw new ApiError(3105, "尚未设置支付密码");
            return null;
        });
        routes.put("waller/pay_order.do", OrderApi::payByWallet);
        routes.put("order/prepareRefund.do", c -> {
            JsonObject o = refundable(c);
            JsonObject r = new JsonObject();
            for (String k : new String[]{"id", "orderCode", "orderType", "buyerId", "sellerId", "payAmount", "status"})
                r.add(k, o.get(k));
            r.addProperty("orderAmount", (long) num(o, "payAmount"));
            r.addProperty("voucherAmount", (long) num(o, "voucherAmount"));
            r.addProperty("payStatus", 1);
            return r;
        });
        routes.put("order/createRefund.do", c -> {
            JsonObject o = refundable(c);
            long amount = c.has("refundAmount") ? c.num("refundAmount", 0) : (long) num(o, "payAmount");
            if (amount <= 0 || amount > num(o, "payAmount"))
                throw new ApiError(903, "参数错误");
            o.addProperty("refundAmount", amount);
            o.addProperty("refundRequestReason", c.str("reason"));
            o.addProperty("refundRequestTime", System.currentTimeMillis());
            o.addProperty("reponseLimitTime", System.currentTimeMillis() + 3 * 24 * 3600 * 1000L);
            o.addProperty("refundStatus", REFUND_ASKED);
            o.addProperty("refundType", 1);
            notice(c.store, o, true, "买家申请退款，请及时处理");
            return null;
        });
        routes.put("order/refundinfo.do", c -> {
            JsonObject o = order(c);
            JsonObject r = new JsonObject();
            for (String k : new String[]{"refundAmount", "refundStatus", "refundResponseReason", "payAmount", "reponseLimitTime",
                    "refundResponseTime", "refundRequestReason", "voucherAmount", "refundRequestTime", "refundType"})
                if (o.has(k))
                    r.add(k, o.get(k));
            r.addProperty("isRefundAnswerable", num(o, "refundStatus") == REFUND_ASKED && num(o, "sellerId") == side(c, "sellerId"));
            return r;
        });
        routes.put("order/sell_acceptRefund.do", c -> {
            JsonObject o = refundAsked(c);
            if (payType(o) == PAY_ONLINE) {
                credit(c.store, (long) num(o, "buyerId"), (long) num(o, "refundAmount"), (long) num(o, "id"), "订单退款");
                if (num(o, "payAmount") > num(o, "refundAmount"))
                    credit(c.store, (long) num(o, "sellerId"), (long) (num(o, "payAmount") - num(o, "refundAmount")), (long) num(o, "id"), "订单收入");
            }
            o.addProperty("refundStatus", REFUND_ACCEPTED);
            o.addProperty("refundResponseTime", System.currentTimeMillis());
            setStatus(o, CANCELLED);
            notice(c.store, o, false, "商家已同意退款");
            return null;
        });
        routes.put("order/sell_rejectRefund.do", c -> {
            JsonObject o = refundAsked(c);
            o.addProperty("refundStatus", REFUND_REJECTED);
            o.addProperty("refundResponseReason", c.str("reason"));
            o.addProperty("refundResponseTime", System.currentTimeMillis());
            notice(c.store, o, false, "商家拒绝了退款申请");
            return null;
        });
        routes.put("order/createAppeal.do", c -> {
            JsonObject o = order(c);
            if (num(o, "buyerId") != c.user().id || num(o, "refundStatus") != REFUND_REJECTED)
                throw new ApiError(2604, "当前订单不能申诉");
            JsonObject a = new JsonObject();
            a.addProperty("orderId", (long) num(o, "id"));
            a.addProperty("userId", c.user().id);
            a.addProperty("reason", c.str("reason"));
            a.addProperty("contactPerson", c.str("contactPerson"));
            a.addProperty("contactPhone", c.str("contactPhone"));
            a.addProperty("time", System.currentTimeMillis());
            c.store.insert("appeal", "id", a);
            o.addProperty("refundStatus", REFUND_APPEALED);
            return null;
        });
        routes.put("score/addbuyerscore.do", c -> score(c, "buyer", false));
        routes.put("score/updatebuyerscore.do", c -> score(c, "buyer", true));
        routes.put("score/addsellerscore.do", c -> score(c, "seller", false));
        routes.put("score/updatesellerscore.do", c -> score(c, "seller", true));
        routes.put("score/addbuyerexplain.do", c -> explain(c, "buyer", "seller"));
        routes.put("score/addsellerexplain.do", c -> explain(c, "seller", "buyer"));
        routes.put("score/getscorebyid.do", c -> scoreDetail(c.store, order(c)));
        String[] levels = {"", "good", "middle", "negative"};
        for (int i = 0; i < levels.length; i++) {
            final int level = i;
            routes.put("score/getshop" + levels[i] + "scores.do", c -> scores(c, "shopId", level));
            routes.put("score/getcommodity" + levels[i] + "scores.do", c -> scores(c, "commodityId", level));
        }
        routes.put("order/create_lehui.do", c -> lehuiOrder(c).get("id").getAsLong());
        routes.put("pay/lehui_alipay.do", c -> alipay(c, lehuiOrder(c)));
        routes.put("pay/lehui_weixin.do", c -> wechat(c, lehuiOrder(c)));
        routes.put("wallet/create_lehui_order.do", c -> {
            Store.User u = walletUser(c, c.str("password"));
            JsonObject o = lehuiOrder(c);
            long amount = (long) num(o, "payAmount");
            if (u.balance < amount) {
                c.store.table("order").remove((long) num(o, "id"));
                throw new ApiError(NOT_ENOUGH, "钱包余额不足");
            }
            u.balance -= amount;
            log(c.store, u, 2, amount, (long) num(o, "id"), "订单支付");
            o.addProperty("paymentType", 3);
            o.addProperty("paymentTypeName", "钱包");
            paid(c.store, o);
            return map("orderId", (long) num(o, "id"));
        });
        routes.put("order/listLehuiOrders.do", c -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : c.store.where("order", "sellerId", String.valueOf(side(c, "sellerId"))))
                if (num(o, "orderType") == TYPE_LEHUI) {
                    JsonObject e = new JsonObject();
                    e.addProperty("orderId", (long) num(o, "id"));
                    for (String k : new String[]{"createTime", "statusName", "orderCode", "orderAmount", "payAmount", "orderType", "finishTime"})
                        if (o.has(k))
                            e.add(k, o.get(k));
                    e.addProperty("subject", str(o, "title"));
                    e.addProperty("receiverName", str(o, "buyerNickName"));
                    e.addProperty("payType", payType(o));
                    e.addProperty("count", 1);
                    out.add(e);
                }
            Collections.reverse(out);
            int size = (int) c.num("pageSize", out.size());
            int from = (int) Math.max(0, (c.num("page", 1) - 1) * size);
            return from >= out.size() ? new ArrayList<>() : out.subList(from, Math.min(out.size(), from + size));
        });
        RestServer.pages.put("shop/report.do", c -> {
            StringBuilder b = new StringBuilder("<html><head><meta charset=\"utf-8\"></head><body><table>"
                    + "<tr><th>订单号</th><th>商品</th><th>金额</th><th>完成时间</th></tr>");
            long total = 0;
            for (JsonObject o : reportOrders(c)) {
                b.append("<tr><td>").append(str(o, "orderCode")).append("</td><td>").append(str(o, "title"))
                        .append("</td><td>").append(num(o, "payAmount") / 100.0).append("</td><td>")
                        .append(new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date((long) num(o, "finishTime"))))
                        .append("</td></tr>");
                total += (long) num(o, "payAmount");
            }
            return b.append("</table><p>合计：").append(total / 100.0).append("元</p></body></html>").toString();
        });
        RestServer.pages.put("shop/report_csv.do", c -> {
            StringBuilder b = new StringBuilder("订单号,商品,金额,完成时间\n");
            for (JsonObject o : reportOrders(c))
                b.append(str(o, "orderCode")).append(',').append(str(o, "title").replace(',', ' ')).append(',')
                        .append(num(o, "payAmount") / 100.0).append(',')
                        .append(new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date((long) num(o, "finishTime"))))
                        .append('\n');
            return b.toString();
        });
        routes.put("get/my_shopping_cart_product.do", OrderApi::cart);
        routes.put("order/sell_edit_order.do", c -> {
            JsonObject o = order(c);
            if (num(o, "sellerId") != side(c, "sellerId") || num(o, "status") != UNPAID)
                throw new ApiError(2602, "订单状态已改变，请刷新");
            long fee = c.num("deliveryFee", 0), free = c.num("sellerFree", 0);
            long pay = (long) num(o, "orderAmount") + fee - free;
            if (fee < 0 || free < 0 || pay < 0)
                throw new ApiError(903, "参数错误");
            o.addProperty("deliveryFee", fee);
            o.addProperty("sellerFree", free);
            o.addProperty("payAmount", pay);
            return null;
        });
        routes.put("order/listAcceptedCommodityOrders.do", c -> sellPage(c, o -> num(o, "orderType") == TYPE_PRODUCT && num(o, "status") == ACCEPTED));
        routes.put("order/listFinishCommodityOrders.do", c -> sellPage(c, o -> num(o, "orderType") == TYPE_PRODUCT && num(o, "status") == DONE));
        routes.put("order/listSearchOrders.do", c -> sellPage(c, o -> {
            String key = c.str("condition") == null ? "" : c.str("condition");
            return !key.isEmpty() && (str(o, "orderCode").contains(key) || str(o, "title").contains(key)
                    || str(o, "buyerNickName").contains(key) || str(o, "consigneeMobile").contains(key));
        }));
        routes.put("order/getmysellorders.do", c -> {
            long type = "ACTIVITY".equals(c.str("orderType")) ? TYPE_ACTIVITY : TYPE_PRODUCT;
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : c.store.where("order", "sellerId", String.valueOf(side(c, "sellerId"))))
                if (num(o, "orderType") == type && num(o, "status") == ACCEPTED) {
                    JsonObject e = sellItem(o);
                    e.addProperty("receiverAddress", str(o, "consigneeAddress"));
                    e.addProperty("orderPrice", (long) num(o, "payAmount"));
                    int count = 0;
                    for (JsonObject b : c.store.where("order", "buyerId", str(o, "buyerId")))
                        if (num(b, "sellerId") == side(c, "sellerId"))
                            count++;
                    e.addProperty("totalOrderCount", count);
                    out.add(e);
                }
            Collections.reverse(out);
            return out;
        });
        routes.put("order/listValidVoucherForCommodityOrder.do", c -> vouchers(c, c.num("shopId", -1), c.num("orderAmount", 0) - c.num("freeAmount", 0)));
        routes.put("order/listValidVoucherForFaceOrder.do", c -> vouchers(c, c.num("shopId", -1), c.num("orderAmount", 0) - c.num("freeAmount", 0)));
        routes.put("order/create_activity.do", OrderApi::createActivityOrder);
        routes.put("order/listValidVoucherForActivityOrder.do", c -> {
            JsonObject a = activity(c);
            return vouchers(c, organizerShopId(c.store, a), (long) num(a, "signUpPrice") * c.num("quantity", 0));
        });
        routes.put("order/place_lehui.do", c -> {
            JsonObject shop = c.store.table("shop").get(c.num("shopId", -1));
            if (shop == null)
                throw new ApiError(1201, "店铺不存在");
            JsonObject p = lehuiOf(c.store, shop);
            p.addProperty("name", str(shop, "name"));
            p.addProperty("opening", true);
            return p;
        });
        routes.put("order/sell_complete_order.do", c -> {
            String code = c.str("confirmCode");
            for (JsonObject o : c.store.where("order", "sellerId", String.valueOf(side(c, "sellerId"))))
                if (c.has("confirmCode") && code.equals(str(o, "confirmCode"))) {
                    if (num(o, "status") != ACCEPTED)
                        throw new ApiError(2602, "订单状态已改变，请刷新");
                    if (payType(o) == PAY_ONLINE)
                        credit(c.store, (long) num(o, "sellerId"), (long) num(o, "payAmount"), (long) num(o, "id"), "订单收入");
                    setStatus(o, DONE);
                    notice(c.store, o, false, "商家已确认完成服务，订单已完成");
                    return (long) num(o, "id");
                }
            throw new ApiError(2601, "订单不存在");
        });
    }

    private static JsonObject order(Call c) {
        JsonObject o = c.store.table("order").get(c.has("orderId") ? c.num("orderId", -1) : c.num("id", -1));
        if (o == null)
            throw new ApiError(2601, "订单不存在");
        if (num(o, "buyerId") != c.user().id && num(o, "sellerId") != side(c, "sellerId"))
            throw new ApiError(2601, "订单不存在");
        return o;
    }

    /**
     * The caller on the order's side named by role (buyerId, sellerId): on the seller's side a
     * member of a shop's staff (the employee table) acts for that shop, whose id is its owner's user id.
     */
    private static long side(Call c, String role) {
        long me = c.user().id;
        if ("sellerId".equals(role))
            for (JsonObject e : c.store.where("employee", "employeeId", String.valueOf(me)))
                return (long) num(e, "shopId");
        return me;
    }

    /** The seller's oldest paid order waiting to be accepted (what the sale detail asks for with no id). */
    private static JsonObject nextToAccept(Call c) {
        for (JsonObject o : c.store.where("order", "sellerId", String.valueOf(side(c, "sellerId"))))
            if (num(o, "status") == PAID && num(o, "refundStatus") == 0)
                return o;
        throw new ApiError(2601, "订单不存在");
    }

    /**
     * The buyer's confirm code of an accepted order as a QR code picture (PNG) for the seller to
     * scan: its address on the site names the order, the seller (whose user id is the shop id) and the
     * code, as DecoderActivity reads it.
     */
    static byte[] qrcode(Call c) {
        JsonObject o = order(c);
        if (num(o, "buyerId") != c.user().id || num(o, "status") != ACCEPTED)
            throw new ApiError(2602, "订单状态已改变，请刷新");
        return qrPng("http://portal.example/confirmCode/" + (long) num(o, "id") + "/" + (long) num(o, "sellerId") + "/" + str(o, "confirmCode"));
    }

    /** The text as a QR code picture (PNG). */
    static byte[] qrPng(String text) {
        try {
            com.google.zxing.common.BitMatrix m = new com.google.zxing.qrcode.QRCodeWriter()
                    .encode(text, com.google.zxing.BarcodeFormat.QR_CODE, 240, 240);
            java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(m.getWidth(), m.getHeight(), java.awt.image.BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < m.getWidth(); x++)
                for (int y = 0; y < m.getHeight(); y++)
                    img.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            javax.imageio.ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The shop's lehui (pay at the shop) terms as LeihuiEntity reads them: in effect while enabled, every cost spent takes free off. */
    static JsonObject lehuiOf(Store store, JsonObject shop) {
        JsonObject l = store.table("lehui").get((long) num(shop, "userId"));
        JsonObject p = l == null ? new JsonObject() : l.deepCopy();
        p.remove("userId");
        boolean enable = p.has("enable") && p.get("enable").getAsBoolean();
        p.addProperty("isTakeEffect", enable);
        p.addProperty("info", enable && num(p, "cost") > 0
                ? "每满" + VoucherApi.yuan(num(p, "cost")) + "元减" + VoucherApi.yuan(num(p, "free")) + "元" : "");
        return p;
    }

    /** A pay-at-the-shop (lehui) order for an amount the buyer enters, unpaid; paid, it is done. */
    private static JsonObject lehuiOrder(Call c) {
        Store.User buyer = c.user();
        JsonObject shop = c.store.table("shop").get(c.num("shopId", -1));
        if (shop == null)
            throw new ApiError(1201, "店铺不存在");
        long amount = c.num("orderAmount", 0);
        long pay = c.num("payAmount", amount);
        if (amount <= 0 || pay < 0 || pay > amount)
            throw new ApiError(903, "参数错误");
        JsonObject l = c.store.table("lehui").get((long) num(shop, "userId"));
        long cost = l == null || !l.has("enable") || !l.get("enable").getAsBoolean() ? 0 : (long) num(l, "cost");
        long free = cost > 0 && amount >= cost ? amount / cost * (long) num(l, "free") : 0;
        if (!c.has("voucherId") && c.num("freeAmount", 0) != free)
            throw new ApiError(2700, "乐惠订单金额有误");
        JsonObject o = new JsonObject();
        o.addProperty("freeAmount", c.num("freeAmount", 0));
        o.addProperty("orderType", TYPE_LEHUI);
        o.addProperty("buyerId", buyer.id);
        o.addProperty("userId", buyer.id);
        o.addProperty("buyerNickName", buyer.nickname);
        o.addProperty("sellerId", (long) num(shop, "userId"));
        o.addProperty("shopId", (long) num(shop, "id"));
        o.addProperty("shopName", str(shop, "name"));
        o.addProperty("title", c.has("description") ? c.str("description") : str(shop, "name"));
        o.addProperty("orderAmount", amount);
        o.addProperty("payAmount", pay);
        o.addProperty("createTime", System.currentTimeMillis());
        o = c.store.insert("order", "id", o);
        o.addProperty("orderCode", String.valueOf(o.get("id").getAsLong()));
        setStatus(o, UNPAID);
        return o;
    }

    /** My shop's orders (the shop I own or work for) finished between beginTime and endTime (query, milliseconds). */
    private static List<JsonObject> reportOrders(Call c) {
        long me = side(c, "sellerId");
        long begin = c.num("beginTime", 0), end = c.num("endTime", Long.MAX_VALUE);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : c.store.table("order").values())
            if (num(o, "sellerId") == me && num(o, "status") == DONE && num(o, "finishTime") >= begin && num(o, "finishTime") <= end)
                out.add(o);
        return out;
    }

    /** A paid order the buyer may ask back, with no refund asked yet. */
    private static JsonObject refundable(Call c) {
        JsonObject o = order(c);
        int status = (int) num(o, "status");
        if (num(o, "refundStatus") != 0)
            throw new ApiError(2606, "退款申请已提交");
        if (num(o, "buyerId") != c.user().id || (status != PAID && status != ACCEPTED))
            throw new ApiError(2603, "当前订单不能申请退款");
        return o;
    }

    private static JsonObject refundAsked(Call c) {
        JsonObject o = order(c);
        if (num(o, "sellerId") != side(c, "sellerId") || num(o, "refundStatus") != REFUND_ASKED)
            throw new ApiError(2608, "当前订单不能处理退款");
        return o;
    }

    /** The buyer or the seller scores a finished order; an update needs a score already given. */
    private static Object score(Call c, String side, boolean update) {
        JsonObject o = order(c);
        if (num(o, side + "Id") != c.user().id || num(o, "status") != DONE)
            throw new ApiError(2602, "订单状态已改变，请刷新");
        if (o.has(side + "Score") != update)
            throw new ApiError(2602, update ? "尚未评价" : "已评价");
        o.addProperty(side + "Score", c.num(side + "Score", 0));
        o.addProperty(side + "Comment", c.str(side + "Comment"));
        o.addProperty(side + "Pics", c.str(side + "Pics"));
        o.addProperty(side + "SubmitTime", System.currentTimeMillis());
        return null;
    }

    static JsonObject scoreDetail(Store store, JsonObject o) {
        JsonObject d = new JsonObject();
        d.addProperty("dealId", (long) num(o, "id"));
        for (String side : new String[]{"buyer", "seller"}) {
            d.add(side + "Id", o.get(side + "Id"));
            for (String k : new String[]{"Score", "Comment", "Pics", "SubmitTime", "Explain", "ExplainTime"})
                if (o.has(side + k))
                    d.add(side + k, o.get(side + k));
        }
        Store.User buyer = store.users.get((long) num(o, "buyerId"));
        Store.User seller = store.users.get((long) num(o, "sellerId"));
        d.addProperty("buyerName", buyer == null ? "" : buyer.nickname);
        d.addProperty("sellerName", seller == null ? str(o, "shopName") : seller.nickname);
        d.addProperty("serviceName", str(o, "title"));
        d.addProperty("anonymousFlag", 0);
        return d;
    }

    /** Whether the order is for the shop or product (key shopId / commodityId), or holds it among its items. */
    static boolean about(JsonObject o, String key, double id) {
        boolean match = num(o, key) == id;
        if (!match && o.has("items"))
            for (JsonElement e : o.getAsJsonArray("items"))
                match |= num(e.getAsJsonObject(), key) == id;
        return match;
    }

    /** 1 good (four stars and up), 2 middle, 3 negative (two stars or fewer) on the ten-point scale. */
    private static int level(double score) {
        return score >= 8 ? 1 : score > 4 ? 2 : 3;
    }

    /** Buyers' scores on a shop's or a product's finished orders, newest first, with counts per level. */
    private static Object scores(Call c, String key, int level) {
        long id = c.num("id", -1);
        List<JsonObject> all = new ArrayList<>();
        int[] counts = new int[4];
        for (JsonObject o : c.store.table("order").values()) {
            if (!o.has("buyerScore"))
                continue;
            if (!about(o, key, id))
                continue;
            int l = level(num(o, "buyerScore"));
            counts[l]++;
            if (level == 0 || level == l)
                all.add(scoreDetail(c.store, o));
        }
        Collections.sort(all, (a, b) -> Long.compare((long) num(b, "buyerSubmitTime"), (long) num(a, "buyerSubmitTime")));
        int size = (int) c.num("count", 20);
        int from = (int) Math.max(0, (c.num("pageNo", 1) - 1) * size);
        List<JsonObject> page = from >= all.size() ? new ArrayList<>() : all.subList(from, Math.min(all.size(), from + size));
        return map("scores", page, "hasMore", from + size < all.size(), "goodScoreCount", counts[1],
                "middleScoreCount", counts[2], "negativeScoreCount", counts[3]);
    }

    /** One side answers the score the other side gave. */
    private static Object explain(Call c, String side, String other) {
        JsonObject o = order(c);
        if (num(o, side + "Id") != c.user().id || !o.has(other + "Score"))
            throw new ApiError(2602, "订单状态已改变，请刷新");
        o.addProperty(side + "Explain", c.str(side + "Explain"));
        o.addProperty(side + "ExplainTime", System.currentTimeMillis());
        return null;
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
        o.addProperty("orderType", TYPE_PRODUCT);
        o.addProperty("buyerId", buyer.id);
        o.addProperty("userId", buyer.id);
        o.addProperty("buyerNickName", buyer.nickname);
        o.addProperty("sellerId", (long) num(shop, "userId"));
        o.addProperty("shopId", (long) num(shop, "id"));
        o.addProperty("shopName", str(shop, "name"));
        o.addProperty("deliveryFee", c.num("deliveryFee", 0));
        o.addProperty("deliveryType", c.num("deliveryType", 0));
        o.addProperty("paymentType", c.num("paymentType", 0));
        // the preview sends 1 for 线下支付 and 2 for 在线支付 (OrderPreviewFragment.payTypeFromId); the order lists read payType the other way
        o.addProperty("payType", c.num("paymentType", 0) == 1 ? PAY_OFFLINE : PAY_ONLINE);
        o.add("items", items);
        o.addProperty("itemTitle", items.get(0).getAsJsonObject().get("name").getAsString());
        o.addProperty("title", o.get("itemTitle").getAsString());
        o.addProperty("orderAmount", amount);
        o.addProperty("description", c.str("description"));
        long off = takeVoucher(c, o, (long) num(shop, "id"), amount);
        o.addProperty("voucherAmount", off);
        o.addProperty("payAmount", Math.max(0, amount + c.num("deliveryFee", 0) - off));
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
        if (payType(o) == PAY_OFFLINE) {
            // paid on delivery, outside the app: it waits for the seller at once, with no paidTime
            paid(c.store, o);
            o.remove("paidTime");
        }
        return o.get("id").getAsLong();
    }

    private static JsonObject activity(Call c) {
        JsonObject a = c.store.table("activity").get(c.num("activityId", -1));
        if (a == null)
            throw new ApiError(1800, "活动不存在");
        return a;
    }

    /** The shop of the event's organizer (whose vouchers the sign-up takes), 0 when none. */
    private static long organizerShopId(Store store, JsonObject a) {
        JsonObject shop = ShopApi.shopOf(store.users.get((long) num(a, "ownerId")));
        return shop == null ? 0 : (long) num(shop, "id");
    }

    /**
     * The face value of the voucher the order names (voucherId; 0 with none), which is marked used: the
     * buyer's own unused one, for the shop (or any shop) and an amount that meets its limit. The order
     * keeps the voucher's issued (the issuing shop, 0 for the platform's).
     */
    private static long takeVoucher(Call c, JsonObject o, long shopId, long amount) {
        if (!c.has("voucherId"))
            return 0;
        JsonObject t = c.store.table("voucher").get(c.num("voucherId", -1));
        JsonObject v = t == null ? null : c.store.table("voucherType").get((long) num(t, "voucherTypeId"));
        if (v == null || num(t, "userId") != c.user().id || num(t, "used") > 0 || num(v, "paymentLimit") > amount
                || (num(v, "issued") != 0 && num(v, "issued") != shopId))
            throw new ApiError(903, "参数错误");
        t.addProperty("used", 1);
        o.addProperty("issued", (long) num(v, "issued"));
        return (long) num(v, "faceValue");
    }

    /**
     * A sign-up order for an event with a fee: the fee times the quantity, less the voucher chosen;
     * unpaid, and once paid the buyer is signed up (the organizer is the seller).
     */
    private static Object createActivityOrder(Call c) {
        Store.User buyer = c.user();
        JsonObject a = activity(c);
        long price = (long) num(a, "signUpPrice"), quantity = c.num("quantity", 0);
        if (price <= 0 || quantity <= 0 || num(a, "ownerId") == buyer.id)
            throw new ApiError(903, "参数错误");
        JsonObject o = new JsonObject();
        long shopId = organizerShopId(c.store, a), amount = price * quantity, off = takeVoucher(c, o, shopId, amount);
        Store.User owner = c.store.users.get((long) num(a, "ownerId"));
        o.addProperty("orderType", TYPE_ACTIVITY);
        o.addProperty("buyerId", buyer.id);
        o.addProperty("userId", buyer.id);
        o.addProperty("buyerNickName", buyer.nickname);
        o.addProperty("sellerId", owner.id);
        o.addProperty("shopId", shopId);
        o.addProperty("shopName", owner.nickname);
        o.addProperty("activityId", (long) num(a, "id"));
        o.addProperty("title", str(a, "name"));
        o.addProperty("price", price);
        o.addProperty("quantity", quantity);
        o.addProperty("orderAmount", amount);
        o.addProperty("voucherAmount", off);
        o.addProperty("payAmount", Math.max(0, amount - off));
        o.addProperty("description", c.str("description"));
        o = c.store.insert("order", "id", o);
        o.addProperty("orderCode", String.valueOf(o.get("id").getAsLong()));
        setStatus(o, UNPAID);
        return o.get("id").getAsLong();
    }

    /** The order as OrderDetailEntity reads it: order (with what the caller may do), its parts, refund and score. */
    private static Object detail(Call c, JsonObject o) {
        boolean buyer = num(o, "buyerId") == c.user().id, seller = num(o, "sellerId") == side(c, "sellerId");
        int status = (int) num(o, "status"), refund = (int) num(o, "refundStatus");
        Store.User b = c.store.users.get((long) num(o, "buyerId")), s = c.store.users.get((long) num(o, "sellerId"));
        JsonObject order = new JsonObject();
        for (String k : new String[]{"id", "orderType", "orderCode", "createTime", "orderAmount", "payAmount", "freeAmount",
                "voucherAmount", "issued", "description", "sellerId", "paymentType", "paymentTypeName", "statusName"})
            order.add(k, o.get(k));
        order.addProperty("buyId", (long) num(o, "buyerId"));
        order.addProperty("buyerName", b == null ? "" : b.nickname);
        order.addProperty("buyerMobile", b == null ? "" : b.mobile);
        order.addProperty("buyerLogo", b == null ? "" : b.logo);
        order.addProperty("sellerShopName", str(o, "shopName"));
        order.addProperty("sellerMobile", s == null ? "" : s.mobile);
        order.addProperty("sellerLogo", s == null ? "" : s.logo);
        order.addProperty("payLimitTime", (long) num(o, "createTime") + PAY_LIMIT_MS);
        order.addProperty("isPayable", buyer && status == UNPAID);
        order.addProperty("isCancelable", buyer && (status == UNPAID || status == PAID) && refund == 0);
        order.addProperty("isEditable", seller && status == UNPAID);
        order.addProperty("isAcceptable", seller && status == PAID && refund == 0);
        order.addProperty("isRejectable", seller && status == PAID && refund == 0);
        order.addProperty("isConfirmable", (buyer || seller) && status == ACCEPTED && refund == 0);
        order.addProperty("isRefundable", buyer && (status == PAID || status == ACCEPTED) && refund == 0);
        order.addProperty("isAppealable", buyer && refund == REFUND_REJECTED);
        order.addProperty("isCommentable", buyer && status == DONE && !o.has("buyerScore"));
        order.addProperty("isAppendCommentable", buyer && status == DONE && o.has("buyerScore"));
        order.addProperty("isShowPrintBtn", seller);
        order.addProperty("confirmCode", buyer && status == ACCEPTED ? str(o, "confirmCode") : "");
        order.addProperty("rejectReason", str(o, "reason"));
        Map<String, Object> d = map("order", order, "buyerOrderCount", c.store.where("order", "buyerId", str(o, "buyerId")).size());
        if (num(o, "orderType") == TYPE_PRODUCT) {
            JsonObject commodity = new JsonObject();
            for (String k : new String[]{"items", "deliveryType", "deliveryFee", "sellerFree", "consigneeName", "consigneeTel",
                    "consigneeAddress", "consigneeMobile"})
                commodity.add(k, o.get(k));
            commodity.addProperty("deliveryTypeName", num(o, "deliveryType") == 1 ? "送货上门" : "到店自取");
            d.put("commodityOrder", commodity);
        }
        if (refund != 0) {
            JsonObject r = scoreDetail(c.store, o);
            for (String k : new String[]{"refundAmount", "refundStatus", "refundResponseReason", "payAmount", "reponseLimitTime",
                    "refundResponseTime", "refundRequestReason", "voucherAmount", "refundRequestTime", "refundType"})
                r.add(k, o.get(k));
            r.addProperty("isRefundAnswerable", seller && refund == REFUND_ASKED);
            d.put("refundOrder", r);
        }
        if (o.has("buyerScore") || o.has("sellerScore"))
            d.put("score", scoreDetail(c.store, o));
        if (num(o, "orderType") == TYPE_ACTIVITY)
            d.put("activeOrder", map("activityId", (long) num(o, "activityId"), "activityName", str(o, "title"), "price", (long) num(o, "price"),
                    "quantity", (int) num(o, "quantity"), "freeInfo", "", "isQuitButtonVisible", buyer && ColonyApi.quittable(c.store, o)));
        return d;
    }

    /** An order as OrderListItemEntity reads it. */
    private static JsonObject listItem(Call c, JsonObject o) {
        JsonObject e = o.deepCopy();
        e.addProperty("userId", (long) num(o, "sellerId"));
        e.addProperty("isCommentable", num(o, "buyerId") == c.user().id && num(o, "status") == DONE && !o.has("buyerScore"));
        return e;
    }

    /** An order as OrdersListEntity (the seller's lists) reads it. */
    private static JsonObject sellItem(JsonObject o) {
        JsonObject e = new JsonObject();
        e.addProperty("orderId", (long) num(o, "id"));
        for (String k : new String[]{"createTime", "statusName", "orderCode", "orderAmount", "payAmount", "orderType", "finishTime", "acceptTime"})
            e.add(k, o.get(k));
        e.addProperty("subject", str(o, "title"));
        e.addProperty("receiverName", o.has("consigneeName") ? str(o, "consigneeName") : str(o, "buyerNickName"));
        e.addProperty("receiverTel", str(o, "consigneeMobile"));
        e.addProperty("deliverType", (int) num(o, "deliveryType"));
        e.addProperty("payType", payType(o));
        int count = 0;
        if (o.has("items"))
            for (JsonElement i : o.getAsJsonArray("items"))
                count += (int) num(i.getAsJsonObject(), "quantity");
        e.addProperty("count", Math.max(1, count));
        return e;
    }

    /** The way the order is paid as the order lists read it (BaseOrdersListViewModel): a lehui or event order is paid in the app. */
    private static int payType(JsonObject o) {
        return o.has("payType") ? (int) num(o, "payType") : PAY_ONLINE;
    }

    /** My shop's orders that pass the filter, newest first, one page (page, pageSize). */
    private static Object sellPage(Call c, java.util.function.Predicate<JsonObject> filter) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : c.store.where("order", "sellerId", String.valueOf(side(c, "sellerId"))))
            if (filter.test(o))
                out.add(sellItem(o));
        Collections.reverse(out);
        int size = (int) c.num("pageSize", 30);
        int from = (int) Math.max(0, (c.num("page", 1) - 1) * size);
        return from >= out.size() ? new ArrayList<>() : out.subList(from, Math.min(out.size(), from + size));
    }

    /** The buyer's vouchers usable at the shop for the amount, as ShopVoucherEntity reads them. */
    private static Object vouchers(Call c, long shopId, long amount) {
        List<JsonObject> items = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (JsonObject t : c.store.where("voucher", "userId", String.valueOf(c.user().id))) {
            JsonObject v = c.store.table("voucherType").get((long) num(t, "voucherTypeId"));
            long expire = v == null ? 0 : (long) num(v, "expireTime");
            if (v == null || num(t, "used") > 0 || (expire > 0 && expire < now) || (num(v, "issued") != 0 && num(v, "issued") != shopId))
                continue;
            boolean use = num(v, "paymentLimit") <= amount;
            JsonObject e = VoucherApi.shopVoucher(t, v, 20, "未使用", use);
            if (!use)
                e.addProperty("notCanReason", "未满" + num(v, "paymentLimit") / 100.0 + "元");
            items.add(e);
        }
        return map("rule", "每单限用一张优惠券", "items", items);
    }

    /** The shop's service terms and those of the asked products that it still sells (ShoppingCartEntity). */
    private static Object cart(Call c) {
        JsonObject shop = c.store.table("shop").get(c.num("shopId", -1));
        if (shop == null)
            throw new ApiError(1201, "店铺不存在");
        List<JsonObject> products = new ArrayList<>();
        JsonElement ids = c.params.get("comodityId");
        if (ids != null && ids.isJsonArray())
            for (JsonElement id : ids.getAsJsonArray()) {
                JsonObject p = c.store.table("commodity").get(id.getAsLong());
                if (p != null && num(p, "shopId") == num(shop, "id"))
                    products.add(p);
            }
        JsonObject service = c.store.table("serviceSettings").get((long) num(shop, "userId"));
        if (service == null)
            service = new JsonObject();
        return map("name", str(shop, "name"), "commodityRespVos", products, "opening", true,
                "homeService", service.has("homeService") && service.get("homeService").getAsBoolean(),
                "cod", service.has("cod") && service.get("cod").getAsBoolean(), "hsScope", str(service, "hsScope"),
                "hsCost", (long) num(service, "hsCost"), "freeHsCost", (long) num(service, "freeHsCost"),
                "freeDistribution", "", "freeInfo", "", "promotions", new ArrayList<>());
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
        for (JsonObject o : c.store.where("order", role, String.valueOf(side(c, role))))
            if (num(o, "orderType") == TYPE_PRODUCT && OPEN.contains((int) num(o, "status")) == open)
                out.add(listItem(c, o));
        Collections.reverse(out);
        int size = (int) c.num("pageSize", out.size());
        int from = (int) Math.max(0, (c.num("page", 1) - 1) * size);
        return from >= out.size() ? new ArrayList<>() : out.subList(from, Math.min(out.size(), from + size));
    }

    private static Object move(Call c, String role, int from, int to) {
        JsonObject o = order(c);
        if (num(o, role) != side(c, role))
            throw new ApiError(2601, "订单不存在");
        if (num(o, "status") != from)
            throw to == CANCELLED ? new ApiError(2607, "当前订单不能取消")
                    : to == DONE ? new ApiError(2605, "当前订单不能确认收货") : new ApiError(2602, "订单状态已改变，请刷新");
        if ((to == CANCELLED || to == REJECTED) && from == PAID && payType(o) == PAY_ONLINE)
            credit(c.store, (long) num(o, "buyerId"), (long) num(o, "payAmount"), (long) num(o, "id"), "订单退款");
        if (to == DONE && payType(o) == PAY_ONLINE)
            credit(c.store, (long) num(o, "sellerId"), (long) num(o, "payAmount"), (long) num(o, "id"), "订单收入");
        if (to == REJECTED)
            o.addProperty("reason", c.str("reason"));
        if (to == ACCEPTED) {
            o.addProperty("confirmCode", c.store.randomString(6));
            o.addProperty("acceptTime", System.currentTimeMillis());
        }
        setStatus(o, to);
        if (to == ACCEPTED || to == REJECTED) {
            notice(c.store, o, false, to == ACCEPTED ? "商家已接单" : "商家已拒单");
            statusNotice(c.store, o, to == ACCEPTED ? EVENT_ACCEPTED : EVENT_REJECTED, c.user().id);
        } else if (to == CANCELLED) {
            notice(c.store, o, true, "买家已取消订单");
            statusNotice(c.store, o, EVENT_CANCELED, c.user().id);
        } else {
            notice(c.store, o, true, "买家已确认完成，订单已完成");
        }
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
        return map("item", page, "lastFlag", String.valueOf(from + page.size()));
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
        // The order string is only the trade number, subject and amount in yuan (payAmount 1250
        // gives "12.5"). It has no partner or sign field, while Alipay's SDK expects an order
        // string signed by the merchant, so it cannot start a real Alipay payment.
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
        // appId and partnerId are empty, and the prepay id is built here as "wx" plus the order
        // code, while WeChat Pay issues prepay ids from its own unified order call. The sign is an
        // md5 of the code, nonce and timestamp, not WeChat's keyed signature over the sorted
        // fields, so the WeChat SDK would not accept this request as a real payment.
        return map("orderId", o.get("id").getAsLong(), "appId", "", "partnerId", "", "prepayId", "wx" + str(o, "orderCode"),
                "packageValue", "Sign=WXPay", "nonceStr", nonce, "timeStamp", ts,
                "sign", RestServer.md5(str(o, "orderCode") + nonce + ts), "extData", "");
    }

    private static Store.User walletUser(Call c, String pwd) {
        Store.User u = c.user();
        if (u.walletPwd == null)
            throw new ApiError(3105, "尚未设置支付密码");
        if (!u.walletPwd.equals(pwd))
            throw new ApiError(3102, "支付密码错误");
        return u;
    }

    private static Object payByWallet(Call c) {
        JsonObject o = order(c);
        Store.User u = walletUser(c, c.str("password"));
        if (num(o, "buyerId") != u.id || num(o, "status") != UNPAID || num(o, "orderType") == TYPE_BALANCE)
            throw new ApiError(2602, "订单状态已改变，请刷新");
        long amount = (long) num(o, "payAmount");
        if (u.balance < amount)
            throw new ApiError(NOT_ENOUGH, "钱包余额不足");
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
        } else if (num(o, "orderType") == TYPE_LEHUI) {
            credit(store, (long) num(o, "sellerId"), (long) num(o, "payAmount"), (long) num(o, "id"), "乐惠收入");
            setStatus(o, DONE);
            lehuiNotice(store, o);
        } else if (num(o, "orderType") == TYPE_ACTIVITY) {
            ColonyApi.joinPaid(store, (long) num(o, "activityId"), (long) num(o, "buyerId"));
            o.addProperty("confirmCode", store.randomString(6));
            o.addProperty("acceptTime", System.currentTimeMillis());
            setStatus(o, ACCEPTED);
            notice(store, o, true, "有新的活动报名订单");
        } else if (num(o, "orderType") == TYPE_BALANCE) {
            credit(store, (long) num(o, "buyerId"), (long) num(o, "payAmount"), (long) num(o, "id"), "钱包充值");
            setStatus(o, DONE);
        } else {
            setStatus(o, PAID);
            notice(store, o, true, "您有新的订单，请及时接单");
            statusNotice(store, o, EVENT_WAIT_FOR_ACCEPT, (long) num(o, "buyerId"));
        }
    }

    /** The order's notice to the buyer or the shop's side, owner and staff, through the chat service (900, the order notices list). */
    private static void notice(Store store, JsonObject o, boolean toSeller, String info) {
        for (long to : toSeller ? shopSide(store, o) : Collections.singletonList((long) num(o, "buyerId")))
            SocialApi.notice(to, 900, "orderId", (long) num(o, "id"),
                    "orderCode", str(o, "orderCode"), "info", info, "createTime", (long) num(o, "createTime"),
                    "acceptRole", toSeller ? ROLE_SELLER : ROLE_BUYER);
    }

    /**
     * A change of the order's state to the shop's side, its owner and staff (902): a new order
     * waits, or the one who handled it (a buyer's cancel, a staff member's accept or reject) is told
     * to the others' open sale screens.
     */
    private static void statusNotice(Store store, JsonObject o, String event, long handler) {
        for (long to : shopSide(store, o))
            SocialApi.notice(to, 902, "orderId", (long) num(o, "id"), "event", event, "handler", handler);
    }

    /** The order's shop side: its owner (the seller) and the shop's staff. */
    private static List<Long> shopSide(Store store, JsonObject o) {
        List<Long> shopSide = new ArrayList<>(Collections.singletonList((long) num(o, "sellerId")));
        for (JsonObject e : store.where("employee", "shopId", str(o, "sellerId")))
            shopSide.add((long) num(e, "employeeId"));
        return shopSide;
    }

    /** A paid lehui order to its shop's side, the owner and staff (901), as the shop's lehui order list keeps it. */
    private static void lehuiNotice(Store store, JsonObject o) {
        Store.User buyer = store.users.get((long) num(o, "buyerId"));
        int index = 0;
        for (JsonObject l : store.where("order", "sellerId", str(o, "sellerId")))
            if (num(l, "orderType") == TYPE_LEHUI && num(l, "status") == DONE)
                index++;
        for (long to : shopSide(store, o))
            SocialApi.notice(to, 901, "buyerId", (long) num(o, "buyerId"),
                    "buyerNickname", buyer == null ? "" : buyer.nickname, "buyerMobile", buyer == null ? "" : buyer.mobile,
                    "orderId", (long) num(o, "id"), "orderCode", str(o, "orderCode"), "orderCreateTime", (long) num(o, "createTime"),
                    "orderAmount", (long) num(o, "orderAmount"), "orderPayAmount", (long) num(o, "payAmount"),
                    "indexInShop", index, "paymentType", (int) num(o, "paymentType"));
    }
}
