/*
 * Adapts a ChatAllHistoryFragment to View.OnClickListener, so that a click is passed straight to
 * the fragment's onNavigationClick together with the view that was clicked.
 */
package unnamed;

import android.view.View;

import com.quanofen.main.fragment.ChatAllHistoryFragment;

/**
 * Click listener that hands the clicked view to the fragment's handler.
 */
public final class ChatHistoryClickListener implements View.OnClickListener {
    private final ChatAllHistoryFragment fragment;

    private ChatHistoryClickListener(ChatAllHistoryFragment fragment) {
        this.fragment = fragment;
    }

    private static View.OnClickListener get(ChatAllHistoryFragment fragment) {
        return new ChatHistoryClickListener(fragment);
    }

    /**
     * Each call builds a new listener bound to the given fragment. The final field keeps that
     * fragment referenced for as long as the listener lives.
     */
    public static View.OnClickListener create(ChatAllHistoryFragment fragment) {
        return new ChatHistoryClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        this.fragment.onNavigationClick(view);
    }
}
