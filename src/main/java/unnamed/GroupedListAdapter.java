/*
 * Merges several child adapters into one list, giving each section one header row followed by its
 * child's rows. Sections keep insertion order in a LinkedHashMap. Every position lookup walks the
 * sections in that order, subtracting each section's size (child count plus one) until the
 * position falls inside one. View types are offset so that headers own type 0 and each child's
 * types follow those of earlier children. notifyDataSetChanged is moved onto the main thread when
 * it is called from elsewhere.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanofen.main.R;
import com.quanofen.main.adapter.ArrayListAdapter;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;

public class GroupedListAdapter extends BaseAdapter {
    /**
     * Collects one entry per added section, either the title or an empty string; it must exist
     * before addSection runs.
     */
    private ArrayAdapter<String> headerAdapter;
    private int headerBackgroundRes;
    public static final int VIEW_TYPE_HEADER = 0;
    /**
     * Keyed by section title, so adding a title twice replaces that section's adapter while
     * keeping its first position, yet still adds a second entry to headerAdapter.
     */
    public final Map<String, Adapter> sections = new LinkedHashMap<String, Adapter>();
    private Context context;
    private boolean showHeaderTitle = false;

    /**
     * Leaves headerAdapter and context null; initHeaderAdapter must be called before addSection or
     * getView.
     */
    public GroupedListAdapter() {

    }

    public GroupedListAdapter(Context context,boolean isTitleNeed) {
        this.initHeaderAdapter(context);
        this.showHeaderTitle = isTitleNeed;
        this.context = context;
    }

    public void setHeaderBackground(int res)
    {
        headerBackgroundRes = res;
    }

    public void initHeaderAdapter(Context context)
    {
        headerAdapter = new ArrayAdapter<String>(context, R.layout.standard_list_group_header, R.id.title);
        this.context = context;
    }

    public void addSection(String section, Adapter adapter) {
        if (showHeaderTitle)
            headerAdapter.add(section);
        else
            headerAdapter.add("");
        sections.put(section, adapter);
    }

    /**
     * Takes a flattened position, and reaching a header (index 0 within a section) stops without
     * removing anything. Example with sections of 2 and 3 items: index 4 skips the first section
     * (size 3, so index becomes 1) and removes item 0 of the second.
     */
    public void removeItemAt(int index)
    {
        for (Object section : sections.keySet()) {
            try {
                // Any exception inside one section, including a failed cast, is caught and the
                // loop moves on to the next section.
                ArrayListAdapter adapter = (ArrayListAdapter) sections.get(section);
                int size = adapter.getCount() + 1;
                if (index == 0) {
                    break;
                }
                if (index < size) {
                    adapter.removeItemAt(index - 1);
                }
                index -= size;
            } catch (Exception e) {
            }
        }
    }

    @Override
    public int getCount() {
        int total = 0;
        Iterator iterator = this.sections.values().iterator();

        while(iterator.hasNext()) {
            Adapter adapter = (Adapter)iterator.next();
            total += adapter.getCount() + 1;
        }

        return total;
    }

    @Override
    public Object getItem(int position) {
        Iterator iterator = this.sections.keySet().iterator();

        while(iterator.hasNext()) {
            Object section = iterator.next();
            Adapter adapter = this.sections.get(section);
            int size = adapter.getCount() + 1;
            if(position == 0) {
                return section;
            }

            if(position < size) {
                return adapter.getItem(position - 1);
            }

            position -= size;
        }

        return null;
    }

    @Override
    public long getItemId(int position) {
        return (long)position;
    }

    @Override
    public int getItemViewType(int position) {
        int type = 1;
        Iterator iterator = this.sections.keySet().iterator();

        while(iterator.hasNext()) {
            Object section = iterator.next();
            Adapter adapter = this.sections.get(section);
            int size = adapter.getCount() + 1;
            if(position == 0) {
                return VIEW_TYPE_HEADER;
            }

            if(position < size) {
                return type + adapter.getItemViewType(position - 1);
            }

            position -= size;
            type += adapter.getViewTypeCount();
        }

        return -1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int section_num = 0;
        Iterator iterator = this.sections.keySet().iterator();
        while(iterator.hasNext()) {
            Object section = iterator.next();
            Adapter adapter = this.sections.get(section);
            int size = adapter.getCount() + 1;

            if(position == 0) {
                // The header is inflated anew each time, ignoring any recycled view passed in.
                convertView = View.inflate(context, R.layout.standard_list_group_header, null);

                if (headerBackgroundRes > 0) {
                    convertView.setBackgroundResource(headerBackgroundRes);
                }

                TextView tv = (TextView)convertView.findViewById(R.id.title);
                if (this.showHeaderTitle)
                    tv.setText(section + "");
                // An empty section's header is hidden and given 1x1 layout params so it takes
                // almost no room; a section with items gets full width and a fixed dimension
                // height.
                if (adapter.getCount() > 0) {
                    convertView.setVisibility(View.VISIBLE);
                    AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int) context.getResources().getDimension(R.dimen.toast_center_size));
                    convertView.setLayoutParams(params);
                } else {
                    convertView.setVisibility(View.GONE);
                    AbsListView.LayoutParams params = new AbsListView.LayoutParams(1, 1);
                    convertView.setLayoutParams(params);
                }
            }

            // For a header, position is 0, so this test fails. position then goes negative, no
            // later section matches, and the loop ends by returning the inflated header.
            if(position - 1 >= 0 && position < size) {
                return adapter.getView(position - 1, convertView, parent);
            }

            position -= size;
            ++section_num;
        }

        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        int total = 1;
        Iterator iterator = this.sections.values().iterator();

        while(iterator.hasNext()) {
            Adapter adapter = (Adapter)iterator.next();
            total += adapter.getViewTypeCount();
        }

        return total;
    }

    @Override
    public boolean isEnabled(int position) {
        // Header rows are not selectable; any other type, including -1 past the end, counts as
        // enabled.
        return this.getItemViewType(position) != VIEW_TYPE_HEADER;
    }

    @Override
    public void notifyDataSetChanged() {
        // Adapter change notifications belong on the UI thread, so calls from other threads are
        // posted to the main looper through an RxAndroid worker.
        if(Looper.getMainLooper() == Looper.myLooper()) {
            super.notifyDataSetChanged();
        } else {
            AndroidSchedulers.mainThread().createWorker().schedule(new Action0() {
                public void call() {
                    GroupedListAdapter.super.notifyDataSetChanged();
                }
            });
        }
    }
}
