/*
 * Backs a list of share targets on the invite screen, with one row per entry of labels. Rows come
 * from newRow, or are reused through convertView, and getView fills each row from the two arrays
 * at the same index. The adapter only reads the arrays it was given and never changes them.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanofen.main.activity.contact.InviteMemberActivity;

/**
 * One section of the invite screen's share targets: a label with its icon per row.
 */
public final class ShareGridAdapter extends BaseAdapter {
    private final InviteMemberActivity activity;
    private final Context context;
    private final int[] labels;
    private final int[] icons;

    public ShareGridAdapter(InviteMemberActivity activity, Context context, int[] labels, int[] icons) {
        this.activity = activity;
        this.context = context;
        this.labels = labels;
        this.icons = icons;
    }

    /**
     * Padding and the icon gap are both 12dp in pixels, and the int cast truncates. At density 2.0
     * pad is 24 px, and at 1.33 it is 15 (15.96 truncated).
     */
    static TextView newRow(Context context) {
        TextView row = new TextView(context);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        row.setCompoundDrawablePadding(pad);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return row;
    }

    @Override
    public int getCount() {
        // The label array alone sets the row count, so icons past its length are never shown.
        return labels.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the label's string resource id as an Integer, not the resolved text.
        return labels[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Any recycled TextView is taken as is, because its text and icon are overwritten below
        // and nothing from its earlier position survives.
        TextView row = convertView instanceof TextView ? (TextView) convertView : newRow(context);
        // labels holds resource ids, so this resolves to setText(int), which looks the string up.
        row.setText(labels[position]);
        // Sections pair label and icon arrays of different lengths; a label without an icon shows
        // none.
        row.setCompoundDrawablesWithIntrinsicBounds(position < icons.length ? icons[position] : 0, 0, 0, 0);
        return row;
    }
}
