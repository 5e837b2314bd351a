/*
 * Lets a Toolbar report menu selections to a ChatAllHistoryFragment, with one listener per
 * fragment obtained through create().
 */
package unnamed;

import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.quanofen.main.fragment.ChatAllHistoryFragment;

/**
 * Toolbar menu listener that forwards the item to the fragment's handler.
 */
public final class ChatHistoryToolbarListener implements Toolbar.OnMenuItemClickListener {
    private final ChatAllHistoryFragment fragment;

    private ChatHistoryToolbarListener(ChatAllHistoryFragment fragment) {
        this.fragment = fragment;
    }

    private static Toolbar.OnMenuItemClickListener get(ChatAllHistoryFragment fragment) {
        return new ChatHistoryToolbarListener(fragment);
    }

    public static Toolbar.OnMenuItemClickListener create(ChatAllHistoryFragment fragment) {
        return new ChatHistoryToolbarListener(fragment);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // The fragment's boolean is returned unchanged. The Toolbar treats true as meaning the
        // click was handled.
        return this.fragment.handleMenuItem(item);
    }
}
