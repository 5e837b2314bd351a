/*
 * Base RecyclerView adapter that holds the row data in mList and gives subclasses shared helpers.
 * These cover access to the host activity, null-safe counting and item lookup, a selection map, an
 * edit-mode flag, and view helpers for inflating rows and placing drawables. setList replaces the
 * data, resets the selection map and rebinds; removeItem and setEditMode also trigger a full
 * rebind.
 */
package com.quanofen.main.recycler.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.TextView;

import com.quanofen.main.activity.BaseActivity;
import com.quanofen.main.util.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class BaseAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public ArrayList<T> mList;
    public List<T> items;
    public List<T> filtered;
    /**
     * Keyed by list index; initSelected fills it with false for every index.
     */
    public SparseBooleanArray isSelected;

    protected LayoutInflater inflater;
    private boolean isEditMode = false;
    protected Context mContext;
    protected Filter filter;
    private Fragment mFragment;

    public BaseAdapter(Context context) {
        mContext = context;
        inflater = LayoutInflater.from(mContext);
    }

    public BaseActivity getActivity() {
        // Casts the constructor context, so it throws ClassCastException when the adapter was
        // built with a context that is not a BaseActivity.
        return (BaseActivity) mContext;
    }

    public Context getContext() {
        return mContext;
    }

    public int getCount() {
        return mList != null ? mList.size() : 0;
    }

    public Drawable getDrawable(int id) {
        Drawable drawable = getContext().getResources().getDrawable(id);
        // Bounds are set here because setCompoundDrawables, which setViewDrawableRight uses, draws
        // only within bounds the drawable already has.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        return drawable;
    }

    public Filter getFilter() {
        return null;
    }

    public Fragment getFragment() {
        return mFragment;
    }

    public T getItem(int i) {
        // Returns null only when no list is set; an index outside the list still throws.
        return mList == null ? null : mList.get(i);
    }

    @Override
    public long getItemId(int position) {
        // Ids are the positions themselves, so an item's id changes when items move or are
        // removed.
        return position;
    }

    public ArrayList<T> getList() {
        return mList;
    }

    public int getPx(int dp) {
        return Utils.dip2px(getContext(), dp);
    }

    public View inflater(ViewGroup parent, int resource) {
        // Inflates with the parent's context and attachToRoot false, so the RecyclerView attaches
        // the view itself.
        return LayoutInflater.from(parent.getContext()).inflate(resource, parent, false);
    }

    public void initSelected() {
        isSelected = new SparseBooleanArray();
        for (int i = 0; i < getCount(); i++) {
            isSelected.put(i, false);
        }
    }

    public boolean isEditMode() {
        return isEditMode;
    }
    public void removeItem(int position){
        // mList must already be set, or this throws NullPointerException.
        mList.remove(position);
        notifyDataSetChanged();
    }
    public void removeItem(T item){
        mList.remove(item);
        notifyDataSetChanged();
    }

    public void setEditMode(boolean isEdit) {
        isEditMode = isEdit;
        notifyDataSetChanged();
    }

    public void setFragment(Fragment fragment) {
        mFragment = fragment;
    }

    public void setList(List<T> items) {
        // Copies into a fresh ArrayList so the adapter owns its list, and removeItem works even
        // when the caller passes a fixed-size list such as one from Arrays.asList.
        ArrayList<T> newList = new ArrayList<>(items.size());
        newList.addAll(items);
        mList = newList;
        // Selection is rebuilt for the new size, so earlier selections are dropped.
        initSelected();
        notifyDataSetChanged();
    }

    public void setList(T[] items) {
        // setList copies the list view returned by Arrays.asList, so removeItem never modifies the
        // caller's array.
        List<T> tList = Arrays.asList(items);
        setList(tList);
    }

    public void setViewDrawableLeft(TextView view, int drawableLeft, int stringId) {
        view.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, 0, 0, 0);
        view.setText(stringId);
    }

    public void setViewDrawableLeft(TextView view, int drawableLeft, String msg) {
        view.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, 0, 0, 0);
        view.setText(msg);
    }

    public void setViewDrawableRight(TextView view, int drawableRight) {
        view.setCompoundDrawables(null, null, getDrawable(drawableRight), null);
    }
}
