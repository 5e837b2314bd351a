/*
 * Shows either this list or a separate empty view, depending on the adapter's item count.
 * setAdapter moves a data observer from the old adapter to the new one. checkEmpty runs when the
 * adapter or empty view is set and on full changes, inserts and removals, hiding one view and
 * showing the other.
 */
package com.quanofen.main.recycler;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * RecyclerView that shows an empty view while its adapter has no items.
 */
public class AttractionsRecyclerView extends RecyclerView {

    private View emptyView;

    /**
     * Range changes and moves are not observed because they leave the count unchanged; these three
     * events are enough to track emptiness.
     */
    private final AdapterDataObserver observer = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            checkEmpty();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            checkEmpty();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            checkEmpty();
        }
    };

    public AttractionsRecyclerView(Context context) {
        super(context);
    }

    public AttractionsRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // The old adapter's observer is removed first so that adapter no longer drives this view's
        // empty state.
        if (getAdapter() != null) {
            getAdapter().unregisterAdapterDataObserver(observer);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(observer);
        }
        // Runs for a null adapter too, which counts as empty.
        checkEmpty();
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        checkEmpty();
    }

    private void checkEmpty() {
        // Without an empty view nothing is toggled, and the list keeps its own visibility.
        if (emptyView != null) {
            boolean empty = getAdapter() == null || getAdapter().getItemCount() == 0;
            emptyView.setVisibility(empty ? VISIBLE : GONE);
            // Example: an adapter with 0 items shows emptyView and sets this list GONE; after 2
            // items are inserted the observer reverses both.
            setVisibility(empty ? GONE : VISIBLE);
        }
    }
}
