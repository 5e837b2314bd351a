package com.quanofen.main.job;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.common.collect.Lists;
import com.quanofen.lib.command.CommandRun;
import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.command.WithRestServer;
import com.quanofen.lib.entity.ActivityGroupEntity;
import com.quanofen.lib.entity.RestEntityGroupSearch;
import com.quanofen.lib.result.GCGroupSearchResult;
import com.quanofen.main.R;
import com.quanofen.main.Screens;
import com.quanofen.main.activity.FragmentParentActivity;
import com.quanofen.main.activity.FragmentParentToolbarActivity;
import com.quanofen.main.activity.MainActivity;
import com.quanofen.main.activity.chat.ChatActivity;
import com.quanofen.main.fragment.activity.ActivityRegisterManageFragment;
import com.quanofen.main.fragment.find.FindFilterFragment;
import com.quanofen.main.view.RangeSeekBar;
import com.quanofen.model.activity.ActivityModel;
import com.quanofen.model.entity.activity.ActivityEntity;
import com.quanofen.model.order.OrderFixture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The find list (发现): a nearby event and group open with their details, the user applies to
 * both (applying twice is refused with the server's text), a user invited to a group joins it with
 * 加入 on its detail, the event tabs 未开始 / 进行中 list the events in that state and my events
 * show each one's state, and a row of my event's sign-up list opens the chat with its user; the
 * day filter sends the window that it shows; 动态 opens the timeline once.
 */
@RunWith(RobolectricTestRunner.class)
public class FindJobTest extends WithRestServer {

    @Test
    public void nearbyEventAndGroupShowTheirDetailAndTakeAnApplication() {
        CommandRun.registerAndLogin("13927100001", "owner1", "老周");
        ActivityEntity event = new ActivityEntity();
        event.name = "青石桥剧本杀";
        event.lat = 30.6574;
        event.lon = 104.0658;
        event.strategy = 2;
        event.fromTime = System.currentTimeMillis() + 86400000L;
        event.toTime = event.fromTime + 86400000L;
        OrderFixture.await(ActivityModel.addMyCreateActivity(event.getAddJson()));
        createGroup("青石桥骑行团");
        CommandRun.registerAndLogin("13927100002", "secret2", "小王");

        MainActivity main = Screens.start();
        Screens.click(main, "发现");
        Screens.click(main, "附近活动");
        Activity events = Screens.next(main);
        Screens.click(events, "青石桥剧本杀");
        // the rows offer no 报名 of their own: the detail's takes the application
        assertNull(Screens.button(events.getWindow().getDecorView(), "报名"));
        Activity detail = Screens.next(events);
        assertTrue(Screens.shown(detail), Screens.shown(detail).contains("青石桥剧本杀\nID:"));
        Screens.click(detail.findViewById(R.id.btn_2), "报名");
        assertEquals("已申请, 等待审核", ShadowToast.getTextOfLatestToast());
        // a second application is refused with the server's text
        Screens.click(detail.findViewById(R.id.btn_2), "报名");
        assertEquals("已申请加入该活动，请等待审核", ShadowToast.getTextOfLatestToast());

        Screens.click(main, "附近群组");
        Activity groups = Screens.next(main);
        Screens.click(groups, "青石桥骑行团");
        detail = Screens.next(groups);
        assertTrue(Screens.shown(detail), Screens.shown(detail).contains("青石桥骑行团\nID:"));
        Screens.click(detail, "加入");
        assertEquals("已申请加入", ShadowToast.getTextOfLatestToast());
        Screens.click(detail, "加入");
        assertEquals("已申请加入该群，请等待审核", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void invitedUserTakesTheInvitationFromTheGroupDetail() {
        long guest = CommandRun.registerAndLogin("13927100012", "secret2", "小赵").getUserId();
        CommandRun.registerAndLogin("13927100011", "owner1", "老钱");
        createGroup("九眼桥钓鱼群");
        RestEntityGroupSearch search = new RestEntityGroupSearch();
        search.setKeyword("九眼桥钓鱼群");
        CommandRun<GCGroupSearchResult> found = new CommandRun<>();
        long id = found.run(GCCoreManager.getInstance().GetGroupSearch(found, search)).value().getActivitySearchGroupEntity().get(0).getId();
        CommandRun<Boolean> invited = new CommandRun<>();
        invited.run(GCCoreManager.getInstance().GetGropuAddUserInviteUser(invited, id, Lists.newArrayList(guest))).value();

        CommandRun.login("13927100012", "secret2");
        MainActivity main = Screens.start();
        Screens.click(main, "发现");
        Screens.click(main, "附近群组");
        Activity groups = Screens.next(main);
        Screens.click(groups, "九眼桥钓鱼群");
        Activity detail = Screens.next(groups);
        assertTrue(Screens.shown(detail), Screens.shown(detail).contains("成员 1"));
        Screens.click(detail, "加入");
        assertTrue(Screens.shown(detail), Screens.shown(detail).contains("成员 2"));
        // 加入 once more: already a member
        Screens.click(detail, "加入");
        assertEquals("您已经是群成员", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void eventTabsAndMyEventsTellWhetherTheyHaveBegun() {
        CommandRun.registerAndLogin("13927100021", "owner1", "老孙");
        long now = System.currentTimeMillis();
        createEvent("春熙路夜跑", now - 3600000L);
        createEvent("春熙路读书会", now + 86400000L);
        CommandRun.registerAndLogin("13927100022", "secret2", "小李");

        MainActivity main = Screens.start();
        Screens.click(main, "发现");
        Screens.click(main, "附近活动");
        Activity events = Screens.next(main);
        CommandRun.idleUntil(() -> Screens.find(events.getWindow().getDecorView(), "春熙路读书会") != null);
        assertNull(Screens.find(events.getWindow().getDecorView(), "春熙路夜跑"));
        for (String name : new String[]{"春熙路读书会", "春熙路夜跑"}) {
            Screens.click(events, name);
            Activity detail = Screens.next(events);
            Screens.click(detail.findViewById(R.id.btn_2), "报名");
            detail.finish();
            Screens.click(events, "进行中");
        }
        assertNull(Screens.find(events.getWindow().getDecorView(), "春熙路读书会"));

        Screens.click(main, "我的");
        Screens.click(main, "活动");
        Activity mine = Screens.next(main);
        assertTrue(Screens.shown(mine), row(mine, "春熙路夜跑").contains("\n进行中\n") && row(mine, "春熙路读书会").contains("\n未开始\n"));
        assertNull(Screens.button(mine.getWindow().getDecorView(), "报名"));
    }

    /** The sign-up list of my event, opened as its page's link opens it: a tap on a row opens the chat with that row's user. */
    @Test
    public void aSignUpRowOpensTheChatWithItsUser() {
        CommandRun.registerAndLogin("13871000001", "owner1", "老许");
        // far from the phone, so that it stays below the events that the nearby lists of other tests show
        createEvent("河边夜钓", System.currentTimeMillis() + 86400000L, 31.2304, 121.4737);
        long id = OrderFixture.await(ActivityModel.getMyCreateActivityList()).get(0).id;
        long guest = CommandRun.registerAndLogin("13871000002", "secret2", "小葛").getUserId();
        OrderFixture.await(ActivityModel.applyJoinActivity(id));
        CommandRun.login("13871000001", "owner1");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragmentParentToolbarActivity.class)
                .putExtra("KEY_FRAGMENT", ActivityRegisterManageFragment.class)
                .putExtra("KEY_ID", id)
                .putExtra("KEY_TYPE", 1);
        Activity list = Screens.open(intent);
        CommandRun.idleUntil(() -> Screens.find(list.getWindow().getDecorView(), "小葛") != null);
        Screens.click(list, "小葛");
        Intent chat = shadowOf(list).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat == null ? null : chat.getComponent().getClassName());
        assertEquals(String.valueOf(guest), chat.getStringExtra("userId"));
    }

    /**
     * The day filter sends the window that it shows: the days after today and the days before it,
     * each negative where the user dragged its end to the other side of today.
     */
    @Test
    public void theDayFilterSendsTheWindowItShows() {
        // no screen of the app holds the filter panel with a listener: a bare host holds it here
        FragmentParentActivity host = Screens.open(new Intent(RuntimeEnvironment.getApplication(), FragmentParentActivity.class)
                .putExtra("KEY_FRAGMENT", Fragment.class.getName()));
        FindFilterFragment filter = new FindFilterFragment();
        Bundle arguments = new Bundle();
        arguments.putInt(FindFilterFragment.ARG_MODE_KEY, FindFilterFragment.MODE_DAY);
        filter.setArguments(arguments);
        int[] sent = new int[2];
        filter.setListener((distance, transaction, comment, startDays, endDays) -> {
            sent[0] = startDays;
            sent[1] = endDays;
        });
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, filter).commitNow();
        CommandRun.idle(5);
        RangeSeekBar<?> bar = Screens.first(filter.getView(), RangeSeekBar.class);
        TextView window = (TextView) filter.getView().findViewById(R.id.text_filter_time);

        // as it opens: from 2 days ago to 7 days later
        filter.getView().findViewById(R.id.btn_confirm).performClick();
        assertEquals("2天前 至 7天后", window.getText().toString());
        assertEquals(7, sent[0]);
        assertEquals(2, sent[1]);
        // from 10 days ago to 5 days ago
        drag(bar, -2, -10);
        drag(bar, 7, -5);
        filter.getView().findViewById(R.id.btn_confirm).performClick();
        assertEquals("10天前 至 5天前", window.getText().toString());
        assertEquals(-5, sent[0]);
        assertEquals(10, sent[1]);
        // from 3 days later to 10 days later
        drag(bar, -5, 10);
        drag(bar, -10, 3);
        filter.getView().findViewById(R.id.btn_confirm).performClick();
        assertEquals("3天后 至 10天后", window.getText().toString());
        assertEquals(10, sent[0]);
        assertEquals(-3, sent[1]);
    }

    /** Drags a thumb of the -30..30 day bar from one day to another. */
    private static void drag(RangeSeekBar<?> bar, int from, int to) {
        float radius = 10 * bar.getResources().getDisplayMetrics().density;
        long now = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++) {
            int day = i == 0 ? from : to;
            float x = radius + (day + 30) / 60f * (bar.getWidth() - 2 * radius);
            MotionEvent event = MotionEvent.obtain(now, now, actions[i], x, bar.getHeight() / 2f, 0);
            bar.onTouchEvent(event);
            event.recycle();
        }
    }

    /** What the list row that shows the text shows. */
    private static String row(Activity screen, String text) {
        View row = Screens.find(screen.getWindow().getDecorView(), text);
        while (!(row.getParent() instanceof RecyclerView))
            row = (View) row.getParent();
        return Screens.shown(row);
    }

    /** A group that takes members on the owner's approval (strategy 2), near the phone. */
    public static void createGroup(String name) {
        ActivityGroupEntity group = new ActivityGroupEntity();
        group.setName(name);
        group.setLat(30.6574);
        group.setLon(104.0658);
        group.setStrategy(2);
        CommandRun<Boolean> created = new CommandRun<>();
        created.run(GCCoreManager.getInstance().GetMyCreateGroupCreate(created, group)).value();
    }

    /** An event anyone joins at once, near the phone, from fromTime for a day. */
    public static void createEvent(String name, long fromTime) {
        createEvent(name, fromTime, 30.6574, 104.0658);
    }

    /** An event anyone joins at once, at lat and lon, from fromTime for a day. */
    public static void createEvent(String name, long fromTime, double lat, double lon) {
        ActivityEntity event = new ActivityEntity();
        event.name = name;
        event.lat = lat;
        event.lon = lon;
        event.strategy = 1;
        event.fromTime = fromTime;
        event.toTime = fromTime + 86400000L;
        OrderFixture.await(ActivityModel.addMyCreateActivity(event.getAddJson()));
    }

    @Test
    public void timelineOpensOnce() {
        CommandRun.registerAndLogin("13927100003", "secret3", "小林");
        MainActivity main = Screens.start();
        Screens.click(main, "发现");
        Screens.click(main, "动态");
        Activity timeline = Screens.next(main);
        assertTrue(Screens.shown(timeline), Screens.shown(timeline).contains("好友"));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** A tap on the location row above 发现's list opens nothing, and the list stays. */
    @Test
    public void theLocationRowOpensNothing() {
        CommandRun.registerAndLogin("13927100005", "secret5", "小赵");
        MainActivity main = Screens.start();
        Screens.click(main, "发现");
        View row = Screens.find(main.getWindow().getDecorView(), "附近活动");
        while (!(row.getParent() instanceof ListView))
            row = (View) row.getParent();
        ListView list = (ListView) row.getParent();
        list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
        assertNull(shadowOf(main).getNextStartedActivity());
        assertTrue(Screens.shown(main), Screens.shown(main).contains("附近活动"));
    }

    /** A shop owner's post (an empty one is refused) shows in 动态's nearby feed as the editor closes. */
    @Test
    public void aPostShowsInTheFeedAtOnce() {
        OrderFixture.openShop("13927100004", "冰粉小铺");
        MainActivity main = Screens.start();
        Screens.click(main, "发现");
        Screens.click(main, "动态");
        Activity timeline = Screens.next(main);
        timeline.findViewById(R.id.fab).performClick();
        Activity editor = Screens.next(timeline);
        Screens.click(editor, "发布");
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        ((EditText) editor.findViewById(R.id.edit_timeline_content)).setText("今日新品：红糖冰粉");
        Screens.click(editor, "发布");
        CommandRun.idleUntil(editor::isFinishing);
        shadowOf(timeline).receiveResult(editor.getIntent(), shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        CommandRun.idleUntil(() -> Screens.find(timeline.getWindow().getDecorView(), "今日新品：红糖冰粉") != null);
        assertTrue(Screens.shown(timeline), Screens.shown(timeline).contains("今日新品：红糖冰粉"));
    }
}
