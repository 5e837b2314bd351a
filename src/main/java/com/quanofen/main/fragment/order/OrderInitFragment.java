/*
 * Shows commodities in a single-choice list and preselects the first one. setCommodities may run
 * before or after initViews: it always stores the list but fills the adapter only once the adapter
 * exists, and initViews replays the stored list. getSelectedCommodity returns the checked item, or
 * null after a toast.
 */
package com.quanofen.main.fragment.order;

import android.graphics.drawable.InsetDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.quanofen.lib.entity.ActivityMyCommoditieEntity;
import com.quanofen.main.R;
import com.quanofen.main.fragment.BaseListFragment;
import com.quanofen.main.util.Utils;

import java.util.List;

import unnamed.CommodityAdapter;
import unnamed.NonNull;

//聚单申请——初始化
public class OrderInitFragment extends BaseListFragment {

    /**
     * Set by setCommodities, possibly before the views exist.
     */
    List<ActivityMyCommoditieEntity> commodities;

    CommodityAdapter adapter;

    @Override
    public void initViews() {

        listView = (ListView) getView().findViewById(android.R.id.list);

        listView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);

        // The divider is inset 70 dp from the left edge.
        InsetDrawable drawable = new InsetDrawable(getResources().getDrawable(R.drawable.shape_listview_line), Utils.dip2px(getActivity(), 70), 0, 0, 0);

        listView.setDivider(drawable);

        listView.setDividerHeight(1);

        adapter = new CommodityAdapter(getActivity(), false);

        listView.setAdapter(adapter);

        setCommodities(commodities);
    }

    public void setCommodities(List<ActivityMyCommoditieEntity> commodities) {
        this.commodities = commodities;
        // A null or empty list, or a missing adapter, leaves the adapter untouched.
        if (this.commodities != null && this.commodities.size() > 0 && adapter != null) {
            adapter.setData(this.commodities);
            // Checks position 0, so the first commodity is selected by default.
            adapter.checkedStates.put(0, true);
            adapter.notifyDataSetChanged();
        }
    }

    public ActivityMyCommoditieEntity getSelectedCommodity() {
        ActivityMyCommoditieEntity entity = null;

        int index = adapter.checkedStates.indexOfValue(true);

        // The upper bound keeps an index beyond the adapter's items from being read; both failures
        // show the same toast and return null.
        if (index > -1 && index < adapter.getCount())
            entity = adapter.getItem(index);
        else
            showToastRes(R.string.toast_manual_order_entity_error);

        return entity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Set before delegating to BaseListFragment's onCreateView.
        layoutResId = R.layout.fragment_order_init;

        View view = super.onCreateView(inflater, container, savedInstanceState);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onActivityCreated(@NonNull Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
}
