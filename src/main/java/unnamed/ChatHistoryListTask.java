/*
 * Defers handing a list to a ChatAllHistoryFragment.LoadCallback. run() passes the stored callback
 * and list to the static LoadCallback.onListLoaded.
 */
package unnamed;

import com.quanofen.main.fragment.ChatAllHistoryFragment;

import java.util.List;

public final class ChatHistoryListTask implements Runnable {
    private final ChatAllHistoryFragment.LoadCallback callback;
    /**
     * Raw List stored by reference as given. Its element type is whatever the code that creates
     * the task puts in it.
     */
    private final List list;

    private ChatHistoryListTask(ChatAllHistoryFragment.LoadCallback callback, List list) {
        this.callback = callback;
        this.list = list;
    }

    private static Runnable get(ChatAllHistoryFragment.LoadCallback callback, List list) {
        return new ChatHistoryListTask(callback, list);
    }

    public static Runnable create(ChatAllHistoryFragment.LoadCallback callback, List list) {
        return new ChatHistoryListTask(callback, list);
    }

    @Override
    public void run() {
        ChatAllHistoryFragment.LoadCallback.onListLoaded(this.callback, this.list);
    }
}
