/*
 * BaseAdapter for the share list that pairs string resource labels with drawable resource icons by
 * index. Rows are TextViews made by ShareGridAdapter.newRow, and a recycled view is reused only
 * when it is a TextView.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanofen.main.activity.shop.ShareActivity;

import java.util.List;

/**
 * Rows of the share screen: one label with its icon on the left per share target.
 */
public final class ListViewAdapter extends BaseAdapter {
    private final ShareActivity activity;
    private final Context context;
    private final List<Integer> labels;
    private final List<Integer> icons;

    public ListViewAdapter(ShareActivity activity, Context context, List<Integer> labels, List<Integer> icons) {
        this.activity = activity;
        this.context = context;
        this.labels = labels;
        this.icons = icons;
    }

    @Override
    public int getCount() {
        // The labels list sets the row count, and the icons list may be shorter.
        return labels.size();
    }

    @Override
    public Object getItem(int position) {
        // Items are the label resource ids, and an item's id is its position.
        return labels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = convertView instanceof TextView ? (TextView) convertView : ShareGridAdapter.newRow(context);
        row.setText(labels.get(position));
        // A missing icon passes 0, which draws no left icon: with 3 labels and 2 icons, the third
        // row shows text only.
        row.setCompoundDrawablesWithIntrinsicBounds(position < icons.size() ? icons.get(position) : 0, 0, 0, 0);
        return row;
    }
}
