/*
 * Two invitation flows between accounts. In the first, helpers from ContactPinnedListFragmentTest
 * make two friends, a group is created, and the owner picks the friend in the contact picker. The
 * picker's result is handed back to InviteMemberActivity by hand, and the friend then answers the
 * invitation through GCCoreManager. In the second, an event owner invites a user by id, and that
 * user agrees from the screen reached through 联系人, 活动 and 新建活动.
 */
package com.quanofen.main.activity.contact;

import android.app.Activity;

import com.quanofen.lib.command.CommandRun;
import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.command.WithRestServer;
import com.google.common.collect.Lists;
import com.quanofen.lib.entity.ActivityGroupEntity;
import com.quanofen.lib.entity.UIActivityEntity;
import com.quanofen.main.Screens;
import com.quanofen.main.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static com.quanofen.main.fragment.contact.ContactPinnedListFragmentTest.contactsAs;
import static com.quanofen.main.fragment.contact.ContactPinnedListFragmentTest.friends;
import static com.quanofen.main.fragment.contact.ContactPinnedListFragmentTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A group's owner invites a friend from the contacts: 群组 → 成员管理 → 邀请成员 → the contact
 * picker; the friend then finds the invitation to answer.
 */
@RunWith(RobolectricTestRunner.class)
public class InviteMemberActivityTest extends WithRestServer {

    @Test
    public void theOwnerInvitesAFriendFromTheContacts() {
        friends("13928000041", "13928000042");
        ActivityGroupEntity group = new ActivityGroupEntity();
        group.setName("河边读书会");
        group.setLat(30.6);
        group.setLon(104.1);
        CommandRun<Boolean> created = new CommandRun<>();
        // The group is created as whichever account friends leaves logged in; contactsAs then
        // opens the app as the second mobile, which manages the group's members.
        created.run(GCCoreManager.getInstance().GetMyCreateGroupCreate(created, group)).value();

        MainActivity main = contactsAs("13928000042", "secret2");
        Screens.click(main, "群组");
        waitFor(main, "成员管理");
        Screens.click(main, "成员管理");
        Activity members = Screens.next(main);
        Screens.click(members, "邀请成员");
        InviteMemberActivity invite = Screens.next(members);
        Screens.click(invite, "微信好友");
        Activity picker = Screens.next(invite);
        // A tick is taken back by a second tap, and given again
        waitFor(picker, "阿明");
        Screens.click(picker, "阿明");
        Screens.click(picker, "阿明");
        Screens.click(picker, "阿明");
        Screens.click(picker, "确定");
        // 确定 finishes the picker with its result set.
        assertTrue(picker.isFinishing());
        // Robolectric does not pass a finished activity's result back by itself, so the picker's
        // request intent, result code and data are given to the inviting screen here.
        shadowOf(invite).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        CommandRun.idleUntil(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());

        // The owner logs out and the invited friend logs in, so the reply below is made as the
        // invited user.
        GCCoreManager.getInstance().logout();
        CommandRun.login("13928000041", "secret1");
        CommandRun<Boolean> joined = new CommandRun<>();
        // The group id comes from the invite screen's groupEntity, which ties the reply to the
        // group the invitation was sent for.
        joined.run(GCCoreManager.getInstance().GetGropuAddUserReplyJoin(joined, invite.groupEntity.getId(), true)).value();
    }

    @Test
    public void anInvitedUserAgreesUnderTheNewEvents() {
        // The guest registers first so its id is known; the owner registers afterwards and stays
        // logged in to create the event and send the invitation.
        long guest = CommandRun.registerAndLogin("13928000052", "secret2", "小林").getUserId();
        CommandRun.registerAndLogin("13928000051", "secret1", "老周");
        UIActivityEntity event = new UIActivityEntity();
        event.setName("湖边夜跑");
        event.setLat(30.6);
        event.setLon(104.1);
        CommandRun<Boolean> created = new CommandRun<>();
        created.run(GCCoreManager.getInstance().GetMyCreateActivityCreate(created, event)).value();
        CommandRun<ArrayList<UIActivityEntity>> mine = CommandRun.last();
        // The new event is taken as the first of the owner's created events, since this owner has
        // created only this one.
        long eventId = mine.run(GCCoreManager.getInstance().GetMyCreateActivityList(mine)).value().get(0).getId();
        CommandRun<Boolean> invited = new CommandRun<>();
        invited.run(GCCoreManager.getInstance().GetActivityAddUserInviteUser(invited, eventId, Lists.newArrayList(guest))).value();

        // The guest's app starts with the background service running, so the invitation notice can
        // reach the new-events screen.
        MainActivity main = ManageMemberListActivityTest.startWithService("13928000052", "secret2");
        Screens.click(main, "联系人");
        Screens.click(main, "活动");
        Screens.click(main, "新建活动");
        Activity invites = Screens.next(main);
        assertNotNull(waitFor(invites, "湖边夜跑"));
        Screens.click(invites, "同意");
        // The test waits for the toast that follows the accepted agreement before checking that
        // the screen has closed.
        CommandRun.idleUntil(() -> "已添加".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(invites.isFinishing());
        CommandRun<ArrayList<UIActivityEntity>> joined = CommandRun.last();
        // The event now appears first among the guest's joined events, which shows the agreement
        // took effect.
        assertEquals("湖边夜跑", joined.run(GCCoreManager.getInstance().GetActivityMyEntryGroupList(joined)).value().get(0).getName());
    }
}
