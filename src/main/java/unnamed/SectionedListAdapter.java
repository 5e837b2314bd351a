/*
 * Flattens several child Adapters into one BaseAdapter for a list view. A position is resolved by
 * walking the sections in order. Each section takes headerRows() positions for its title and then
 * its own getCount() rows, and the index is reduced by both before the walk moves on. getItem,
 * getItemViewType and getView all repeat that same walk, so they agree on which rows are titles.
 * Titles and sections are kept in two parallel lists that addSection always grows together.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list made of titled sections, each backed by its own adapter; with headers on, every section
 * starts with a title row, which counts as a position of its own.
 */
public final class SectionedListAdapter extends BaseAdapter {
    /**
     * Title rows and child rows report different view types, so the list recycles title views
     * separately from child views.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    private final Context context;
    private final boolean showHeaders;
    /**
     * Index i of titles belongs to index i of sections. Only addSection writes either list.
     */
    private final List<String> titles = new ArrayList<String>();
    private final List<Adapter> sections = new ArrayList<Adapter>();

    public SectionedListAdapter(Context context, boolean showHeaders) {
        this.context = context;
        this.showHeaders = showHeaders;
    }

    public void addSection(String title, Adapter adapter) {
        titles.add(title);
        sections.add(adapter);
        // Attached views must be refreshed, because getCount grows and every later position shifts
        // when a section is added.
        notifyDataSetChanged();
    }

    private int headerRows() {
        return showHeaders ? 1 : 0;
    }

    @Override
    public int getCount() {
        int count = 0;
        for (Adapter section : sections) {
            // Example: with headers on, sections of 2 and 3 rows give (1+2)+(1+3) = 7 positions.
            // With headers off they give 5.
            count += headerRows() + section.getCount();
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        for (int i = 0; i < sections.size(); i++) {
            Adapter section = sections.get(i);
            // With headers off, headerRows() is 0, so this test never passes and no title is ever
            // returned.
            if (position < headerRows()) {
                return titles.get(i);
            }
            position -= headerRows();
            if (position < section.getCount()) {
                return section.getItem(position);
            }
            position -= section.getCount();
        }
        // Reached for positions at or past getCount(), and for any position when no section has
        // been added.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The flat position doubles as the id, so a row's id changes whenever a section is added
        // before it.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        for (Adapter section : sections) {
            if (position < headerRows()) {
                return TYPE_HEADER;
            }
            position -= headerRows();
            if (position < section.getCount()) {
                return TYPE_ITEM;
            }
            position -= section.getCount();
        }
        // Positions past the end fall back to the item type, which also makes isEnabled report
        // them as enabled.
        return TYPE_ITEM;
    }

    @Override
    public boolean isEnabled(int position) {
        // Title rows report false here, so the list treats them as not clickable or selectable.
        return getItemViewType(position) == TYPE_ITEM;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        for (int i = 0; i < sections.size(); i++) {
            Adapter section = sections.get(i);
            if (position < headerRows()) {
                // A recycled TextView is reused for the title. Any other convertView is replaced
                // by a new row from ShareGridAdapter.newRow.
                TextView header = convertView instanceof TextView ? (TextView) convertView : ShareGridAdapter.newRow(context);
                header.setTypeface(Typeface.DEFAULT_BOLD);
                header.setText(titles.get(i));
                return header;
            }
            position -= headerRows();
            if (position < section.getCount()) {
                // convertView is passed on as it is. Because all sections share one item type, it
                // may be a view that another section's adapter built.
                return section.getView(position, convertView, parent);
            }
            position -= section.getCount();
        }
        return null;
    }
}
