/*
 * Runs the shop search for a category and shows the results in the inherited tab-and-list screen.
 * Filters may come from the launching intent: loadIntentFilters turns them into filter fields and
 * a category, then initViews builds the views and reloadResults sends the first query.
 * searchObserver replaces the list with each first page. On the first result after intent filters,
 * it calls postFilters to relabel the tabs from CategoryCache lists and broadcast the selection.
 * Pull-to-refresh repeats the query, scrolling near the end fetches the next page through
 * loadMoreObserver, and the map menu item passes the category to BaiduMapActivity.
 */
package com.quanofen.main.fragment.nearby;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.quanofen.lib.cache.CategoryCache;
import com.quanofen.lib.cache.CategoryChange;
import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.entity.UICategory;
import com.quanofen.lib.entity.UISearch2;
import com.quanofen.lib.result.GCSearchResult;
import com.quanofen.main.R;
import com.quanofen.main.activity.BaiduMapActivity;
import com.quanofen.main.util.EventBusUtil;
import com.quanofen.main.util.Utils;
import com.quanofen.model.entity.FilterEntity;
import com.malinskiy.superrecyclerview.OnMoreListener;

import java.util.ArrayList;
import java.util.List;

import unnamed.SearchCategoryChangeListener;
import unnamed.SearchCategoryRunnable;

public class SearchCategoryFragment extends SearchCategoryBaseFragment {

    /**
     * Registered with CategoryCache in loadIntentFilters and removed again in onDestroyView.
     */
    private CategoryChange categoryChange = SearchCategoryChangeListener.create(this);

    // 店铺查询
    protected rx.Observer<GCSearchResult> searchObserver = new rx.Observer<GCSearchResult>() {

        List<UISearch2> results;

        // Handles a first page. It stops the refresh spinner and loading state, then replaces the
        // adapter list, using an empty list when the result or its list is null.
        public void onResult(GCSearchResult result) {

            recyclerView.refreshComplete();

            setLoading(false);

            // Runs once: filters read from the intent are relabelled from CategoryCache and
            // broadcast, then the flag is cleared.
            if (filtersFromIntent) {
                postFilters();
                filtersFromIntent = false;
            }
            // With no page info, or a page count of exactly 1, setLoadCount(true) is called.
            if(result.getPageDetailedEntity() == null || (result.getPageDetailedEntity() != null && result.getPageDetailedEntity().getPageCount() == 1)){
                recyclerView.setLoadCount(true);
            }

            if (result != null && result.getSearch2List() != null) {
                results = result.getSearch2List();
            } else {
                results = new ArrayList<>();
            }
            adapter.setList(results);
            recyclerView.setLoadCountHideMore(results);
        }

        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
            // On failure the current list is kept; only the refresh and loading states are reset.
            recyclerView.refreshComplete();
            recyclerView.setLoadCount(true);
            setLoading(false);
        }

        @Override
        public void onNext(GCSearchResult o) {
            onResult(o);
        }
    };

    protected rx.Observer<GCSearchResult> loadMoreObserver = new rx.Observer<GCSearchResult>() {
        List<UISearch2> results;

        // Appends a further page. A null list adds nothing, but the adapter is still notified and
        // setLoadCountHideMore receives null.
        public void onResult(GCSearchResult result) {

            setLoading(false);

            recyclerView.refreshComplete();
            results = result.getSearch2List();

            if (results != null) {
                adapter.addList(results);
            }

            adapter.notifyDataSetChanged();
            recyclerView.setLoadCountHideMore(results);
        }

        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {

            setLoading(false);

            recyclerView.refreshComplete();

            recyclerView.setLoadCount(true);
        }

        @Override
        public void onNext(GCSearchResult o) {
            onResult(o);
        }
    };

    /**
     * Reads the string extras categoryId, business, distance, flagFilter and orderBy; when all are
     * empty, nothing changes. Otherwise flag and order names become name entities, and business
     * and distance become id entities through Utils.getInteger. The category is looked up in
     * CategoryCache by id.
     */
    private void loadIntentFilters() {
        Intent intent = getActivity().getIntent();
        String category = intent.getStringExtra("categoryId");
        String business = intent.getStringExtra("business");
        String distance = intent.getStringExtra("distance");
        String flagFilterName = intent.getStringExtra("flagFilter");
        String orderByName = intent.getStringExtra("orderBy");
        if(!TextUtils.isEmpty(flagFilterName) || !TextUtils.isEmpty(orderByName) || !TextUtils.isEmpty(category) || !TextUtils.isEmpty(business) || !TextUtils.isEmpty(distance)){
            filtersFromIntent = true;

            if (!TextUtils.isEmpty(flagFilterName))
                flagFilter = FilterEntity.newNameEntity(flagFilterName, "");

            if (!TextUtils.isEmpty(orderByName))
                orderFilter = FilterEntity.newNameEntity(orderByName, "");

            if (!TextUtils.isEmpty(business))
                businessFilter = FilterEntity.newIdEntity(Utils.getInteger(business), "");

            if(!TextUtils.isEmpty(distance))
                distanceFilter = FilterEntity.newIdEntity(Utils.getInteger(distance), "");

            this.category = CategoryCache.getInitialize().getCategory(Utils.getInteger(category));
            // With no cached category the default is used, with attrId set to its own id, so the
            // id == attrId test in onEventMainThread picks attrName.
            if(this.category == null){
                this.category = UICategory.getDefaultCategory();
                this.category.attrId = this.category.id;
            }
            // Written back as KEY_ENTITY so the intent carries the category chosen here. onAttach
            // had already read that extra, before initViews ran.
            getActivity().getIntent().putExtra("KEY_ENTITY", this.category);
            CategoryCache.getInitialize().addChange(categoryChange);
        }
    }

    /**
     * Static entry points that let code outside the class reach the private reapplyFilters and
     * showRefreshing.
     */
    public static void dispatchReapplyFilters(SearchCategoryFragment fragment){
        fragment.reapplyFilters();
    }

    public static void dispatchShowRefreshing(SearchCategoryFragment fragment){
        fragment.showRefreshing();
    }

    /**
     * Business is applied after distance, so it sets tab 1 when both exist. The FilterSelection
     * posted afterwards carries the four current filters to listeners on the event bus.
     */
    private void postFilters() {
        applyFlagFilter(CategoryCache.getInitialize().getFlagFilter());
        applyOrderFilter(CategoryCache.getInitialize().getOrderByFilter());
        applyDistanceFilter(CategoryCache.getInitialize().getDistanceFilter());
        applyBusinessFilter(CategoryCache.getInitialize().getBusinessFilter());
        showCategory(category);

        BaseFilterFragment.FilterSelection selection = new BaseFilterFragment.FilterSelection();
        selection.orderFilter = orderFilter;
        selection.businessFilter = businessFilter;
        selection.distanceFilter = distanceFilter;
        selection.flagFilter = flagFilter;
        EventBusUtil.getInitialize().post(selection);
    }

    private void reapplyFilters(){
        postFilters();
    }

    private void showRefreshing(){
        recyclerView.getSwipeToRefresh().setRefreshing(true);
    }

    @Override
    public void initViews(){

        // Intent filters are read before the views are built, so the first reloadResults below
        // already queries with them.
        loadIntentFilters();

        super.initViews();
        actionBar.setDisplayShowCustomEnabled(true);
        reloadResults();
        recyclerView.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Missing filters are sent as "" for names and -1 for ids, the same way
                // reloadResults sends them.
                executeCommand(GCCoreManager.getInstance().GetByCategoryShops(searchObserver, category.id,
                        orderFilter == null ? "" : orderFilter.name, distanceFilter == null ? -1 : distanceFilter.id, businessFilter == null ? -1 : businessFilter.id, flagFilter == null ? "" : flagFilter.name ));
            }
        });

        recyclerView.setupMoreListener(new OnMoreListener() {
            @Override
            public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
                // Asks for the next page of the previous query. The 15 is passed to the library as
                // the threshold of items left before more is requested.
                executeCommand(GCCoreManager.getInstance().GetByCategoryShopsNext(loadMoreObserver));
            }
        }, 15);

    }

    @Override
    public void reloadResults(){
        // No query runs while category is null. The runnable is posted to the list view to run
        // later on its thread, while the command is executed right away.
        if(category != null){
            recyclerView.post(SearchCategoryRunnable.create(this));
            executeCommand(GCCoreManager.getInstance().GetByCategoryShops(searchObserver, category.id,
                    orderFilter == null ? "" : orderFilter.name, distanceFilter == null ? -1 : distanceFilter.id, businessFilter == null ? -1 : businessFilter.id, flagFilter == null ? "" : flagFilter.name ) );
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Turns on onCreateOptionsMenu so the map item is added.
        setHasOptionsMenu(true);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.map_menu, menu);
        goMapItem = menu.findItem(R.id.action_go_map);
        goMapItem.setVisible(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        CategoryCache.getInitialize().removeChange(categoryChange);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The map item opens BaiduMapActivity with the current category; super's result is
        // returned for every item.
        if(item.getItemId() == R.id.action_go_map){
            Intent intent = new Intent(getActivity(), BaiduMapActivity.class);
            intent.putExtra("KEY_MAIN_SEARCH", true);
            intent.putExtra("KEY_ENTITY", category);
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }

}
