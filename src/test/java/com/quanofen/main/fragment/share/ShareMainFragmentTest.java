package com.quanofen.main.fragment.share;

import android.content.Intent;

import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.quanofen.lib.command.CommandRun;
import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.command.WithRestServer;
import com.quanofen.lib.entity.ActivityGroupEntity;
import com.quanofen.main.R;
import com.quanofen.main.activity.FragmentParentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import unnamed.MessageFactory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The in-app share job against the REST stand-in: my group's card, shared from the share screen to
 * a user and to the group's own chat, reaches both conversations, the group one as a group chat
 * message.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareMainFragmentTest extends WithRestServer {

    /** The share screen for my group's card (share type 12). */
    private static ShareMainFragment openShare(ActivityGroupEntity group) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragmentParentActivity.class);
        intent.putExtra("KEY_FRAGMENT", ShareMainFragment.class.getName());
        intent.putExtra("KEY_TYPE", 12);
        intent.putExtra("KEY_ENTITY", group);
        ActivityController<FragmentParentActivity> controller = Robolectric.buildActivity(FragmentParentActivity.class, intent);
        controller.get().setTheme(R.style.AppTheme);
        return (ShareMainFragment) controller.setup().get().getSupportFragmentManager()
                .findFragmentByTag(ShareMainFragment.class.getName());
    }

    @Test
    public void sharedGroupCardReachesAFriendAndAGroupChat() throws InterruptedException {
        long friend = CommandRun.registerAndLogin("13926000002", "secret2", "小米").getUserId();
        long me = CommandRun.registerAndLogin("13926000001", "secret1", "阿杜").getUserId();
        ActivityGroupEntity created = new ActivityGroupEntity();
        created.setName("江边跑团");
        created.setLogo("group/2601.png");
        created.setStrategy(1);
        CommandRun<Boolean> run = new CommandRun<>();
        run.run(GCCoreManager.getInstance().GetMyCreateGroupCreate(run, created)).value();
        // the share screen lists my groups as fetched after the login
        CommandRun.login("13926000001", "secret1");
        CommandRun.idleUntil(() -> GCCoreManager.getInstance().getGroupList() != null && !GCCoreManager.getInstance().getGroupList().isEmpty());
        ActivityGroupEntity group = GCCoreManager.getInstance().getGroupList().get(0);
        EMChat.getInstance().init(RuntimeEnvironment.getApplication());
        CommandRun.chatLogin(me);

        ShareMainFragment share = openShare(group);
        FragmentParentActivity activity = (FragmentParentActivity) share.getActivity();

        share.getCheckedItems().put(String.valueOf(friend), true);
        share.getCheckedItems().put(group.getEaseGroupId(), true);
        share.startShare();
        CommandRun.idleUntil(activity::isFinishing);
        assertTrue(activity.isFinishing());

        EMMessage toFriend = EMChatManager.getInstance().getConversation(String.valueOf(friend)).getLastMessage();
        assertEquals("江边跑团", MessageFactory.parseGroupEntity(toFriend).getName());
        EMMessage toGroup = EMChatManager.getInstance().getConversation(group.getEaseGroupId()).getLastMessage();
        assertEquals(EMMessage.ChatType.GroupChat, toGroup.getChatType());
        assertEquals(group.getId(), MessageFactory.parseGroupEntity(toGroup).getId());
    }

    /** A recipient checked and then unchecked again gets nothing; the one left checked gets the card. */
    @Test
    public void anUncheckedRecipientGetsNothing() throws InterruptedException {
        long kept = CommandRun.registerAndLogin("13956000003", "secret3", "小米").getUserId();
        long dropped = CommandRun.registerAndLogin("13956000004", "secret4", "小麦").getUserId();
        long me = CommandRun.registerAndLogin("13956000002", "secret2", "阿杜").getUserId();
        ActivityGroupEntity group = new ActivityGroupEntity();
        group.setId(7L);
        group.setName("江边跑团");
        group.setLogo("group/2601.png");
        EMChat.getInstance().init(RuntimeEnvironment.getApplication());
        CommandRun.chatLogin(me);

        ShareMainFragment share = openShare(group);
        FragmentParentActivity activity = (FragmentParentActivity) share.getActivity();

        share.getCheckedItems().put(String.valueOf(kept), true);
        // a tap checks a row and a second tap unchecks it, leaving false in the map
        share.getCheckedItems().put(String.valueOf(dropped), true);
        share.getCheckedItems().put(String.valueOf(dropped), false);
        share.startShare();
        CommandRun.idleUntil(activity::isFinishing);

        assertEquals("江边跑团", MessageFactory.parseGroupEntity(
                EMChatManager.getInstance().getConversation(String.valueOf(kept)).getLastMessage()).getName());
        assertNull(EMChatManager.getInstance().getConversation(String.valueOf(dropped)).getLastMessage());
    }

    /** With the chat session gone the card is not sent, and the screen says so instead of 发送成功. */
    @Test
    public void aFailedSendIsNotShownAsSent() throws InterruptedException {
        long friend = CommandRun.registerAndLogin("13840000002", "secret2", "小米").getUserId();
        CommandRun.registerAndLogin("13840000001", "secret1", "阿杜");
        ActivityGroupEntity group = new ActivityGroupEntity();
        group.setId(8L);
        group.setName("江边跑团");
        group.setLogo("group/2601.png");
        EMChat.getInstance().init(RuntimeEnvironment.getApplication());
        EMChatManager.getInstance().logout();

        ShareMainFragment share = openShare(group);
        FragmentParentActivity activity = (FragmentParentActivity) share.getActivity();
        share.getCheckedItems().put(String.valueOf(friend), true);
        share.startShare();
        CommandRun.idleUntil(activity::isFinishing);

        assertEquals("发送失败", ShadowToast.getTextOfLatestToast());
    }
}
