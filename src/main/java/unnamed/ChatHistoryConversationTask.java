/*
 * Packages a fragment, a conversation and a long time value into a Runnable. When it runs,
 * fragment.loadLogo is called with exactly the values fixed at creation, so the call can be posted
 * or run later.
 */
package unnamed;

import com.easemob.chat.EMConversation;
import com.quanofen.main.fragment.ChatAllHistoryFragment;

public final class ChatHistoryConversationTask implements Runnable {
    private final ChatAllHistoryFragment fragment;
    private final EMConversation conversation;
    /**
     * Captured once at construction and passed unchanged to loadLogo. Nothing in this class reads
     * or alters it otherwise.
     */
    private final long time;

    private ChatHistoryConversationTask(ChatAllHistoryFragment fragment, EMConversation conversation, long time) {
        this.fragment = fragment;
        this.conversation = conversation;
        this.time = time;
    }

    private static Runnable get(ChatAllHistoryFragment fragment, EMConversation conversation, long time) {
        return new ChatHistoryConversationTask(fragment, conversation, time);
    }

    public static Runnable create(ChatAllHistoryFragment fragment, EMConversation conversation, long time) {
        return new ChatHistoryConversationTask(fragment, conversation, time);
    }

    @Override
    public void run() {
        this.fragment.loadLogo(this.conversation, this.time);
    }
}
