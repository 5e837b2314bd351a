package com.quanofen.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.quanofen.stub.server.RestServer.ApiError;
import com.quanofen.stub.server.RestServer.Call;
import com.quanofen.stub.server.RestServer.Route;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static com.quanofen.stub.server.ShopApi.num;
import static com.quanofen.stub.server.ShopApi.str;
import static com.quanofen.stub.server.UserApi.map;

/**
 * Stands in for the timeline side of the app's own REST server: posts to a shop, group or event
 * timeline, nearby feed, detail, comments and praise, deleting a post.
 */
class TimelineApi {

    static final int TYPE_SHOP = 1, TYPE_GROUP = 3, TYPE_ACTIVITY = 4;

    static void register(Map<String, Route> routes) {
        routes.put("timeline/addShopMytimeline.do", c -> add(c, TYPE_SHOP));
        routes.put("timeline/addGrouptimeline.do", c -> add(c, TYPE_GROUP));
        routes.put("timeline/addActivitytimeline.do", c -> add(c, TYPE_ACTIVITY));
        routes.put("shop/deletetimeline.do", TimelineApi::remove);
        routes.put("group/deletetimeline.do", TimelineApi::remove);
        routes.put("activity/deletetimeline.do", TimelineApi::remove);
        routes.put("timeline/detail.do", TimelineApi::detail);
        routes.put("timeline/nearby.do", TimelineApi::nearby);
        routes.put("shop/timeline.do", c -> targetPosts(c, TYPE_SHOP));
        routes.put("shop/getmytimeline.do", c -> {
            JsonObject shop = ShopApi.shopOf(c.user());
            return posts(c, TYPE_SHOP, shop == null ? -1 : (long) num(shop, "id"));
        });
        routes.put("timeline/getgrouptimelines.do", c -> targetPosts(c, TYPE_GROUP));
        routes.put("timeline/getactivitytimelines.do", c -> targetPosts(c, TYPE_ACTIVITY));
        routes.put("shop/historytimeline.do", c -> history(c, TYPE_SHOP, c.num("targetId", -1)));
        routes.put("shop/myhistorytimeline.do", c -> {
            JsonObject shop = ShopApi.shopOf(c.user());
            return history(c, TYPE_SHOP, shop == null ? -1 : (long) num(shop, "id"));
        });
        routes.put("timeline/getgrouphistorytimelines.do", c -> history(c, TYPE_GROUP, c.num("targetId", -1)));
        routes.put("timeline/getactivityhistorytimelines.do", c -> history(c, TYPE_ACTIVITY, c.num("targetId", -1)));
        routes.put("timeline/gettimelines.do", c -> {
            @SuppressWarnings("unchecked")
            List<JsonObject> items = (List<JsonObject>) detail(c);
            List<Long> ids = new ArrayList<>();
            for (JsonObject t : items)
                ids.add(t.get("id").getAsLong());
            return map("items", items, "ids", ids);
        });
        routes.put("timeline/addComment.do", TimelineApi::comment);
        routes.put("timeline/removeComment.do", c -> {
            for (JsonObject t : c.store.table("timeline").values()) {
                JsonArray comments = t.getAsJsonArray("comments");
                for (int i = 0; i < comments.size(); i++) {
                    JsonObject cm = comments.get(i).getAsJsonObject();
                    if (str(cm, "commentId").equals(c.str("commentId"))) {
                        if (num(cm, "userId") != c.user().id && num(t, "userId") != c.user().id)
                            throw new ApiError(1010, "无权删除");
                        comments.remove(i);
                        return null;
                    }
                }
            }
            throw new ApiError(1502, "评论不存在");
        });
        routes.put("timeline/praise.do", c -> {
            JsonObject t = post(c, c.num("timelineId", -1));
            JsonArray praise = t.getAsJsonArray("praise");
            long me = c.user().id;
            boolean has = false;
            for (int i = 0; i < praise.size(); i++)
                if (praise.get(i).getAsLong() == me) {
                    has = true;
                    if (!"true".equals(c.str("sure")))
                        praise.remove(i);
                    break;
                }
            if (!has && "true".equals(c.str("sure")))
                praise.add(me);
            return praise.size();
        });
    }

    private static JsonObject post(Call c, long id) {
        JsonObject t = c.store.table("timeline").get(id);
        if (t == null)
            throw new ApiError(1501, "动态不存在");
        return t;
    }

    private static Object add(Call c, int type) {
        Store.User u = c.user();
        long target = c.num("targetId", 0);
        String targetName = "";
        if (type == TYPE_SHOP) {
            JsonObject shop = ShopApi.shopOf(u);
            if (shop == null)
                throw new ApiError(1203, "店铺不存在");
            target = (long) num(shop, "id");
            targetName = str(shop, "name");
        }
        JsonObject t = new JsonObject();
        t.addProperty("userId", u.id);
        t.addProperty("targetType", type);
        t.addProperty("targetId", target);
        t.addProperty("targetName", targetName);
        t.addProperty("content", c.str("content"));
        t.addProperty("pics", c.has("pics") ? c.str("pics") : "");
        t.addProperty("sendTime", System.currentTimeMillis());
        t.addProperty("lat", c.query.containsKey("lat") && !c.query.get("lat").isEmpty() ? Double.parseDouble(c.query.get("lat")) : 0);
        t.addProperty("lon", c.query.containsKey("lon") && !c.query.get("lon").isEmpty() ? Double.parseDouble(c.query.get("lon")) : 0);
        t.add("comments", new JsonArray());
        t.add("praise", new JsonArray());
        t = c.store.insert("timeline", "id", t);
        return map("id", t.get("id").getAsLong());
    }

    private static Object remove(Call c) {
        JsonObject t = post(c, c.num("id", -1));
        if (num(t, "userId") != c.user().id)
            throw new ApiError(1010, "无权删除");
        c.store.table("timeline").remove(t.get("id").getAsLong());
        return map("result", true);
    }

    /** A post as UITimeLineEntity reads it. */
    static JsonObject view(Call c, JsonObject t) {
        JsonObject v = t.deepCopy();
        Store.User u = c.store.users.get(t.get("userId").getAsLong());
        v.addProperty("nickname", u == null ? "" : u.nickname);
        v.addProperty("logo", u == null ? "" : u.logo);
        JsonArray praise = t.getAsJsonArray("praise");
        v.remove("praise");
        v.addProperty("praiseCount", praise.size());
        boolean mine = false;
        for (JsonElement p : praise)
            if (c.session != null && p.getAsLong() == c.session.userId)
                mine = true;
        v.addProperty("isPraise", mine);
        v.addProperty("commentCount", t.getAsJsonArray("comments").size());
        return v;
    }

    private static Object detail(Call c) {
        List<JsonObject> out = new ArrayList<>();
        for (long id : SocialApi.ids(c.str("ids"))) {
            JsonObject t = c.store.table("timeline").get(id);
            if (t != null)
                out.add(view(c, t));
        }
        return out;
    }

    private static Object nearby(Call c) {
        final double lat = c.has("lat") ? Double.parseDouble(c.str("lat")) : 0;
        final double lon = c.has("lon") ? Double.parseDouble(c.str("lon")) : 0;
        List<JsonObject> all = new ArrayList<>(c.store.table("timeline").values());
        all.sort(Comparator.comparingDouble(t -> ShopApi.distance(lat, lon, num(t, "lat"), num(t, "lon"))));
        int from = c.has("lastFlag") ? (int) c.num("lastFlag", 0) : 0;
        int size = (int) c.num("pageSize", 20);
        List<JsonObject> items = new ArrayList<>();
        for (int i = from; i < all.size() && i < from + size; i++)
            items.add(view(c, all.get(i)));
        return map("items", items, "lastFlag", String.valueOf(from + items.size()));
    }

    private static Object targetPosts(Call c, int type) {
        long target = c.has("targetId") ? c.num("targetId", -1) : c.has("shopId") ? c.num("shopId", -1) : c.num("id", -1);
        return posts(c, type, target);
    }

    private static Object posts(Call c, int type, long target) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : c.store.table("timeline").values())
            if (num(t, "targetType") == type && num(t, "targetId") == target)
                out.add(view(c, t));
        Collections.reverse(out);
        return map("timeLines", out, "delIds", new ArrayList<>(), "hasMore", false);
    }

    /** Posts older than the one with the given id, newest first, count of them at most. */
    private static Object history(Call c, int type, long target) {
        @SuppressWarnings("unchecked")
        List<JsonObject> all = (List<JsonObject>) ((Map<String, Object>) posts(c, type, target)).get("timeLines");
        long before = c.num("id", Long.MAX_VALUE);
        int count = (int) c.num("count", 20);
        List<JsonObject> out = new ArrayList<>();
        boolean more = false;
        for (JsonObject t : all)
            if (t.get("id").getAsLong() < before) {
                if (out.size() == count) {
                    more = true;
                    break;
                }
                out.add(t);
            }
        return map("timeLines", out, "delIds", new ArrayList<>(), "hasMore", more);
    }

    private static Object comment(Call c) {
        Store.User u = c.user();
        JsonObject t = post(c, c.num("timelineId", -1));
        JsonObject cm = new JsonObject();
        cm.addProperty("timelineId", (long) num(t, "id"));
        cm.addProperty("commentId", String.valueOf(c.store.nextId()));
        cm.addProperty("content", c.str("content"));
        cm.addProperty("userId", u.id);
        cm.addProperty("nickname", u.nickname);
        cm.addProperty("logo", u.logo);
        cm.addProperty("createTime", System.currentTimeMillis());
        if (c.has("replyToUser")) {
            Store.User to = c.store.users.get(c.num("replyToUser", -1));
            if (to == null)
                throw new ApiError(1104, "用户不存在");
            cm.addProperty("replyUserId", to.id);
            cm.addProperty("replyNickname", to.nickname);
        }
        if (c.has("replyToComment"))
            for (JsonElement e : t.getAsJsonArray("comments"))
                if (str(e.getAsJsonObject(), "commentId").equals(c.str("replyToComment")))
                    cm.addProperty("replyContent", str(e.getAsJsonObject(), "content"));
        t.getAsJsonArray("comments").add(cm);
        return cm;
    }
}
