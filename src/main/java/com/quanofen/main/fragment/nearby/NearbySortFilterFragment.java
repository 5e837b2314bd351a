/*
 * Shows a single-choice list of sort orders inside a full-size horizontal container. refreshFilter
 * loads the orders from CategoryCache and checks the entry whose name matches selectedFilter's
 * orderFilter. applyFilter instead loads a group's extraItems, checks its secondaryChoice and sets
 * loaded to true, while refreshFilter sets it back to false. Tapping a row posts an order-by
 * filter event with the tapped entry and the loaded flag. The list and adapter are built in
 * onCreateView, so both fill methods need it to have run first.
 */
package com.quanofen.main.fragment.nearby;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.quanofen.lib.cache.CategoryCache;
import com.quanofen.main.R;
import com.quanofen.main.util.EventBusUtil;
import com.quanofen.model.entity.FilterEntity;

import java.util.List;

import unnamed.NearbySortFilterClickListener;

public class NearbySortFilterFragment extends BaseFilterFragment {

    private List<FilterEntity> filters;

    ArrayAdapter adapter;

    ListView listView;

    public static void dismissOnClick(View v) {
        postEvent(v);
    }

    /**
     * Matches by name, not identity: it clears the old check and checks the first entry with an
     * equal name. A null filter, a null list or an empty name leaves the current check untouched,
     * and a name with no match leaves nothing checked.
     */
    private void selectFilter(FilterEntity filter) {
        if (filter != null && filters != null && !TextUtils.isEmpty(filter.name)) {
            listView.clearChoices();
            for (int i = 0; i < filters.size(); i++) {
                FilterEntity entity = filters.get(i);
                if (filter.name.equals(entity.name)) {
                    listView.setItemChecked(i, true);
                    return;
                }
            }
        }
    }

    /**
     * Posts a filter event built with the no-argument constructor.
     */
    private static void postEvent(View v) {
        SearchCategoryBaseFragment.SearchCategoryFilterEvent event = new SearchCategoryBaseFragment.SearchCategoryFilterEvent();
        EventBusUtil.getInitialize().post(event);

    }

    @Override
    public void applyFilter(FilterGroup filterItem) {
        // A null group or a null extraItems list leaves the adapter and the loaded flag as they
        // were.
        if (filterItem != null && filterItem.extraItems != null) {
            loaded = true;
            adapter.clear();
            filters = filterItem.extraItems;
            adapter.addAll(filters);
            selectFilter(filterItem.secondaryChoice);
        }
    }

    @Override
    public void refreshFilter() {
        loaded = false;
        adapter.clear();
        filters = CategoryCache.getInitialize().getOrderByFilter();
        adapter.addAll(filters);
        if (selectedFilter != null) {
            selectFilter(selectedFilter.orderFilter);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout linearLayout = new LinearLayout(getActivity());
        getResources().getDisplayMetrics();
        LinearLayout.LayoutParams layoutParameter = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        linearLayout.setOnClickListener(NearbySortFilterClickListener.getInstance());
        linearLayout.setFitsSystemWindows(true);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setLayoutParams(layoutParameter);

        //init filter list
        listView = new ListView(getActivity());
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Weight 1 lets the list take the row's width.
        param.weight = 1;
        listView.setLayoutParams(param);
        listView.setItemsCanFocus(false);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setBackgroundResource(R.color.color_white);
        listView.setDivider(getResources().getDrawable(R.color.color_background_gray));
        listView.setDividerHeight(1);
        listView.setVerticalScrollBarEnabled(false);
        linearLayout.addView(listView);

        //adapter for filter list
        adapter = new ArrayAdapter<FilterEntity>(getActivity(), android.R.layout.simple_list_item_single_choice);
        listView.setFooterDividersEnabled(false);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter.notifyDataSetChanged();
                // With no header row, the click position indexes filters directly.
                EventBusUtil.getInitialize().post(SearchCategoryBaseFragment.SearchCategoryFilterEvent.ofOrderBy(filters.get(position), loaded));
            }
        });
        // initViews runs only after listView and adapter exist.
        initViews();
        return linearLayout;
    }
}
