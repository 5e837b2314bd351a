/*
 * List-backed adapter base for DynamicGridView. It keeps its own copy of the items, and every
 * mutating method calls notifyDataSetChanged. reorderItems moves one item so the grid can reorder
 * cells while dragging, and canReorder lets subclasses pin positions. getView is left to
 * subclasses.
 */
package com.quanofen.main.view.dragview;

import android.content.Context;
import android.widget.BaseAdapter;

import com.quanofen.main.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * DynamicGridView 的列表适配器: 拖动时按位置换序.
 */
public abstract class BaseDynamicGridAdapter<T> extends BaseAdapter {

    private final Context context;
    /**
     * The list is this adapter's own copy. getItems returns it live, so edits made through
     * getItems skip notifyDataSetChanged.
     */
    private final List<T> items = new ArrayList<>();
    private int columnCount;

    protected BaseDynamicGridAdapter(Context context, List<T> items, int columnCount) {
        this.context = context;
        this.columnCount = columnCount;
        if (items != null) {
            this.items.addAll(items);
        }
    }

    public Context getContext() {
        return context;
    }

    public BaseActivity getActivity() {
        // The cast fails unless the adapter was built with a BaseActivity context.
        return (BaseActivity) context;
    }

    public List<T> getItems() {
        return items;
    }

    public int getColumnCount() {
        return columnCount;
    }

    public void set(List<T> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setList(List<T> list) {
        set(list);
    }

    public void add(T item) {
        items.add(item);
        notifyDataSetChanged();
    }

    public void add(int position, T item) {
        // ArrayList throws for a position below 0 or above the size.
        items.add(position, item);
        notifyDataSetChanged();
    }

    public void remove(int position) {
        // Out-of-range positions are ignored.
        if (position >= 0 && position < items.size()) {
            items.remove(position);
            notifyDataSetChanged();
        }
    }

    public boolean canReorder(int position) {
        // Every position can move unless a subclass overrides this.
        return true;
    }

    public void reorderItems(int from, int to) {
        if (from != to && from < items.size() && to < items.size()) {
            // The moved item lands at index to. For example, [A,B,C,D] with from 0 and to 2
            // becomes [B,C,D] and then [B,C,A,D].
            items.add(to, items.remove(from));
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids follow positions after a reorder.
        return position;
    }
}
