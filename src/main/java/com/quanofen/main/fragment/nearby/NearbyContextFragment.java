/*
 * Shows nearby search results in a swipe-refreshable recycler view, as a child of
 * NearbyMainFragment, which owns the item list, the per-page size indices and the saved scroll
 * position. initViews reads optional filters and a keyword from the intent and binds the adapter
 * to the parent's list. It then starts the first search and attaches the refresh and load-more
 * listeners. A first-page result replaces the list and publishes the available filter lists on the
 * event bus, while a next-page result is appended. The first visible position is saved whenever
 * scrolling stops and is scrolled back to when the fragment is shown again.
 */
package com.quanofen.main.fragment.nearby;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;

import com.google.common.collect.Lists;
import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.entity.UISearch2;
import com.quanofen.lib.result.GCSearchResult;
import com.quanofen.main.R;
import com.quanofen.main.activity.shop.ShopDetailActivity;
import com.quanofen.main.fragment.base.SearchBaseFragment;
import com.quanofen.main.util.EventBusUtil;
import com.quanofen.model.entity.FilterEntity;

import java.util.ArrayList;
import java.util.List;

import rx.android.app.AppObservable;
import rx.functions.Action1;

import unnamed.NearbyContextErrorAction;
import unnamed.NearbyContextResultAction;
import unnamed.NearbyContextLoadMoreResultAction;

public class NearbyContextFragment extends SearchCategoryBaseFragment implements AdapterView.OnItemClickListener {

    public NearbyMainFragment mainFragment;
    /**
     * The same list object as mainFragment.getItems(), so every clear and append here is seen by
     * the parent.
     */
    List<UISearch2>         dataList;
    String                  keyword;
    List<UISearch2>         searchResults;
    /**
     * Holds only the first successful first-page result; onClick feeds its category lists to the
     * category picker.
     */
    GCSearchResult          lastResult;

    private boolean firstLoad = true;

    @Override
    public void initViews()
    {
        super.initViews();
        pendingReload = true;
        // Must come before the keyword read below. When any intent filter is present it sets the
        // keyword and filtersFromIntent, and KEY_SEARCH_KEY is then ignored.
        readIntentFilters();
        tabWidget.getChildTabViewAt(1).setVisibility(View.GONE);
        category = mainFragment.getCategory();

        actionBar.setDisplayShowCustomEnabled(false);

        if (!filtersFromIntent) {
            keyword = getActivity().getIntent().getStringExtra("KEY_SEARCH_KEY");
        }
        actionBar.setTitle(getString(R.string.btn_search)+": " + keyword);

        // Uses the parent captured in onCreate; binding the parent's list lets the results survive
        // this fragment's view.
        dataList = mainFragment.getItems();
        adapter.setList(dataList);

        // The spinner is turned on before the request; only a result or error handler turns it
        // off.
        recyclerView.getSwipeToRefresh().setRefreshing(true);
        recyclerView.setAdapter(adapter);
        // Does nothing when category is null.
        reloadResults();

        recyclerView.setRefreshListener(new RefreshListener(this));
        // 15 is the threshold handed to the library for calling onMoreAsked.
        recyclerView.setupMoreListener(new LoadMoreListener(this), 15);
        mainFragment = (NearbyMainFragment) getParentFragment();

        recyclerView.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Saving only when scrolling settles gives onHiddenChanged a stable position to
                // restore.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    mainFragment.setSelectedPosition(layoutManager.findFirstVisibleItemPosition());
                }
            }
        });

    }

    public void updateMenuItems(boolean isMapIn) {
        mainFragment.updateMenuItems(isMapIn);
    }

    /**
     * 请求列表数据结果
     */
    private void updateSearchResult(GCSearchResult result) {

        // Appends a next page. Each non-empty page's size is recorded in the parent's indices,
        // e.g. pages of 20 and 20 give [20, 20].
        updateMenuItems(false);

        recyclerView.refreshComplete();

        searchResults = result.getSearch2List();
        // A missing list counts as empty, so nothing is appended and no index is added.
        if (searchResults == null) {
            searchResults = new ArrayList<>();
        }

        if(searchResults != null && searchResults.size() > 0) {
            mainFragment.getIndices().add(searchResults.size());
        }

        recyclerView.setLoadCountHideMore(searchResults);

        dataList.addAll(searchResults);

        adapter.setList(dataList);

        adapter.notifyDataSetChanged();

    }

    @Override
    public void onSelectedObject(Object object) {

        adapter.setList(dataList);
        adapter.notifyDataSetChanged();

    }

    public SearchBaseFragment getMainFragment() {
        return mainFragment;
    }

    @Override
    public void reloadResults() {
        // Requests the first page again with the current category, keyword and filters. Its result
        // replaces the list through replaceResults.
        if(category != null) {
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    recyclerView.getSwipeToRefresh().setRefreshing(true);
                }
            });

            mainFragment.distanceFilter = flagFilter;
            mainFragment.priceFilter = businessFilter;
            mainFragment.sortFilter = distanceFilter;
            mainFragment.categoryFilter = orderFilter;

            if (subscriptions != null) {
                subscriptions.clear();
            }

            // Clearing first drops the previous request's subscription. A null filter is sent as
            // an empty name or id -1, e.g. no distance filter sends -1.
            subscriptions.add(
                    AppObservable.bindFragment(
                            this,
                            GCCoreManager.getInstance().getSearch4(
                                    category.id,
                                    keyword,
                                    orderFilter == null ? "" : orderFilter.name,
                                    distanceFilter == null ? -1 : distanceFilter.id,
                                    businessFilter == null ? -1 : businessFilter.id,
                                    flagFilter == null ? "" : flagFilter.name
                            )
                    )
                            .subscribe(searchSuccessAction(), NearbyContextErrorAction.create(this))
            );
        }

    }

    /**
     * Builds a new success action around this fragment on each call; reloads and pull-to-refresh
     * both use it.
     */
    final Action1<GCSearchResult> searchSuccessAction() {
        return NearbyContextResultAction.create(this);
    }

    /**
     * These static entry points take the fragment as a parameter and reach its private handlers.
     */
    public static void onSearchSuccess(NearbyContextFragment nearbyContextFragment, GCSearchResult result) {
        nearbyContextFragment.replaceResults(result);
    }

    public static void onSearchFailure(NearbyContextFragment nearbyContextFragment, Throwable error) {
        nearbyContextFragment.showErrorToast(error);
    }

    /**
     * The next-page counterpart of searchSuccessAction, routed to updateSearchResult, which
     * appends.
     */
    final Action1<GCSearchResult> loadMoreAction() {
        return NearbyContextLoadMoreResultAction.create(this);
    }

    public static void onLoadMoreSuccess(NearbyContextFragment nearbyContextFragment, GCSearchResult result) {
        nearbyContextFragment.updateSearchResult(result);
    }

    public static void showRefreshing(NearbyContextFragment nearbyContextFragment) {
        nearbyContextFragment.showRefreshingState();
    }

    /**
     * On a failed first-page search it stops the spinner, marks loading as complete and resets the
     * menu items.
     */
    private void showErrorToast(Throwable error) {
        recyclerView.refreshComplete();
        recyclerView.setLoadCount(true);
        updateMenuItems(false);
    }

    private void showRefreshingState()
    {
        recyclerView.getSwipeToRefresh().setRefreshing(true);
    }

    public void onSearchCleared() {
    }

    private void replaceResults(GCSearchResult result)
    {
        updateMenuItems(false);

        recyclerView.refreshComplete();

        // Only the first result is kept in lastResult; later reloads leave it unchanged.
        if (firstLoad) {
            firstLoad = false;
            lastResult = result;
        }

        // Runs once: intent filters are applied against the server's flag and order lists, and the
        // group is posted with those selections. The flag is then cleared so later reloads skip
        // this step.
        if (filtersFromIntent) {
            applyFlagFilter(result.flagFilterList);
            applyOrderFilter(result.orderByFilterList);
            filtersFromIntent = false;
            EventBusUtil.getInitialize().post(BaseFilterFragment.FilterGroup
                    .of(
                            result.flagFilterList == null ? Lists.newArrayList() : result.flagFilterList,
                            result.orderByFilterList == null ? Lists.newArrayList() : result.orderByFilterList,
                            flagFilter,
                            orderFilter
                    )
            );
        }

        // Posted sticky, with no selections, so a filter fragment that subscribes later still
        // receives the latest lists.
        EventBusUtil.getInitialize().postSticky(BaseFilterFragment.FilterGroup
                .of(
                        result.flagFilterList == null ? Lists.newArrayList() : result.flagFilterList,
                        result.orderByFilterList == null ? Lists.newArrayList() : result.orderByFilterList,
                        null,
                        null
                )
        );

        // A result with no page info, or with a single page, turns load-more off.
        if(result.getPageDetailedEntity() == null || (result.getPageDetailedEntity() != null && result.getPageDetailedEntity().getPageCount() == 1)) {
            recyclerView.setLoadCount(true);
        }

        if(result != null && result.getSearch2List() != null) {
            searchResults = result.getSearch2List();
        } else {
            searchResults = new ArrayList<>();
        }

        // The list and the parent's indices are reset together, so indices again hold one entry,
        // the first page's size.
        dataList.clear();
        recyclerView.setLoadCountHideMore(searchResults);
        mainFragment.getIndices().clear();
        mainFragment.getIndices().add(searchResults.size());
        dataList.addAll(searchResults);

        adapter.setList(dataList);
    }

    private void readIntentFilters()
    {
        String flagFilterName = getActivity().getIntent().getStringExtra("flagFilter");
        String orderByFilterName = getActivity().getIntent().getStringExtra("orderBy");
        String keywordName = getActivity().getIntent().getStringExtra("keyword");

        // If any of the three extras is non-empty, all three are applied together, including those
        // that are empty.
        if (!TextUtils.isEmpty(flagFilterName) || !TextUtils.isEmpty(orderByFilterName) || !TextUtils.isEmpty(keywordName))
        {
            filtersFromIntent = true;

            flagFilter = FilterEntity.newNameEntity(flagFilterName, "");
            orderFilter = FilterEntity.newNameEntity(orderByFilterName, "");
            keyword = keywordName;
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void onClick(View view)
    {
        // Fills the category picker found by tag from the first result's lists. Before that result
        // arrives, or without the picker, nothing changes.
        NearbyCategoryFragment categoryFragment = (NearbyCategoryFragment) getChildFragmentManager().findFragmentByTag(getString(R.string.category_all));

        if (categoryFragment != null && lastResult != null) {
            if (lastResult.category1 != null) {
                categoryFragment.setCategories(lastResult.category1);
            }
            if (lastResult.category2 != null) {
                categoryFragment.setCategoryMap(lastResult.category2);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainFragment = (NearbyMainFragment) getParentFragment();
    }

    @Override
    public void onDestroy() {
        try {
            // Clears the in-memory cache of each web view the adapter holds, then empties the map.
            // Any exception is dropped so super.onDestroy always runs.
            for (String s : adapter.map.keySet()) {
                WebView webView = (WebView) adapter.map.get(s).findViewById(R.id.webview);
                webView.clearCache(false);
            }
            adapter.map.clear();
        } catch (Exception e) {
        }

        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && dataList != null && recyclerView != null) {

            // The 100ms delay gives the list time to lay out before the visible range is measured.
            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    int position = mainFragment.getSelectedPosition();
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getRecyclerView().getLayoutManager();

                    int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                    int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                    int count = lastVisiblePosition - firstVisiblePosition;

                    // Clamps a saved position past the end, e.g. position 35 in a 30-item list
                    // becomes 29.
                    if(position >= dataList.size() - 1 && position > 0) {
                        position = dataList.size() - 1;
                    }

                    // Aims one screenful past the saved item, so scrolling down leaves it near the
                    // top: position 10 with 5 visible targets 15. If that is out of range, it
                    // scrolls to the item itself.
                    if(position + count < dataList.size() && position + count > -1) {
                        recyclerView.getRecyclerView().smoothScrollToPosition(position + count);
                    } else if (position < dataList.size() && position > -1) {
                        recyclerView.getRecyclerView().smoothScrollToPosition(position);
                    }
                }
            }, 100);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int positon, long id) {

        // Only rows whose name view carries a UISearch2 tag open the shop details; other rows are
        // ignored.
        if(view.findViewById(R.id.name) != null && view.findViewById(R.id.name).getTag() != null) {

            UISearch2 uiSearch2 = (UISearch2) view.findViewById(R.id.name).getTag();

            Intent intent = new Intent(getActivity(), ShopDetailActivity.class);
            intent.putExtra("KEY_ID", uiSearch2.getId());
            intent.putExtra("KEY_ENTITY", uiSearch2);
            startActivityForResult(intent, 0);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
