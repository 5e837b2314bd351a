/*
 * Receives clicks and long clicks on a list item, with its position.
 */
package com.quanofen.main.recycler.listener;

import android.view.View;

public interface OnItemClickListener {
    public void onItemClick(View view, int position);

    public void onItemLongClick(View view, int position);
}
