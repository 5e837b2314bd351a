/*
 * Answers three html/ paths with whole pages: two fixed help texts and an invitation naming the
 * user its code points to; a code that cannot be read or matches no user gives an invalid-code
 * page, and any other path returns false.
 */
package com.quanofen.stub.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Stands in for the plain pages of the app's own REST server under html/ (the url_invitation_*
 * and url_wallet_hepl strings point here): served to anyone, without a session, as a WebView or a
 * browser asks for them.
 */
class HtmlPages {

    private static final String HEAD = "<html><head><meta charset=\"utf-8\">"
            + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"><title>";

    /** Answers the request when it asks for one of these pages; false leaves it to the API. */
    static boolean serve(HttpExchange exchange, Store store, String path, Map<String, String> query) throws IOException {
        String page;
        if ("html/invite_rules.html".equals(path))
            page = page("邀请规则", "<p>1. 在“我的 → 邀请码”把你的邀请码或邀请链接发给好友。</p>"
                    + "<p>2. 好友注册格子时填写你的邀请码，即可领取优惠券。</p>"
                    + "<p>3. 每个新注册的手机号只能填写一次邀请码。</p>");
        else if ("html/wallet_help.html".equals(path))
            page = page("钱包帮助", "<p>余额：可用于支付订单和发红包，订单退款退回钱包。</p>"
                    + "<p>充值：通过支付宝或微信向钱包充值。</p>"
                    + "<p>支付管理：设置或修改支付密码，忘记时可用手机验证码重设。</p>"
                    + "<p>账单详情：查看钱包的每一笔收支。</p>");
        else if ("html/invite.html".equals(path))
            page = invite(store, query.get("code"));
        else
            return false;
        RestServer.send(exchange, "text/html;charset=UTF-8", page.getBytes(StandardCharsets.UTF_8));
        return true;
    }

    /** The invitation: the code is the inviter's user id in base 36, reversed (UserInfo.userIdToInvitationCode). */
    private static String invite(Store store, String code) {
        Store.User inviter = null;
        try {
            synchronized (store) {
                inviter = store.users.get(Long.valueOf(new StringBuilder(code).reverse().toString(), 36));
            }
        } catch (RuntimeException ignored) {
        }
        if (inviter == null)
            return page("邀请", "<p>邀请码无效</p>");
        return page("送你一张优惠券", "<p>" + escape(inviter.nickname) + " 邀请你注册格子，注册时填写邀请码 <b>"
                + escape(code.toUpperCase()) + "</b> 即可领取优惠券。</p>");
    }

    private static String page(String title, String body) {
        return HEAD + title + "</title></head><body><h3>" + title + "</h3>" + body + "</body></html>";
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
