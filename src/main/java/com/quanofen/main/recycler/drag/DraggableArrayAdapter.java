/*
 * Adapter for DraggableRecyclerView that reorders the inherited list mList by taking one item out
 * and putting it back at the target index, then tells the RecyclerView which row moved. Item ids
 * come from each item's hashCode.
 */
package com.quanofen.main.recycler.drag;

import android.content.Context;

/**
 * List-backed DraggableRecyclerView adapter that supports moving items.
 */
public abstract class DraggableArrayAdapter extends DraggableRecyclerView.Adapter {

    public DraggableArrayAdapter(Context context) {
        super(context);
    }

    @Override
    public long getItemId(int position) {
        return getItem(position).hashCode();
    }

    protected boolean isValidPosition(int position) {
        return (position >= 0) && (position < mList.size());
    }

    @Override
    public boolean move(int position1, int position2) {
        if (!isValidPosition(position1))
            throw new IndexOutOfBoundsException("'position1' is invalid:" + position1);
        if (!isValidPosition(position2))
            throw new IndexOutOfBoundsException("'position2' is invalid:" + position2);

        // When both indexes are the same the list stays as it is, so no move is reported and false
        // is returned.
        if (position1 == position2) return false;
        // Removing first shifts later items left, so the add lands the item exactly at position2:
        // [A,B,C] with move(0,2) becomes [B,C] and then [B,C,A]; move(2,0) gives [C,A,B].
        mList.add(position2, mList.remove(position1));
        notifyItemMoved(position1, position2);
        return true;
    }

}
