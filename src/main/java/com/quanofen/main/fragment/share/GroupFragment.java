/*
 * Lists the groups held by the core manager in a share picker tab. The SearchShareAdapter reads
 * its tick state from the parent share fragment's checked map, shared with the other tabs.
 */
package com.quanofen.main.fragment.share;

import android.support.v7.widget.LinearLayoutManager;

import butterknife.ButterKnife;

import com.google.common.collect.Lists;
import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.main.recycler.adapter.SearchShareAdapter;
import com.quanofen.main.recycler.decoration.HorizontalDividerItemDecoration;

import java.util.ArrayList;

public class GroupFragment extends BaseShareListFragment{
    @Override
    public void initViews() {
        ButterKnife.inject(this, getView());
        adapter = new SearchShareAdapter();
        ArrayList uiemLogoEntities = Lists.newArrayList(GCCoreManager.getInstance().getGroupList());
        adapter.addAll(uiemLogoEntities);
        // Relies on shareMainFragment having been set in the base class's onAttach before
        // initViews runs.
        adapter.setCheckedMap(shareMainFragment.getCheckedItems());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(HorizontalDividerItemDecoration.getDefaultDecoration(getActivity(), 65));
    }
}
