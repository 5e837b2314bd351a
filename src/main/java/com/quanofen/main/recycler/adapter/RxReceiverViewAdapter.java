/*
 * Footer-capable RecyclerView adapter that keeps a list of items and hands holder creation and
 * binding to an RxItemView, returning a null holder and skipping binding when none is given.
 */
package com.quanofen.main.recycler.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.quanofen.main.recycler.item.RxItemView;

import java.util.ArrayList;
import java.util.List;

import android.support.v7.widget.RecyclerView;

public class RxReceiverViewAdapter<T> extends FooterViewAdapter {

    private RxItemView itemView;

    public RxReceiverViewAdapter(Context context,RxItemView itemView) {
        super(context);
        this.itemView = itemView;
    }

    List<T> list;

    /**
     * Stores the caller's list itself, not a copy, so later appends through addList also change
     * the caller's list.
     */
    public void setList(List<T> list){
        this.list = list;
    }

    public void addList(List<T> list){
        List<T> newitems = new ArrayList<>();
        newitems.addAll(list);
        // Requires setList to have been called first; new items go to the end.
        this.list.addAll(newitems);
    }

    @Override
    public int getAdapterItemCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return (itemView != null) ? itemView.onCreateViewHolder(parent) : null;
    }

    @Override
    public void bindView(RecyclerView.ViewHolder holder, int realPosition) {
        if(itemView != null)
            itemView.bindView(holder, realPosition);
    }
}
