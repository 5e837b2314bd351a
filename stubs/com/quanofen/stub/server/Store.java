package com.quanofen.stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the database of the app's own REST server: sessions, accounts, SMS codes and
 * tables of records (shops, products, orders, groups, ...), all in memory, empty at start.
 */
public class Store {

    private static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    /** SMS codes stay valid this long. */
    static final long SMS_VALID_MS = 10 * 60 * 1000;
    /** A second code for one mobile is refused within this time. */
    static final long SMS_INTERVAL_MS = 60 * 1000;

    private final SecureRandom random = new SecureRandom();
    private long nextId = 10000;

    final Map<String, Session> sessions = new HashMap<>();
    final Map<Long, User> users = new LinkedHashMap<>();
    final Map<String, Sms> sms = new HashMap<>();
    private final Map<String, Map<Long, JsonObject>> tables = new HashMap<>();

    /**
     * The platform's category catalog, the one table not filled by the app: each first-level
     * category (the first name of a row) with its second level, which names it as parentId.
     */
    Store() {
        String[][] catalog = {
                {"美食", "火锅", "川菜", "面馆", "快餐小吃", "甜品饮品"},
                {"购物", "超市便利", "服装鞋包", "数码家电", "水果生鲜"},
                {"生活服务", "家政保洁", "洗衣", "维修", "快递"},
                {"休闲娱乐", "KTV", "电影院", "足疗按摩", "健身"},
                {"丽人", "美发", "美甲", "美容"},
                {"酒店", "快捷酒店", "星级酒店", "客栈民宿"}};
        for (String[] names : catalog) {
            JsonObject c = new JsonObject();
            c.addProperty("name", names[0]);
            long parentId = insert("category", "id", c).get("id").getAsLong();
            for (int i = 1; i < names.length; i++) {
                JsonObject child = new JsonObject();
                child.addProperty("name", names[i]);
                child.addProperty("parentId", parentId);
                insert("category", "id", child);
            }
        }
    }

    public static class Session {
        String id;
        String token;
        String deviceId;
        long userId;
    }

    public static class User {
        long id;
        String mobile;
        String pwd;
        String nickname;
        String logo = "";
        byte gender;
        long birthday;
        byte status = 10;
        byte userLevel;
        String setting = "";
        short binding;
        String walletPwd;
        String deviceId;
        long balance;
        /** When the user last called the server (the nearby list's last active time). */
        long lastActive;
        /** When the user registered (a user is made by registering), and the last place the app reported with a call (0, 0: none). */
        long registTime = System.currentTimeMillis();
        double lat, lon;
    }

    public static class Sms {
        String code;
        long issued;
        boolean used;
    }

    synchronized long nextId() {
        return ++nextId;
    }

    synchronized String randomString(int len) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < len; i++)
            sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
        return sb.toString();
    }

    synchronized Session newSession(String deviceId) {
        Session s = new Session();
        s.id = randomString(24);
        s.token = randomString(32);
        s.deviceId = deviceId;
        sessions.put(s.id, s);
        return s;
    }

    /** A known session with its current token gets a new token; anything else gets null. */
    synchronized Session refreshSession(String id, String token) {
        Session s = id == null ? null : sessions.get(id);
        if (s == null || !s.token.equals(token))
            return null;
        s.token = randomString(32);
        return s;
    }

    User userByMobile(String mobile) {
        for (User u : users.values())
            if (u.mobile.equals(mobile))
                return u;
        return null;
    }

    /** Issues a fresh 6-digit code for the mobile. */
    String issueSms(String mobile) {
        Sms s = new Sms();
        s.code = String.format("%06d", random.nextInt(1000000));
        s.issued = System.currentTimeMillis();
        sms.put(mobile, s);
        return s.code;
    }

    /** A test's own call: the payment of an order (Alipay, WeChat Pay) went through. */
    public synchronized void markPaid(long orderId) {
        JsonObject o = table("order").get(orderId);
        if (o != null && o.get("status").getAsInt() == OrderApi.UNPAID)
            OrderApi.paid(this, o);
    }

    Map<Long, JsonObject> table(String name) {
        Map<Long, JsonObject> t = tables.get(name);
        if (t == null) {
            t = new LinkedHashMap<>();
            tables.put(name, t);
        }
        return t;
    }

    /** Stores a copy of the record under a new id, kept in the record under idKey. */
    public JsonObject insert(String name, String idKey, JsonObject record) {
        JsonObject r = record.deepCopy();
        long id = nextId();
        r.addProperty(idKey, id);
        r.addProperty("createTime", System.currentTimeMillis());
        table(name).put(id, r);
        return r;
    }

    List<JsonObject> where(String name, String key, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : table(name).values()) {
            JsonElement e = r.get(key);
            if (value == null || (e != null && e.isJsonPrimitive() && e.getAsString().equals(value)))
                out.add(r);
        }
        return out;
    }
}
