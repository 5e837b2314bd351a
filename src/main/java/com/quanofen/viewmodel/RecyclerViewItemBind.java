package com.quanofen.viewmodel;

/**
 * Lets a holder bind the item at a given adapter position.
 */
public interface RecyclerViewItemBind {
    /**
     * 绑定Holder的方法
     * @param position 当前的Position
     */
    void bindItem(int position);
}
