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
 * hide, my joined and my own lists (and ended events), search and suggest, cancelled applications / invitations,
 * message block / ignore, and the admins' marks on event members; the next page of a search, counts
 * near a place, chat group logos and members' chat cards and nicknames, and an event's sign-up form
 * items, a member's sign-up page and the sign-up list file. Joining takes the owner's strategy: 1
 * anyone joins at once, otherwise an admin approves.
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
        routes.put("group/search.do", g::search);
        routes.put("group/cancelapplyjoingroup.do", g::cancelApply);
        routes.put("group/cancelinviteuser.do", g::cancelInvite);
        routes.put("group/block_message.do", c -> g.messageSetting(c, "block"));
        routes.put("group/ignore_message.do", c -> g.messageSetting(c, "ignore"));
        routes.put("group/suggest.do", g::suggest);
        routes.put("group/getmyowngrouplist.do", c -> g.mine(c, true));
        routes.put("group/getmygroup.do", c -> {
            JsonObject d = g.myOwn(c);
            return map("group", d, "lastTimeLine", null, "managers", d.get("managers"));
        });
        routes.put("group/getgroups.do", g::byIds);
        routes.put("group/update_nickname.do", g::updateNickname);
        routes.put("group/count.do", c -> map("group", g.count(c), "activity", new ColonyApi("activity").count(c)));
        routes.put("group/getgrouplogobyeaseid.do", ColonyApi::logos);
        routes.put("group/get_cardInfo.do", ColonyApi::cardInfo);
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
        routes.put("activity/search.do", a::search);
        routes.put("activity/cancelapplyjoinactivity.do", a::cancelApply);
        routes.put("activity/cancelinviteuser.do", a::cancelInvite);
        routes.put("activity/block_message.do", c -> a.messageSetting(c, "block"));
        routes.put("activity/ignore_message.do", c -> a.messageSetting(c, "ignore"));
        routes.put("activity/getmark.do", a::getMark);
        routes.put("activity/mark.do", a::mark);
        routes.put("activity/suggest.do", a::suggest);
        routes.put("activity/getmyownactivity.do", c -> a.mine(c, true));
        routes.put("activity/getmyactivity.do", a::myOwn);
        routes.put("activity/getactivities.do", a::byIds);
        routes.put("activity/joinactivity.do", a::join);
        routes.put("activity/quitorder.do", a::quitOrder);
        routes.put("activity/update_nickname.do", a::updateNickname);
        routes.put("activity/getsetting.do", ColonyApi::settings);
        RestServer.pages.put("activity/register_detail_html.do", a::registerDetail);
        RestServer.pages.put("activity/register_download.do", a::registerList);
        routes.put("activity/getmyentryexpiredactivitylist.do", c -> a.expired(c, false));
        routes.put("activity/getmyownexiredactivitylist.do", c -> a.expired(c, true));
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
            g = colonies(c).get(c.num(c.has(idKey) ? idKey : c.has("id") ? "id" : "groupId", -1));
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
        // chat group ids as the chat service gives them: long numbers (the app takes an id of more than 12 characters for a group)
        g.addProperty("easeGroupId", String.valueOf(1400000000000L + g.get("id").getAsLong()));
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
        Store.User owner = c.store.users.get((long) num(g, "ownerId"));
        d.add("userBaseInfo", RestServer.GSON.toJsonTree(map("id", owner.id, "nickname", owner.nickname, "logo", owner.logo,
                "mobile", owner.mobile, "gender", owner.gender)));
        d.addProperty("isUserJoined", joined(me));
        d.addProperty("startStatus", startStatus(g, System.currentTimeMillis()));
        d.addProperty("hasDetailHtml", !str(g, "detailHtml").isEmpty());
        d.addProperty("existsSetting", !str(g, "settings").isEmpty());
        d.addProperty("joinedMemberCount", memberRows(c, g, true).size());
        d.add("members", RestServer.GSON.toJsonTree(members(c)));
        JsonObject group = num(g, "groupId") > 0 ? c.store.table("group").get((long) num(g, "groupId")) : null;
        if (group != null)
            d.add("group", RestServer.GSON.toJsonTree(map("id", (long) num(group, "id"), "groupId", (long) num(group, "id"),
                    "logo", str(group, "logo"), "name", str(group, "name"), "tags", str(group, "tags"))));
        return d;
    }

    /** My own group / event, for editing. */
    private JsonObject myOwn(Call c) {
        admin(c, colony(c));
        return (JsonObject) detail(c);
    }

    /** The list items of the ids asked (the next page of a search). */
    private Object byIds(Call c) {
        long now = System.currentTimeMillis();
        List<JsonObject> items = new ArrayList<>();
        for (long id : SocialApi.ids(c.str("ids"))) {
            JsonObject g = colonies(c).get(id);
            if (g != null)
                items.add(listItem(c, g, now));
        }
        return map("items", items, "ids", SocialApi.ids(c.str("ids")), "ts", now);
    }

    /** Open groups / events within distance of lat, lon. */
    private int count(Call c) {
        double lat = c.has("lat") ? Double.parseDouble(c.str("lat")) : 0, lon = c.has("lon") ? Double.parseDouble(c.str("lon")) : 0;
        long range = c.num("distance", 0), now = System.currentTimeMillis();
        int n = 0;
        for (JsonObject g : colonies(c).values())
            if (num(g, "status") == 0 && startStatus(g, now) != 2
                    && (range <= 0 || ShopApi.distance(lat, lon, num(g, "lat"), num(g, "lon")) <= range))
                n++;
        return n;
    }

    /** My nickname in the group / event chat. */
    private Object updateNickname(Call c) {
        JsonObject m = member(c, colony(c), c.user().id);
        if (!joined(m))
            throw new ApiError(1302, "您不是该群成员");
        m.addProperty("memberNickname", c.str("nickname"));
        return null;
    }

    /** The group or event that owns a chat group id. */
    private static JsonObject byEaseId(Call c, String easeId) {
        for (String kind : new String[]{"group", "activity"})
            for (JsonObject g : c.store.table(kind).values())
                if (str(g, "easeGroupId").equals(easeId))
                    return g;
        return null;
    }

    private static Object logos(Call c) {
        List<Object> out = new ArrayList<>();
        for (String easeId : c.str("easeGroupId").replaceAll("[\\[\\]\"]", "").split(",")) {
            JsonObject g = byEaseId(c, easeId.trim());
            if (g != null)
                out.add(map("id", (long) num(g, "id"), "easeGroupId", str(g, "easeGroupId"), "name", str(g, "name"), "logo", str(g, "logo")));
        }
        return out;
    }

    /** The chat cards (nickname in the group, logo) of the members asked. */
    private static Object cardInfo(Call c) {
        JsonObject g = c.has("easeGroupId") ? byEaseId(c, c.str("easeGroupId")) : c.store.table("group").get(c.num("groupId", -1));
        if (g == null)
            throw new ApiError(1301, "群组不存在");
        ColonyApi kind = new ColonyApi(c.store.table("activity").containsValue(g) ? "activity" : "group");
        List<Object> out = new ArrayList<>();
        for (long id : SocialApi.ids(c.str("userIds"))) {
            JsonObject m = kind.member(c, g, id);
            Store.User u = c.store.users.get(id);
            if (u != null && joined(m))
                out.add(map("userId", u.id, "groupId", (long) num(g, "id"), "easeGroupId", str(g, "easeGroupId"), "nickname", u.nickname,
                        "memberNickname", str(m, "memberNickname"), "logo", u.logo, "gender", u.gender));
        }
        return out;
    }

    /** One member's sign-up, as an admin sees it. */
    private Object registerDetail(Call c) {
        JsonObject g = colony(c);
        admin(c, g);
        JsonObject m = member(c, g, c.num("userId", -1));
        if (!joined(m))
            throw new ApiError(1308, "该用户不是群成员");
        Store.User u = c.store.users.get(c.num("userId", -1));
        return "<html><head><meta charset=\"utf-8\"></head><body><p>昵称：" + u.nickname + "</p><p>手机：" + u.mobile
                + "</p><p>标记：" + str(m, "mark") + "</p><p>报名时间："
                + new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date((long) num(m, "joinTime"))) + "</p></body></html>";
    }

    /** The event's sign-up list as a file, one member a line. */
    private Object registerList(Call c) {
        JsonObject g = colony(c);
        admin(c, g);
        StringBuilder b = new StringBuilder("昵称,手机,标记,报名时间\n");
        for (JsonObject m : memberRows(c, g, true)) {
            Store.User u = c.store.users.get(m.get("userId").getAsLong());
            b.append(u.nickname.replace(',', ' ')).append(',').append(u.mobile).append(',').append(str(m, "mark").replace(',', ' '))
                    .append(',').append(new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date((long) num(m, "joinTime"))))
                    .append('\n');
        }
        return b.toString();
    }

    /** The sign-up form items an event may ask; with an event, those it asks are selected. */
    private static Object settings(Call c) {
        JsonObject g = c.num("activityId", 0) > 0 ? c.store.table("activity").get(c.num("activityId", 0)) : null;
        List<String> chosen = new ArrayList<>();
        for (String k : (g == null ? "name,mobile" : str(g, "settings")).split(","))
            chosen.add(k.trim());
        List<Object> out = new ArrayList<>();
        String[][] items = {{"name", "姓名"}, {"mobile", "手机"}, {"gender", "性别"}, {"age", "年龄"}, {"idCard", "身份证号"}, {"company", "单位"}};
        for (String[] i : items)
            out.add(map("key", i[0], "name", i[1], "selected", chosen.contains(i[0])));
        return out;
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
        paidOnly(g);
        JsonObject m = member(c, g, c.user().id);
        // 904 with the text: the app's apply (GroupModel, ActivityModel) maps no other code
        String what = "group".equals(kind) ? "群" : "活动";
        if (joined(m))
            throw new ApiError(904, "您已经是" + what + "成员");
        if (m != null && num(m, "status") == STATUS_APPLY)
            throw new ApiError(904, "已申请加入该" + what + "，请等待审核");
        if (startStatus(g, System.currentTimeMillis()) == 2)
            throw new ApiError(904, "活动已结束");
        if (m != null && num(m, "status") == STATUS_ADMIN_CONFIRM) {
            // an invited user takes the invitation
            putMember(c, g, c.user().id, ROLE_USER, STATUS_USER_CONFIRM, true);
        } else if (num(g, "strategy") == 1) {
            putMember(c, g, c.user().id, ROLE_USER, STATUS_ADMIN_CONFIRM, true);
        } else {
            putMember(c, g, c.user().id, ROLE_USER, STATUS_APPLY, false);
            // the owner's notice of the application: 370 for a group, 470 for an event
            SocialApi.notice((long) num(g, "ownerId"), "group".equals(kind) ? 370 : 470, idKey, (long) num(g, "id"),
                    "easeGroupId", str(g, "easeGroupId"), "applyUserId", c.user().id,
                    "userNickname", c.user().nickname, "userLogo", c.user().logo);
        }
        return null;
    }

    /** An event with a fee is joined only by paying its sign-up order. */
    private static void paidOnly(JsonObject g) {
        if (num(g, "signUpPrice") > 0)
            throw new ApiError(903, "请先支付报名费");
    }

    /** A paid sign-up: the buyer joins the event. */
    static void joinPaid(Store store, long activityId, long userId) {
        JsonObject g = store.table("activity").get(activityId);
        if (g != null)
            new ColonyApi("activity").putMember(new Call("activity/joinactivity.do", null, new JsonObject(), new java.util.HashMap<>(), store),
                    g, userId, ROLE_USER, STATUS_ADMIN_CONFIRM, true);
    }

    /** A paid sign-up may be taken back until the event begins. */
    static boolean quittable(Store store, JsonObject order) {
        JsonObject g = store.table("activity").get((long) num(order, "activityId"));
        return g != null && num(order, "status") == OrderApi.ACCEPTED && num(order, "refundStatus") == 0
                && startStatus(g, System.currentTimeMillis()) == 0;
    }

    /** The buyer takes back a paid sign-up: the fee goes back to the wallet and the buyer leaves the event. */
    private Object quitOrder(Call c) {
        JsonObject o = c.store.table("order").get(c.num("orderId", -1));
        if (o == null || num(o, "buyerId") != c.user().id || num(o, "orderType") != OrderApi.TYPE_ACTIVITY)
            throw new ApiError(2601, "订单不存在");
        if (!quittable(c.store, o))
            throw new ApiError(2607, "当前订单不能取消");
        OrderApi.credit(c.store, c.user().id, (long) num(o, "payAmount"), (long) num(o, "id"), "订单退款");
        JsonObject m = member(c, colonies(c).get((long) num(o, "activityId")), c.user().id);
        if (m != null)
            c.store.table(kind + "Member").remove(m.get("id").getAsLong());
        OrderApi.setStatus(o, OrderApi.CANCELLED);
        return null;
    }

    /** Joins at once (an event with no approval asked, or its sign-up paid). */
    private Object join(Call c) {
        JsonObject g = colony(c);
        paidOnly(g);
        if (joined(member(c, g, c.user().id)))
            throw new ApiError(904, "您已经是活动成员");
        putMember(c, g, c.user().id, ROLE_USER, STATUS_ADMIN_CONFIRM, true);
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
            if (c.store.users.containsKey(id) && !joined(member(c, g, id))) {
                putMember(c, g, id, ROLE_USER, STATUS_ADMIN_CONFIRM, false);
                // the invited user's notice: 350 for a group, 450 for an event
                SocialApi.notice(id, "group".equals(kind) ? 350 : 450, idKey, (long) num(g, "id"),
                        "easeGroupId", str(g, "easeGroupId"), "inviteUserId", c.user().id, "userNickname", c.user().nickname,
                        "userLogo", c.user().logo, kind + "Name", str(g, "name"), kind + "Logo", str(g, "logo"));
            }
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
            v.addProperty("startStatus", startStatus(g, System.currentTimeMillis()));
            v.addProperty("block", m.has("block") && m.get("block").getAsBoolean());
            v.addProperty("ignore", m.has("ignore") && m.get("ignore").getAsBoolean());
            out.add(v);
        }
        return out;
    }

    /** 0 not begun, 1 going on, 2 ended (an event's fromTime / toTime; a group is always going on). */
    private static int startStatus(JsonObject g, long now) {
        if (!g.has("fromTime"))
            return 1;
        return now < num(g, "fromTime") ? 0 : g.has("toTime") && now > num(g, "toTime") ? 2 : 1;
    }

    /** Open groups / events near lat, lon that hold the keyword, in the order asked, a page at a time. */
    private Object search(Call c) {
        final double lat = c.has("lat") ? Double.parseDouble(c.str("lat")) : 0;
        final double lon = c.has("lon") ? Double.parseDouble(c.str("lon")) : 0;
        long range = c.num("distance", 0);
        String keyword = c.has("keyword") ? c.str("keyword") : "";
        long now = System.currentTimeMillis();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject g : colonies(c).values()) {
            // an event search asks one startStatus (0 not begun, 1 going on, 2 ended); a group search none
            if (num(g, "status") != 0 || (c.has("startStatus") && startStatus(g, now) != c.num("startStatus", 0)))
                continue;
            if (!(str(g, "name") + str(g, "tags")).contains(keyword))
                continue;
            if (range > 0 && lat != 0 && ShopApi.distance(lat, lon, num(g, "lat"), num(g, "lon")) > range)
                continue;
            found.add(listItem(c, g, now));
        }
        String orderBy = c.has("orderBy") ? c.str("orderBy") : "distance";
        if ("members".equals(orderBy))
            found.sort((x, y) -> Double.compare(num(y, "memberCount"), num(x, "memberCount")));
        else if ("start".equals(orderBy))
            found.sort((x, y) -> Double.compare(num(x, "fromTime"), num(y, "fromTime")));
        else if ("end".equals(orderBy))
            found.sort((x, y) -> Double.compare(num(x, "toTime"), num(y, "toTime")));
        else
            found.sort((x, y) -> Double.compare(ShopApi.distance(lat, lon, num(x, "lat"), num(x, "lon")),
                    ShopApi.distance(lat, lon, num(y, "lat"), num(y, "lon"))));
        List<Long> ids = new ArrayList<>();
        for (JsonObject v : found)
            ids.add((long) num(v, "id"));
        int size = (int) c.num("pageSize", 15);
        int from = (int) Math.max(0, (c.num("page", 1) - 1) * size);
        List<JsonObject> page = from >= found.size() ? new ArrayList<>() : found.subList(from, Math.min(found.size(), from + size));
        return map("items", page, "ids", ids, "ts", now);
    }

    /** The open groups / events a user runs, as list items (a shop's detail shows them). */
    static List<JsonObject> openItems(Call c, String kind, String owner) {
        ColonyApi k = new ColonyApi(kind);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : c.store.where(kind, "ownerId", owner))
            if (num(g, "status") == 0)
                out.add(k.listItem(c, g, System.currentTimeMillis()));
        return out;
    }

    private JsonObject listItem(Call c, JsonObject g, long now) {
        JsonObject v = new JsonObject();
        for (String k : new String[]{"id", "logo", "name", "pics", "signUpPrice", "fromTime", "toTime", "tags", "lat", "lon", "colonyLevel"})
            if (g.has(k))
                v.add(k, g.get(k));
        v.addProperty("userId", (long) num(g, "ownerId"));
        v.addProperty("startStatus", startStatus(g, now));
        v.addProperty("memberCount", memberRows(c, g, true).size());
        return v;
    }

    /** Names of open groups / events holding the keyword. */
    private Object suggest(Call c) {
        String keyword = c.has("keyword") ? c.str("keyword") : "";
        int size = (int) c.num("size", 10);
        List<String> names = new ArrayList<>();
        for (JsonObject g : colonies(c).values())
            if (names.size() < size && num(g, "status") == 0 && !keyword.isEmpty() && str(g, "name").contains(keyword)
                    && !names.contains(str(g, "name")))
                names.add(str(g, "name"));
        return names;
    }

    /** The admins' marks on an event's members: each member with the mark set on them, and the marks in use. */
    private Object getMark(Call c) {
        JsonObject g = colony(c);
        admin(c, g);
        List<Object> members = new ArrayList<>();
        List<String> marks = new ArrayList<>();
        for (JsonObject m : memberRows(c, g, true)) {
            Store.User u = c.store.users.get(m.get("userId").getAsLong());
            String mark = str(m, "mark");
            if (!mark.isEmpty() && !marks.contains(mark))
                marks.add(mark);
            members.add(map("id", u.id, "user", str(m, "memberNickname").isEmpty() ? u.nickname : str(m, "memberNickname"),
                    "mobile", u.mobile, "mark", mark, "joinTime", (long) num(m, "joinTime"), "type", 1, "detailUri", ""));
        }
        return map("memberCount", members.size(), "appendCount", 0, "totalCount", members.size(), "markNames", marks,
                "members", members);
    }

    private Object mark(Call c) {
        JsonObject g = colony(c);
        admin(c, g);
        for (long id : SocialApi.ids(c.str("userIds"))) {
            JsonObject m = member(c, g, id);
            if (!joined(m))
                throw new ApiError(1308, "该用户不是群成员");
            m.addProperty("mark", c.str("mark"));
        }
        return null;
    }

    /** A member blocks or ignores the chat messages of a group / event. */
    private Object messageSetting(Call c, String key) {
        JsonObject m = member(c, colony(c), c.user().id);
        if (!joined(m))
            throw new ApiError(1308, "该用户不是群成员");
        m.addProperty(key, !"false".equals(c.str(key)));
        return null;
    }

    /** I take back my application to join. */
    private Object cancelApply(Call c) {
        JsonObject m = member(c, colony(c), c.user().id);
        if (m == null || joined(m) || num(m, "status") != STATUS_APPLY)
            throw new ApiError(1302, "您不是该群成员");
        c.store.table(kind + "Member").remove(m.get("id").getAsLong());
        return null;
    }

    /** An admin takes back invitations not yet answered. */
    private Object cancelInvite(Call c) {
        JsonObject g = colony(c);
        admin(c, g);
        for (long id : SocialApi.ids(c.str("targetUserId"))) {
            JsonObject m = member(c, g, id);
            if (m != null && !joined(m) && num(m, "status") == STATUS_ADMIN_CONFIRM)
                c.store.table(kind + "Member").remove(m.get("id").getAsLong());
        }
        return null;
    }

    /**
     * My joined / own events that have ended, newest end first, a page at a time when asked; my own
     * come as a page (currentPage, list, pageCount, pageSize), as the app reads that list. Each
     * is answered as completed (5 in MyActivityAdapter's meaning, where the stored 0, open, reads 失败).
     */
    private Object expired(Call c, boolean own) {
        long now = System.currentTimeMillis();
        List<JsonObject> out = new ArrayList<>();
        for (Object o : (List<?>) mine(c, own)) {
            JsonObject v = (JsonObject) o;
            v.addProperty("status", 5);
            if (v.has("toTime") && num(v, "toTime") < now)
                out.add(v);
        }
        out.sort((x, y) -> Double.compare(num(y, "toTime"), num(x, "toTime")));
        int size = (int) c.num("pageSize", out.size());
        int from = (int) Math.max(0, (c.num("pageNo", 1) - 1) * size);
        List<JsonObject> page = from >= out.size() ? new ArrayList<>() : out.subList(from, Math.min(out.size(), from + size));
        return own ? map("currentPage", c.num("pageNo", 1), "list", page, "pageCount", (out.size() + Math.max(size, 1) - 1) / Math.max(size, 1), "pageSize", size) : page;
    }
}
