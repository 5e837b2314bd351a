/*
 * Callback contract that lets one adapter delegate view-type choice, holder creation and binding
 * by position, as RxRecyclerTypeAdapter does.
 */
package com.quanofen.main.recycler.item;

import android.view.ViewGroup;

import android.support.v7.widget.RecyclerView;

public interface RxItemTypeView {
    public int getItemViewType(int position);
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position);
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);
}
