/*
 * Two users exchange one chat message each way through the chat SDK. The history is then fetched
 * through GetMessageHistory by one side, for the pair. send logs the chat client in as the sender
 * before each message, so the two messages leave from different accounts. The record must hold
 * both, in the order they were sent, with the sender and message type filled in.
 */
package com.quanofen.lib.command.message;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.quanofen.lib.application.GridyApplication;
import com.quanofen.lib.command.CommandRun;
import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.command.WithRestServer;
import com.quanofen.lib.message.MessageHistory;
import com.quanofen.main.util.LoginObserverUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;

/**
 * The chat record: two users chat, and the record one of them opens (with no local copy yet)
 * comes from the server with both messages, in the order sent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GridyApplication.class)
public class GCGetMessageHistoryCommandTest extends WithRestServer {

    private static void send(long from, long to, String text) throws Exception {
        // Logs the chat client in as the sender, using the numeric user id as text, and ignores
        // the login result.
        LoginObserverUtils.loginChatServer(RuntimeEnvironment.getApplication(), "" + from, "", ok -> { });
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
        message.addBody(new TextMessageBody(text));
        // The receiver is addressed by their user id as text, the same form used for the login.
        message.setReceipt("" + to);
        EMChatManager.getInstance().sendMessage(message);
    }

    @Test
    public void recordHoldsBothSidesInOrder() throws Exception {
        long friend = CommandRun.registerAndLogin("13924630002", "pass2", "小雨").getUserId();
        // Registered second, this user is the one logged in when the history is requested.
        long me = CommandRun.registerAndLogin("13924630001", "pass1", "阿风").getUserId();
        send(me, friend, "明天见");
        send(friend, me, "好的");

        CommandRun<ArrayList<MessageHistory>> record = new CommandRun<>();
        // The run is passed to the command, and its value is read on the next line.
        record.run(GCCoreManager.getInstance().GetMessageHistory(record, me, friend, ""));
        ArrayList<MessageHistory> messages = record.value();
        assertEquals(2, messages.size());
        assertEquals("明天见", messages.get(0).getContent());
        // The sender is compared as the id's text, the same form send used.
        assertEquals("" + me, messages.get(0).getFrom());
        assertEquals("好的", messages.get(1).getContent());
        // The type of a text message comes back as the string txt.
        assertEquals("txt", messages.get(1).getMsgType());
    }
}
