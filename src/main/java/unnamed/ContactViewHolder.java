/*
 * Caches a contact row's avatar, name, tags, divider and extra views, so the contact adapter can
 * rebind a recycled row without searching its layout.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.quanofen.main.adapter.PinnedContactAdapter;

/**
 * Views of one contact row, kept in the row's tag.
 */
public final class ContactViewHolder {
    public ImageView avatarView;
    public TextView nameView;
    public TextView tagsView;
    public View dividerView;
    public View extraView;

    private final PinnedContactAdapter adapter;

    public ContactViewHolder(PinnedContactAdapter adapter) {
        this.adapter = adapter;
    }
}
