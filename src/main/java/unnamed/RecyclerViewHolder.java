/*
 * Passes the row view straight to RxRecyclerViewHolder and adds no state or behavior of its own.
 */
package unnamed;

import android.view.View;

import com.quanofen.main.recycler.holder.RxRecyclerViewHolder;

/**
 * Holder of the Rx item-view adapters' rows.
 */
public class RecyclerViewHolder extends RxRecyclerViewHolder {
    public RecyclerViewHolder(View v) {
        super(v);
    }
}
