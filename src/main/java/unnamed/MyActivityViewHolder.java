/*
 * Caches the views of one activity-list row as public fields that the adapter fills and reads.
 * Until it does, each field is null.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;
import com.quanofen.main.adapter.MyActivityAdapter;

/**
 * Views of one row of the activity list, kept in the row's tag.
 */
public final class MyActivityViewHolder {
    public ImageView logo;
    public TextView name;
    public TextView tags;
    public TextView endTime;
    public TextView distance;
    public TextView members;
    public TextView status;

    private final MyActivityAdapter adapter;

    public MyActivityViewHolder(MyActivityAdapter adapter) {
        this.adapter = adapter;
    }
}
