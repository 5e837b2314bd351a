/*
 * Callback through which a list asks its owner to load more items.
 */
package com.quanofen.main.recycler.listener;

/**
 * Description:加载更多接口
 */

public interface OnLoadListener {
    public void loadMore();
}
