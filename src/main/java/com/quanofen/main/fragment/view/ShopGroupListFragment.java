/*
 * Shows a shop's groups as a single horizontally scrolling row of logo and name tiles.
 * onCreateView builds a HorizontalScrollView holding a LinearLayout, which holds an ExpandGridView
 * backed by GroupListAdapter. bindGroups loads the list, widens the grid to one column per group,
 * and shows the whole view only when there is at least one group. Tapping a tile opens
 * GroupDetailActivity for that group. bindGroups does nothing before onCreateView, because the
 * adapter is still null then.
 */
package com.quanofen.main.fragment.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.quanofen.main.R;
import com.quanofen.main.activity.group.GroupDetailActivity;
import com.quanofen.main.adapter.ArrayListAdapter;
import com.quanofen.main.fragment.base.BaseFragment;
import com.quanofen.main.recycler.holder.GridImageTitleViewHolder;
import com.quanofen.main.util.LoadImageUtil;
import com.quanofen.main.util.Utils;
import com.quanofen.main.view.ExpandGridView;
import com.quanofen.model.entity.group.GroupEntity;

import java.util.List;

/**
 * 饭团列表
 */
public class ShopGroupListFragment extends BaseFragment {

    /**
     * Both are created in onCreateView. bindGroups checks the adapter for null before touching
     * either.
     */
    GroupListAdapter adapter;
    ExpandGridView groupGrid;

    /**
     * The tapped position indexes straight into the adapter's data, so the id sent is that group's
     * id.
     */
    public void onGroupItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent layoutIntent = new Intent(getActivity(), GroupDetailActivity.class);
        layoutIntent.putExtra("KEY_ID", adapter.getItem(position).id);
        startActivity(layoutIntent);
    }

    public ShopGroupListFragment() {

    }

    @Override
    public void initViews() {


    }

    /**
     * Each column takes dip2px(8) + dip2px(80) pixels. At 2 px per dp that is 16 + 160 = 176 px,
     * so 3 groups make a grid 528 px wide and 100 dp tall. Setting the column count to the item
     * count keeps every group on one row, and the scroll view scrolls whatever exceeds the screen.
     */
    public void bindGroups(final List<GroupEntity> gList) {
        if (adapter != null) {
            adapter.setData(gList);

            int factor = Utils.dip2px(getActivity(), 8) + Utils.dip2px(getActivity(), 72 + 8);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(factor * adapter.getCount(), Utils.dip2px(getActivity(), 100));

            groupGrid.setLayoutParams(layoutParams);
            groupGrid.setNumColumns(adapter.getCount());

            // getView() is non-null here, since a non-null adapter means onCreateView has run.
            getView().setVisibility(adapter.getCount() > 0 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The outer scroll view is 120 dp tall with a white background, and stays hidden until
        // bindGroups finds groups.
        HorizontalScrollView view = new HorizontalScrollView(getActivity());
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.dip2px(getActivity(), 120)));

        LinearLayout container1 = new LinearLayout(getActivity());
        container1.setGravity(Gravity.CENTER_VERTICAL);
        container1.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.dip2px(getActivity(), 120)));
        container1.setOrientation(LinearLayout.HORIZONTAL);

        groupGrid = new ExpandGridView(getActivity());
        groupGrid.setFocusable(false);

        int factor = Utils.dip2px(getActivity(), 4);
        // The padding is 8 dp on the left, top and right, and 4 dp at the bottom.
        container1.setPadding(factor * 2, factor * 2, factor * 2, factor);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // The screen width is only a first size; bindGroups replaces it with one sized to the
        // items.
        groupGrid.setLayoutParams(new ViewGroup.LayoutParams(dm.widthPixels, Utils.dip2px(getActivity(), 100)));

        // Columns start at 86 dp and stretch to fill the width the grid is given.
        groupGrid.setColumnWidth(Utils.dip2px(getActivity(), 72+14));
        groupGrid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        groupGrid.setHorizontalSpacing(Utils.dip2px(getActivity(), 8));

        view.setBackgroundColor(Color.WHITE);

        adapter = new GroupListAdapter(getActivity());
        groupGrid.setAdapter(adapter);
        groupGrid.setOnItemClickListener(this::onGroupItemClick);

        container1.addView(groupGrid);
        view.addView(container1);

        view.setVisibility(View.GONE);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        groupGrid.setFocusable(false);
    }


    /**
     * Reuses convertView through its tagged holder. New rows get an icon with 8 dp rounded corners
     * and a fixed 76 × 76 dp size. Every call loads the group logo, with the background colour as
     * placeholder, and sets the name.
     */
    class GroupListAdapter extends ArrayListAdapter<GroupEntity> {
        public GroupListAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            GridImageTitleViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.gridview_imageview_layout, parent, false);
                holder = new GridImageTitleViewHolder(convertView);
                holder.icon.setRoundedCornerRadius(Utils.dip2px(ShopGroupListFragment.this.getBaseActivity(), 8));
                holder.icon.setLayoutParams(new LinearLayout.LayoutParams(Utils.dip2px(ShopGroupListFragment.this.getBaseActivity(), 76), Utils.dip2px(ShopGroupListFragment.this.getBaseActivity(), 76)));
                convertView.setTag(holder);
            } else {
                holder = (GridImageTitleViewHolder) convertView.getTag();
            }

            // 加载图片
            LoadImageUtil.Builder().imageOptions(R.color.background_color)
                    .load(getItem(position).logo)
                    .displayImage(holder.icon);

            holder.title.setText(getItem(position).name);

            return convertView;
        }

    }

}
