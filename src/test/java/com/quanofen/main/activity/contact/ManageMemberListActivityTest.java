/*
 * An owner creates an event that starts a day ahead, a second account applies to join it, and the
 * owner then handles the application inside the app. startWithService, also used by
 * InviteMemberActivityTest, logs in, lets the app start its service and then runs that service by
 * hand before MainActivity starts. The test goes to the member list and cancels the removal dialog
 * on its own row. It then opens the applicant's page and approves, and checks that the list shows
 * the member without the pending label.
 */
package com.quanofen.main.activity.contact;

import android.app.Activity;
import android.content.Intent;

import com.quanofen.lib.command.CommandRun;
import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.command.WithRestServer;
import com.quanofen.lib.entity.UIActivityEntity;
import com.quanofen.main.Screens;
import com.quanofen.main.activity.MainActivity;
import com.quanofen.main.app.GridyApp;
import com.quanofen.main.app.GridyService;
import com.quanofen.main.fragment.contact.ContactPinnedListFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * An event's owner, from the app's start, finds the application that the server told of on the
 * event's member list under 联系人 → 活动, approves it on the applicant's page and sees the member.
 */
@RunWith(RobolectricTestRunner.class)
public class ManageMemberListActivityTest extends WithRestServer {

    /**
     * The user's phone: the chat set up and the background service that the app starts run as on
     * a phone (the host's process has no name, so GridyApp.onCreate stops short); the service logs
     * in to the chat, where the server's notices wait; then the app from its start.
     */
    static MainActivity startWithService(String mobile, String pwd) {
        ContactPinnedListFragmentTest.loginFirst(mobile, pwd);
        GridyApp.getInstance().initChat();
        // initChat asks for GridyService to start; Robolectric only records that request, so the
        // recorded intent is taken and the service is built from it.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // startCommand with flags 0 and start id 1 runs the service's onStartCommand as the system
        // would.
        Robolectric.buildService(GridyService.class, service).create().startCommand(0, 1);
        return Screens.start();
    }

    @Test
    public void theOwnerApprovesAnApplicationAndSeesTheMember() {
        CommandRun.registerAndLogin("13928000031", "secret1", "老周");
        UIActivityEntity event = new UIActivityEntity();
        event.setName("山顶看日出");
        event.setLat(30.6);
        event.setLon(104.1);
        // 86400000 ms is one day, so the event runs from one to two days from now and has not yet
        // ended.
        event.setFromTime(System.currentTimeMillis() + 86400000L);
        event.setToTime(System.currentTimeMillis() + 2 * 86400000L);
        CommandRun<Boolean> created = new CommandRun<>();
        created.run(GCCoreManager.getInstance().GetMyCreateActivityCreate(created, event)).value();
        CommandRun<ArrayList<UIActivityEntity>> mine = CommandRun.last();
        long eventId = mine.run(GCCoreManager.getInstance().GetMyCreateActivityList(mine)).value().get(0).getId();
        // The applicant registers after the owner and is the logged-in account when
        // GetActivityAddUserApplyJoin runs.
        CommandRun.registerAndLogin("13928000032", "secret2", "小林");
        CommandRun<Boolean> applied = new CommandRun<>();
        applied.run(GCCoreManager.getInstance().GetActivityAddUserApplyJoin(applied, eventId)).value();

        MainActivity main = startWithService("13928000031", "secret1");
        Screens.click(main, "联系人");
        Screens.click(main, "活动");
        ContactPinnedListFragmentTest.waitFor(main, "成员管理");
        Screens.click(main, "成员管理");
        Activity members = Screens.next(main);
        // A tap on one's own row asks before putting the member out; the owner thinks better of it
        ContactPinnedListFragmentTest.waitFor(members, "老周");
        Screens.click(members, "老周");
        // 取消 dismisses the dialog and leaves the owner in the list.
        Screens.clickInDialog("取消");
        // Until it is approved, the applicant's row reads the nickname followed by 申请加入.
        ContactPinnedListFragmentTest.waitFor(members, "小林 申请加入");
        Screens.click(members, "小林 申请加入");
        Activity page = Screens.next(members);
        // waitFor returns the view it found, so the 通过 button is clicked on it directly.
        ContactPinnedListFragmentTest.waitFor(page, "通过").performClick();
        CommandRun.idleUntil(page::isFinishing);
        assertTrue(page.isFinishing());
        assertNotNull(ContactPinnedListFragmentTest.waitFor(members, "小林"));
        // After approval the member's row shows the plain nickname, and no row still reads 申请加入.
        assertFalse(Screens.shown(members).contains("申请加入"));
    }
}
