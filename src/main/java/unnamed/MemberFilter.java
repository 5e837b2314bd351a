/*
 * Filters the member picker's contacts by a case-insensitive substring of the show name. Android
 * runs performFiltering on a worker thread, then publishResults on the UI thread, which stores the
 * list as filteredItems, passes it to setData and refreshes the views.
 */
package unnamed;

import android.text.TextUtils;
import android.widget.Filter;

import com.quanofen.main.adapter.PinnedContactMemberAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Narrows the member picker to the contacts whose name contains the typed text. The full list is the adapter's allItems (or the list given); an empty text shows it all.
 */
public final class MemberFilter extends Filter {
    private final PinnedContactMemberAdapter adapter;
    private final List<ContactItem> source;

    public MemberFilter(PinnedContactMemberAdapter adapter, List<ContactItem> source) {
        this.adapter = adapter;
        this.source = source;
    }

    @Override
    protected FilterResults performFiltering(CharSequence prefix) {
        // A given source list wins. Otherwise the adapter's allItems is read fresh on each run,
        // and a null list yields no matches with a count of 0.
        List<ContactItem> all = source != null ? source : adapter.allItems;
        List<ContactItem> matched = new ArrayList<ContactItem>();
        if (all != null) {
            // Both sides are lowercased in the default locale, so typing "AN" matches "Zhang". A
            // null prefix becomes empty and keeps every item.
            String wanted = prefix == null ? "" : prefix.toString().toLowerCase();
            for (ContactItem item : all) {
                if (TextUtils.isEmpty(wanted)) {
                    matched.add(item);
                } else if (item.type == 0 && item.city.getShowName() != null && item.city.getShowName().toLowerCase().contains(wanted)) {
                    matched.add(item);
                }
            }
        }
        FilterResults results = new FilterResults();
        results.values = matched;
        results.count = matched.size();
        return results;
    }

    @Override
    protected void publishResults(CharSequence prefix, FilterResults results) {
        List<ContactItem> matched = (List<ContactItem>) results.values;
        adapter.filteredItems = matched;
        adapter.setData(matched);
        adapter.notifyDataSetChanged();
    }
}
