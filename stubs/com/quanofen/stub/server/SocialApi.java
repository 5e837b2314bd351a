package com.quanofen.stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.quanofen.stub.server.RestServer.ApiError;
import com.quanofen.stub.server.RestServer.Call;
import com.quanofen.stub.server.RestServer.Route;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.quanofen.stub.server.UserApi.map;

/**
 * Stands in for the personal side of the app's own REST server: delivery addresses, reports,
 * quick replies,
 * friends and friend applications, blacklist.
 */
class SocialApi {

    static void register(Map<String, Route> routes) {
        routes.put("address/getAddress.do", c -> c.store.where("address", "userId", String.valueOf(c.user().id)));
        routes.put("address/addAddress.do", c -> {
            JsonObject a = c.store.insert("address", "id", c.params);
            a.addProperty("userId", c.user().id);
            keepOneDefault(c, a);
            return map("id", a.get("id").getAsLong());
        });
        routes.put("address/updateAddress.do", c -> {
            JsonObject a = ownAddress(c);
            for (Map.Entry<String, JsonElement> e : c.params.entrySet())
                if (!"userId".equals(e.getKey()))
                    a.add(e.getKey(), e.getValue());
            keepOneDefault(c, a);
            return null;
        });
        routes.put("address/delAddress.do", c -> {
            c.store.table("address").remove(ownAddress(c).get("id").getAsLong());
            return null;
        });
        routes.put("report/addreport.do", c -> {
            JsonObject r = c.store.insert("report", "id", c.params);
            r.addProperty("userId", c.user().id);
            return map("id", r.get("id").getAsLong());
        });
        routes.put("reply/getmyreplys.do", c -> c.store.where("reply", "userId", String.valueOf(c.user().id)));
        routes.put("reply/addreply.do", c -> {
            JsonObject r = new JsonObject();
            r.addProperty("userId", c.user().id);
            r.addProperty("content", c.str("content"));
            return map("id", c.store.insert("reply", "id", r).get("id").getAsLong());
        });
        routes.put("reply/updatereply.do", c -> {
            ownReply(c).addProperty("content", c.str("content"));
            return null;
        });
        routes.put("reply/delreply.do", c -> {
            c.store.table("reply").remove(ownReply(c).get("id").getAsLong());
            return null;
        });
        routes.put("friend/addmyfriend.do", SocialApi::applyFriend);
        routes.put("friend/getmynewfriend.do", SocialApi::newFriends);
        routes.put("friend/addfriendto.do", SocialApi::answerApply);
        routes.put("friend/getmyfriendlist.do", c -> {
            List<Object> update = new ArrayList<>();
            for (JsonObject f : c.store.where("friend", "userId", String.valueOf(c.user().id)))
                update.add(friendEntity(c.store, f));
            return map("delete", new ArrayList<>(), "ts", System.currentTimeMillis(), "update", update);
        });
        routes.put("friend/remarkfriend.do", c -> {
            JsonObject f = friendRow(c, c.num("friendId", -1));
            f.addProperty("remarkname", c.str("nickname"));
            f.addProperty("tags", c.str("tags"));
            return null;
        });
        routes.put("friend/removefriend.do", c -> {
            long me = c.user().id, other = c.num("friendId", -1);
            c.store.table("friend").remove(friendRow(c, other).get("id").getAsLong());
            for (JsonObject f : c.store.where("friend", "key", other + ":" + me))
                c.store.table("friend").remove(f.get("id").getAsLong());
            return null;
        });
        routes.put("friend/getblacklist.do", c -> {
            List<Object> out = new ArrayList<>();
            for (JsonObject b : c.store.where("black", "userId", String.valueOf(c.user().id))) {
                Store.User u = c.store.users.get(b.get("targetUserId").getAsLong());
                if (u != null)
                    out.add(map("userId", u.id, "gender", u.gender, "logo", u.logo, "nickname", u.nickname));
            }
            return out;
        });
        routes.put("friend/addblacklist.do", c -> {
            for (long id : ids(c.str("targetUserId")))
                if (c.store.users.containsKey(id) && c.store.where("black", "key", c.user().id + ":" + id).isEmpty()) {
                    JsonObject b = new JsonObject();
                    b.addProperty("key", c.user().id + ":" + id);
                    b.addProperty("userId", c.user().id);
                    b.addProperty("targetUserId", id);
                    c.store.insert("black", "id", b);
                }
            return null;
        });
        routes.put("friend/removeblacklist.do", c -> {
            for (long id : ids(c.str("targetUserId")))
                for (JsonObject b : c.store.where("black", "key", c.user().id + ":" + id))
                    c.store.table("black").remove(b.get("id").getAsLong());
            return null;
        });
    }

    static List<Long> ids(String s) {
        List<Long> out = new ArrayList<>();
        if (s != null)
            for (String id : s.replaceAll("[\\[\\]\"]", "").split(","))
                try {
                    out.add((long) Double.parseDouble(id.trim()));
                } catch (NumberFormatException ignored) {
                }
        return out;
    }

    private static JsonObject ownReply(Call c) {
        JsonObject r = c.store.table("reply").get(c.num("id", -1));
        if (r == null || r.get("userId").getAsLong() != c.user().id)
            throw new ApiError(903, "快捷回复不存在");
        return r;
    }

    private static JsonObject ownAddress(Call c) {
        JsonObject a = c.store.table("address").get(c.num("id", -1));
        if (a == null || a.get("userId").getAsLong() != c.user().id)
            throw new ApiError(1701, "地址不存在");
        return a;
    }

    private static void keepOneDefault(Call c, JsonObject a) {
        if (a.has("addressIsDefault") && a.get("addressIsDefault").getAsBoolean())
            for (JsonObject o : c.store.where("address", "userId", String.valueOf(c.user().id)))
                if (o != a)
                    o.addProperty("addressIsDefault", false);
    }

    private static Object applyFriend(Call c) {
        Store.User me = c.user();
        long target = c.num("targetUserId", -1);
        if (!c.store.users.containsKey(target))
            throw new ApiError(1104, "用户不存在");
        if (!c.store.where("black", "key", target + ":" + me.id).isEmpty())
            throw new ApiError(1900, "对方拒绝添加");
        for (JsonObject old : c.store.where("friendApply", "key", me.id + ":" + target))
            c.store.table("friendApply").remove(old.get("id").getAsLong());
        JsonObject a = new JsonObject();
        a.addProperty("key", me.id + ":" + target);
        a.addProperty("fromUserId", me.id);
        a.addProperty("toUserId", target);
        a.addProperty("remarkname", c.str("remarkname"));
        a.addProperty("applyContent", c.str("applyContent"));
        a.addProperty("status", 0);
        c.store.insert("friendApply", "id", a);
        return null;
    }

    private static Object newFriends(Call c) {
        List<Object> out = new ArrayList<>();
        for (JsonObject a : c.store.where("friendApply", "toUserId", String.valueOf(c.user().id))) {
            Store.User u = c.store.users.get(a.get("fromUserId").getAsLong());
            out.add(map("userId", u.id, "gender", u.gender, "logo", u.logo, "nickname", u.nickname,
                    "shop", ShopApi.shopOf(u) != null, "status", a.get("status").getAsInt(),
                    "applyContent", ShopApi.str(a, "applyContent")));
        }
        return out;
    }

    /** Agrees to (or turns down) the application the target user sent me. */
    private static Object answerApply(Call c) {
        Store.User me = c.user();
        long from = c.num("targetUserId", -1);
        List<JsonObject> applies = c.store.where("friendApply", "key", from + ":" + me.id);
        if (applies.isEmpty())
            throw new ApiError(1104, "申请不存在");
        JsonObject a = applies.get(0);
        boolean agree = !"false".equals(c.str("isAgree"));
        a.addProperty("status", agree ? 1 : 2);
        if (agree) {
            addFriend(c.store, me.id, from, "");
            addFriend(c.store, from, me.id, ShopApi.str(a, "remarkname"));
        }
        return null;
    }

    private static void addFriend(Store store, long userId, long friendId, String remark) {
        if (!store.where("friend", "key", userId + ":" + friendId).isEmpty())
            return;
        JsonObject f = new JsonObject();
        f.addProperty("key", userId + ":" + friendId);
        f.addProperty("userId", userId);
        f.addProperty("friendId", friendId);
        f.addProperty("remarkname", remark);
        f.addProperty("tags", "");
        store.insert("friend", "id", f);
    }

    private static JsonObject friendRow(Call c, long friendId) {
        List<JsonObject> l = c.store.where("friend", "key", c.user().id + ":" + friendId);
        if (l.isEmpty())
            throw new ApiError(1900, "对方不是您的好友");
        return l.get(0);
    }

    private static Map<String, Object> friendEntity(Store store, JsonObject f) {
        Store.User u = store.users.get(f.get("friendId").getAsLong());
        JsonObject shop = ShopApi.shopOf(u);
        return map("userId", u.id, "gender", u.gender, "logo", u.logo, "nickname", u.nickname,
                "shop", shop != null, "shopTags", shop == null ? "" : ShopApi.str(shop, "tags"),
                "remarkname", ShopApi.str(f, "remarkname"), "tags", ShopApi.str(f, "tags"));
    }
}
