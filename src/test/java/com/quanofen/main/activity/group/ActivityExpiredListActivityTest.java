package com.quanofen.main.activity.group;

import android.app.Activity;

import com.quanofen.lib.command.CommandRun;
import com.quanofen.lib.command.WithRestServer;
import com.quanofen.main.Screens;
import com.quanofen.main.activity.MainActivity;
import com.quanofen.main.fragment.contact.ContactPinnedListFragmentTest;
import com.quanofen.model.activity.ActivityModel;
import com.quanofen.model.entity.activity.ActivityEntity;
import com.quanofen.model.order.OrderFixture;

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

    private static void event(String name, long fromTime) {
        ActivityEntity event = new ActivityEntity();
        event.name = name;
        event.lat = 30.6574;
        event.lon = 104.0658;
        event.strategy = 2;
        event.fromTime = fromTime;
        event.toTime = fromTime + 86400000L;
        OrderFixture.await(ActivityModel.addMyCreateActivity(event.getAddJson()));
    }

    @Test
    public void theEndedEventIsListedUnderExpired() {
        CommandRun.registerAndLogin("13927800001", "owner1", "老周");
        event("上周读书会", System.currentTimeMillis() - 7 * 86400000L);
        event("周末读书会", System.currentTimeMillis() + 86400000L);

        MainActivity main = ContactPinnedListFragmentTest.contactsAs("13927800001", "owner1");
        Screens.click(main, "活动");
        Screens.click(main, "过期活动");
        Activity expired = Screens.next(main);

        assertNotNull(ContactPinnedListFragmentTest.waitFor(expired, "上周读书会"));
        assertFalse(Screens.shown(expired).contains("周末读书会"));
    }
}
