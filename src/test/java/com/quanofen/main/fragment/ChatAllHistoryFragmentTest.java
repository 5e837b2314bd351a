/*
 * Builds a friend, a group and two chat messages, then opens the conversations fragment inside
 * FragmentParentActivity and reads back each row's name and unread count. Accounts and the group
 * are made through CommandRun and GCCoreManager. Messages are sent as whichever account is logged
 * in to chat at the time, so the order of the chatLogin calls decides who sent what. The rows
 * function binds each item to a fresh holder, and the test compares the result until it matches.
 */
package com.quanofen.main.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import com.easemob.chat.EMChat;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.quanofen.lib.command.CommandRun;
import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.command.WithRestServer;
import com.quanofen.lib.entity.ActivityGroupEntity;
import com.quanofen.main.R;
import com.quanofen.main.activity.FragmentParentActivity;
import com.quanofen.main.recycler.adapter.ChatHistoryAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;

/**
 * The chat job's conversations screen against the REST stand-in and the chat stand-in: a message a
 * friend sent me and one I sent in my group's chat show as two conversations, named after the
 * friend and the group, the friend's with one unread message.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatAllHistoryFragmentTest extends WithRestServer {

    /**
     * Makes a text message addressed to the receipt, which is a group's chat id when group is true
     * and a user id otherwise. It is sent as the account currently logged in to chat.
     */
    private static void send(String to, String text, boolean group) {
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
        message.addBody(new TextMessageBody(text));
        if (group)
            message.setChatType(EMMessage.ChatType.GroupChat);
        message.setReceipt(to);
        unnamed.MessageFactory.sendMessage(message);
    }

    /** Each row's name and unread count, as the list binds them. */
    private static Map<String, String> rows(ChatHistoryAdapter adapter) {
        // Keys are row names, so two rows with the same name would leave only one entry.
        Map<String, String> rows = new HashMap<>();
        // The parent only lets the holders be inflated; each row gets its own new holder of view
        // type 0.
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        for (int i = 0; i < adapter.getItemCount(); i++) {
            ChatHistoryAdapter.ViewHolder holder = adapter.onCreateViewHolder(parent, 0);
            adapter.onBindViewHolder(holder, i);
            // A hidden unread label counts as no unread messages and gives an empty value.
            rows.put(holder.name.getText().toString(),
                    holder.unreadLabel.getVisibility() == View.VISIBLE ? holder.unreadLabel.getText().toString() : "");
        }
        return rows;
    }

    @Test
    public void receivedAndGroupMessagesShowAsNamedConversations() throws InterruptedException {
        long friend = CommandRun.registerAndLogin("13924000011", "secret1", "小米").getUserId();
        // This account registers last and stays logged in, so the group made below is its own.
        long me = CommandRun.registerAndLogin("13924000012", "secret2", "阿杜").getUserId();
        ActivityGroupEntity created = new ActivityGroupEntity();
        created.setName("夜跑群");
        created.setLogo("group/2401.png");
        created.setStrategy(1);
        CommandRun<Boolean> run = new CommandRun<>();
        run.run(GCCoreManager.getInstance().GetMyCreateGroupCreate(run, created)).value();
        // Logging in again loads the group list, which is then waited for; the first group in it
        // is the one just made.
        CommandRun.login("13924000012", "secret2");
        CommandRun.idleUntil(() -> GCCoreManager.getInstance().getGroupList() != null && !GCCoreManager.getInstance().getGroupList().isEmpty());
        String groupChat = GCCoreManager.getInstance().getGroupList().get(0).getEaseGroupId();

        EMChat.getInstance().init(RuntimeEnvironment.getApplication());
        CommandRun.chatLogin(me);
        // The group message is sent by me, so its conversation has no unread count.
        send(groupChat, "大家好", true);
        CommandRun.chatLogin(friend);
        // The friend's message to my id becomes the one unread message in his conversation.
        send(String.valueOf(me), "今晚跑步吗", false);
        // Switching back to my account makes the fragment list my conversations.
        CommandRun.chatLogin(me);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragmentParentActivity.class);
        // The activity shows the fragment named by this class name and tags it with the same name,
        // which the lookup below relies on.
        intent.putExtra("KEY_FRAGMENT", ChatAllHistoryFragment.class.getName());
        FragmentParentActivity activity = Robolectric.buildActivity(FragmentParentActivity.class, intent).setup().get();
        SuperRecyclerView list = (SuperRecyclerView) activity.getSupportFragmentManager()
                .findFragmentByTag(ChatAllHistoryFragment.class.getName()).getView().findViewById(R.id.list);
        Map<String, String> expected = new HashMap<>();
        expected.put("小米", "1");
        expected.put("夜跑群", "");
        // Rows load in the background, so the test idles until they match, then asserts once more
        // so a mismatch is reported.
        CommandRun.idleUntil(() -> list.getAdapter() != null && rows((ChatHistoryAdapter) list.getAdapter()).equals(expected));
        assertEquals(expected, rows((ChatHistoryAdapter) list.getAdapter()));
    }
}
