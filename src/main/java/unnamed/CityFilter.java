/*
 * Android Filter for PinnedCityAdapter. performFiltering builds a new list of matching city rows
 * on the filter's worker thread. publishResults then, on the UI thread, installs that list as both
 * the adapter's filtered items and its shown data, and redraws.
 */
package unnamed;

import android.text.TextUtils;
import android.widget.Filter;

import com.quanofen.main.adapter.PinnedCityAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Narrows the city list to the cities whose name contains the typed text. The full list is the adapter's allItems (or the list given); an empty text shows it all.
 */
public final class CityFilter extends Filter {
    private final PinnedCityAdapter adapter;
    private final List<CityItem> source;

    public CityFilter(PinnedCityAdapter adapter, List<CityItem> source) {
        this.adapter = adapter;
        this.source = source;
    }

    @Override
    protected FilterResults performFiltering(CharSequence prefix) {
        // A list given at construction is fixed; otherwise allItems is read afresh on every
        // filtering pass.
        List<CityItem> all = source != null ? source : adapter.allItems;
        List<CityItem> matched = new ArrayList<CityItem>();
        if (all != null) {
            // Both sides are lower-cased, so the match ignores case: "bei" matches a cityName2 of
            // "Beijing".
            String wanted = prefix == null ? "" : prefix.toString().toLowerCase();
            for (CityItem item : all) {
                if (TextUtils.isEmpty(wanted)) {
                    matched.add(item);
                } else if (item.type == 0 && item.city.cityName2 != null && item.city.cityName2.toLowerCase().contains(wanted)) {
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
        List<CityItem> matched = (List<CityItem>) results.values;
        // Both fields point at the same new list, which replaces rather than edits the previous
        // one.
        adapter.filteredItems = matched;
        adapter.setData(matched);
        adapter.notifyDataSetChanged();
    }
}
