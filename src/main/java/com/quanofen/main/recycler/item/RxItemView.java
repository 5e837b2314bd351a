package com.quanofen.main.recycler.item;

import android.view.ViewGroup;

import unnamed.RecyclerViewHolder;

/**
 * Creates and binds the rows of a single-type footer adapter.
 */
public interface RxItemView {
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent);
    public void bindView(RecyclerViewHolder holder, int realPosition);
}
