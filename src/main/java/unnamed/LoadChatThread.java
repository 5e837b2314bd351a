/*
 * Thread run when a chat opens. For chats that are not single chats, it gathers the distinct
 * numeric sender ids from the conversation's messages and asks GCCoreManager for their base user
 * info, which is delivered to the activity's membersObserver.
 */
package unnamed;

import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.main.activity.chat.ChatActivity;
import com.quanofen.main.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Started when a chat opens: in a group chat, fetches the names and logos of everyone who wrote
 * in it, for the chat's membersObserver.
 */
public final class LoadChatThread extends Thread {
    private final ChatActivity activity;

    public LoadChatThread(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        EMConversation conversation = ChatActivity.getConversationOf(activity);
        // Nothing is fetched when there is no conversation or the chat is a single chat.
        if (conversation == null || ChatActivity.getChatType(activity) == ChatActivity.CHAT_TYPE_SINGLE) {
            return;
        }
        List<Long> senders = new ArrayList<Long>();
        for (EMMessage message : conversation.getAllMessages()) {
            Long id = Utils.getLong(message.getFrom());
            // Ids that do not parse, are zero or negative, or were already seen are skipped:
            // senders 7, 7, 0 and 9 give [7, 9].
            if (id != null && id > 0 && !senders.contains(id)) {
                senders.add(id);
            }
        }
        // No request is sent when no sender id was found.
        if (!senders.isEmpty()) {
            GCCoreManager.getInstance().GetBaseUserInfosFriendMap(activity.membersObserver, senders).Execute();
        }
    }
}
