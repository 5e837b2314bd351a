package com.quanofen.main.recycler.item;

import android.view.ViewGroup;

import unnamed.RecyclerViewHolder;

/**
 * Supplies the view type, holder and binding for each row of a typed adapter.
 */
public interface RxItemTypeView {
    public int getItemViewType(int position);
    public void onBindViewHolder(RecyclerViewHolder holder, int position);
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType);
}
