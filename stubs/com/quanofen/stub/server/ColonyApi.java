package com.quanofen.stub.server;

import com.google.gson.JsonElement;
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
 * Stands in for the group and event side of the app's own REST server (both work alike): create,
 * update, dissolve, detail, members, apply / approve, invite / reply, quit, kick out, admins,
 * hide, my joined and my own lists.
 */
class ColonyApi {

    static final int ROLE_USER = 0, ROLE_ADMIN = 1, ROLE_CREATE = 2;
    static final int STATUS_APPLY = 0, STATUS_USER_CONFIRM = 1, STATUS_ADMIN_CONFIRM = 2;

    private final String kind;
    private final String idKey;

    private ColonyApi(String kind) {
        this.kind = kind;
        this.idKey = kind + "Id";
    }

    static void register(Map<String, Route> routes) {
        ColonyApi g = new ColonyApi("group");
        routes.put("group/create.do", g::create);
        routes.put("group/update.do", g::update);
        routes.put("group/dissolve.do", g::dissolve);
        routes.put("group/getgroupdetail.do", g::detail);
        routes.put("group/getgroupdetailbyeaseid.do", g::detail);
        routes.put("group/getgroupmembers.do", g::members);
        routes.put("group/applyjoingroup.do", g::apply);
        routes.put("group/approveuserapply.do", g::approve);
        routes.put("group/inviteuser.do", g::invite);
        routes.put("group/replyjoingroup.do", g::reply);
        routes.put("group/quitgroup.do", g::quit);
        routes.put("group/kickoutgroupmember.do", g::kickOut);
        routes.put("group/addgroupadmin.do", c -> g.setRole(c, ROLE_ADMIN));
        routes.put("group/removegroupadmin.do", c -> g.setRole(c, ROLE_USER));
        routes.put("group/hidemygroup.do", g::hide);
        routes.put("group/getmyentrygrouplist.do", c -> g.mine(c, false));
        routes.put("group/getmyowngrouplist.do", c -> g.mine(c, true));
        ColonyApi a = new ColonyApi("activity");
        routes.put("activity/createactivity.do", a::create);
        routes.put("activity/updateactivity.do", a::update);
        routes.put("activity/dissolveactivity.do", a::dissolve);
        routes.put("activity/getactivitydetail.do", a::detail);
        routes.put("activity/getactivitydetailbyeaseid.do", a::detail);
        routes.put("activity/getactivitymembers.do", a::members);
        routes.put("activity/applyjoinactivity.do", a::apply);
        routes.put("activity/approveuserapply.do", a::approve);
        routes.put("activity/inviteuser.do", a::invite);
        routes.put("activity/replyjoinactivity.do", a::reply);
        routes.put("activity/quitactivity.do", a::quit);
        routes.put("activity/kickoutactivitymember.do", a::kickOut);
        routes.put("activity/addactivityadmin.do", c -> a.setRole(c, ROLE_ADMIN));
        routes.put("activity/removeactivityadmin.do", c -> a.setRole(c, ROLE_USER));
        routes.put("activity/hidemyactivity.do", a::hide);
        routes.put("activity/getmyentryactivitylist.do", c -> a.mine(c, false));
        routes.put("activity/getmyownactivity.do", c -> a.mine(c, true));
    }

    private Map<Long, JsonObject> colonies(Call c) {
        return c.store.table(kind);
    }

    private JsonObject colony(Call c) {
        JsonObject g = null;
        if (c.has("easeGroupId")) {
            for (JsonObject o : colonies(c).values())
                if (str(o, "easeGroupId").equals(c.str("easeGroupId")))
                    g = o;
        } else {
            g = colonies(c).get(c.has(idKey) ? c.num(idKey, -1) : c.num("id", -1));
        }
        if (g == null)
            throw new ApiError(1301, "群组不存在");
        return g;
    }

    private JsonObject member(Call c, JsonObject g, long userId) {
        List<JsonObject> l = c.store.where(kind + "Member", "key", num(g, "id") + ":" + userId);
        return l.isEmpty() ? null : l.get(0);
    }

    private static boolean joined(JsonObject m) {
        return m != null && m.get("joined").getAsBoolean();
    }

    private JsonObject admin(Call c, JsonObject g) {
        JsonObject m = member(c, g, c.user().id);
        if (!joined(m) || num(m, "role") < ROLE_ADMIN)
            throw new ApiError(1305, "您不是群管理员");
        return m;
    }

    private JsonObject putMember(Call c, JsonObject g, long userId, int role, int status, boolean joined) {
        JsonObject m = member(c, g, userId);
        if (m == null) {
            m = new JsonObject();
            m.addProperty("key", num(g, "id") + ":" + userId);
            m.addProperty(idKey, (long) num(g, "id"));
            m.addProperty("userId", userId);
            m = c.store.insert(kind + "Member", "id", m);
        }
        m.addProperty("role", role);
        m.addProperty("status", status);
        m.addProperty("joined", joined);
        if (joined)
            m.addProperty("joinTime", System.currentTimeMillis());
        return m;
    }

    private List<JsonObject> memberRows(Call c, JsonObject g, boolean joinedOnly) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : c.store.where(kind + "Member", idKey, str(g, "id")))
            if (!joinedOnly || joined(m))
                out.add(m);
        return out;
    }

    private Object create(Call c) {
        Store.User u = c.user();
        JsonObject g = c.store.insert(kind, "id", c.params);
        g.addProperty("ownerId", u.id);
        g.addProperty("easeGroupId", kind + g.get("id").getAsLong());
        g.addProperty("status", 0);
        putMember(c, g, u.id, ROLE_CREATE, STATUS_ADMIN_CONFIRM, true);
        return map(idKey, g.get("id").getAsLong(), "easeGroupId", str(g, "easeGroupId"));
    }

    private Object update(Call c) {
        JsonObject g = colony(c);
        admin(c, g);
        for (Map.Entry<String, JsonElement> e : c.params.entrySet())
            if (!idKey.equals(e.getKey()) && !"ownerId".equals(e.getKey()))
                g.add(e.getKey(), e.getValue());
        return null;
    }

    private Object dissolve(Call c) {
        JsonObject g = colony(c);
        if (num(g, "ownerId") != c.user().id)
            throw new ApiError(1305, "您不是群管理员");
        for (JsonObject m : memberRows(c, g, false))
            c.store.table(kind + "Member").remove(m.get("id").getAsLong());
        colonies(c).remove(g.get("id").getAsLong());
        return null;
    }

    private Object detail(Call c) {
        JsonObject g = colony(c);
        JsonObject d = g.deepCopy();
        d.addProperty("memberCount", memberRows(c, g, true).size());
        JsonObject me = c.session == null ? null : member(c, g, c.session.userId);
        d.addProperty("myRole", joined(me) ? (int) num(me, "role") : -1);
        d.addProperty("myStatus", me == null ? -1 : (int) num(me, "status"));
        List<Object> managers = new ArrayList<>();
        for (JsonObject m : memberRows(c, g, true))
            if (num(m, "role") >= ROLE_ADMIN)
                managers.add(userView(c, m));
        d.add("managers", RestServer.GSON.toJsonTree(managers));
        return d;
    }

    private Map<String, Object> userView(Call c, JsonObject m) {
        Store.User u = c.store.users.get(m.get("userId").getAsLong());
        Map<String, Object> v = map("userId", u.id, "gender", u.gender, "logo", u.logo, "nickname", u.nickname,
                "shop", ShopApi.shopOf(u) != null, "role", (int) num(m, "role"), "status", (int) num(m, "status"),
                "joinTime", (long) num(m, "joinTime"), "memberNickname", str(m, "memberNickname"));
        return v;
    }

    private Object members(Call c) {
        JsonObject g = colony(c);
        List<Object> out = new ArrayList<>();
        for (JsonObject m : memberRows(c, g, true))
            out.add(userView(c, m));
        return out;
    }

    private Object apply(Call c) {
        JsonObject g = colony(c);
        JsonObject m = member(c, g, c.user().id);
        if (joined(m))
            throw new ApiError(1303, "您已经是群成员");
        if (m != null && num(m, "status") == STATUS_APPLY)
            throw new ApiError(1306, "已申请加入该群，请等待审核");
        putMember(c, g, c.user().id, ROLE_USER, STATUS_APPLY, false);
        return null;
    }

    private Object approve(Call c) {
        JsonObject g = colony(c);
        admin(c, g);
        for (long id : SocialApi.ids(c.str("targetUserId"))) {
            JsonObject m = member(c, g, id);
            if (m == null || joined(m))
                throw new ApiError(1308, "该用户不是群成员");
            if ("false".equals(c.str("isAgree")))
                c.store.table(kind + "Member").remove(m.get("id").getAsLong());
            else
                putMember(c, g, id, ROLE_USER, STATUS_ADMIN_CONFIRM, true);
        }
        return null;
    }

    private Object invite(Call c) {
        JsonObject g = colony(c);
        admin(c, g);
        for (long id : SocialApi.ids(c.str("targetUserId")))
            if (c.store.users.containsKey(id) && !joined(member(c, g, id)))
                putMember(c, g, id, ROLE_USER, STATUS_ADMIN_CONFIRM, false);
        return null;
    }

    private Object reply(Call c) {
        JsonObject g = colony(c);
        JsonObject m = member(c, g, c.user().id);
        if (m == null || joined(m) || num(m, "status") != STATUS_ADMIN_CONFIRM)
            throw new ApiError(1302, "您不是该群成员");
        if ("false".equals(c.str("isJoin")))
            c.store.table(kind + "Member").remove(m.get("id").getAsLong());
        else
            putMember(c, g, c.user().id, ROLE_USER, STATUS_USER_CONFIRM, true);
        return null;
    }

    private Object quit(Call c) {
        JsonObject g = colony(c);
        JsonObject m = member(c, g, c.user().id);
        if (!joined(m))
            throw new ApiError(1302, "您不是该群成员");
        if (num(m, "role") == ROLE_CREATE)
            throw new ApiError(1307, "群主不能退出群组");
        c.store.table(kind + "Member").remove(m.get("id").getAsLong());
        return null;
    }

    private Object kickOut(Call c) {
        JsonObject g = colony(c);
        admin(c, g);
        for (long id : SocialApi.ids(c.str("targetUserId"))) {
            JsonObject m = member(c, g, id);
            if (!joined(m))
                throw new ApiError(1308, "该用户不是群成员");
            if (num(m, "role") != ROLE_CREATE)
                c.store.table(kind + "Member").remove(m.get("id").getAsLong());
        }
        return null;
    }

    private Object setRole(Call c, int role) {
        JsonObject g = colony(c);
        if (num(g, "ownerId") != c.user().id)
            throw new ApiError(1305, "您不是群管理员");
        for (long id : SocialApi.ids(c.str("targetUserId"))) {
            JsonObject m = member(c, g, id);
            if (!joined(m))
                throw new ApiError(1308, "该用户不是群成员");
            if (role == ROLE_ADMIN && num(m, "role") >= ROLE_ADMIN)
                throw new ApiError(1309, "该用户已是群管理员");
            if (num(m, "role") != ROLE_CREATE)
                m.addProperty("role", role);
        }
        return null;
    }

    private Object hide(Call c) {
        JsonObject g = colony(c);
        JsonObject m = member(c, g, c.user().id);
        if (!joined(m))
            throw new ApiError(1302, "您不是该群成员");
        m.addProperty("hide", !"false".equals(c.str("isHide")));
        return null;
    }

    /** The groups (events) I joined, or only those I created. */
    private Object mine(Call c, boolean own) {
        List<Object> out = new ArrayList<>();
        for (JsonObject m : c.store.where(kind + "Member", "userId", String.valueOf(c.user().id))) {
            JsonObject g = colonies(c).get((long) num(m, idKey));
            if (g == null || !joined(m) || (own && num(m, "role") != ROLE_CREATE))
                continue;
            JsonObject v = g.deepCopy();
            v.addProperty(idKey, (long) num(g, "id"));
            v.addProperty("memberCount", memberRows(c, g, true).size());
            v.addProperty("myRole", (int) num(m, "role"));
            v.addProperty("myStatus", (int) num(m, "status"));
            v.addProperty("block", false);
            v.addProperty("ignore", false);
            out.add(v);
        }
        return out;
    }
}
