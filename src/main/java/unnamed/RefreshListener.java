/*
 * The activity's message adapter is asked to refresh and the spinner is cleared in the same call,
 * so the refresh ends as soon as this method returns.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;

import com.quanofen.main.activity.chat.ChatActivity;

/**
 * Pull-down on the chat: redraws the conversation's messages, then ends the refresh.
 */
public final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    private final ChatActivity activity;
    private final SwipeRefreshLayout refreshLayout;

    public RefreshListener(ChatActivity activity, SwipeRefreshLayout refreshLayout) {
        this.activity = activity;
        this.refreshLayout = refreshLayout;
    }

    @Override
    public void onRefresh() {
        ChatMessageAdapter adapter = ChatActivity.getMessageAdapter(activity);
        // The adapter may be absent; the spinner is still cleared below even then, so the
        // indicator does not stay on screen.
        if (adapter != null) {
            adapter.refresh();
        }
        refreshLayout.setRefreshing(false);
    }
}
