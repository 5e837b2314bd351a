/*
 * Base list adapter over an ArrayList of items. Subclasses supply getView and read rows from
 * items, while this class handles counts, item lookup, removal, edit mode and a checked map keyed
 * by position. setData copies the input list, rebuilds checkedStates and refreshes the list, and
 * the removal methods change items and refresh in the same way.
 */
package com.quanofen.main.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.quanofen.main.activity.BaseActivity;
import com.quanofen.main.util.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class ArrayListAdapter<T> extends BaseAdapter {
    public LayoutInflater   inflater;
    protected ArrayList<T>  items;
    protected Context       context;
    protected Filter        filter;
    private boolean         editMode = false;
    private Fragment        fragment;
    /**
     * Unfiltered and filtered copies of the data, kept for subclasses that filter. This class
     * never fills them.
     */
    public List<T>          allItems;
    public List<T>          filteredItems;
    /**
     * Keyed by position, and rebuilt to all false each time setData runs.
     */
    public SparseBooleanArray checkedStates;

    public ArrayListAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
    }

    public void setFragment(Fragment fragment)
    {
        this.fragment = fragment;
    }

    public void setLeftDrawableAndText(TextView tv,int iconId,int textResId)
    {
        tv.setCompoundDrawablesWithIntrinsicBounds(iconId,0,0,0);
        tv.setText(textResId);
    }

    public void setLeftDrawableAndText(TextView tv,int iconId,String text)
    {
        tv.setCompoundDrawablesWithIntrinsicBounds(iconId,0,0,0);
        tv.setText(text);
    }

    /**
     * Removes the first element equal to the item. items must already be set by setData, since it
     * is null before then.
     */
    public void removeItem(T item)
    {
        items.remove(item);
        notifyDataSetChanged();
    }

    public void setData(List<T> list)
    {
        // Copying into a fresh ArrayList keeps removals here from touching the caller's list. It
        // also lets the array overload work, since Arrays.asList returns a fixed-size list.
        ArrayList<T> arrays = new ArrayList<T>(list.size());
        arrays.addAll(list);
        items = arrays;
        // Must follow the assignment to items, because initCheckedStates sizes the map from
        // getCount.
        initCheckedStates();
        notifyDataSetChanged();
    }

    public void setEditMode(boolean edit)
    {
        this.editMode = edit;
        notifyDataSetChanged();
    }

    public void setData(T[] list)
    {
        setData(Arrays.asList(list));
    }

    public boolean isEditMode()
    {
        return editMode;
    }

    public void removeItemAt(int position)
    {
        items.remove(position);
        notifyDataSetChanged();
    }

    public void setRightDrawable(TextView textView,int drawId)
    {
        textView.setCompoundDrawables(null, null, loadDrawable(drawId), null);
    }
    /**
     * 加载图片文件
     */
    public Drawable loadDrawable(int resId)
    {
        Drawable drawable= getContext().getResources().getDrawable(resId);
        // setCompoundDrawables uses the drawable's own bounds, so they are set here to its minimum
        // width and height.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        return drawable;
    }

    public void initCheckedStates()
    {
        checkedStates = new SparseBooleanArray();
        for (int i=0; i < getCount(); i++) {
            checkedStates.put(i, false);
        }
    }

    public int dipToPx(int px)
    {
        return Utils.dip2px(getContext(), px);
    }

    @Override
    public abstract View getView(int position, View convertView, ViewGroup parent);

    /**
     * The context passed to the constructor must be a BaseActivity. Any other context makes this
     * cast throw ClassCastException.
     */
    public BaseActivity getBaseActivity()
    {
        return (BaseActivity)context;
    }

    public Context getContext()
    {
        return context;
    }

    public ArrayList<T> getItems() {
        return items;
    }

    public Filter getFilter()
    {
        return null;
    }

    @Override
    public int getCount() {
        // An adapter with no data yet reports zero rows instead of failing.
        return items != null ? items.size() : 0;
    }

    @Override
    public T getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public Fragment getFragment() {
        return fragment;
    }
}
