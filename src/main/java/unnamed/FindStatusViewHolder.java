/*
 * Holds one status row's views as public fields so that a bind can reach them without repeated
 * lookups. It does no view lookups itself and only stores the adapter passed to its constructor.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;
import com.quanofen.main.adapter.FindStatusAdapter;
import com.quanofen.main.view.ExpandGridView;
import com.quanofen.main.view.ExpandableTextView;

/**
 * Views of one status row, kept in the row's tag.
 */
public final class FindStatusViewHolder {
    public ImageView avatar;
    public TextView nickname;
    public TextView subtitle;
    public TextView timeText;
    public TextView distanceText;
    public TextView extraText;
    public ExpandGridView picsGrid;
    public TextView deleteButton;
    public ExpandableTextView contentText;

    private final FindStatusAdapter adapter;

    public FindStatusViewHolder(FindStatusAdapter adapter) {
        this.adapter = adapter;
    }
}
