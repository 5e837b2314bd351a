/*
 * Runs the app under Robolectric against the RestServer: the owner creates three events, one a
 * week old, one tied to a moment twenty seconds ahead and one a day ahead. A second user opens the
 * middle one's detail and waits until the clock passes that moment, so the open page is out of
 * date when 报名 is tapped and the app answers with the 活动已结束 toast. The owner's 过期活动 list must then
 * hold both ended events, each marked 已完成, and not the coming one.
 */
package com.quanofen.main.activity.group;

import android.app.Activity;

import com.quanofen.lib.command.CommandRun;
import com.quanofen.lib.command.WithRestServer;
import com.quanofen.main.R;
import com.quanofen.main.Screens;
import com.quanofen.main.activity.MainActivity;
import com.quanofen.main.fragment.contact.ContactPinnedListFragmentTest;
import com.quanofen.main.job.FindJobTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * 联系人 → 活动 → 过期活动: the owner's ended events are listed there as completed, the coming one is
 * not; a reader who held an event's page open as it ended is refused its 报名.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class ActivityExpiredListActivityTest extends WithRestServer {

    @Test
    public void theEndedEventIsListedUnderExpired() {
        CommandRun.registerAndLogin("13927800001", "owner1", "老周");
        // end is the moment the reader waits past at the 报名 step; the middle event is created a
        // day before it, so it is still open when the reader finds it but ended by the time 报名 is
        // tapped.
        long end = System.currentTimeMillis() + 20000;
        FindJobTest.createEvent("上周读书会", System.currentTimeMillis() - 7 * 86400000L);
        FindJobTest.createEvent("今晚读书会", end - 86400000L);
        FindJobTest.createEvent("周末读书会", System.currentTimeMillis() + 86400000L);

        // a reader holds 今晚读书会 open as it ends: its 报名 is refused
        CommandRun.registerAndLogin("13927800002", "secret2", "小周");
        MainActivity main = Screens.start();
        Screens.click(main, "发现");
        Screens.click(main, "附近活动");
        Activity events = Screens.next(main);
        Screens.click(events, "进行中");
        ContactPinnedListFragmentTest.waitFor(events, "今晚读书会");
        Screens.click(events, "今晚读书会");
        Activity detail = Screens.next(events);
        // The detail was loaded before this point, so the refusal must come from the sign-up
        // answer and not from the page as it was drawn.
        CommandRun.idleUntil(() -> System.currentTimeMillis() > end);
        Screens.click(detail.findViewById(R.id.btn_2), "报名");
        assertEquals("活动已结束", ShadowToast.getTextOfLatestToast());

        // Switches back to the owner's account and returns its main screen.
        main = ContactPinnedListFragmentTest.contactsAs("13927800001", "owner1");
        Screens.click(main, "活动");
        Screens.click(main, "过期活动");
        Activity expired = Screens.next(main);

        assertNotNull(ContactPinnedListFragmentTest.waitFor(expired, "上周读书会"));
        String shown = Screens.shown(expired);
        // split drops trailing empty strings, so a length of 3 means 已完成 appears exactly twice
        // with text after the second, as in "A已完成B已完成C"; a list ending in 已完成 gives ["A","B"] and
        // fails.
        assertTrue(shown, shown.contains("今晚读书会") && !shown.contains("周末读书会") && !shown.contains("失败")
                && shown.split("已完成").length == 3);
    }
}
