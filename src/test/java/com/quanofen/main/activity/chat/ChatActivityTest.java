/*
 * Runs the single chat screen against the chat library, using two registered accounts. EMChat is
 * initialised with the application before any CommandRun.chatLogin. Each test logs into the chat
 * as one side, acts, and then switches to the other side to check what arrived. The first test
 * sends two texts from the screen and reads them back from the friend's conversation. The second
 * has the friend send a product card first, then checks that the screen shows the card's name and
 * description.
 */
package com.quanofen.main.activity.chat;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.quanofen.lib.command.CommandRun;
import com.quanofen.lib.command.WithRestServer;
import com.quanofen.main.R;
import com.quanofen.main.Screens;
import com.quanofen.model.entity.product.ProductEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.MessageFactory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The chat job's single chat screen, opened as the contacts open it (chat type and user id), shows
 * the friend's nickname as its title and sends the typed texts with its 发送: the rows show in the
 * list and the friend's conversation holds the messages.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest extends WithRestServer {

    @Test
    public void typedTextIsSentToTheFriend() {
        long friend = CommandRun.registerAndLogin("13924100021", "secret1", "小米").getUserId();
        // The last registered account stays logged in, so the app acts as this user.
        long me = CommandRun.registerAndLogin("13924100022", "secret2", "阿杜").getUserId();
        EMChat.getInstance().init(RuntimeEnvironment.getApplication());
        // The chat login follows init, and the screen opened next sends as this user.
        CommandRun.chatLogin(me);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class);
        intent.putExtra("chatType", ChatActivity.CHAT_TYPE_SINGLE);
        // The friend is passed as the string form of its numeric user id.
        intent.putExtra("userId", String.valueOf(friend));
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        // The title is set once the friend's nickname arrives, which is why the test waits before
        // asserting.
        CommandRun.idleUntil(() -> "小米".equals(String.valueOf(activity.getSupportActionBar().getTitle())));
        assertEquals("小米", String.valueOf(activity.getSupportActionBar().getTitle()));
        ((EditText) activity.findViewById(R.id.edittext)).setText("今晚跑步吗");
        // the one 发送 on screen sends
        Screens.click(activity, "发送");
        ((EditText) activity.findViewById(R.id.edittext)).setText("七点南门");
        Screens.click(activity, "发送");
        // A second of looper time lets both sends finish and the list update.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);

        ListView list = (ListView) activity.findViewById(android.R.id.list);
        // One list row per sent text: two sends give a count of 2.
        assertEquals(2, list.getAdapter().getCount());
        // After sending, the input field has been cleared.
        assertEquals("", ((EditText) activity.findViewById(R.id.edittext)).getText().toString());
        // Logging into the chat as the friend makes getConversation read the friend's side, where
        // the conversation is keyed by the sender's id.
        CommandRun.chatLogin(friend);
        List<EMMessage> received = EMChatManager.getInstance().getConversation(String.valueOf(me)).getAllMessages();
        assertEquals(2, received.size());
        // The messages are held in the order they were sent.
        assertEquals("今晚跑步吗", ((TextMessageBody) received.get(0).getBody()).getMessage());
        assertEquals("七点南门", ((TextMessageBody) received.get(1).getBody()).getMessage());
    }

    @Test
    public void productCardFromAFriendShowsItsDescription() throws Exception {
        long friend = CommandRun.registerAndLogin("13955000001", "secret1", "小米").getUserId();
        long me = CommandRun.registerAndLogin("13955000002", "secret2", "阿杜").getUserId();
        EMChat.getInstance().init(RuntimeEnvironment.getApplication());
        // the friend's phone sends a product card (no price attribute)
        CommandRun.chatLogin(friend);
        ProductEntity product = new ProductEntity();
        product.id = 7;
        product.name = "手工馒头";
        product.logo = "mantou.jpg";
        product.description = "每天现蒸";
        // The card is built from the entity's id, name, logo and description; no price is set on
        // the entity.
        EMMessage card = MessageFactory.createProductMessage(product);
        // setReceipt names the receiver by the receiving user's id as a string.
        card.setReceipt(String.valueOf(me));
        EMChatManager.getInstance().sendMessage(card);
        // The test switches back to the user before opening the screen, so the screen loads the
        // card as received.
        CommandRun.chatLogin(me);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class);
        intent.putExtra("chatType", ChatActivity.CHAT_TYPE_SINGLE);
        intent.putExtra("userId", String.valueOf(friend));
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        CommandRun.idleUntil(() -> Screens.find(activity.getWindow().getDecorView(), "手工馒头") != null);
        // The failure message is everything shown on screen, so a missing description reports what
        // was drawn instead.
        assertNotNull(Screens.shown(activity), Screens.find(activity.getWindow().getDecorView(), "每天现蒸"));
    }
}
