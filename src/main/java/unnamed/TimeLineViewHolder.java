/*
 * A plain holder of public view references. They are filled in wherever the row is inflated and
 * read back when the row is reused. The adapter passed to the constructor is kept for the holder's
 * whole life.
 */
package unnamed;

import android.widget.TextView;
import com.quanofen.main.adapter.ActivityGroupTimeLineAdapter;
import com.quanofen.main.view.CycleView;
import com.quanofen.main.view.ExpandGridView;
import com.quanofen.main.view.ExpandableTextView;

/**
 * Views of one timeline row, kept in the row's tag.
 */
public final class TimeLineViewHolder {
    public CycleView avatarView;
    public TextView nameText;
    public TextView extraText;
    public TextView timeText;
    public TextView distanceText;
    public TextView countText;
    public ExpandGridView imageGrid;
    public TextView deleteText;
    public ExpandableTextView contentText;

    private final ActivityGroupTimeLineAdapter adapter;

    public TimeLineViewHolder(ActivityGroupTimeLineAdapter adapter) {
        this.adapter = adapter;
    }
}
