/*
 * Single-type callback contract: create a holder, then bind it at a position;
 * RxReceiverViewAdapter delegates to it.
 */
package com.quanofen.main.recycler.item;

import android.view.ViewGroup;

import android.support.v7.widget.RecyclerView;

public interface RxItemView {
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent);
    public void bindView(RecyclerView.ViewHolder holder, int realPosition);
}
