/*
 * Base holder for list rows that adds a public RecyclerViewItemBind field, bind, to
 * BaseViewHolder.
 */
package com.quanofen.main.recycler.holder;

import android.view.View;

import com.quanofen.viewmodel.RecyclerViewItemBind;

public class RxRecyclerViewHolder extends BaseViewHolder{

    public RecyclerViewItemBind bind;

    public RxRecyclerViewHolder(View v) {
        super(v);
    }
}
