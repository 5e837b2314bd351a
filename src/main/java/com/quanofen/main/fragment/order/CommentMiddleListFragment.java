/*
 * Middle-comment list: after the base recycler setup, it picks the shop or commodity middle score
 * type from isShopMode before the first request.
 */
package com.quanofen.main.fragment.order;

import com.quanofen.lib.command.order.GCGetShopOrderCommand;

/**
 * 中评列表界面 Fragment
 */
public class CommentMiddleListFragment extends CommentBaseListFragment {

    @Override
    public void initRecyclerView()
    {
        super.initRecyclerView();

        if(isShopMode)
        {
            scoreType = GCGetShopOrderCommand.MIDDLE;
        }else{
            scoreType = GCGetShopOrderCommand.COMMODITY_MIDDLE;
        }

    }
}
