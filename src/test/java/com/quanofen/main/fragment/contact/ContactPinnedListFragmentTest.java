/*
 * Drives the contacts features end to end through the app's own screens, against the server the
 * WithRestServer base provides. Users are registered and logged in through CommandRun, the main
 * screen is started and steered with Screens, and results are read back from views, toasts and
 * GCCoreManager. The static helpers set the order each test follows. friends or registerAndLogin
 * sets up server state, contactsAs logs in and opens the 联系人 tab, waitFor polls until a loading
 * list shows a text, and returnTo hands a finished child screen's result back to the screen that
 * started it. Several helpers are public static so other tests reuse them, and the login state and
 * preferences they touch outlive one test's app.
 */
package com.quanofen.main.fragment.contact;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;

import com.quanofen.lib.command.CommandRun;
import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.command.WithRestServer;
import com.quanofen.lib.entity.ActivityMyFriendEntity;
import com.quanofen.main.R;
import com.quanofen.main.Screens;
import com.quanofen.main.activity.MainActivity;
import com.quanofen.main.app.GridyApp;
import com.quanofen.main.job.FindJobTest;
import com.quanofen.main.util.PreferenceUtils;
import com.quanofen.main.util.Utils;
import com.quanofen.model.cache.LocationCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.ArrayList;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The friends job from the app's start, as two users: A finds B among the phone's contacts and
 * applies, B agrees under 新的朋友, and each then finds the other in the 联系人 list.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactPinnedListFragmentTest extends WithRestServer {

    /** The phone's address book holds B's number. */
    private static void phoneContact(final String name, final String mobile) {
        // Registers a contacts provider under the ContactsContract authority, so every query the
        // phone-book screen makes gets back the same one row, whatever URI, selection or sort
        // order it asks for.
        ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, new ContentProvider() {
            public boolean onCreate() { return true; }
            public Cursor query(Uri uri, String[] columns, String s, String[] a, String o) {
                // The cursor takes the caller's column names and fills the row's two values into
                // them in order. MatrixCursor.addRow throws when the array length differs from the
                // column count, so the screen must ask for exactly two columns, name first and
                // number second.
                MatrixCursor cursor = new MatrixCursor(columns);
                cursor.addRow(new Object[]{name, mobile});
                return cursor;
            }
            // The type and write methods return nothing useful, since the tests only read the
            // address book.
            public String getType(Uri uri) { return null; }
            public Uri insert(Uri uri, ContentValues v) { return null; }
            public int delete(Uri uri, String s, String[] a) { return 0; }
            public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
        });
    }

    /**
     * Logs the user in as the app's last account, and waits for the login's own loads (its group
     * and event lists): the app's start must not begin while they run (GCCoreManager.setLongUpdate).
     */
    public static void loginFirst(String mobile, String pwd) {
        // A user's tabs, not a shop's business tabs (the preferences outlive a test's app)
        PreferenceUtils.getInstance(RuntimeEnvironment.getApplication()).setBusiness(false);
        GCCoreManager core = GCCoreManager.getInstance();
        // Logging out first makes the next login a fresh one, whose group and event loads replace
        // the two lists captured below.
        core.logout();
        // The current list objects are kept by reference. The wait below compares with != and not
        // equals, so a newly loaded list counts as done even when its contents match the old one.
        final Object groups = core.getGroupList(), events = core.getActivityList();
        CommandRun.login(mobile, pwd);
        // Both lists must have been replaced. Waiting for only one could let Screens.start run
        // while the other load is still going.
        CommandRun.idleUntil(() -> core.getGroupList() != groups && core.getActivityList() != events);
        CommandRun.idle(5);
    }

    /**
     * Each call starts a new MainActivity, so switching users means calling this again rather than
     * reusing an earlier activity.
     */
    public static MainActivity contactsAs(String mobile, String pwd) {
        loginFirst(mobile, pwd);
        MainActivity main = Screens.start();
        Screens.click(main, "联系人");
        return main;
    }

    @Test
    public void anApplicationAgreedPutsEachInTheOthersContacts() {
        CommandRun.registerAndLogin("13928000002", "secret2", "小白");
        CommandRun.registerAndLogin("13928000001", "secret1", "阿明");
        // The address-book number is written with spaces, unlike the registered one, yet the
        // phone-book screen is expected to recognise it as the second user's account and offer 添加.
        phoneContact("小白", "139 2800 0002");

        // In the first user's contacts tab, the fragment is found by its "tab:" tag, and its
        // floating button opens the phone-book screen.
        MainActivity a = contactsAs("13928000001", "secret1");
        ((ContactMainFragment) a.getSupportFragmentManager().findFragmentByTag("tab:" + ContactMainFragment.class.getName()))
                .getFloatingButton().performClick();
        // Screens.next gives the activity started from the given one.
        Activity phoneBook = Screens.next(a);
        Screens.click(phoneBook, "添加");
        Activity apply = Screens.next(phoneBook);
        ((EditText) apply.findViewById(R.id.edit_apply_message)).setText("我是阿明");
        ((EditText) apply.findViewById(R.id.edit_apply_remark)).setText("白同学");
        Screens.click(apply, "发送");
        // Sending closes the apply screen once the server answers. The assert after the wait is
        // what fails the test if the screen never closes.
        CommandRun.idleUntil(apply::isFinishing);
        assertTrue(apply.isFinishing());
        // Applying a second time is answered that the application is on its way
        Screens.click(phoneBook, "添加");
        Activity again = Screens.next(phoneBook);
        // The second apply screen is sent with its fields left empty. The test checks only its
        // toast; it does not require the screen to close.
        Screens.click(again, "发送");
        CommandRun.idleUntil(() -> "好友申请已发送".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("好友申请已发送", ShadowToast.getTextOfLatestToast());

        // Logging in as the second user builds a new main screen, and the first user's screens are
        // left behind unused.
        MainActivity b = contactsAs("13928000002", "secret2");
        Screens.click(b, "新的朋友");
        Activity news = Screens.next(b);
        // The application row shows the message with the 申请： prefix as a single text, which is
        // what waitFor must match.
        assertNotNull(waitFor(news, "申请：我是阿明"));
        Screens.click(news, "同意");
        CommandRun.idleUntil(() -> "已添加".equals(ShadowToast.getTextOfLatestToast()));
        // The screen is finished by hand and its result handed back by returnTo, since Robolectric
        // does not deliver activity results on its own.
        news.finish();
        returnTo(b, news);
        // The first argument is the assertion's message, so a failure prints everything the main
        // screen showed.
        assertNotNull(Screens.shown(b), waitFor(b, "阿明"));
        // the two friend-list loads that the agreement starts both keep the friend
        assertFalse(ShadowToast.showedToast("系统繁忙，请稍后再试"));

        MainActivity a2 = contactsAs("13928000001", "secret1");
        // Back as the first user, the friend appears under the remark typed when applying, not
        // under their own nickname.
        assertNotNull(waitFor(a2, "白同学"));
    }

    /** 阿明 (first mobile) applied to 小白 (second), who agreed; 小白 is logged in. */
    public static long friends(String mobileA, String mobileB) {
        // Registering the second user last leaves that user logged in until the explicit logins
        // below switch users.
        long a = CommandRun.registerAndLogin(mobileA, "secret1", "阿明").getUserId();
        long b = CommandRun.registerAndLogin(mobileB, "secret2", "小白").getUserId();
        CommandRun.login(mobileA, "secret1");
        CommandRun<Integer> applied = new CommandRun<>();
        // The application goes out with an empty message and remark, so the friend's row later
        // shows the applicant under their nickname.
        applied.run(GCCoreManager.getInstance().GetFriendAddMy(applied, b, "", ""));
        CommandRun.login(mobileB, "secret2");
        CommandRun<Boolean> agreed = new CommandRun<>();
        // The second user agrees while logged in, which leaves that user logged in. The returned
        // id is the applicant's, which tests use to find them among the friend's data.
        agreed.run(GCCoreManager.getInstance().GetFriendAddTo(agreed, a, true, true));
        return a;
    }

    /** The finished screen's result reaches the screen that started it, as the system hands it on. */
    private static void returnTo(Activity starter, Activity finished) {
        assertTrue(finished.isFinishing());
        // The finished screen's own intent lets receiveResult pick the starter's pending request,
        // and the result code and intent come from the finished screen's shadow.
        shadowOf(starter).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        // Idling lets the starter's result handling, such as reloading its list, run before the
        // caller looks.
        CommandRun.idle(10);
    }

    private static void longPress(Activity screen, String text) {
        // waitFor runs first, so the long press also works on a list that is still loading. The
        // menu it opens is then used through Screens.clickInDialog.
        waitFor(screen, text).performLongClick();
        CommandRun.idle(2);
    }

    /** Waits, a minute at most, for the screen to show the text (a list or page that loads). */
    public static View waitFor(Activity screen, String text) {
        CommandRun.idleUntil(() -> Screens.find(screen.getWindow().getDecorView(), text) != null);
        // The view is searched again for the return. If the wait gave up, this search gives null,
        // and the callers' assertNotNull reports that.
        return Screens.find(screen.getWindow().getDecorView(), text);
    }

    @Test
    public void aFriendGetsARemarkAndTagsAndIsBlacklisted() {
        // friends leaves the second user logged in. contactsAs logs in again anyway, and that
        // fresh login waits for the group and event loads.
        friends("13928000011", "13928000012");

        MainActivity main = contactsAs("13928000012", "secret2");
        longPress(main, "阿明");
        Screens.clickInDialog("备注名");
        Activity remark = Screens.next(main);
        ((EditText) remark.findViewById(R.id.edit_form_text)).setText("阿明哥");
        Screens.click(remark, "完成");
        // After the remark is returned, the list must reload and show the friend under the new
        // remark.
        returnTo(main, remark);
        assertNotNull(waitFor(main, "阿明哥"));

        longPress(main, "阿明哥");
        Screens.clickInDialog("添加标签");
        Activity tags = Screens.next(main);
        // Spaces typed twice between the tags are taken as one
        ((EditText) tags.findViewById(R.id.edit_form_text)).setText("同事  球友 ");
        Screens.click(tags, "完成");
        returnTo(main, tags);
        Screens.click(main, "标签");
        Activity tagList = Screens.next(main);
        // The number in brackets counts the friends with that tag. Each of the two tags holds the
        // one friend, which shows the doubled space did not make an empty tag.
        assertNotNull(waitFor(tagList, "同事(1)"));
        assertNotNull(waitFor(tagList, "球友(1)"));

        Screens.click(main, "阿明哥");
        Activity page = Screens.next(main);
        // 加入黑名单 asks for confirmation in a dialog, and confirming it closes the friend's page.
        waitFor(page, "加入黑名单").performClick();
        Screens.clickInDialog("确定");
        CommandRun.idleUntil(page::isFinishing);
        assertTrue(page.isFinishing());
        // the list loads again after the blacklist change
        waitFor(main, "阿明哥");
        assertFalse(ShadowToast.showedToast("系统繁忙，请稍后再试"));
        Screens.click(main, "阿明哥");
        Activity again = Screens.next(main);
        // Opening the page again shows 移除 in place of the blacklist button, so the blacklist state
        // came back from the server.
        assertNotNull(waitFor(again, "移除"));
    }

    /** The phone finds itself at the place ("latitude,longitude"), as the app locates it again. */
    private static void locateAt(String place) {
        // The location is read from this system property as "latitude,longitude", and initLocation
        // makes the app locate again.
        System.setProperty("baidu.location", place);
        ((GridyApp) RuntimeEnvironment.getApplication()).initLocation();
        // The wait compares the start of the text with the latitude as String.valueOf prints the
        // double. For example, "30.6700,104.0800" starts with "30.67", the printed form of 30.67,
        // so a place must give its latitude in a form whose leading digits match that print.
        CommandRun.idleUntil(() -> LocationCache.getInstance().getUserLatLon() != null
                && place.startsWith(String.valueOf(LocationCache.getInstance().getUserLatLon().getLatitude())));
    }

    /** 标签: a tag renamed in the list (an empty name is refused) is kept by the server and shown when 标签 opens again. */
    @Test
    public void aTagRenamedInTheListIsKept() {
        // The friend is tagged through the server before any screen opens. The map is keyed by the
        // friend's user id as a decimal string.
        long a = friends("13928000071", "13928000072");
        HashMap<String, String> tags = new HashMap<>();
        tags.put(String.valueOf(a), "同事");
        CommandRun<Boolean> tagged = new CommandRun<>();
        tagged.run(GCCoreManager.getInstance().GetEditTags(tagged, tags)).value();

        MainActivity main = contactsAs("13928000072", "secret2");
        Screens.click(main, "标签");
        Activity tagList = Screens.next(main);
        waitFor(tagList, "同事(1)");
        Screens.click(tagList, "同事(1)");
        Activity edit = Screens.next(tagList);
        EditText name = (EditText) edit.findViewById(R.id.edit_form_text);
        // A name of only a space is refused with a toast, and the edit screen stays open, so the
        // second save below happens on the same screen.
        name.setText(" ");
        Screens.click(edit, "保存");
        assertEquals("请输入标签名", ShadowToast.getTextOfLatestToast());
        name.setText("球友");
        Screens.click(edit, "保存");
        returnTo(tagList, edit);
        assertNotNull(waitFor(tagList, "球友(1)"));
        // The old tag list is closed, so the next 标签 tap opens a fresh one that loads from the
        // server.
        tagList.finish();

        Screens.click(main, "标签");
        Activity again = Screens.next(main);
        assertNotNull(waitFor(again, "球友(1)"));
        assertFalse(Screens.shown(again).contains("同事"));
        CommandRun<ArrayList<ActivityMyFriendEntity>> read = new CommandRun<>();
        // The server's friend list, read directly, holds the new tag on its first entry, which is
        // the only friend this user has.
        assertEquals("球友", read.run(GCCoreManager.getInstance().GetMyFriends(read)).value().get(0).getTags());
    }

    /**
     * The h1200dp qualifier gives a 1200dp-tall screen, so more of the user's page is laid out for
     * Screens.shown to read.
     */
    @Test
    @Config(qualifiers = "h1200dp")
    public void aUsersPageShowsTheUserWhoCanBeReported() {
        // 阿明's phone is at another place of the city while he registers and applies
        locateAt("30.6700,104.0800");
        // The applicant registers and applies from the first place, so that place is the location
        // shown on their page. The viewer's phone is then moved to the second place.
        long a = friends("13928000021", "13928000022");
        locateAt("30.6574,104.0658");
        // The property is cleared so that later tests locating again do not pick up this place.
        System.clearProperty("baidu.location");
        MainActivity main = contactsAs("13928000022", "secret2");
        Screens.click(main, "阿明");
        Activity page = Screens.next(main);
        waitFor(page, "13928000021");
        String shown = Screens.shown(page);
        // The page must show the user's nickname, user id and mobile number together.
        assertTrue(shown, shown.contains("阿明") && shown.contains(String.valueOf(a)) && shown.contains("13928000021"));
        // registered today, last seen where his app last was
        assertTrue(shown, shown.contains(new SimpleDateFormat("yyyy-MM-dd ").format(new Date()))
                && shown.contains(" " + Utils.getDistance(30.6700, 104.0800, true) + "\n")
                && Utils.getDistance(30.6700, 104.0800, true).endsWith("km ") && !shown.contains("1970-01-01"));

        // On the report screen the title view must stay empty, and several reasons can be tapped
        // before 提交.
        Screens.click(page, "举报");
        Activity report = Screens.next(page);
        // a screen that sets no title shows none, not a placeholder
        assertNull(Screens.find(report.getWindow().getDecorView(), "标题"));
        Screens.click(report, "投诉");
        Screens.click(report, "广告骚扰");
        Screens.click(report, "诈骗");
        Screens.click(report, "提交");
        // Success is reported in a dialog, not a toast, so the wait looks inside the latest dialog
        // for the text.
        CommandRun.idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && Screens.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "举报成功，我们会尽快处理") != null);
        Screens.clickInDialog("确定");
        assertTrue(report.isFinishing());
    }

    @Test
    public void myGroupAndEventRowsOfferNoJoinButton() {
        CommandRun.registerAndLogin("13928000061", "secret1", "老周");
        FindJobTest.createGroup("河边读书会");
        // The event starts 86400000 ms, one day, after now, so it is still upcoming when the list
        // loads.
        FindJobTest.createEvent("湖边夜跑", System.currentTimeMillis() + 86400000L);

        MainActivity main = contactsAs("13928000061", "secret1");
        Screens.click(main, "群组");
        waitFor(main, "河边读书会");
        // Screens.button finding nothing means the rows of the user's own group and event offer no
        // join button.
        assertNull(Screens.button(main.getWindow().getDecorView(), "加入"));
        Screens.click(main, "活动");
        waitFor(main, "湖边夜跑");
        assertNull(Screens.button(main.getWindow().getDecorView(), "加入"));
    }
}
