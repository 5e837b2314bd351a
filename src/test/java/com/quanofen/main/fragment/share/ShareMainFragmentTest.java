package com.quanofen.main.fragment.share;

import android.content.Intent;
import android.os.Looper;

import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.quanofen.lib.command.CommandRun;
import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.entity.ActivityGroupEntity;
import com.quanofen.main.R;
import com.quanofen.main.activity.FragmentParentActivity;
import com.quanofen.main.util.LoginObserverUtils;
import com.quanofen.stub.server.RestServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.TimeUnit;

import unnamed.MessageFactory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The in-app share job against the REST stand-in: my group's card, shared from the share screen to
 * a user and to the group's own chat, reaches both conversations, the group one as a group chat
 * message.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareMainFragmentTest {

    @BeforeClass
    public static void startServer() {
        RestServer.start();
    }

    @AfterClass
    public static void stopServer() {
        RestServer.stop();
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
        for (int i = 0; i < 200 && (GCCoreManager.getInstance().getGroupList() == null || GCCoreManager.getInstance().getGroupList().isEmpty()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        ActivityGroupEntity group = GCCoreManager.getInstance().getGroupList().get(0);
        EMChat.getInstance().init(RuntimeEnvironment.getApplication());
        LoginObserverUtils.loginChatServer(RuntimeEnvironment.getApplication(), String.valueOf(me), "", isLogin -> {
        });

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragmentParentActivity.class);
        intent.putExtra("KEY_FRAGMENT", ShareMainFragment.class.getName());
        intent.putExtra("KEY_TYPE", 12);
        intent.putExtra("KEY_ENTITY", group);
        ActivityController<FragmentParentActivity> controller = Robolectric.buildActivity(FragmentParentActivity.class, intent);
        controller.get().setTheme(R.style.AppTheme);
        FragmentParentActivity activity = controller.setup().get();
        ShareMainFragment share = (ShareMainFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(ShareMainFragment.class.getName());

        share.getCheckedItems().put(String.valueOf(friend), true);
        share.getCheckedItems().put(group.getEaseGroupId(), true);
        share.startShare();
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertTrue(activity.isFinishing());

        EMMessage toFriend = EMChatManager.getInstance().getConversation(String.valueOf(friend)).getLastMessage();
        assertEquals("江边跑团", MessageFactory.parseGroupEntity(toFriend).getName());
        EMMessage toGroup = EMChatManager.getInstance().getConversation(group.getEaseGroupId()).getLastMessage();
        assertEquals(EMMessage.ChatType.GroupChat, toGroup.getChatType());
        assertEquals(group.getId(), MessageFactory.parseGroupEntity(toGroup).getId());
    }
}
