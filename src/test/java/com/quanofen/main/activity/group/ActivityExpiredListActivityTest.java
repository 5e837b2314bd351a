package com.quanofen.main.activity.group;

import android.app.Activity;

import com.quanofen.lib.command.CommandRun;
import com.quanofen.lib.command.WithRestServer;
import com.quanofen.main.Screens;
import com.quanofen.main.activity.MainActivity;
import com.quanofen.main.fragment.contact.ContactPinnedListFragmentTest;
import com.quanofen.main.job.FindJobTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

/**
 * 联系人 → 活动 → 过期活动: the owner's ended event is listed there, the coming one is not.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class ActivityExpiredListActivityTest extends WithRestServer {

    @Test
    public void theEndedEventIsListedUnderExpired() {
        CommandRun.registerAndLogin("13927800001", "owner1", "老周");
        FindJobTest.createEvent("上周读书会", System.currentTimeMillis() - 7 * 86400000L);
        FindJobTest.createEvent("周末读书会", System.currentTimeMillis() + 86400000L);

        MainActivity main = ContactPinnedListFragmentTest.contactsAs("13927800001", "owner1");
        Screens.click(main, "活动");
        Screens.click(main, "过期活动");
        Activity expired = Screens.next(main);

        assertNotNull(ContactPinnedListFragmentTest.waitFor(expired, "上周读书会"));
        assertFalse(Screens.shown(expired).contains("周末读书会"));
    }
}
