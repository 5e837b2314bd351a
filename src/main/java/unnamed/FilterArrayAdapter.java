/*
 * Thin generic subclass of ArrayAdapter; its constructor passes the layout, the text view id and
 * the array straight to the superclass.
 */
package unnamed;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * ArrayAdapter of the location suggestions, filtered by what the user types.
 */
public class FilterArrayAdapter<T> extends ArrayAdapter<T> {
    public FilterArrayAdapter(Context context, int resource, int textViewResourceId, T[] objects) {
        super(context, resource, textViewResourceId, objects);
    }
}
