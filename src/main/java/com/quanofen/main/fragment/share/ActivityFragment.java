/*
 * Lists the activities the core manager holds in one tab of the share picker, using a
 * SearchShareAdapter. The adapter's check state is the parent share fragment's map, so rows ticked
 * here stay in line with the other tabs.
 */
package com.quanofen.main.fragment.share;

import android.support.v7.widget.LinearLayoutManager;

import butterknife.ButterKnife;

import com.google.common.collect.Lists;
import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.main.recycler.adapter.SearchShareAdapter;
import com.quanofen.main.recycler.decoration.HorizontalDividerItemDecoration;

import java.util.ArrayList;

public class ActivityFragment extends BaseShareListFragment{
    @Override
    public void initViews() {
        ButterKnife.inject(this, getView());
        adapter = new SearchShareAdapter();
        ArrayList uiActivityEntitiesList = Lists.newArrayList(GCCoreManager.getInstance().getActivityList());
        adapter.addAll(uiActivityEntitiesList);
        // shareMainFragment is assigned in the base class's onAttach, so this only works once the
        // fragment is attached to its ShareMainFragment parent.
        adapter.setCheckedMap(shareMainFragment.getCheckedItems());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(HorizontalDividerItemDecoration.getDefaultDecoration(getActivity(), 65));
    }
}
