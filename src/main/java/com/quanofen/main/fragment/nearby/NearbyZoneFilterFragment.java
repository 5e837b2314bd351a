/*
 * Shows two side-by-side single-choice lists, one of distances and one of business areas, both
 * loaded from CategoryCache by refreshFilter. In each list, FilterAdapter puts a disabled header
 * row at position 0 and a disabled spacer footer at the end, so filter index i sits at list
 * position i + 1. refreshFilter checks the entries whose ids match selectedFilter's distance and
 * business filters. A tap in either list clears the other list's choice and posts a distance or
 * business filter event, so after a tap at most one list has a checked row. applyFilter ignores
 * its argument.
 */
package com.quanofen.main.fragment.nearby;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quanofen.lib.cache.CategoryCache;
import com.quanofen.main.R;
import com.quanofen.main.activity.SearchPageActivity;
import com.quanofen.main.adapter.ArrayListAdapter;
import com.quanofen.main.util.EventBusUtil;
import com.quanofen.main.util.Utils;
import com.quanofen.main.view.GridyDraweeView;
import com.quanofen.model.entity.FilterEntity;

import java.util.ArrayList;
import java.util.List;

import unnamed.NearbyZoneFilterClickListener;

public class NearbyZoneFilterFragment extends BaseFilterFragment {

    ListView distanceList;

    ListView businessList;

    private List<FilterEntity> distanceFilters;

    private List<FilterEntity> businessFilters;

    FilterAdapter distanceAdapter;

    FilterAdapter businessAdapter;

    public static void dismissOnClick(View v) {
        postEvent(v);
    }

    /**
     * Requires an id above -1 and matches by id. It checks i + 1 because of the header row, so a
     * match at index 2 checks list row 3, then redraws so the checked colour shows.
     */
    private void selectDistance(FilterEntity filter) {
        if (filter != null && distanceFilters != null && filter.id > -1) {
            distanceList.clearChoices();
            for (int i = 0; i < distanceFilters.size(); i++) {
                FilterEntity entity = distanceFilters.get(i);
                if (filter.id == entity.id) {
                    // list position 0 is the header row
                    distanceList.setItemChecked(i + 1, true);
                    distanceAdapter.notifyDataSetChanged();
                    return;
                }
            }
        }
    }

    /**
     * Same rule as selectDistance, applied to the business list.
     */
    private void selectBusiness(FilterEntity filter) {
        if (filter != null && businessFilters != null && filter.id > -1) {
            businessList.clearChoices();
            for (int i = 0; i < businessFilters.size(); i++) {
                FilterEntity entity = businessFilters.get(i);
                if (filter.id == entity.id) {
                    businessList.setItemChecked(i + 1, true);
                    businessAdapter.notifyDataSetChanged();
                    return;
                }
            }
        }
    }

    private static void postEvent(View v) {
        SearchCategoryBaseFragment.SearchCategoryFilterEvent event = new SearchCategoryBaseFragment.SearchCategoryFilterEvent();
        EventBusUtil.getInitialize().post(event);

    }

    @Override
    public void applyFilter(FilterGroup filterItem) {
    }

    @Override
    public void refreshFilter() {
        distanceFilters = CategoryCache.getInitialize().getDistanceFilter();
        businessFilters = CategoryCache.getInitialize().getBusinessFilter();
        distanceAdapter.setData(distanceFilters);
        businessAdapter.setData(businessFilters);
        if (selectedFilter != null) {
            selectDistance(selectedFilter.distanceFilter);
            selectBusiness(selectedFilter.businessFilter);
        }
    }

    /**
     * Spacer footer built from the row layout: 28dp tall under SearchPageActivity and 56dp
     * elsewhere, transparent and disabled.
     */
    public View createFooterView(ListView listView) {
        View view;
        view = getLayoutInflater(null).inflate(R.layout.row_classification_layout, listView, false);
        int height = getActivity() instanceof SearchPageActivity ? Utils.dip2px(getActivity(), 28) : Utils.dip2px(getActivity(), 56);
        view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        view.setBackgroundResource(R.color.color_transparent);
        view.setEnabled(false);
        return view;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout linearLayout = new LinearLayout(getActivity());
        DisplayMetrics dm = getResources().getDisplayMetrics();
        LinearLayout.LayoutParams layoutParameter = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        linearLayout.setOnClickListener(NearbyZoneFilterClickListener.getInstance());
        linearLayout.setFitsSystemWindows(true);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setLayoutParams(layoutParameter);

        //init distance and business filter lists
        distanceList = new ListView(getActivity());
        businessList = new ListView(getActivity());
        // One params object is shared by both lists: each is half the screen height, and equal
        // weights split the width evenly.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dm.heightPixels / 2);
        param.weight = 1;
        distanceList.setLayoutParams(param);
        businessList.setLayoutParams(param);
        distanceList.setItemsCanFocus(false);
        distanceList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        businessList.setItemsCanFocus(false);
        businessList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        distanceList.setBackgroundResource(R.color.color_white);
        businessList.setBackgroundResource(R.color.color_white);
        // Only the distance list gets the gray divider drawable; the business list keeps its
        // default divider.
        distanceList.setDivider(getResources().getDrawable(R.color.color_background_gray));
        distanceList.setDividerHeight(1);
        businessList.setDividerHeight(1);
        distanceList.setVerticalScrollBarEnabled(false);
        businessList.setVerticalScrollBarEnabled(false);
        linearLayout.addView(distanceList);
        linearLayout.addView(businessList);

        // Passing false for isSelectable keeps taps on the footer from reaching the click
        // listeners.
        distanceList.addFooterView(createFooterView(distanceList), null, false);
        businessList.addFooterView(createFooterView(businessList), null, false);
        businessList.setFooterDividersEnabled(false);
        distanceList.setFooterDividersEnabled(false);


        //adapters with a header text for each filter list
        distanceAdapter = new FilterAdapter(getActivity(), getString(R.string.tab_distance));
        distanceList.setAdapter(distanceAdapter);
        businessAdapter = new FilterAdapter(getActivity(), getString(R.string.text_business));
        businessList.setAdapter(businessAdapter);

        distanceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clears the business list's choice and redraws both lists so the checked colour
                // moves to the tapped row.
                businessList.clearChoices();
                businessAdapter.notifyDataSetChanged();
                distanceAdapter.notifyDataSetChanged();
                // position - 1 maps the row to its filter, so row 1 is index 0. The header and
                // footer can't be clicked, so position is always at least 1.
                EventBusUtil.getInitialize().post(SearchCategoryBaseFragment.SearchCategoryFilterEvent.ofDistance(distanceFilters.get(position - 1)));
            }
        });

        businessList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Mirror of the distance handler: clears the distance list's choice and posts a
                // business event.
                distanceList.clearChoices();
                distanceAdapter.notifyDataSetChanged();
                businessAdapter.notifyDataSetChanged();
                EventBusUtil.getInitialize().post(SearchCategoryBaseFragment.SearchCategoryFilterEvent.ofBusiness(businessFilters.get(position - 1)));
            }
        });
        initViews();
        return linearLayout;
    }

    /**
     * Adapter that puts one header row before the items it holds.
     */
    class FilterAdapter extends ArrayListAdapter {

        /**
         * Checked rows use the action bar colour and unchecked rows use gray; the header uses a
         * separate lighter colour in getView.
         */
        int actionBarColor = getResources().getColor(R.color.color_actionbar);
        int textGrayColor = getResources().getColor(R.color.color_text_gray);

        private String headerText;

        /**
         * Starts with an empty list so getCount is 1 (the header alone) until setData runs.
         */
        public FilterAdapter(Context context, String header) {
            super(context);
            setData(new ArrayList<Object>());
            headerText = header;
        }

        /**
         * This constructor leaves headerText unset.
         */
        public FilterAdapter(Context context, List<String> myList) {
            super(context);
            setData(myList);
        }

        // one extra header row at position 0
        @Override
        public int getCount() {
            // Adds the header row, so 3 items give 4 rows.
            return super.getCount() + 1;
        }

        @Override
        public boolean isEnabled(int position) {
            // Disables the header so it can't be tapped or checked.
            if (position == 0) return false;
            else
                return super.isEnabled(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.row_classification_layout, parent, false);
                holder.icon = Utils.getView(convertView, R.id.icon);
                holder.title = Utils.getView(convertView, R.id.title);
                holder.subtitle = Utils.getView(convertView, R.id.text1);

                holder.icon.setVisibility(View.INVISIBLE);
                holder.subtitle.setVisibility(View.GONE);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Sets the header colour on recycled views too; item rows are recoloured below by
            // their checked state.
            holder.title.setTextColor(position == 0 ? getResources().getColor(R.color.color_text_aaa) : textGrayColor);

            if (position == 0) {
                holder.title.setText(headerText);
            } else {
                // Item rows read index position - 1; CharSequence items are shown as they are and
                // others through toString.
                Object item = getItem(position - 1);
                if (item instanceof CharSequence) {
                    holder.title.setText((CharSequence) item);
                } else {
                    holder.title.setText(item.toString());
                }
            }
            //check list item now
            if (((ListView) parent).getCheckedItemPosition() == position && position != 0) {
                holder.title.setTextColor(actionBarColor);
            } else if (position != 0) {
                holder.title.setTextColor(textGrayColor);
            }

            return convertView;
        }

        /**
         * Caches one row's views in its tag so recycled rows skip the lookups.
         */
        class ViewHolder {

            GridyDraweeView icon;
            TextView title;
            TextView subtitle;
        }
    }
}
