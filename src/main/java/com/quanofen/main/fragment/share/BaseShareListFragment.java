/*
 * Base class for the share picker's list tabs. It fixes the layout to a recycler list and takes
 * its parent fragment as the ShareMainFragment whose checked map subclasses hand to their adapter.
 * It also redraws the adapter whenever the tab becomes visible, so ticks made in other tabs show
 * up. Subclasses create adapter in initViews.
 */
package com.quanofen.main.fragment.share;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.InjectView;

import com.quanofen.main.R;
import com.quanofen.main.fragment.base.BaseFragment;
import com.quanofen.main.recycler.adapter.SearchShareAdapter;

public abstract class BaseShareListFragment extends BaseFragment{

    @InjectView(android.R.id.list)
    protected RecyclerView recyclerView;

    protected SearchShareAdapter adapter;
    protected ShareMainFragment shareMainFragment;

    public void refreshAdapter(){
        if(adapter != null){
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException under any other parent type, and shareMainFragment is
        // null when the fragment is not nested at all.
        shareMainFragment = (ShareMainFragment)getParentFragment();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layoutResId = R.layout.list_recyclerview;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser && adapter != null){
            adapter.notifyDataSetChanged();
        }
    }
}
