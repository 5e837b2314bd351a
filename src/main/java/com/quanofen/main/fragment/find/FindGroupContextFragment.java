/*
 * Shows group search results in a swipe-refresh recycler list, with distance and member-count
 * order tabs, pull-to-refresh and load-more paging. The result list and search parameters are the
 * same objects the parent FindGroupMainFragment holds (taken in onCreate), so clearing or filling
 * them here also changes the parent's data. Every fresh search goes through loadSearch, which
 * fills in cached location and keyword and sends its result to searchObserver to replace the list.
 * Load-more sends the next page to moreObserver, which appends to the list. Both observers record
 * each non-empty page size in the parent's indices list, and scroll position is saved to the
 * parent so it can be restored when the tab is shown again.
 */
package com.quanofen.main.fragment.find;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.quanofen.lib.Log.GridyEvent;
import com.quanofen.lib.Log.GridyEventEnum;
import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.entity.ActivityGroupEntity;
import com.quanofen.lib.entity.Location;
import com.quanofen.lib.entity.RestEntityGroupSearch;
import com.quanofen.lib.result.GCGroupSearchResult;
import com.quanofen.main.R;
import com.quanofen.main.activity.group.GroupDetailActivity;
import com.quanofen.main.fragment.base.FindBaseFragment;
import com.quanofen.main.fragment.base.TabHostLocationBaseFragment;
import com.quanofen.main.recycler.adapter.GroupAdapter;
import com.quanofen.main.view.LocationView;
import com.quanofen.model.cache.LocationCache;
import com.malinskiy.superrecyclerview.OnMoreListener;

import java.util.List;

import rx.Observer;

import unnamed.FindGroupCheckListener;
import unnamed.FindGroupRunner;

public class FindGroupContextFragment extends TabHostLocationBaseFragment implements AdapterView.OnItemClickListener, LocationView.OnLocationListener{

    /**
     * The same parent fragment as mainFragment, cast to its base type; it is only assigned in
     * initViews, so the keyword listener, both observers and the scroll code need initViews to
     * have run first.
     */
    private FindBaseFragment parentFragment;
    private FindGroupMainFragment mainFragment;

    /**
     * The parent's items list, shared by reference, so clear and addAll here also change what
     * FindGroupMainFragment holds.
     */
    private List<ActivityGroupEntity> groupList;
    private GroupAdapter adapter;
    /**
     * Starts as the parent's extraData; loadSearch replaces it with whatever object it is passed.
     */
    private RestEntityGroupSearch searchParams;

    /**
     * The submitted keyword is set here, but loadSearch overwrites it with the searchEdit text
     * whenever searchEdit is non-null, so it only survives when that view is absent.
     */
    SearchListFragment.SearchSubmitListener keywordListener = new SearchListFragment.SearchSubmitListener() {
        @Override
        public void onSearchSubmit(String keyword) {
            setLoading(true);
            parentFragment.isLoading();
            searchParams.setKeyword(keyword);
            loadSearch(searchParams);

            GridyEvent.onEvent(getBaseActivity(), GridyEventEnum.Find, "click", new Object[]{"FindGroupContextFragment", "itemClick"});
        }
    };

    /**
     * Handles a first-page search: it clears the list and the indices, then records the first page
     * size, so 20 results leave indices as [20].
     */
    Observer<GCGroupSearchResult> searchObserver = new Observer<GCGroupSearchResult>() {
        List<ActivityGroupEntity> results;
        @Override
        public void onCompleted() {}

        @Override
        public void onError(Throwable e) {
            // Errors end the refresh spinner and the loading state so the list does not stay in a
            // loading state after a failed request.
            recyclerView.refreshComplete();
            recyclerView.setLoadCount(true);
            setLoading(false);
        }

        @Override
        public void onNext(GCGroupSearchResult result) {
            recyclerView.refreshComplete();
            results = result.getActivitySearchGroupEntity();

            groupList.clear();
            parentFragment.getIndices().clear();
            // With no results the adapter's own list is also cleared and redrawn, in case it holds
            // entries that are not in groupList.
            if(results != null && results.size() > 0){
                parentFragment.getIndices().add(results.size());
            }else if(adapter.getList()!=null){
                adapter.getList().clear();
                adapter.notifyDataSetChanged();
            }
            if(results != null) {
                groupList.addAll(results);
            }

            adapter.setList(groupList);
            recyclerView.setLoadCount(groupList);

            adapter.notifyDataSetChanged();
            setLoading(false);
        }
    };

    /**
     * Handles the next page: results are appended, and each non-empty page adds its size to the
     * indices, so pages of 20 then 15 give [20, 15].
     */
    Observer<GCGroupSearchResult> moreObserver = new Observer<GCGroupSearchResult>(){
        List<ActivityGroupEntity> results;

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            recyclerView.refreshComplete();
            recyclerView.setLoadCount(true);
            setLoading(false);
        }

        @Override
        public void onNext(GCGroupSearchResult result) {
            recyclerView.refreshComplete();
            results = result.getActivitySearchGroupEntity();
            setLoading(false);

            if(results != null) {
                groupList.addAll(results);
            }
            adapter.setList(groupList);
            if(results != null && results.size() > 0){
                parentFragment.getIndices().add(results.size());
            }
            // Only this page's results are passed here, not the whole accumulated list.
            recyclerView.setLoadCount(results);
            adapter.notifyDataSetChanged();
        }
    };

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Changes the sort field on the parent's extraData and reloads; loadSearch then makes that
     * object the current searchParams.
     */
    private void applyOrder(RadioGroup group, int checkedId){
        // The spinner is switched on before the switch, so an id other than btn_1 or btn_2 shows
        // it without starting a search.
        recyclerView.getSwipeToRefresh().setRefreshing(true);
        switch (checkedId){
            case R.id.btn_1:{
                mainFragment.getExtraData().setOrderBy("distance");
                loadSearch(mainFragment.getExtraData());
                break;
            }
            case R.id.btn_2:{
                mainFragment.getExtraData().setOrderBy("members");
                loadSearch(mainFragment.getExtraData());
                break;
            }
        }
    }

    // Entry point for the order radio group's check listener
    public static void applyOrderTo(FindGroupContextFragment f, RadioGroup group, int checkedId){
        f.applyOrder(group, checkedId);
    }

    private void refreshSearch(){
        recyclerView.getSwipeToRefresh().setRefreshing(true);
        loadSearch(searchParams);
    }

    // Entry point for the initial refresh posted from initViews
    public static void triggerRefresh(FindGroupContextFragment f){
        f.refreshSearch();
    }

    @Override
    public void initViews() {
        super.initViews();
        recyclerView.setAdapter(adapter);

        String distance = "   "+getString(R.string.tab_distance)+"   ";
        String nums = "   "+getString(R.string.tab_nums)+"   ";

        actionBar.setCustomView(R.layout.tab_order_layout);
        // actionBar.a inflates the order tabs, and the radio group is then looked up inside the
        // view that actionBar.getCustomView() returns. Both buttons get padded labels and a transparent button
        // drawable so they look like tabs.
        radioGroup = (RadioGroup) findViewOrThrow(actionBar.getCustomView(), R.id.group_order);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) radioGroup.getLayoutParams();
        lp.gravity = Gravity.RIGHT;
        radioGroup.setGravity(Gravity.RIGHT);
        RadioButton btn = (RadioButton) radioGroup.getChildAt(0);
        btn.setButtonDrawable(R.drawable.color_transparent);
        btn.setText(distance);
        btn.setTextColor(getResources().getColorStateList(R.color.color_alipay_selector));
        btn.setBackgroundResource(R.drawable.btn_pay_background_selector);

        btn = (RadioButton) radioGroup.getChildAt(1);
        btn.setButtonDrawable(R.drawable.color_transparent);
        btn.setTextColor(getResources().getColorStateList(R.color.color_alipay_selector));
        btn.setBackgroundResource(R.drawable.btn_pay_background_selector);
        btn.setText(nums);

        // btn_1 is checked before the check listener is attached below, so this initial selection
        // does not start an ordered search.
        radioGroup.check(R.id.btn_1);

        parentFragment = (FindBaseFragment) getParentFragment();
        parentFragment.getSearchListFragment().setListener(keywordListener);

        // When scrolling stops, the first visible row is stored in the parent so onHiddenChanged
        // can scroll back to it later.
        recyclerView.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if(newState == RecyclerView.SCROLL_STATE_IDLE){
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int index = layoutManager.findFirstVisibleItemPosition();
                    parentFragment.setSelectedPosition(index);
                }
            }
        });

        // Pull-to-refresh sets keyword and location itself, but loadSearch repeats both steps from
        // the same sources.
        recyclerView.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Location l = LocationCache.getInstance().getRoamLatLon();
                searchParams.setKeyword(searchEdit.getText().toString());
                if(l != null) {
                    searchParams.setLat(l.getLatitude());
                    searchParams.setLon(l.getLongitude());
                }
                loadSearch(searchParams);
            }
        });

        recyclerView.setupMoreListener(new OnMoreListener() {
            @Override
            public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
                // The next-page request takes only the observer, not searchParams, and the
                // listener is set up with a threshold of 15.
                command = GCCoreManager.getInstance().GetGroupSearchNext(moreObserver);
                command.Execute();
            }
        },15);

        radioGroup.setOnCheckedChangeListener(FindGroupCheckListener.create(this));

        Location l = LocationCache.getInstance().getRoamLatLon();
        if(l != null) {
            searchParams.setLat(l.getLatitude());
            searchParams.setLon(l.getLongitude());
        }

        // The initial load is posted to the list view, so it runs after this layout pass rather
        // than inside initViews.
        recyclerView.post(FindGroupRunner.create(this));
    }

    @Override
    public void onSelectedObject(Object seleteObj) {
        // Re-attaches this fragment's keyword listener to the shared search list and rebinds the
        // adapter to the shared list.
        parentFragment.getSearchListFragment().setListener(keywordListener);
        adapter.setList(groupList);
        adapter.notifyDataSetChanged();
    }

    /**
     * params must be a RestEntityGroupSearch, or the cast throws ClassCastException. Any earlier
     * request goes through cancelRequest before command is replaced.
     */
    public void loadSearch(Object params) {
        cancelRequest();

        searchParams = (RestEntityGroupSearch)params;
        groupList.clear();
        adapter.notifyDataSetChanged();

        Location l = LocationCache.getInstance().getRoamLatLon();
        if(l != null) {
            searchParams.setLat(l.getLatitude());
            searchParams.setLon(l.getLongitude());
        }

        if(searchEdit != null)
            searchParams.setKeyword(searchEdit.getText().toString());

        // Each new search resets the saved scroll position to the top.
        mainFragment.setSelectedPosition(0);

        command = GCCoreManager.getInstance().GetGroupSearch(searchObserver, searchParams);
        command.Execute();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainFragment = (FindGroupMainFragment) getParentFragment();
        adapter = new GroupAdapter(getActivity());
        groupList = mainFragment.getItems();
        searchParams = mainFragment.getExtraData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // After 100 ms, scrolls back to the saved row. With 30 items, saved position 10 and rows
        // 10 to 17 visible (range 7), it scrolls to 17. A saved position of 29 is clamped to 29,
        // and 36 is out of range, so it scrolls to 29.
        if(!hidden && groupList != null && recyclerView != null){
            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    int position = parentFragment.getSelectedPosition();
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getRecyclerView().getLayoutManager();
                    int firstPositin = layoutManager.findFirstVisibleItemPosition();
                    int lastPopsition = layoutManager.findLastVisibleItemPosition();
                    int range = lastPopsition-firstPositin;
                    if(position >= groupList.size()-1 && position > 0){
                        position = groupList.size()-1;
                    }
                    if(position+range < groupList.size() && position+range > -1) {
                        recyclerView.getRecyclerView().smoothScrollToPosition(position + range);
                    }else{
                        if(position < groupList.size() && position > -1)
                            recyclerView.getRecyclerView().smoothScrollToPosition(position);
                    }
                }
            }, 100);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row id, not position, is used as the index into groupList.
        if(id>-1 && groupList.size() > 0){
            Intent intent = new Intent(getActivity(), GroupDetailActivity.class);
            intent.putExtra("KEY_ID", groupList.get((int) id).getId());
            startActivityForResult(intent, 0);
        }
    }

    @Override
    public void onLocationChange(Location l) {
        // A location change reloads with the current params; loadSearch reads the new location
        // from LocationCache.
        loadSearch(searchParams);
    }
}
