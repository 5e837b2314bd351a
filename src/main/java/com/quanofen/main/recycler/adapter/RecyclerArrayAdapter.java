/*
 * Keeps an adapter's items in one ArrayList that subclasses bind from. Each mutator changes the
 * list and then calls notifyDataSetChanged, so the whole visible set is rebound rather than only
 * the changed rows. Subclasses still create and bind their own view holders, and inflater gives
 * them a row view built against the parent.
 */
package com.quanofen.main.recycler.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * RecyclerView adapter over a list of items.
 */
public abstract class RecyclerArrayAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /**
     * Owned by the adapter and never replaced, so getList always returns the same list object.
     */
    private final List<T> items = new ArrayList<>();

    public void add(T item) {
        items.add(item);
        notifyDataSetChanged();
    }

    public void addAll(Collection<? extends T> collection) {
        // A null collection adds nothing, but the change notification still fires.
        if (collection != null) {
            items.addAll(collection);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    public void remove(T item) {
        // Removes only the first element equal to item; if none matches, the list is unchanged yet
        // the notification still fires.
        items.remove(item);
        notifyDataSetChanged();
    }

    public View inflater(ViewGroup parent, int layoutResId) {
        // Passing attachToRoot false applies the parent's layout params to the row while leaving
        // it to RecyclerView to attach the view.
        return LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
    }

    public T getItem(int position) {
        // Throws IndexOutOfBoundsException for any position outside 0 to size minus 1.
        return items.get(position);
    }

    public List<T> getList() {
        // Returns the live list, not a copy, so changes made through it skip the notification and
        // the caller must notify.
        return items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
