/*
 * Routes the account calls against the Call's in-memory Store and session. register puts them into
 * the shared route map, plus one HTML page and one PNG image. An SMS code is issued into
 * Store.sms, limited by Store.SMS_INTERVAL_MS and valid for Store.SMS_VALID_MS, and is marked used
 * by register, password reset or mobile change. login counts wrong passwords per user in the
 * loginfail table; from the fifth on, the session must first fetch imageVerifyCode.do and send
 * that text, and a matched code is deleted. A successful register or login binds the session to
 * the user id.
 */
package com.quanofen.stub.server;

import com.google.gson.JsonObject;
import com.quanofen.stub.server.RestServer.ApiError;
import com.quanofen.stub.server.RestServer.Call;
import com.quanofen.stub.server.RestServer.Route;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the account side of the app's own REST server: dispatcher, initialize and ads,
 * SMS codes, register, log in (with the image code after repeated wrong passwords), my info,
 * password, mobile, nickname, settings, the default logo repositories and my level page.
 */
class UserApi {

    /** After this many wrong passwords in a row, a login needs the image code. */
    static final int FAILS_BEFORE_IMAGE_CODE = 5;
    /** The image repositories (default logos) and how many pictures each holds. */
    private static final String[] REPOSITORIES = {"userLogo", "groupLogo", "activityLogo"};
    private static final int REPOSITORY_SIZE = 4;
    /** Seven-segment masks (a b c d e f g as bits 0..6) of the digits on the image code. */
    private static final int[] SEGMENTS = {0x3f, 0x06, 0x5b, 0x4f, 0x66, 0x6d, 0x7d, 0x07, 0x7f, 0x6f};

    static void register(Map<String, Route> routes) {
        routes.put("dispatch/init.do", UserApi::dispatch);
        routes.put("initialize.do", c -> initialize());
        routes.put("avg.do", UserApi::avg);
        routes.put("dispatch/upgrade.do", UserApi::upgrade);
        routes.put("smsVerifyCodeNotExist.do", c -> sendSms(c, false));
        routes.put("smsVerifyCodeExist.do", c -> sendSms(c, true));
        routes.put("pollsmscode.do", UserApi::pollSms);
        routes.put("checkSmsCode.do", c -> {
            checkSms(c.store, c.str("mobile"), c.str("smsCode"), false);
            return map("result", true);
        });
        routes.put("regist.do", UserApi::regist);
        routes.put("user/deviceregistered.do", c -> {
            for (Store.User u : c.store.users.values())
                if (c.str("deviceId") != null && c.str("deviceId").equals(u.deviceId))
                    return true;
            return false;
        });
        routes.put("login.do", UserApi::login);
        routes.put("user/getmyinfo.do", UserApi::myInfo);
        routes.put("user/getBaseInfos.do", UserApi::baseInfos);
        routes.put("user/getBaseInfo.do", UserApi::baseInfo);
        routes.put("changepassword.do", UserApi::changePassword);
        routes.put("changePasswordWithVerifyCode.do", UserApi::resetPassword);
        routes.put("user/changemobile.do", UserApi::changeMobile);
        routes.put("user/setNickname.do", c -> {
            Store.User u = c.user();
            u.nickname = c.str("nickname");
            return map("nickname", u.nickname);
        });
        routes.put("usersaveinfo.do", UserApi::saveInfo);
        routes.put("user/getmysetting.do", c -> c.store.table("setting").containsKey(c.user().id)
                ? c.store.table("setting").get(c.user().id) : new JsonObject());
        routes.put("user/savemysetting.do", c -> {
            JsonObject s = c.store.table("setting").computeIfAbsent(c.user().id, k -> new JsonObject());
            for (Map.Entry<String, com.google.gson.JsonElement> e : c.params.entrySet())
                s.add(e.getKey(), e.getValue());
            return null;
        });
        routes.put("getimagerepository.do", c -> {
            List<String> out = new ArrayList<>();
            if (Arrays.asList(REPOSITORIES).contains(c.str("name")))
                for (int i = 1; i <= REPOSITORY_SIZE; i++)
                    out.add(RestServer.head() + "repository/" + c.str("name") + "/" + i + ".png");
            return out;
        });
        RestServer.pages.put("level.do", UserApi::levelPage);
        RestServer.images.put("imageVerifyCode.do", UserApi::imageCode);
    }

    /** 我的评价: my level and the scores sellers gave me on my finished orders. */
    private static Object levelPage(Call c) {
        Store.User u = c.user();
        StringBuilder sb = new StringBuilder("<html><head><meta charset=\"utf-8\"></head><body><p>等级：" + u.userLevel + "</p>");
        for (JsonObject o : c.store.where("order", "buyerId", String.valueOf(u.id)))
            if (o.has("sellerScore"))
                sb.append("<p>").append(ShopApi.str(o, "title")).append("：").append((long) ShopApi.num(o, "sellerScore"))
                        .append("分 ").append(ShopApi.str(o, "sellerComment")).append("</p>");
        return sb.append("</body></html>").toString();
    }

    /** A new image code for the caller's session: four digits drawn as a PNG, kept under a key. */
    static byte[] imageCode(Call c) {
        String text = String.format("%04d", new java.security.SecureRandom().nextInt(10000));
        JsonObject r = new JsonObject();
        r.addProperty("sessionId", c.session.id);
        r.addProperty("key", c.store.randomString(16));
        r.addProperty("text", text);
        c.store.insert("imagecode", "id", r);
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(100, 40, java.awt.image.BufferedImage.TYPE_INT_RGB);
        fill(img, 0, 0, 100, 40, 0xFFFFFF);
        int[][] seg = {{2, 5, 12, 3}, {14, 7, 3, 12}, {14, 21, 3, 12}, {2, 32, 12, 3}, {0, 21, 3, 12}, {0, 7, 3, 12}, {2, 18, 12, 3}};
        for (int i = 0; i < 4; i++)
            for (int b = 0; b < 7; b++)
                if ((SEGMENTS[text.charAt(i) - '0'] & (1 << b)) != 0)
                    fill(img, 12 + i * 22 + seg[b][0], seg[b][1], seg[b][2], seg[b][3], 0x000000);
        try {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            javax.imageio.ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void fill(java.awt.image.BufferedImage img, int x, int y, int w, int h, int rgb) {
        for (int i = x; i < x + w; i++)
            for (int j = y; j < y + h; j++)
                img.setRGB(i, j, rgb);
    }

    /** The image code last given to this session, or null. */
    private static JsonObject imageCodeOf(Store store, Store.Session session) {
        List<JsonObject> codes = store.where("imagecode", "sessionId", session.id);
        return codes.isEmpty() ? null : codes.get(codes.size() - 1);
    }

    /** The key of the image code last given to this session (the ImageVerifyCode header), or "". */
    static String imageKey(Store store, Store.Session session) {
        JsonObject r = imageCodeOf(store, session);
        return r == null ? "" : ShopApi.str(r, "key");
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2)
            m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** The server list: this server only. */
    private static Object dispatch(Call c) {
        List<String> self = Collections.singletonList(RestServer.head());
        return map("token", c.session.id,
                "server", map("rest", self, "pic", self, "sms", new ArrayList<String>(), "uploader", self));
    }

    private static Object initialize() {
        return map("limit", map(
                "activity", map("adminstratorCount", 3, "memberCount", 200),
                "colony", map("adminstratorCount", 3, "memberCount", 200),
                "personal", map("friendCount", 1000, "colonyCount", 5, "activityCount", 5),
                "logoQuality", 80, "idQuality", 90, "otherQuality", 60,
                "hotCity", map("ids", Arrays.asList(75, 131, 132, 179, 218, 257, 289, 315, 332, 340)),
                "interfaceUris", new ArrayList<String>(),
                "registSkipUserInfo", false,
                "tel400", ""));
    }

    /** The ads stored in the "avg" table (none unless something stored one). */
    private static Object avg(Call c) {
        return map("items", new ArrayList<>(c.store.table("avg").values()), "lastFlag", "");
    }

    /** The newest release stored in the "release" table, if newer than the caller's ver. */
    private static Object upgrade(Call c) {
        JsonObject latest = null;
        for (JsonObject r : c.store.table("release").values())
            latest = r;
        String ver = c.query.get("ver");
        boolean need = latest != null && !ShopApi.str(latest, "version").equals(ver);
        return map("need", need, "force", need && latest.has("force") && latest.get("force").getAsBoolean(),
                "version", need ? ShopApi.str(latest, "version") : ver, "info", need ? ShopApi.str(latest, "info") : "",
                "url", need ? ShopApi.str(latest, "url") : "", "md5", need ? ShopApi.str(latest, "md5") : "");
    }

    /** The package of a stored release, by the path of its url; null when none has that path. */
    static byte[] releaseFile(Store store, String path) {
        for (JsonObject r : store.table("release").values())
            if (ShopApi.str(r, "url").endsWith("/" + path))
                return ShopApi.str(r, "file").getBytes(java.nio.charset.StandardCharsets.UTF_8);
        return null;
    }

    private static boolean validMobile(String mobile) {
        return mobile != null && mobile.matches("1\\d{10}");
    }

    private static Object sendSms(Call c, boolean mustExist) {
        String mobile = c.str("mobile");
        if (!validMobile(mobile))
            throw new ApiError(1000, "手机号码格式不正确");
        boolean exists = c.store.userByMobile(mobile) != null;
        if (mustExist && !exists)
            throw new ApiError(1102, "该手机号尚未注册");
        if (!mustExist && exists)
            throw new ApiError(1100, "该手机号已注册");
        Store.Sms last = c.store.sms.get(mobile);
        if (last != null && !last.used && System.currentTimeMillis() - last.issued < Store.SMS_INTERVAL_MS)
            throw new ApiError(1111, "操作过于频繁，请稍后再试");
        c.store.issueSms(mobile);
        return null;
    }

    /** The code waiting for this mobile, as the phone would read it from the SMS. */
    private static Object pollSms(Call c) {
        Store.Sms s = c.store.sms.get(c.str("mobile"));
        boolean valid = s != null && !s.used && System.currentTimeMillis() - s.issued < Store.SMS_VALID_MS;
        return map("code", valid ? s.code : "", "valid", valid);
    }

    static void checkSms(Store store, String mobile, String code, boolean use) {
        Store.Sms s = mobile == null ? null : store.sms.get(mobile);
        if (s == null || s.used || code == null || !s.code.equals(code))
            throw new ApiError(1006, "验证码错误");
        if (System.currentTimeMillis() - s.issued > Store.SMS_VALID_MS)
            throw new ApiError(1007, "验证码已过期，请重新获取");
        if (use)
            s.used = true;
    }

    private static Object regist(Call c) {
        String mobile = c.str("mobile");
        if (!validMobile(mobile))
            throw new ApiError(1000, "手机号码格式不正确");
        if (c.store.userByMobile(mobile) != null)
            throw new ApiError(1100, "该手机号已注册");
        checkSms(c.store, mobile, c.str("smsCode"), true);
        Store.User u = new Store.User();
        u.id = c.store.nextId();
        u.mobile = mobile;
        u.pwd = c.str("pwd");
        u.nickname = c.has("nickname") ? c.str("nickname") : "";
        u.deviceId = c.session.deviceId;
        c.store.users.put(u.id, u);
        c.session.userId = u.id;
        return map("userId", u.id, "userLogo", u.logo);
    }

    private static Object login(Call c) {
        String mobile = c.str("mobile");
        if (!validMobile(mobile))
            throw new ApiError(1000, "手机号码格式不正确");
        Store.User u = c.store.userByMobile(mobile);
        if (u == null)
            throw new ApiError(1102, "该手机号尚未注册");
        JsonObject fails = c.store.table("loginfail").computeIfAbsent(u.id, k -> new JsonObject());
        int count = fails.has("count") ? fails.get("count").getAsInt() : 0;
        if (count >= FAILS_BEFORE_IMAGE_CODE) {
            JsonObject img = imageCodeOf(c.store, c.session);
            if (img == null || !ShopApi.str(img, "text").equals(c.str("imageVerify")))
                throw new ApiError(1005, "验证码错误");
            c.store.table("imagecode").remove(img.get("id").getAsLong());
        }
        if (!u.pwd.equals(c.str("pwd"))) {
            fails.addProperty("count", count + 1);
            throw new ApiError(1103, "密码错误");
        }
        fails.addProperty("count", 0);
        c.session.userId = u.id;
        return map("userId", u.id, "status", u.status);
    }

    /** My record; a shop's staff member gets the shop and the role (1 接单员, 2 配送员) from the employee table. */
    static Map<String, Object> userRecord(Store.User u) {
        List<JsonObject> staff = RestServer.store().where("employee", "employeeId", String.valueOf(u.id));
        return map("binding", u.binding, "birthday", u.birthday, "csId", 0, "gender", u.gender, "id", u.id,
                "logo", u.logo, "mobile", u.mobile, "nickname", u.nickname, "openLog", false,
                "setting", u.setting, "shop", ShopApi.shopOf(u) != null, "status", u.status, "userLevel", u.userLevel,
                "isPaymentPassword", u.walletPwd != null,
                "belongShopId", staff.isEmpty() ? 0 : (long) ShopApi.num(staff.get(0), "shopId"),
                "employeeType", staff.isEmpty() ? 0 : (int) ShopApi.num(staff.get(0), "employeType"));
    }

    private static Object myInfo(Call c) {
        Store.User u = c.user();
        return map("user", userRecord(u), "shop", ShopApi.myShopInfo(ShopApi.shopOf(u)));
    }

    /** The base info (BaseUserInfo / JsonUserLogoEntity) of the users asked under objIds. */
    private static Object baseInfos(Call c) {
        List<Object> out = new ArrayList<>();
        for (long id : SocialApi.ids(c.str("objIds"))) {
            Store.User u = c.store.users.get(id);
            if (u != null)
                out.add(map("id", u.id, "nickname", u.nickname, "logo", u.logo, "gender", u.gender, "mobile", u.mobile,
                        "userLevel", u.userLevel, "binding", u.binding, "status", u.status, "shop", ShopApi.shopOf(u) != null));
        }
        return out;
    }

    /** The base info (JsonEntityBaseUserInfo) of the user asked under objId, as the single chat reads it. */
    private static Object baseInfo(Call c) {
        Store.User u = c.store.users.get(c.num("objId", -1));
        if (u == null)
            throw new ApiError(1104, "用户不存在");
        return map("id", u.id, "nickname", u.nickname, "logo", u.logo, "gender", u.gender, "mobile", u.mobile,
                "userLevel", u.userLevel, "binding", u.binding, "status", u.status, "shop", ShopApi.shopOf(u) != null,
                "birthday", u.birthday, "relationship", SocialApi.relationship(c.store, c.user().id, u.id));
    }

    private static Object changePassword(Call c) {
        Store.User u = c.user();
        if (!u.pwd.equals(c.str("oldPwd")))
            throw new ApiError(1103, "密码错误");
        u.pwd = c.str("newPwd");
        return map("result", true);
    }

    private static Object resetPassword(Call c) {
        Store.User u = c.store.userByMobile(c.str("mobile"));
        if (u == null)
            throw new ApiError(1102, "该手机号尚未注册");
        checkSms(c.store, u.mobile, c.str("smsCode"), true);
        u.pwd = c.str("pwd");
        return map("result", true);
    }

    /** Moves the account to a new mobile: the password checked and stored again, hashed with the mobile. */
    private static Object changeMobile(Call c) {
        Store.User u = c.user();
        String mobile = c.str("mobile");
        if (!u.pwd.equals(c.str("oldPwd")))
            throw new ApiError(1103, "密码错误");
        if (c.store.userByMobile(mobile) != null)
            throw new ApiError(1100, "该手机号已注册");
        checkSms(c.store, mobile, c.str("smsCode"), true);
        u.mobile = mobile;
        u.pwd = c.str("pwd");
        return map("result", true);
    }

    private static Object saveInfo(Call c) {
        Store.User u = c.user();
        if (c.has("gender"))
            u.gender = (byte) c.num("gender", 0);
        if (c.has("logo"))
            u.logo = c.str("logo");
        if (c.has("birthday"))
            u.birthday = c.num("birthday", 0);
        if (c.has("nickname"))
            u.nickname = c.str("nickname");
        return userRecord(u);
    }
}
