/*
 * Caches the views of one conversation row: name, unread count, last message, time, avatar, header
 * layout, sender and state view. This lets the history adapter rebind a recycled row without
 * searching its layout.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.quanofen.main.adapter.ChatAllHistoryAdapter;

/**
 * Views of one conversation row, kept in the row's tag.
 */
public final class ConversationHolder {
    public TextView nameText;
    public TextView unreadText;
    public TextView messageText;
    public TextView timeText;
    public ImageView avatarImage;
    public RelativeLayout headerLayout;
    public TextView senderText;
    public View stateView;

    private final ChatAllHistoryAdapter adapter;

    public ConversationHolder(ChatAllHistoryAdapter adapter) {
        this.adapter = adapter;
    }
}
