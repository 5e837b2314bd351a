/*
 * Good-comment list: after the base recycler setup, it picks the shop or commodity good score type
 * from isShopMode; these types also drive the tab-title counts.
 */
package com.quanofen.main.fragment.order;

import com.quanofen.lib.command.order.GCGetShopOrderCommand;

/**
 * 好评列表界面 Fragment
 */
public class CommentGoodListFragment extends CommentBaseListFragment {

    @Override
    public void initRecyclerView()
    {
        super.initRecyclerView();


        if(isShopMode)
        {
            scoreType = GCGetShopOrderCommand.GOOD;
        }else{
            scoreType = GCGetShopOrderCommand.COMMODITY_GOOD;
        }

    }

}
