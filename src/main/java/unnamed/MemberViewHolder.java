/*
 * Public fields let the adapter fill these views once and reuse them when rebinding a row. Nothing
 * here sets them, so each field starts as null.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import com.quanofen.main.adapter.PinnedContactMemberAdapter;

/**
 * Views of one member row, kept in the row's tag.
 */
public final class MemberViewHolder {
    public ImageView avatarView;
    public TextView nameView;
    public TextView tagsView;
    public CheckBox checkBox;
    public View dividerView;
    public View extraView;
    public View checkContainer;

    private final PinnedContactMemberAdapter adapter;

    public MemberViewHolder(PinnedContactMemberAdapter adapter) {
        this.adapter = adapter;
    }
}
