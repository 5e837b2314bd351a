/*
 * Shows the activity search results as a paged list inside FindActivityMainFragment, using the
 * item list and search request it gets from that parent. Every search goes through startSearch,
 * which cancels the pending request, clears the list, fills in the cached roaming location and the
 * search box text, and runs GetActivitySearch with searchObserver. Paging runs
 * GetActivitySearchNext with moreObserver, which appends instead of replacing. A search is started
 * by a search list submit, an order tab, pull-to-refresh, a location change, and once after
 * initViews. The first visible row is saved in the parent when scrolling stops and is scrolled
 * back to when the fragment is shown again.
 */
package com.quanofen.main.fragment.find;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.entity.Location;
import com.quanofen.lib.entity.RestEntityActivitySearch;
import com.quanofen.lib.entity.UIActivityEntity;
import com.quanofen.lib.result.GCActivitySearchResult;
import com.quanofen.main.R;
import com.quanofen.main.activity.group.ActivityDetailActivity;
import com.quanofen.main.fragment.base.FindBaseFragment;
import com.quanofen.main.fragment.base.TabHostLocationBaseFragment;
import com.quanofen.main.recycler.adapter.ActivityAdapter;
import com.quanofen.main.view.LocationView;
import com.quanofen.model.cache.LocationCache;
import com.malinskiy.superrecyclerview.OnMoreListener;

import java.util.List;

import rx.Observer;

/**
 * 活动搜索结果列表
 *
 */
public class FindActivityContextFragment extends TabHostLocationBaseFragment implements AdapterView.OnItemClickListener,LocationView.OnLocationListener {

    /**
     * The parent panel, set in onCreate. It supplies the items list, the search request
     * (getExtraData), the saved scroll position and the per-page size list (getIndices).
     */
    FindActivityMainFragment mainFragment;
    private FindBaseFragment baseFragment;
    private ActivityAdapter adapter;
    /**
     * Taken from mainFragment.getItems() in onCreate. startSearch clears it, searchObserver
     * refills it, moreObserver appends to it, and the adapter is given this list after each
     * result.
     */
    private List<UIActivityEntity> activities;
    /**
     * Starts as the parent's extra data and is replaced by whatever startSearch receives, so
     * refresh and location changes rerun the last request.
     */
    private RestEntityActivitySearch searchRequest;

    /**
     * Registered with the search list fragment in initViews and onSelectedObject. The submitted
     * keyword is set on the request, but startSearch overwrites it with the search box text
     * whenever searchEdit exists.
     */
    SearchListFragment.SearchSubmitListener searchListener = new SearchListFragment.SearchSubmitListener() {

        @Override
        public void onSearchSubmit(String keyword) {
            setLoading(true);
            baseFragment.isLoading();
            searchRequest.setKeyword(keyword);
            startSearch(searchRequest);
        }
    };

    /**
     * Each of the three order tabs sets orderBy to "distance" and startStatus to 0, 1 or 2, for
     * btn_1, btn_2 and btn_3 (labelled tab_on_to, tab_ongoing and tab_finish in initViews). It
     * then searches with the parent's extra data. Any other id only shows the refresh spinner.
     */
    private void applyOrder(RadioGroup group, int checkedId) {
        recyclerView.getSwipeToRefresh().setRefreshing(true);
        switch (checkedId) {
            case R.id.btn_1:
                mainFragment.getExtraData().setOrderBy("distance");
                mainFragment.getExtraData().setStartStatus(0);
                startSearch(mainFragment.getExtraData());
                break;
            case R.id.btn_2:
                mainFragment.getExtraData().setOrderBy("distance");
                mainFragment.getExtraData().setStartStatus(1);
                startSearch(mainFragment.getExtraData());
                break;
            case R.id.btn_3:
                mainFragment.getExtraData().setOrderBy("distance");
                mainFragment.getExtraData().setStartStatus(2);
                startSearch(mainFragment.getExtraData());
                break;
        }
    }

    /**
     * Reruns the current request with the refresh spinner showing; initViews posts this for the
     * first load.
     */
    public void executeSearch() {
        recyclerView.getSwipeToRefresh().setRefreshing(true);
        startSearch(searchRequest);
    }

    @Override
    public void initViews() {
        super.initViews();
        String _1 = getString(R.string.tab_on_to);
        String _2 = getString(R.string.tab_ongoing);
        String _3 = getString(R.string.tab_finish);
        // The order tabs live in a custom action bar layout. All three buttons get the same
        // transparent button drawable, selector text colour and background, and the third is made
        // visible.
        actionBar.setCustomView(R.layout.tab_order_layout);
        radioGroup = (RadioGroup) findViewOrThrow(actionBar.getCustomView(),R.id.group_order);
        RadioButton rb = (RadioButton) radioGroup.getChildAt(0);
        rb.setButtonDrawable(R.drawable.color_transparent);
        rb.setText(_1);
        rb.setTextColor(getResources().getColorStateList(R.color.color_alipay_selector));
        rb.setBackgroundResource(R.drawable.btn_pay_background_selector);
        rb = (RadioButton) radioGroup.getChildAt(1);
        rb.setButtonDrawable(R.drawable.color_transparent);
        rb.setTextColor(getResources().getColorStateList(R.color.color_alipay_selector));
        rb.setBackgroundResource(R.drawable.btn_pay_background_selector);
        rb.setText(_2);
        rb = (RadioButton) radioGroup.getChildAt(2);
        rb.setVisibility(View.VISIBLE);
        rb.setButtonDrawable(R.drawable.color_transparent);
        rb.setTextColor(getResources().getColorStateList(R.color.color_alipay_selector));
        rb.setBackgroundResource(R.drawable.btn_pay_background_selector);
        rb.setText(_3);
        // btn_1 is checked before the change listener is attached at the end of this method, so
        // checking it does not call applyOrder or start a second search.
        radioGroup.check(R.id.btn_1);
        recyclerView.setBackgroundResource(R.color.background_color);
        // Replaces the adapter created in onCreate.
        adapter = new ActivityAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        // The same parent object is cast to FindBaseFragment here and to FindActivityMainFragment
        // in onCreate.
        baseFragment = (FindBaseFragment ) getParentFragment();
        baseFragment.getSearchListFragment().setListener(searchListener);
        recyclerView.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // When scrolling stops, the first visible row is saved in the parent so
                // onHiddenChanged can return to it.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    mainFragment.setSelectedPosition(layoutManager.findFirstVisibleItemPosition());
                }
            }
        });
        recyclerView.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reads the keyword from searchEdit and uses the roaming location
                // if one is cached; startSearch then applies both again.
                Location latLon = LocationCache.getInstance().getRoamLatLon();
                searchRequest.setKeyword(searchEdit.getText().toString());
                if(latLon != null) {
                    searchRequest.setLat(latLon.getLatitude());
                    searchRequest.setLon(latLon.getLongitude());
                }
                startSearch(searchRequest);
            }
        });
        recyclerView.setupMoreListener(new OnMoreListener() {
            @Override
            public void onMoreAsked(int numberOfItems, int numberBeforeMore, int currentItemPos) {
                // Fetches the next page; moreObserver appends it to the list instead of replacing
                // it.
                command = GCCoreManager.getInstance().GetActivitySearchNext(moreObserver);
                command.Execute();
            }
        }, 15);
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> applyOrder(group, checkedId));

        Location latLon = LocationCache.getInstance().getRoamLatLon();
        if(latLon != null) {
            searchRequest.setLat(latLon.getLatitude());
            searchRequest.setLon(latLon.getLongitude());
        }
        // Posted to the view's queue, so the first search runs after initViews has returned.
        recyclerView.post(() -> executeSearch());
    }

    @Override
    public void onSelectedObject(Object object) {
        baseFragment.getSearchListFragment().setListener(searchListener);
        adapter.setList(activities);
        adapter.notifyDataSetChanged();
    }

    /**
     * extraData must be a RestEntityActivitySearch, or the cast throws ClassCastException. The
     * list is cleared and redrawn before the request, so the old rows disappear while the new
     * search runs.
     */
    public void startSearch(Object extraData) {
        cancelRequest();
        searchRequest = (RestEntityActivitySearch) extraData;
        activities.clear();
        adapter.notifyDataSetChanged();
        // The cached roaming location and the search box text override what the passed request
        // held. A null location leaves its coordinates unchanged.
        Location latLon = LocationCache.getInstance().getRoamLatLon();
        if(latLon != null) {
            searchRequest.setLat(latLon.getLatitude());
            searchRequest.setLon(latLon.getLongitude());
        }

        if(searchEdit != null) {
            searchRequest.setKeyword(searchEdit.getText().toString());
        }
        // Resets the saved scroll position to the top for the new results.
        mainFragment.setSelectedPosition(0);
        command = GCCoreManager.getInstance().GetActivitySearch(searchObserver, searchRequest);
        command.Execute();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Handles a first-page result by rebuilding the list and the page-size indices from scratch.
     */
    Observer<GCActivitySearchResult> searchObserver = new Observer() {

        List<UIActivityEntity> entities;

        public void handleResult(GCActivitySearchResult apiResult) {
            recyclerView.refreshComplete();
            entities = apiResult.getActivitySearchActivityEntity();
            activities.clear();
            // getIndices keeps one entry per loaded page, holding that page's size. A first page
            // of 20 gives [20], and a next page of 15 from moreObserver makes it [20, 15]. A null
            // or empty page adds no entry.
            mainFragment.getIndices().clear();
            if(entities != null && entities.size() > 0) {
                mainFragment.getIndices().add(entities.size());
            }else {
                if(adapter.getList() != null) {
                    adapter.getList().clear();
                    adapter.notifyDataSetChanged();
                }
            }

            // If the result has no entity list, or an empty one, the list is left empty.
            if(entities != null) {
                activities.addAll(entities);
            }

            adapter.setList(activities);
            // The whole list is passed to setLoadCount here, while moreObserver passes only the
            // new page.
            recyclerView.setLoadCount(activities);
            adapter.notifyDataSetChanged();
            setLoading(false);
        }

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            // On failure the spinner stops and loading ends. The list stays as startSearch left
            // it, which is empty.
            recyclerView.refreshComplete();
            recyclerView.setLoadCount(true);
            setLoading(false);
        }

        @Override
        public void onNext(Object o) {
            // The raw Observer delivers Object, so a value of any other type fails this cast.
            handleResult((GCActivitySearchResult) o);
        }
    };

    /**
     * Handles a next-page result by appending to activities and adding the page size to the
     * indices.
     */
    Observer<GCActivitySearchResult> moreObserver = new Observer() {

        List<UIActivityEntity> entities;

        public void handleResult(GCActivitySearchResult apiResult) {

            recyclerView.refreshComplete();
            entities = apiResult.getActivitySearchActivityEntity();
            setLoading(false);
            // Appends to the shared list. A null page adds nothing.
            if(entities != null) {
                activities.addAll(entities);
            }

            adapter.setList(activities);
            if(entities != null && entities.size() > 0) {
                mainFragment.getIndices().add(entities.size());
            }
            // Receives only this page, which is null when the result had no entity list.
            recyclerView.setLoadCount(entities);
            adapter.notifyDataSetChanged();
        }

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
        public void onNext(Object o) {
            handleResult((GCActivitySearchResult) o);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new ActivityAdapter(getActivity());
        // The parent must be a FindActivityMainFragment. The list and the request are both read
        // from it.
        mainFragment = (FindActivityMainFragment) getParentFragment();
        activities = mainFragment.getItems();
        searchRequest = mainFragment.getExtraData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden == false && activities != null && recyclerView != null) {
            // Waits 100 ms, then scrolls back to the saved row. count is the last minus the first
            // visible index, and scrolling down to pos+count brings row pos near the top; if that
            // is past the end, it scrolls to pos instead. Example with 30 rows and rows 0–6
            // visible: saved 10 gives count 6 and a scroll to 16, while saved 28 gives 34, past
            // the end, so it scrolls to 28.
            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    int pos = mainFragment.getSelectedPosition();
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getRecyclerView().getLayoutManager();
                    int firstPos = layoutManager.findFirstVisibleItemPosition();
                    int count = layoutManager.findLastVisibleItemPosition() - firstPos;
                    // A saved position at or beyond the last row is pulled back to the last index.
                    // With no rows, neither branch below matches, so nothing scrolls.
                    if(pos >= activities.size() - 1 && pos > 0) {
                        pos = activities.size() - 1;
                    }

                    if(pos + count < activities.size() && pos + count > -1) {
                        recyclerView.getRecyclerView().smoothScrollToPosition(pos + count);
                    }else if(pos < activities.size() && pos > -1) {
                        recyclerView.getRecyclerView().smoothScrollToPosition(pos);
                    }
                }
            }, 100);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The row id, not the position, indexes activities. The chosen activity's id goes to
        // ActivityDetailActivity under "KEY_ID" with request code 0.
        if(id > -1 && activities.size() > 0) {
            Intent intent = new Intent(getActivity(),ActivityDetailActivity.class);
            intent.putExtra("KEY_ID", activities.get((int) id).getId());
            startActivityForResult(intent, 0);
        }
    }

    @Override
    public void onLocationChange(Location location) {
        // Reruns the last request. startSearch reads the cached roaming location, not the location
        // passed in here.
        startSearch(searchRequest);
    }
}
