/*
 * Holds the two text views of a city row so the adapter can reuse them without looking them up
 * again.
 */
package unnamed;

import android.widget.TextView;
import com.quanofen.main.adapter.PinnedCityAdapter;

/**
 * Views of one city row, kept in the row's tag.
 */
public final class CityViewHolder {
    public TextView nameView;
    public TextView areaView;

    private final PinnedCityAdapter adapter;

    public CityViewHolder(PinnedCityAdapter adapter) {
        this.adapter = adapter;
    }
}
