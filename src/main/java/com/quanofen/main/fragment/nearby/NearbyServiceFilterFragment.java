/*
 * Multi-choice list of flag filters, built in code with a reset button and a done button in its
 * footer. Entries come either from a supplied FilterGroup (loaded set to true) or from
 * CategoryCache (loaded set to false), and any earlier choice is re-checked by matching entity
 * ids. checkedIds holds the last committed selection as row positions. Tapping outside the list or
 * hiding the fragment restores that selection, while Done encodes the checked ids into a
 * FilterEntity and posts it on the event bus.
 */
package com.quanofen.main.fragment.nearby;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.common.collect.Lists;
import com.quanofen.lib.cache.CategoryCache;
import com.quanofen.lib.common.ImageStringToList;
import com.quanofen.main.R;
import com.quanofen.main.util.EventBusUtil;
import com.quanofen.main.util.Utils;
import com.quanofen.model.entity.FilterEntity;

import java.util.List;

/**
 * 服务过滤器
 */
public class NearbyServiceFilterFragment extends BaseFilterFragment
{
    /**
     * ArrayAdapter returns the position as the item id, so the ids from getCheckItemIds double as
     * row indexes into filterList.
     */
    ArrayAdapter adapter;
    ListView listView;

    private List<FilterEntity> filterList;
    /**
     * Last committed selection as row positions; reset does not change it, so hiding without
     * pressing Done brings it back.
     */
    long[] checkedIds;

    @Override
    public void applyFilter(FilterGroup group) {
        // loaded is set even when group or its items are null, and it is sent with each posted
        // filter selection.
        loaded = true;

        if (group != null && group.items != null) {
            adapter.clear();
            filterList = group.items;
            adapter.addAll(filterList);
            restoreSelection(group.primaryChoice);

        }
    }

    @Override
    public void refreshFilter() {
        loaded = false;

        adapter.clear();
        filterList = CategoryCache.getInitialize().getFlagFilter();
        adapter.addAll(filterList);
        if (selectedFilter != null) {
            // Re-checks the current filter's flags against the entries freshly taken from
            // CategoryCache.
            restoreSelection(selectedFilter.flagFilter);
        }
    }

    /**
     * Checks every row whose entity id appears in the ids decoded from filterEntity.name, then
     * stores the result as the committed selection. For example, with rows whose ids are 5, 7 and
     * 9 and a name that decodes to 5 and 9, rows 0 and 2 are checked.
     */
    private void restoreSelection(FilterEntity filterEntity) {
        if (filterEntity != null && filterList != null) {
            listView.clearChoices();

            List<Long> ids = ImageStringToList.toListNotNullNotRepeatId(filterEntity.name);

            for (int i = 0; i < filterList.size(); i++)
            {
                if (ids.contains((long)filterList.get(i).id))
                    listView.setItemChecked(i, true);
            }

            checkedIds = listView.getCheckItemIds();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {

        LinearLayout layout = new LinearLayout(getActivity());
        getResources().getDisplayMetrics();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        // A click on the outer layout, outside the list, goes to onDoneClick, which restores the
        // committed choices rather than applying new ones.
        layout.setOnClickListener(this::onDoneClick);
        layout.setFitsSystemWindows(true);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setLayoutParams(params);

        listView = new ListView(getActivity());
        listView.addFooterView(createFooterView(listView));
        params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // With weight 1 the list takes the layout's free width.
        params.weight = 1;
        listView.setLayoutParams(params);
        listView.setItemsCanFocus(false);
        // Multiple choice lets several flags be checked at once; the adapter's row layout draws
        // the checkmarks.
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setBackgroundResource(R.color.color_white);
        listView.setDivider(getResources().getDrawable(R.color.color_background_gray));
        listView.setDividerHeight(1);
        listView.setVerticalScrollBarEnabled(false);
        layout.addView(listView);

        adapter = new ArrayAdapter(getActivity(), android.R.layout.simple_list_item_multiple_choice);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long l)
            {
                // Redraws the rows so each checkmark matches the list's current checked state.
                adapter.notifyDataSetChanged();
            }
        });


        initViews();

        return layout;
    }

    /**
     * Create footer view with button 'reset' and 'done'.
     */
    private View createFooterView(ListView listView)
    {
        FrameLayout layout = new FrameLayout(listView.getContext());
        layout.setBackgroundResource(R.color.background_color);
        Button button = new Button(listView.getContext());
        button.setBackgroundResource(R.drawable.color_transparent);
        button.setTextColor(getResources().getColorStateList(R.color.color_tab_bottom_selector));
        button.setTextSize(15);
        button.setText(R.string.btn_reset_1);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                Utils.dip2px(listView.getContext(), 40));
        // Reset sits on the left and Done on the right, each with a 16 dp side margin and 40 dp
        // height, inside a 48 dp footer.
        params.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
        int margin = Utils.dip2px(getActivity(), 16);
        params.setMargins(margin, 0, 0, 0);
        layout.addView(button);
        button.setLayoutParams(params);

        Button doneButton = new Button(listView.getContext());
        doneButton.setBackgroundResource(R.drawable.color_transparent);
        doneButton.setTextColor(getResources().getColorStateList(R.color.color_next_done_selector));
        doneButton.setTextSize(15);
        doneButton.setText(R.string.btn_done);
        params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                Utils.dip2px(listView.getContext(), 40));
        params.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        params.setMargins(0, 0, margin, 0);
        layout.addView(doneButton);
        doneButton.setLayoutParams(params);

        layout.setLayoutParams(new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT,
                Utils.dip2px(listView.getContext(), 48)));

        // Reset clears only the visible checks; nothing is posted and checkedIds keeps the
        // committed selection.
        button.setOnClickListener(v -> resetChoices(listView, v));
        doneButton.setOnClickListener(this::postFilterSelection);
        return layout;
    }

    public void resetChoices(ListView listView, View button)
    {
        listView.clearChoices();
        adapter.notifyDataSetChanged();
    }

    /**
     * Rebuilds the visible checks from checkedIds, dropping any uncommitted changes; when
     * checkedIds is null, no row is checked.
     */
    private void applyCheckedItems()
    {
        listView.clearChoices();
        if (checkedIds != null)
        {
            for (int i = 0; i < checkedIds.length; i++)
            {
                listView.setItemChecked((int) checkedIds[i], true);
            }
        }

        adapter.notifyDataSetChanged();
    }

    public void onDoneClick(View button) {
        applyCheckedItems();

        // Posts a plain filter event with no FilterEntity attached.
        SearchCategoryBaseFragment.SearchCategoryFilterEvent event = new SearchCategoryBaseFragment.SearchCategoryFilterEvent();
        EventBusUtil.getInitialize().post(event);
    }

    /**
     * Commits the current checks to checkedIds and encodes the matching entity ids into name. For
     * example, rows 0 and 2 of entities with ids 5, 7 and 9 give ids "5" and "9", and a value of
     * the filter label followed by "(2)". With nothing checked, the value is just the label. A
     * checked id that has no row is skipped.
     */
    private FilterEntity buildFilterEntity()
    {
        checkedIds = listView.getCheckItemIds();
        List<String> sIds = Lists.newArrayList();
        for (int i = 0; i < checkedIds.length; i++) {

            try {
                int index = (int) checkedIds[i];
                sIds.add(filterList.get(index).id + "");
            }
            catch (Exception e)
            {

            }

        }

        FilterEntity filterEntity = new FilterEntity();
        filterEntity.name = ImageStringToList.setImagesToString(sIds);
        // The count in the label is the number of checked rows, including any whose id was skipped
        // above.
        if (checkedIds.length > 0)
        {
            filterEntity.value = getString(R.string.text_filter) + "(" + checkedIds.length + ")";
        }
        else {
            filterEntity.value = getString(R.string.text_filter);
        }
        return filterEntity;
    }

    public void postFilterSelection(View button)
    {
        FilterEntity filterEntity = buildFilterEntity();
        // The event carries the new entity together with loaded, which tells whether the entries
        // came from a FilterGroup or from CategoryCache.
        EventBusUtil.getInitialize().post(
                SearchCategoryBaseFragment.SearchCategoryFilterEvent.ofFlag(filterEntity, loaded)
        );

    }

    @Override
    public void onHiddenChanged(boolean hidden)
    {
        // Hiding restores the committed selection before the base class handles the change, so
        // unconfirmed checks do not survive.
        if (hidden) {
            applyCheckedItems();
        }

        super.onHiddenChanged(hidden);
    }
}
