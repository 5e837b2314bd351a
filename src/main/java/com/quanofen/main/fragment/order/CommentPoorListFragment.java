/*
 * Poor-comment list: after the base recycler setup, it picks the shop or commodity negative score
 * type from isShopMode before the first request.
 */
package com.quanofen.main.fragment.order;

import com.quanofen.lib.command.order.GCGetShopOrderCommand;

/**
 * 差评列表界面 Fragment
 */
public class CommentPoorListFragment extends CommentBaseListFragment {


    @Override
    public void initRecyclerView()
    {
        super.initRecyclerView();
        if(isShopMode)
        {
            scoreType = GCGetShopOrderCommand.NEGATIVE;
        }else{
            scoreType = GCGetShopOrderCommand.COMMODITY_NEGATIVE;
        }
    }


}
