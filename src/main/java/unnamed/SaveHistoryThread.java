/*
 * Runs off the main thread, takes the activity's conversation and writes each of its messages
 * through EMChatManager.updateMessageBody; a missing conversation ends the thread without doing
 * any work.
 */
package unnamed;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.quanofen.main.activity.chat.ChatActivity;

import java.util.ArrayList;

/**
 * Started when a chat is left: saves the conversation's messages in the chat store before the
 * screen trims the conversation to its newest messages.
 */
public final class SaveHistoryThread extends Thread {
    private final ChatActivity activity;

    public SaveHistoryThread(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        EMConversation conversation = ChatActivity.getConversationOf(activity);
        if (conversation == null) {
            return;
        }
        // The loop runs over a new ArrayList of the messages, so changes made to the
        // conversation's own list after the copy do not affect it.
        for (EMMessage message : new ArrayList<EMMessage>(conversation.getAllMessages())) {
            EMChatManager.getInstance().updateMessageBody(message);
        }
    }
}
