/*
 * Searches friends and groups for the text typed into a search box that lives in the parent
 * fragment's toolbar, and lists the matches. onAttach creates the results list and the adapter;
 * onViewCreated finds the toolbar views, wires the adapter, a divider, the sticky header
 * decoration and this fragment as text watcher. Each non-empty edit makes a fresh results list,
 * runs search and refills the adapter; emptied text clears the adapter in onTextChanged.
 */
package com.quanofen.main.fragment.contact;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.common.collect.Lists;
import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.entity.ActivityGroupEntity;
import com.quanofen.lib.entity.ActivityMyFriendEntity;
import com.quanofen.main.R;
import com.quanofen.main.fragment.base.BaseFragment;
import com.quanofen.main.recycler.adapter.SearchAdapter;
import com.quanofen.main.recycler.decoration.HorizontalDividerItemDecoration;
import com.quanofen.main.sticky.StickyRecyclerHeadersDecoration;

import java.util.List;

public class SearchContactFragment extends BaseFragment implements TextWatcher{

    public StickyRecyclerHeadersDecoration headerDecoration;

    public EditText searchEdit;

    @InjectView(android.R.id.list)
    public RecyclerView recyclerView;

    public View searchBar;

    public List<Object> results;
    public SearchAdapter searchAdapter;

    /**
     * Appends to the results field instead of a new list, so callers must reset results first, as
     * afterTextChanged does. Matching is a case-sensitive substring test on the display name or
     * the decimal id; for example, query "12" matches user id 3120. Friends are added before
     * groups.
     */
    public List<Object> search (String query){
        // Both sources are copied into new lists before iterating.
        List<ActivityMyFriendEntity> friends = Lists.newArrayList(GCCoreManager.getInstance().getListMyFriendEntity());
        List<ActivityGroupEntity> groups = Lists.newArrayList(GCCoreManager.getInstance().getGroupList());
        for(ActivityMyFriendEntity friend : friends) {
            if(friend.getShowName().contains(query) || (""+friend.getUserId()).contains(query)) {
                results.add(friend);
            }
        }
        for(ActivityGroupEntity group : groups) {
            if(group.getName().contains(query) || (""+group.getId()).contains(query)) {
                results.add(group);
            }
        }
        return results;
    }

    @Override
    public void initViews() {
        // ADJUST_NOTHING keeps the window from resizing or panning when the keyboard opens.
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        results = Lists.newArrayList();
        // The adapter survives a re-attach, while results is recreated on every attach.
        if (searchAdapter == null) {
            this.searchAdapter = new SearchAdapter();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Chooses the layout through the inherited field before delegating to super.onCreateView.
        layoutResId = R.layout.list_recyclerview;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Injection must come first, since recyclerView is used right after.
        ButterKnife.inject(this, view);

        // The toolbar, search bar and edit box are looked up in the parent fragment's view, so
        // this needs a parent fragment whose view already exists.
        toolbar = (Toolbar) findViewOrThrow(getParentFragment().getView(), R.id.toolbar);
        searchBar = findViewOrThrow(toolbar, R.id.search_bar);
        searchEdit = (EditText) findViewOrThrow(toolbar, R.id.edit_search);
        searchEdit.setHint(R.string.hint_contact_search);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(searchAdapter);
        recyclerView.addItemDecoration(HorizontalDividerItemDecoration.getDefaultDecoration(getActivity(), 65));

        headerDecoration = new StickyRecyclerHeadersDecoration(searchAdapter);
        // Every full data change drops the decoration's cached headers so they are rebuilt for the
        // new rows.
        searchAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                headerDecoration.invalidateHeaders();
            }
        });
        searchEdit.addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // Clearing happens only once the view is bound and the text is empty.
        if (recyclerView != null && TextUtils.isEmpty(s))
            searchAdapter.clear();
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (recyclerView != null) {
            if (!TextUtils.isEmpty(s)) {
                // A new list is needed because search appends to results.
                results = Lists.newArrayList();
                searchAdapter.clear();
                searchAdapter.addAll(search(s.toString()));
                // Re-attaching at index 0 keeps one header decoration, drawn first.
                recyclerView.removeItemDecoration(headerDecoration);
                recyclerView.addItemDecoration(headerDecoration, 0);
            }
            else
                searchAdapter.addAll(Lists.newArrayList());
        }
    }

    public void clearResults() {
        // The adapter exists only after onAttach.
        if (searchAdapter != null)
            searchAdapter.clear();
    }
}
