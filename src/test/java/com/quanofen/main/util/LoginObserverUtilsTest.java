/*
 * Runs the chat path in one process. The chat SDK is initialised and a user logs in, then a coupon
 * message is built and sent to a second user. The second user then logs in and reads the message.
 * Both logins go through the same chat manager, so each conversation is looked up by the other
 * party's id.
 */
package com.quanofen.main.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.MessageFactory;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoginObserverUtilsTest {

    /** The chat job: log in, send a coupon card, and the receiver reads it back, unread. */
    @Test
    public void messageSentAfterLoginArrivesInReceiversConversation() {
        // The chat instance is initialised before any login or conversation call uses it.
        EMChat.getInstance().init(RuntimeEnvironment.getApplication());
        // A one-element array lets the lambda store the result, because a plain local captured by
        // a lambda must be effectively final.
        final boolean[] loggedIn = new boolean[1];
        LoginObserverUtils.loginChatServer(RuntimeEnvironment.getApplication(), "1001", "", isLogin -> loggedIn[0] = isLogin);
        assertTrue(loggedIn[0]);

        EMMessage sent = MessageFactory.createCouponMessage(7, 3, "小店");
        sent.setReceipt("1002");
        MessageFactory.sendMessage(sent);
        assertEquals(EMMessage.Status.SUCCESS, sent.status);
        // The sender's conversation is keyed by the receiver's id and holds the one sent message.
        assertEquals(1, EMChatManager.getInstance().getConversation("1002").getMsgCount());

        LoginObserverUtils.loginChatServer(RuntimeEnvironment.getApplication(), "1002", "", isLogin -> loggedIn[0] = isLogin);
        // After the switch to the second user, the conversation is keyed by the sender's id, and
        // the message arrives there unread.
        EMConversation conversation = EMChatManager.getInstance().getConversation("1001");
        assertEquals(1, conversation.getUnreadMsgCount());
        EMMessage received = conversation.getLastMessage();
        assertEquals(EMMessage.Direct.RECEIVE, received.direct);
        assertEquals(108, MessageFactory.getTypeFromMessage(received));
        assertEquals("7", MessageFactory.parseCouponInfo(received).couponId);
    }
}
