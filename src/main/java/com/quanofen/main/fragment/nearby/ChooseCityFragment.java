/*
 * Shows a city list with sticky first-letter headers and a letter sidebar; picking a city stores
 * its location and goes back to MainActivity. loadCities fetches cities on a background thread and
 * fills the adapter on the UI thread. In normal mode the adapter puts two fixed rows above the
 * cities, a no-city notice and a hot-city row; in search mode it shows only cities. Search mode is
 * switched by the search and cancel menu items, by the search field's focus, by the navigation
 * icon and by shouldIntercept on back. Typing runs CityFilter, which replaces the adapter's list
 * with the matches. Every city row and hot-city button reports to onClick through its view tag.
 */
package com.quanofen.main.fragment.nearby;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.TextView;

import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.entity.UICityEntity;
import com.quanofen.main.R;
import com.quanofen.main.activity.BaseActivity;
import com.quanofen.main.activity.MainActivity;
import com.quanofen.main.fragment.base.BaseContactFragment;
import com.quanofen.main.recycler.adapter.RecyclerArrayAdapter;
import com.quanofen.main.recycler.holder.BaseViewHolder;
import com.quanofen.main.sticky.StickyRecyclerHeadersDecoration;
import com.quanofen.main.util.Utils;
import com.quanofen.main.view.AutoLinearLayout;
import com.quanofen.main.view.Sidebar;
import com.quanofen.model.cache.LocationCache;

import java.util.ArrayList;
import java.util.List;

import android.support.v4.app.FragmentTransaction;
import unnamed.SimpleTextWatcher;
import unnamed.StickyHeaderAdapter;

/**
 * Lets the user choose a city.
 */
public class ChooseCityFragment extends BaseContactFragment implements View.OnClickListener, BaseActivity.BackInterceptor {

    EditText searchInput;
    CityHeadersAdapter cityAdapter;
    View searchBar;


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach (activity);
        // The adapter is made on attach, so each attach starts with a fresh adapter with search
        // mode off and no filter.
        cityAdapter = new CityHeadersAdapter();
    }

    @Override
    public void onClick(View v) {
        // City rows and hot-city buttons both carry their UICityEntity as the tag; a view without
        // a tag gives null, which selectCity ignores.
        UICityEntity entity = (UICityEntity) v.getTag();
        selectCity(entity);
    }


    private void selectCity(UICityEntity cityEntity){
        if(cityEntity != null) {
            // Only the chosen city's location is stored here; nothing else about the city is kept.
            LocationCache.getInstance().setUserLatLon(cityEntity.getLocation());
            returnToMain();
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        toolbar.setTitle(R.string.btn_choose_city);
        toolbar.inflateMenu(R.menu.search_menu);

        // The search bar lives inside the toolbar but starts hidden, and its own search button
        // stays invisible, so filtering is driven only by text changes.
        searchBar = getLayoutInflater(null).inflate(R.layout.actionbar_search_layout, toolbar, false);
        searchInput = (EditText) findViewOrThrow(searchBar, R.id.edit_search);
        findViewOrThrow(searchBar, R.id.btn_search).setVisibility(View.INVISIBLE);
        searchBar.setVisibility(View.GONE);

        toolbar.addView(searchBar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In search mode the navigation icon leaves search. Clearing the text refilters
                // with an empty constraint, which restores the full snapshot. The bar is then
                // hidden and the menu group is shown again. Outside search mode the icon acts as
                // back.
                if (cityAdapter.isSearchMode()) {
                    searchInput.setText("");
                    searchBar.setVisibility(View.GONE);
                    toolbar.getMenu().setGroupVisible(R.id.action_group, true);
                    // This branch runs only while search mode is on, so negating it always turns
                    // the mode off. setSearchMode also resets headerOffset and redraws the list.
                    cityAdapter.setSearchMode(!cityAdapter.isSearchMode());
                } else {
                    getActivity().onBackPressed();
                }

            }
        });


        searchInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focus changes the mode on its own: gaining focus enters search mode and losing
                // it leaves it, apart from the menu and navigation paths.
                cityAdapter.setSearchMode(hasFocus);
            }
        });
        searchInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each text change starts an asynchronous filter pass. The first call creates the
                // CityFilter, which snapshots the list as it is at that moment.
                cityAdapter.getFilter().filter(s);
            }
        });


        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {

                // Cancel takes the same path as back: it leaves search mode, or, outside search,
                // returns to the main screen.
                if (menuItem.getItemId() == R.id.action_cancel) {
                    shouldIntercept();
                }

                if (menuItem.getItemId() == R.id.action_search) {
                    // The search item opens the bar only when search mode is off, so pressing it
                    // again while searching does nothing.
                    if (!cityAdapter.isSearchMode()) {
                        searchBar.setVisibility(View.VISIBLE);
                        toolbar.getMenu().setGroupVisible(R.id.action_group, false);
                        cityAdapter.setSearchMode(!cityAdapter.isSearchMode());
                    }
                }

                return false;
            }
        });



        sidebar.setOnTouchingLetterChangedListener(new Sidebar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // Linear scan for the first city whose strKey contains the touched string; for
                // example, touching "B" stops at the first key containing "B". If nothing matches,
                // nothing scrolls and the floating header is left unchanged.
                int count = cityAdapter.getList().size();
                for (int i = 0; i < count; i++) {
                    UICityEntity contact = cityAdapter.getItem(i);
                    if(contact.strKey.contains(s)) {
                        recyclerView.scrollToPosition(i);
                        floatingHeader.setText(s);
                        floatingHeader.setVisibility(View.VISIBLE);
                        break;
                    }
                }
            }
        });
        recyclerView.setAdapter(cityAdapter);
        recyclerView.setVerticalScrollBarEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity()
                , LinearLayoutManager.VERTICAL
                , false);

        recyclerView.setLayoutManager(layoutManager);
        // The decoration is created here but attached only once loadCities has delivered cities.
        headerDecoration = new StickyRecyclerHeadersDecoration(cityAdapter);

        // Any full data change, including a search-mode switch, drops the cached headers, so the
        // sticky headers follow the new letters and offsets.
        cityAdapter.registerAdapterDataObserver (new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                headerDecoration.invalidateHeaders();
            }
        });

        loadCities();

    }

    public  void returnToMain() {

        // Starts MainActivity, removes this fragment if it is added under its class-name tag, then
        // finishes the host activity with a fade.
        Intent intent = new Intent(getActivity(), MainActivity.class);
        startActivity(intent);
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        Fragment taskFragment = getActivity().getSupportFragmentManager().findFragmentByTag(ChooseCityFragment.class.getName());
        if (taskFragment != null && taskFragment.isAdded()) {
            transaction.remove(taskFragment);
            // commitAllowingStateLoss lets the removal go through even after the activity's state
            // has been saved, where a plain commit would throw.
            transaction.commitAllowingStateLoss();
        }

        getActivity().finish();
        getActivity().overridePendingTransition(R.anim.abc_fade_in , R.anim.abc_fade_out);
    }

    public void loadCities(){
        new Thread () {
            @Override
            public void run() {
                final List<UICityEntity> cities = GCCoreManager.getInstance().getSynCity("");
                // The fetch runs off the UI thread; if the fragment has been detached by the time
                // it finishes, getActivity is null and the result is dropped.
                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Replaces the adapter contents with the loaded cities. If a filter
                        // already exists, its snapshot is replaced as well, under the same lock
                        // performFiltering takes, so later searches include the new cities.
                        if (cityAdapter.getList() != null && cityAdapter.getList().size() > 0)
                            cityAdapter.clear();
                        cityAdapter.addAll(cities);
                        if (cityAdapter.filter != null) {
                            CityHeadersAdapter.CityFilter cityFilter = (CityHeadersAdapter.CityFilter) cityAdapter.filter;
                            synchronized (cityFilter) {
                                cityFilter.allCities.clear();
                                cityFilter.allCities.addAll(cities);
                            }
                        }

                        // Removing before adding keeps a single decoration instance, placed first,
                        // even when loadCities runs more than once.
                        recyclerView.removeItemDecoration(headerDecoration);
                        recyclerView.addItemDecoration(headerDecoration, 0);
                        cityAdapter.notifyDataSetChanged();
                        // The sidebar is shown only when at least one city was loaded.
                        if (cities.size() > 0) {
                            sidebar.setVisibility(View.VISIBLE);
                        } else {
                            sidebar.setVisibility(View.GONE);
                        }
                    }
                });
            }
        }.start();

    }

    @Override
    public boolean shouldIntercept() {
        // Back is always consumed, since the method returns true. In search mode it only leaves
        // search; otherwise it hides the keyboard and returns to the main screen.
        if (cityAdapter.isSearchMode()) {
            searchInput.setText("");
            searchBar.setVisibility(View.GONE);
            toolbar.getMenu().setGroupVisible(R.id.action_group, true);
            cityAdapter.setSearchMode(!cityAdapter.isSearchMode());
        } else {
            hideKeyboard();
            returnToMain();
        }
        return true;
    }

    /**
     * Adapter positions are list indices plus headerOffset: the offset is 2 in normal mode, where
     * rows 0 and 1 hold the notice and the hot cities, and 0 in search mode. For example, 30
     * cities in normal mode give 32 rows, and position 5 shows city 3.
     */
    public class CityHeadersAdapter extends RecyclerArrayAdapter<UICityEntity, RecyclerView.ViewHolder> implements StickyHeaderAdapter<RecyclerView.ViewHolder> {
        protected Filter filter;
        public int headerOffset = 2;
        private boolean searchMode = false;

        public void setSearchMode(boolean searchMode) {
            this.searchMode = searchMode;
            if (searchMode) {
                // Changing the offset shifts every position-to-city mapping, which is why the
                // whole list is redrawn.
                headerOffset = 0;
            } else {
                headerOffset = 2;
            }
            notifyDataSetChanged();
        }

        public boolean isSearchMode() {
            return searchMode;
        }


        public Filter getFilter() {
            // Built lazily; its constructor copies the adapter's list at that moment, and
            // loadCities refreshes that copy afterwards.
            if (filter == null) {
                filter = new CityFilter();
            }
            return filter;

        }

        @Override
        public long getHeaderId(int position) {
            // The header id is the first character of strKey as a number, so cities whose keys
            // start with the same character share a header. In normal mode the two fixed rows
            // return -1 and read no city.
            if (!searchMode) {
                if (position == 0 || position == 1) {
                    return -1;
                }
                UICityEntity cityEntity = getItem(position - headerOffset);
                return cityEntity.strKey.charAt(0);
            } else {
                UICityEntity cityEntity = getItem(position - headerOffset);
                return cityEntity.strKey.charAt(0);
            }
        }

        @Override
        public int getItemCount() {
            return super.getItemCount() + headerOffset;
        }

        @Override
        public int getItemViewType(int position) {
            // In search mode every row uses the base type, so only city rows appear; types 1 and 2
            // exist only in normal mode.
            if (searchMode) {
                return super.getItemViewType(position);
            } else {
                if (position == 0) {
                    return 1;// use 1 as the no-city notice row
                } else if (position == 1) {
                    return 2; // use 2 as the hot cities row
                }
            }
            return super.getItemViewType(position);
        }

        @Override
        public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
            TextView title = (TextView) holder.itemView.findViewById(R.id.title);
            title.setTextColor(Color.BLACK);
            title.setPadding((int) holder.itemView.getResources().getDimension(R.dimen.size_10dp), 0, 0, 0);
            // Uses the same position-minus-offset mapping as getHeaderId, and shows the first
            // character of the city's strKey.
            UICityEntity category = getItem(position - headerOffset);
            title.setText(String.valueOf(category.strKey.charAt(0)));
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            params.rightMargin = Utils.dip2px(title.getContext(), 16);
            holder.itemView.setLayoutParams(params);
            holder.itemView.setBackgroundColor(Color.parseColor("#96f3f3f3"));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            int type = getItemViewType(position);
            // Only type-0 rows are bound here. The notice row and the hot-city row are filled
            // once, when their holders are created.
            if (type == 0) {
                holder.itemView.setOnClickListener(ChooseCityFragment.this);

                // For example, with headerOffset 2, adapter position 2 maps to city 0.
                int cityPosition = position - headerOffset;
                CityViewHolder cityViewHolder = (CityViewHolder) holder;
                UICityEntity cityEntity = getItem(cityPosition);

                cityViewHolder.cityNameView.setText(cityEntity.cityName2);
                cityViewHolder.itemView.setTag(cityEntity);
                cityViewHolder.areaNameView.setText(cityEntity.areaName2);

            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup viewGroup) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.standard_list_group_header, viewGroup, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = null;
            // Type 1 is the fixed text notice row and type 2 is the hot-city row; any other type
            // becomes a two-line city row.
            if (viewType == 1) {
                TextView textView = (TextView) LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
                textView.setBackgroundResource(R.color.color_white);
                textView.setText(R.string.empty_no_city);
                textView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.dip2px(getActivity(), 25)));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);

                textView.setTextColor(parent.getResources().getColor(R.color.color_text_gray));
                holder = new BaseViewHolder(textView);
            } else if (viewType == 2) {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_hot_key_layout, parent, false);

                holder = new HotCityViewHolder(v);
            } else {
                View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
                holder = new CityViewHolder(view);
            }
            return holder;
        }

        class HotCityViewHolder extends RecyclerView.ViewHolder {

            AutoLinearLayout hotCityContainer;

            public HotCityViewHolder(View view) {
                super(view);

                hotCityContainer = (AutoLinearLayout) findViewOrThrow(view, R.id.linearlayout);
                CardView cardView = (CardView) findViewOrThrow(view, R.id.cardview);
                cardView.setCardElevation(0);
                hotCityContainer.setBackgroundResource(0);
                cardView.setCardBackgroundColor(0);
                // Hot cities are fetched inside the holder constructor, so the fetch runs each
                // time a hot-city holder is created.
                final List<UICityEntity> hotCityList = GCCoreManager.getInstance().getSynHotCity();
                hotCityContainer.removeAllViews();
                // Buttons are added only when the list has at least nine entries, and then exactly
                // the first nine are shown; with fewer, the row stays empty.
                for (int j = 0; j < 9; j++) {
                    if (hotCityList.size() >= 9) {
                        TextView textView = (TextView) LayoutInflater.from(view.getContext()).inflate(R.layout.row_text_layout, hotCityContainer, false);
                        textView.setText(hotCityList.get(j).cityName1);
                        textView.setTag(hotCityList.get(j));
                        textView.setBackgroundResource(R.drawable.btn_white_background_selector);
                        textView.setOnClickListener(ChooseCityFragment.this);
                        textView.setPadding(Utils.dip2px(getActivity(), 25), Utils.dip2px(getActivity(), 4), Utils.dip2px(getActivity(), 25), Utils.dip2px(getActivity(), 4));
                        hotCityContainer.addView(textView);
                    }
                }
            }
        }

        class CityViewHolder extends BaseViewHolder {
            TextView cityNameView;
            TextView areaNameView;

            public CityViewHolder(View view) {
                super(view);
                cityNameView = (TextView) view.findViewById(android.R.id.text1);
                areaNameView = (TextView) view.findViewById(android.R.id.text2);
                areaNameView.setTextColor(view.getContext().getResources().getColor(R.color.color_text_999));
            }
        }


        class CityFilter extends Filter {
            /**
             * Snapshot of the adapter's list taken when the filter is first made, which is the
             * first keystroke. Cities loaded after that are copied into the snapshot.
             */
            public List<UICityEntity> allCities = new ArrayList<>();

            /**
             * allCities is always empty at this point, so the check always passes and the current
             * adapter list is copied.
             */
            public CityFilter() {
                if (allCities.size() == 0) {
                    allCities.addAll(getList());
                }
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // The lowercased constraint is matched against lowercased cityName2, and as-is
                // against the string forms of cityName1, cityId and Pinyin. For example, typing
                // "Be" becomes "be" and matches a cityName2 of "Berlin".
                CharSequence filter = constraint.toString().toLowerCase();
                FilterResults results = new FilterResults();
                if (filter.toString().length() > 0) {
                    ArrayList<UICityEntity> filtList = new ArrayList<>();
                    ArrayList<UICityEntity> allCity = new ArrayList<>();
                    // The snapshot is copied under the lock and matched outside it, so loadCities
                    // can swap the snapshot while a pass runs.
                    synchronized (this) {
                        allCity.addAll(allCities);
                    }
                    int countryNum = allCity.size();
                    for (int i = 0; i < countryNum; i++) {
                        UICityEntity country = allCity.get(i);
                        if (country != null) {
                            if (country.cityName2.toLowerCase().contains(filter)
                                    || (country.cityName1 + "").contains(filter)
                                    || (country.cityId + "").contains(filter)
                                    || (country.Pinyin + "").contains(filter)) {
                                filtList.add(country);
                            }
                        }
                    }
                    results.count = filtList.size();
                    results.values = filtList;

                } else {
                    synchronized (this) {
                        // An empty constraint returns the snapshot list itself rather than a copy.
                        results.values = allCities;
                        results.count = allCities.size();
                    }
                }

                return results;
            }


            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // This runs on the UI thread, as Filter posts results there. It overwrites the
                // adapter's list in place with the matches, and does so only when both lists are
                // non-null.
                @SuppressWarnings("unchecked")
                ArrayList<UICityEntity> values = (ArrayList<UICityEntity>) results.values;
                if (getList() != null && values != null) {
                    getList().clear();
                    addAll(values);
                }
            }
        }
    }
}
