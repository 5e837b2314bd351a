/*
 * RecyclerView adapter for several view types that forwards type lookup, holder creation and
 * binding to an RxItemTypeView, while the item count comes from getList().
 */
package com.quanofen.main.recycler.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.quanofen.main.recycler.item.RxItemTypeView;

import android.support.v7.widget.RecyclerView;

public class RxRecyclerTypeAdapter<T> extends BaseAdapter<T, RecyclerView.ViewHolder> {

    private RxItemTypeView itemTypeView;

    public RxRecyclerTypeAdapter(Context context, RxItemTypeView itemTypeView) {
        super(context);
        this.itemTypeView = itemTypeView;
    }


    @Override
    public int getItemCount() {
        // Counts zero items when no list is set.
        return getList() != null ? getList().size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // itemTypeView must be non-null, since each delegate call dereferences it.
        return itemTypeView.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        itemTypeView.onBindViewHolder(holder, position);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return itemTypeView.onCreateViewHolder(parent,viewType);
    }

}
