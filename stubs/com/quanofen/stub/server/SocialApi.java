/*
 * Registers each endpoint as a handler in the given route map, keyed by the request path. The
 * handlers read and change rows in the shared store, where a row linking two users carries a key
 * of the form "userId:otherId". Chat history is read by reflection from the chat manager's private
 * "store" field and from each message's private "attributes" field. Friend applications,
 * acceptances and rejections also send a command message to the other user through notice.
 */
package com.quanofen.stub.server;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.FileMessageBody;
import com.easemob.chat.LocationMessageBody;
import com.easemob.chat.TextMessageBody;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.quanofen.stub.server.RestServer.ApiError;
import com.quanofen.stub.server.RestServer.Call;
import com.quanofen.stub.server.RestServer.Route;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.quanofen.stub.server.UserApi.map;

/**
 * Stands in for the personal side of the app's own REST server: delivery addresses, reports,
 * quick replies,
 * friends and friend applications, remarks and tags, blacklist, which of my phone contacts use the
 * app, and the users whose chat messages I block or ignore; the chat record of two users or of a
 * chat group, taken from the chat service (the stand-in in stubs/com/easemob, as the real server
 * takes it from the chat service's history). The server's notices (friend applications, order
 * events) go to the user through the chat service as command messages.
 */
class SocialApi {

    /** Friend application states as NewFriendsAdapter reads them: added, waiting for me, waiting for the other. */
    static final int APPLY_ADDED = 0, APPLY_WAITING = 1, APPLY_SENT = 2;

    static void register(Map<String, Route> routes) {
        EMGroupManager.getInstance().setMembers(SocialApi::chatMembers);
        routes.put("msg/history_chat.do", c -> {
            String user1 = String.valueOf(c.num("user1", -1)), user2 = String.valueOf(c.num("user2", -1));
            if (!String.valueOf(c.user().id).equals(user1) && !String.valueOf(c.user().id).equals(user2))
                throw new ApiError(1104, "用户不存在");
            List<EMMessage> all = new ArrayList<>();
            for (String[] pair : new String[][]{{user1, user2}, {user2, user1}}) {
                Map<String, EMConversation> chats = chats().get(pair[0]);
                if (chats != null && chats.get(pair[1]) != null)
                    all.addAll(chats.get(pair[1]).getAllMessages());
            }
            return history(c, all);
        });
        routes.put("msg/history_group.do", c -> {
            List<EMMessage> all = new ArrayList<>();
            for (Map<String, EMConversation> chats : chats().values())
                if (chats.get(c.str("easeGroupId")) != null)
                    all.addAll(chats.get(c.str("easeGroupId")).getAllMessages());
            return history(c, all);
        });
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
            List<Long> delete = new ArrayList<>();
            for (JsonObject r : c.store.where("friendRemoved", "userId", String.valueOf(c.user().id)))
                if (ShopApi.num(r, "createTime") >= c.num("ts", 0) && !delete.contains(r.get("friendId").getAsLong())
                        && c.store.where("friend", "key", c.user().id + ":" + r.get("friendId").getAsLong()).isEmpty())
                    delete.add(r.get("friendId").getAsLong());
            return map("delete", delete, "ts", System.currentTimeMillis(), "update", update);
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
            for (long[] pair : new long[][]{{me, other}, {other, me}}) {
                JsonObject r = new JsonObject();
                r.addProperty("userId", pair[0]);
                r.addProperty("friendId", pair[1]);
                c.store.insert("friendRemoved", "id", r);
            }
            return null;
        });
        routes.put("friend/edittags.do", c -> {
            JsonObject items = c.params.has("items") && c.params.get("items").isJsonObject() ? c.params.getAsJsonObject("items") : new JsonObject();
            for (Map.Entry<String, JsonElement> e : items.entrySet())
                friendRow(c, Long.parseLong(e.getKey())).addProperty("tags", e.getValue().getAsString());
            return null;
        });
        routes.put("friend/cancelapplyaddfriend.do", c -> {
            for (JsonObject a : c.store.where("friendApply", "key", c.user().id + ":" + c.num("targetUserId", -1)))
                c.store.table("friendApply").remove(a.get("id").getAsLong());
            return null;
        });
        routes.put("friend/getrelationshipwithmobile.do", c -> {
            Map<String, Object> out = new LinkedHashMap<>();
            for (JsonElement e : c.params.has("mobiles") ? c.params.getAsJsonArray("mobiles") : new com.google.gson.JsonArray()) {
                Store.User u = c.store.userByMobile(e.getAsString());
                boolean friend = u != null && !c.store.where("friend", "key", c.user().id + ":" + u.id).isEmpty();
                out.put(e.getAsString(), map("userId", u == null ? 0 : u.id, "mobile", e.getAsString(), "nickname", u == null ? "" : u.nickname,
                        "type", u == null ? 0 : friend ? 2 : 1));
            }
            return out;
        });
        routes.put("user/block_user_message.do", c -> messageSetting(c, "block", c.num("blockUserId", -1), !"false".equals(c.str("isBlock"))));
        routes.put("user/ignore_user_message.do", c -> messageSetting(c, "ignore", c.num("ignoreUserId", -1), !"false".equals(c.str("isIgnore"))));
        routes.put("block/message_list.do", c -> messageSettings(c, "block"));
        routes.put("ignore/message_list.do", c -> messageSettings(c, "ignore"));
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

    /** I block (no notice) or ignore (no messages) the chat messages of a user, or take it back. */
    private static Object messageSetting(Call c, String kind, long target, boolean on) {
        if (!c.store.users.containsKey(target))
            throw new ApiError(1104, "用户不存在");
        String key = kind + ":" + c.user().id + ":" + target;
        for (JsonObject r : c.store.where("messageSetting", "key", key))
            c.store.table("messageSetting").remove(r.get("id").getAsLong());
        if (on) {
            JsonObject r = new JsonObject();
            r.addProperty("key", key);
            r.addProperty("kind", kind);
            r.addProperty("userId", c.user().id);
            r.addProperty("targetUserId", target);
            c.store.insert("messageSetting", "id", r);
        }
        return null;
    }

    private static Object messageSettings(Call c, String kind) {
        List<Long> out = new ArrayList<>();
        for (JsonObject r : c.store.where("messageSetting", "userId", String.valueOf(c.user().id)))
            if (kind.equals(ShopApi.str(r, "kind")))
                out.add(r.get("targetUserId").getAsLong());
        return out;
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

    /** The chat group's members as the chat service holds them: the joined members of the group or event with that chat group id. */
    static List<String> chatMembers(String easeGroupId) {
        Store store = RestServer.store();
        List<String> out = new ArrayList<>();
        synchronized (store) {
            for (String kind : new String[]{"group", "activity"})
                for (JsonObject g : store.where(kind, "easeGroupId", easeGroupId))
                    for (JsonObject m : store.where(kind + "Member", kind + "Id", g.get("id").getAsString()))
                        if (m.get("joined").getAsBoolean())
                            out.add(m.get("userId").getAsString());
        }
        return out;
    }

    /** The chat service's conversations: by chat user name (the user id), then by the other party or chat group id. */
    @SuppressWarnings("unchecked")
    private static Map<String, Map<String, EMConversation>> chats() {
        return (Map<String, Map<String, EMConversation>>) field(EMChatManager.getInstance(), "store");
    }

    private static Object field(Object o, String name) {
        try {
            java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Messages as MessageHistory reads them (msgType txt, img, audio, loc; content the text, the
     * file's url or the address), each once, in time order: the maxCount before timestamp
     * (direction 0) or after it (direction 1).
     */
    private static Object history(Call c, List<EMMessage> messages) {
        Map<String, EMMessage> byId = new LinkedHashMap<>();
        for (EMMessage m : messages)
            byId.putIfAbsent(m.getMsgId(), m);
        long ts = c.num("timestamp", System.currentTimeMillis());
        boolean after = c.num("direction", 0) == 1;
        List<EMMessage> found = new ArrayList<>();
        for (EMMessage m : byId.values())
            if (after ? m.getMsgTime() > ts : m.getMsgTime() <= ts)
                found.add(m);
        found.sort((a, b) -> Long.compare(a.getMsgTime(), b.getMsgTime()));
        int max = (int) c.num("maxCount", 30);
        found = after ? found.subList(0, Math.min(max, found.size())) : found.subList(Math.max(0, found.size() - max), found.size());
        List<Object> out = new ArrayList<>();
        for (EMMessage m : found) {
            String content = m.getBody() instanceof TextMessageBody ? ((TextMessageBody) m.getBody()).getMessage()
                    : m.getBody() instanceof FileMessageBody ? ((FileMessageBody) m.getBody()).getRemoteUrl()
                    : m.getBody() instanceof LocationMessageBody ? ((LocationMessageBody) m.getBody()).getAddress() : "";
            Map<?, ?> attrs = (Map<?, ?>) field(m, "attributes");
            String type = m.getType() == EMMessage.Type.TXT ? "txt" : m.getType() == EMMessage.Type.IMAGE ? "img"
                    : m.getType() == EMMessage.Type.VOICE ? "audio" : m.getType() == EMMessage.Type.LOCATION ? "loc" : m.getType().name().toLowerCase();
            out.add(map("id", m.getMsgId(), "from", m.getFrom(), "to", m.getTo(),
                    "chartType", m.getChatType() == EMMessage.ChatType.GroupChat ? "groupchat" : "chat", "msgType", type,
                    "content", content, "attrs", attrs.isEmpty() ? "" : RestServer.GSON.toJson(attrs),
                    "sendTime", m.getMsgTime(), "createTime", m.getMsgTime()));
        }
        return out;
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
        if (target == me.id)
            throw new ApiError(1903, "不能添加自己为好友");
        if (!c.store.where("black", "key", target + ":" + me.id).isEmpty())
            throw new ApiError(904, "对方拒绝添加");
        if (!c.store.where("friend", "key", me.id + ":" + target).isEmpty())
            throw new ApiError(904, "对方已是您的好友");
        for (JsonObject theirs : c.store.where("friendApply", "key", target + ":" + me.id))
            if (theirs.get("status").getAsInt() == APPLY_WAITING) {
                theirs.addProperty("status", APPLY_ADDED);
                addFriend(c.store, me.id, target, c.str("remarkname"));
                addFriend(c.store, target, me.id, ShopApi.str(theirs, "remarkname"));
                notice(target, 212, "acceptUserId", me.id);
                return 0;
            }
        for (JsonObject old : c.store.where("friendApply", "key", me.id + ":" + target))
            if (old.get("status").getAsInt() == APPLY_WAITING)
                throw new ApiError(1904, "好友申请已发送");
            else
                c.store.table("friendApply").remove(old.get("id").getAsLong());
        JsonObject a = new JsonObject();
        a.addProperty("key", me.id + ":" + target);
        a.addProperty("fromUserId", me.id);
        a.addProperty("toUserId", target);
        a.addProperty("remarkname", c.str("remarkname"));
        a.addProperty("applyContent", c.str("applyContent"));
        a.addProperty("status", APPLY_WAITING);
        c.store.insert("friendApply", "id", a);
        notice(target, 210, "applyUserId", me.id, "nickname", me.nickname, "logo", me.logo,
                "reason", c.has("applyContent") ? c.str("applyContent") : "");
        return 1;
    }

    /** Applications others sent me (waiting or added), and mine still waiting for the other. */
    private static Object newFriends(Call c) {
        List<Object> out = new ArrayList<>();
        long me = c.user().id;
        for (JsonObject a : c.store.table("friendApply").values()) {
            boolean toMe = a.get("toUserId").getAsLong() == me;
            if (!toMe && (a.get("fromUserId").getAsLong() != me || a.get("status").getAsInt() != APPLY_WAITING))
                continue;
            Store.User u = c.store.users.get(a.get(toMe ? "fromUserId" : "toUserId").getAsLong());
            out.add(map("userId", u.id, "gender", u.gender, "logo", u.logo, "nickname", u.nickname,
                    "shop", ShopApi.shopOf(u) != null, "status", toMe ? a.get("status").getAsInt() : APPLY_SENT,
                    "applyContent", ShopApi.str(a, "applyContent")));
        }
        return out;
    }

    /** Agrees to (or ignores) the application the target user sent me. */
    private static Object answerApply(Call c) {
        Store.User me = c.user();
        long from = c.num("targetUserId", -1);
        List<JsonObject> applies = c.store.where("friendApply", "key", from + ":" + me.id);
        if (applies.isEmpty())
            throw new ApiError(1104, "申请不存在");
        JsonObject a = applies.get(0);
        if (!"false".equals(c.str("isAgree"))) {
            a.addProperty("status", APPLY_ADDED);
            addFriend(c.store, me.id, from, "");
            addFriend(c.store, from, me.id, ShopApi.str(a, "remarkname"));
            notice(from, 212, "acceptUserId", me.id);
        } else {
            c.store.table("friendApply").remove(a.get("id").getAsLong());
            notice(from, 211, "rejectUserId", me.id);
        }
        return null;
    }

    /**
     * Bits as ShopDetailViewModel reads relationship: the other blacklisted me, I blacklisted the
     * other, I am the other's friend, the other is mine, I applied to the other, the other to me.
     */
    static int relationship(Store store, long me, long other) {
        int bits = 0;
        String[] keys = {other + ":" + me, me + ":" + other};
        for (int i = 0; i < 2; i++) {
            bits |= store.where("black", "key", keys[i]).isEmpty() ? 0 : 1 << i;
            bits |= store.where("friend", "key", keys[i]).isEmpty() ? 0 : 4 << i;
            for (JsonObject a : store.where("friendApply", "key", keys[1 - i]))
                if (a.get("status").getAsInt() == APPLY_WAITING)
                    bits |= 16 << i;
        }
        return bits;
    }

    /**
     * A notice of the server to the user: a command message through the chat service, named by
     * the code ChatMessageHandler.dispatchMessage reads, with the attributes (key, value, ...) as strings.
     */
    static void notice(long userId, int code, Object... attributes) {
        Map<String, String> attrs = new LinkedHashMap<>();
        for (int i = 0; i < attributes.length; i += 2)
            attrs.put(String.valueOf(attributes[i]), String.valueOf(attributes[i + 1]));
        EMChatManager.getInstance().sendCmdMessage(String.valueOf(userId), String.valueOf(code), attrs);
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
