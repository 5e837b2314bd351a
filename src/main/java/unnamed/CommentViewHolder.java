/*
 * Caches a comment row's name, text, rating bar, grid and time views, so the comment adapter can
 * rebind a recycled row without searching its layout again.
 */
package unnamed;

import android.widget.GridView;
import android.widget.RatingBar;
import android.widget.TextView;
import com.quanofen.main.adapter.CommentAdapter;

/**
 * Views of one comment row, kept in the row's tag.
 */
public final class CommentViewHolder {
    public TextView name;
    public TextView comment;
    public RatingBar rating;
    public GridView grid;
    public TextView time;

    private final CommentAdapter adapter;

    public CommentViewHolder(CommentAdapter adapter) {
        this.adapter = adapter;
    }
}
