/*
 * Keeps the rows in mList and sends the narrowest RecyclerView notice it can: a range insert when
 * a page is appended, single removals, and a full refresh when the list is replaced. Subclasses
 * create the holders and put binding in bindView, which onBindViewHolder forwards to. getActivity
 * assumes the context given to the constructor is a BaseActivity.
 */
package com.quanofen.main.recycler.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quanofen.main.activity.BaseActivity;
import com.quanofen.main.recycler.holder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter for the pages of a SuperRecyclerView, which shows the load-more footer itself.
 */
public abstract class BaseFooterViewAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    protected Context mContext;
    /**
     * Public and returned as-is by getList, so callers that change it directly must notify the
     * adapter themselves.
     */
    public ArrayList<T> mList = new ArrayList<>();

    public BaseFooterViewAdapter(Context context) {
        this.mContext = context;
    }

    public BaseActivity getActivity() {
        // The cast throws ClassCastException if the context is not a BaseActivity.
        return (BaseActivity) mContext;
    }

    public Context getContext() {
        return mContext;
    }

    public View inflater(ViewGroup parent, int layoutResId) {
        // attachToRoot is false, so the row takes the parent's layout params without being added;
        // RecyclerView adds it itself.
        return LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
    }

    public ArrayList<T> getList() {
        return mList;
    }

    public void setList(List<T> list) {
        // Copies the given list, so later changes to the caller's list are not seen here; null
        // becomes an empty list.
        mList = list == null ? new ArrayList<T>() : new ArrayList<>(list);
        notifyDataSetChanged();
    }

    public void setList(T[] list) {
        // Copies the array in order into a new list and reuses setList(List); a null array clears
        // the adapter.
        List<T> items = new ArrayList<>();
        if (list != null) {
            for (T item : list) {
                items.add(item);
            }
        }
        setList(items);
    }

    public void addList(List<T> list) {
        // A null or empty page changes nothing and sends no notice. Example: with 10 rows, a page
        // of 5 is appended and notified as range (10, 5).
        if (list != null && list.size() > 0) {
            int start = mList.size();
            mList.addAll(list);
            notifyItemRangeInserted(start, list.size());
        }
    }

    public T getItem(int position) {
        return mList.get(position);
    }

    public void removeItem(int position) {
        // A bad position throws IndexOutOfBoundsException before any notice is sent.
        mList.remove(position);
        notifyItemRemoved(position);
    }

    public void removeItem(T item) {
        // indexOf compares with equals, so the first equal item is removed; an absent item is
        // ignored.
        int position = mList.indexOf(item);
        if (position >= 0) {
            removeItem(position);
        }
    }

    public void clear() {
        // The size is read before clearing, because afterwards it would be 0 and the removal
        // notice would cover nothing.
        int size = mList.size();
        mList.clear();
        notifyItemRangeRemoved(0, size);
    }

    public int getAdapterItemCount() {
        // mList is public, so a null set from outside counts as 0 items.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public int getItemCount() {
        return getAdapterItemCount();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        bindView(holder, position);
    }

    /**
     * Does nothing by default; subclasses override it to fill the holder for that position.
     */
    public void bindView(RecyclerView.ViewHolder holder, int position) {
    }
}
