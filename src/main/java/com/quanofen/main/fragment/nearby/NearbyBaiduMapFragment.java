/*
 * Shows the parent NearbyMainFragment's search results as Baidu map markers and as a ViewPager of
 * cards, one loaded page at a time. The parent owns the result list and a list of page sizes.
 * getPageItems slices the list by those sizes, updatePageData turns one slice into markers and
 * cards, and refreshPages builds the pager with an extra view at each end. Swiping onto an end
 * view moves to the previous or next page, and moving past the last loaded page calls
 * getSearch4Next, whose result is appended as a new page. A new search, started from confirm, a
 * keyword search or a swipe before page one, replaces the whole list through applySearchResult.
 */
package com.quanofen.main.fragment.nearby;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RatingBar;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.OverlayManager;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.google.common.collect.Lists;
import com.quanofen.lib.Log.GridyEvent;
import com.quanofen.lib.Log.GridyEventEnum;
import com.quanofen.lib.cache.CategoryCache;
import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.entity.UICategory;
import com.quanofen.lib.entity.UISearch2;
import com.quanofen.lib.result.GCSearchResult;
import com.quanofen.main.R;
import com.quanofen.main.activity.MainActivity;
import com.quanofen.main.activity.shop.ShopDetailActivity;
import com.quanofen.main.adapter.MapViewPagerAdapter;
import com.quanofen.main.fragment.SearchListFragment;
import com.quanofen.main.fragment.map.BaiduMapFragment;
import com.quanofen.main.util.EventBusUtil;
import com.quanofen.main.util.Utils;
import com.quanofen.model.cache.LocationCache;

import java.util.ArrayList;
import java.util.List;

import rx.android.app.AppObservable;
import rx.functions.Action1;

/**
 * pageOffset is used here as a 1-based page number and selectedIndex as the 1-based position of
 * the highlighted marker within the current page.
 */
public class NearbyBaiduMapFragment extends BaiduMapFragment implements OnGetGeoCoderResultListener, OnGetPoiSearchResultListener{

    /**
     * Parent fragment that holds the full result list, the page sizes, the filters and the
     * selected global position. It is set only when the parent has this type, and most methods
     * below assume it is set.
     */
    private NearbyMainFragment mainFragment;

    /**
     * Same list object as the parent's items, so appends and clears here change the parent's data.
     * It holds every loaded page back to back.
     */
    private List<UISearch2> items;
    /**
     * Valid entries of the page now shown. Markers and cards are built from it, and onItemSelected
     * indexes into it.
     */
    private List<UISearch2> markerItems;

    /**
     * Keyword sent with every new search. It comes from the launching intent and is replaced by
     * each keyword search.
     */
    String searchKeyword;
    /**
     * Its id is the category argument of every getSearch4 call.
     */
    UICategory category;
    List<UISearch2> searchResults;

    /**
     * The parent's list is taken only when the parent has the expected type. Clearing the drag and
     * long-click listeners makes those gestures do nothing on this map.
     */
    @Override
    public void initViews() {
        super.initViews();
        markerItems = new ArrayList<>();
        if (getParentFragment() instanceof  NearbyMainFragment) {
            mainFragment = (NearbyMainFragment) getParentFragment();
            items = mainFragment.getItems();
        }
        baiduMap.setOnMarkerDragListener(null);
        baiduMap.setOnMapLongClickListener(null);
        showButton = false;
    }

    /**
     * Called from the pager with a 0-based position inside markerItems, which is the card position
     * minus the header. Storing index+1 as selectedIndex makes MarkerOverlay draw that marker with
     * the selected icon. The map is then redrawn around the item, and the index is converted to a
     * global position for the parent. Example: page sizes [10, 8], pageOffset 2 and index 3 give
     * 10 + 3 = 13.
     */
    @Override
    public synchronized void onItemSelected(int index) {
        if ((markerItems.size() > 0) && (index < markerItems.size())) {
            searchMarkerView.setVisibility(View.GONE);
            UISearch2 selectedItem = markerItems.get(index);

            //点击更新被选中marker状态
            selectedIndex = index+1;
            // Items without both coordinates leave the map as it is, without redrawing.
            if ((selectedItem.getLat() != null) && (selectedItem.getLon() != null)) {
                showLocation(new LatLng(selectedItem.getLat(), selectedItem.getLon()));
            }
            // Releases the icon bitmap of an earlier selected marker before removing the marker
            // from the map.
            if (selectedMarker != null) {
                selectedMarker.getIcon().recycle();
                selectedMarker.remove();
            }
            mainFragment.setSelectedPosition(sumItemsBefore(pageOffset - 1) + index);
        }
    }

    /**
     * Reruns the current search with the current keyword and filters. Unset filters are sent as an
     * empty name or -1. Clearing the subscriptions first drops the callbacks of any older request,
     * so only this reply reaches applySearchResult.
     */
    @Override
    public void onConfirmClick(View v) {
        if(searchMarkerView != null) {
            searchMarkerView.setVisibility(View.GONE);
        }
        setLoading(true);
        GridyEvent.onEvent(getActivity(), GridyEventEnum.Nearby, "click", new Object[]{"markerPopClick"});
        cancelRequest();
        mainFragment.setSelectedPosition(0);

        if (subscriptions != null) {
            subscriptions.clear();
        }
        subscriptions.add(AppObservable.bindFragment(this,
                GCCoreManager.getInstance().getSearch4(
                        category.id,
                        searchKeyword,
                        mainFragment.categoryFilter == null ? "" : mainFragment.categoryFilter.name,
                        mainFragment.sortFilter     == null ? -1 : mainFragment.sortFilter.id,
                        mainFragment.priceFilter    != null ? mainFragment.priceFilter.id : -1,
                        mainFragment.distanceFilter == null ? "" : mainFragment.distanceFilter.name))
                .subscribe(createSearchSuccessAction(), createSearchErrorAction()));
    }

    /**
     * Clearing the map removes every overlay, so the location marker and all page markers are
     * added again, and the current selectedIndex decides which icon each marker gets. The camera
     * then moves to latLng at the current zoom.
     */
    public void showLocation(LatLng latLng) {
        baiduMap.clear();
        //当前位置marker
        if(selectedLocation != null ){
            double lat = selectedLocation.getLatitude();
            double lng = selectedLocation.getLongitude();
            LatLng locationLatLng = new LatLng(lat, lng);
            MarkerOptions longMarkerOption = new MarkerOptions()
                    .position(locationLatLng).icon(geoIcon)
                    .zIndex(19).draggable(true).perspective(true);
            longClickMarker = (Marker) baiduMap.addOverlay(longMarkerOption);
        }

        //创建站点的marker
        if (markerOverlay != null) {
            // The old overlay's click listener is removed before the new one is registered, so
            // each marker tap is handled once.
            baiduMap.removeMarkerClickListener(markerOverlay);
        }
        markerOverlay = new MarkerOverlay(baiduMap);
        baiduMap.setOnMarkerClickListener(markerOverlay);
        markerOverlay.setItems(markerItems);
        markerOverlay.addToMap();

        MapStatusUpdate update = MapStatusUpdateFactory.newLatLngZoom(latLng, baiduMap.getMapStatus().zoom);
        baiduMap.animateMapStatus(update);
    }

    /**
     * Runs after the location search. It picks up the searched location, reattaches the page
     * listener and registers the keyword listener. Each keyword search resets to page 1 and
     * selection 0 before it sends the request, and the reply reaches applySearchResult.
     */
    @Override
    public void onSearchDone() {
        selectedLocation = LocationCache.getInstance().getSearchLocation();
        mainFragment = (NearbyMainFragment) getParentFragment();
        items = mainFragment.getItems();
        viewPager.setOnPageChangeListener(nearbyPageChangeListener);
        mainFragment.getSearchListFragment().setOnSearchListener(new SearchListFragment.OnSearchListener() {
            @Override
            public void onSearch(String key) {
                cancelRequest();
                searchKeyword = key;
                pageOffset = 1;
                mainFragment.isLoading();
                mainFragment.setSelectedPosition(0);

                if (subscriptions != null) {
                    subscriptions.clear();
                }
                subscriptions.add(AppObservable.bindFragment(NearbyBaiduMapFragment.this,
                        GCCoreManager.getInstance().getSearch4(
                                category.id,
                                key,
                                mainFragment.categoryFilter == null ? "" : mainFragment.categoryFilter.name,
                                mainFragment.sortFilter == null ? -1 : mainFragment.sortFilter.id,
                                mainFragment.priceFilter == null ? -1 : mainFragment.priceFilter.id,
                                mainFragment.distanceFilter == null ? "" : mainFragment.distanceFilter.name))
                        .subscribe(createSearchSuccessAction(), createSearchErrorAction()));
            }
        });
    }
    
    /**
     * Rebuilds the current page. With loadNew, the page is recomputed from the parent's selected
     * position; otherwise the page the caller already set in pageOffset is used. An empty page
     * hides the pager and only centres the map on the searched location.
     */
    @Override
    public synchronized void updatePageData(boolean loadNew) {
        baiduMap.clear();
        if (loadNew) {
            pageOffset = calcCurrentPage();
        }
        markerItems.clear();
        // filterValid drops null entries and entries with fromType -1, the same test that
        // refreshPages and MarkerOverlay apply.
        markerItems.addAll(filterValid(getPageItems(pageOffset)));
        //当前位置marker
        if(selectedLocation != null ){
            double lat = selectedLocation.getLatitude();
            double lng = selectedLocation.getLongitude();
            LatLng latLng = new LatLng(lat, lng);
            MarkerOptions longMarkerOption = new MarkerOptions()
                    .position(latLng).icon(geoIcon)
                    .zIndex(19).draggable(true).perspective(true);
            longClickMarker = (Marker) baiduMap.addOverlay(longMarkerOption);
        }

        viewPager.setVisibility(View.VISIBLE);
        if (markerItems.size() > 0) {
            viewPager.removeAllViews();
            refreshPages(markerItems, loadNew);
        } else {
            if(selectedLocation != null ){
                double lat = selectedLocation.getLatitude();
                double lng = selectedLocation.getLongitude();
                LatLng latLng = new LatLng(lat, lng);
                MapStatusUpdate update = MapStatusUpdateFactory.newLatLngZoom(latLng, baiduMap.getMapStatus().zoom);
                baiduMap.animateMapStatus(update);
            }

            viewPager.setVisibility(View.GONE);
        }
    }

    /**
     * Called after onPageSelected has already moved pageOffset past the loaded pages. The reply
     * goes to handleSearchResult and a failure to showErrorToast. Both undo that increment when no
     * page arrives.
     */
    @Override
    public void onPagesExhausted() {
        setLoading(true);

        if (subscriptions != null) {
            subscriptions.clear();
        }
        subscriptions.add(AppObservable.bindFragment(this,
                GCCoreManager.getInstance().getSearch4Next())
                .subscribe(createNextSuccessAction(), createNextErrorAction()));
    }

    /**
     * Sends the same request as onConfirmClick. onPageSelected calls it when the user swipes
     * before page 1, so the result list is fetched again from the start.
     */
    public void getVisibleBounds() {
        cancelRequest();
        setLoading(true);
        mainFragment.setSelectedPosition(0);

        if (subscriptions != null) {
            subscriptions.clear();
        }
        subscriptions.add(AppObservable.bindFragment(this,
                GCCoreManager.getInstance().getSearch4(
                        category.id,
                        searchKeyword,
                        mainFragment.categoryFilter == null ? "" : mainFragment.categoryFilter.name,
                        mainFragment.sortFilter     == null ? -1 : mainFragment.sortFilter.id,
                        mainFragment.priceFilter    != null ? mainFragment.priceFilter.id : -1,
                        mainFragment.distanceFilter == null ? "" : mainFragment.distanceFilter.name))
                .subscribe(createSearchSuccessAction(), createSearchErrorAction()));
    }

    /**
     * Reads the keyword passed by the launching activity and the category from the parent. This
     * needs mainFragment to be set already, and category.id is read by every search.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        searchKeyword = getActivity().getIntent().getStringExtra("KEY_SEARCH_KEY");
        category = mainFragment.getCategory();
    }

    /**
     * Handles a next-page reply. A non-empty reply becomes one new page: its size is appended to
     * the parent's page sizes and its items to the shared list. The new page is then shown with
     * the pager on its first card.
     */
    public void handleSearchResult(GCSearchResult result) {
        searchResults = result.getSearch2List();
        if ((searchResults == null) || (searchResults.size() == 0)) {
            //返回了空搜索结果集，但原结果集可能包含有效数据
            //将页数恢复到原位置，不刷新视图
            pageOffset--;
            // Moves back to the last real card of the old page, the position just before the tail
            // view. With the page listener attached, this move also selects that card's item.
            viewPager.setCurrentItem(pageViews.size()-2);
            setLoading(false);
        } else {
            if ((searchResults != null) && (searchResults.size() > 0)) {
                mainFragment.getIndices().add(searchResults.size());
            }
            items.addAll(searchResults);
            updatePageData(false);
            setLoading(false);
        }
    }

    /**
     * Marker overlay for the current page. It is replaced on every redraw, and the previous
     * overlay's click listener is detached first.
     */
    protected MarkerOverlay markerOverlay;

    /**
     * Rebuilds pageViews as a header view, one numbered card per item and a tail view, then
     * redraws the markers and installs a new adapter. When the page has changed, a card from the
     * old page is reused at the near end so the swipe stays continuous. Moving forward, the old
     * last card becomes the new header; moving back, the old first card becomes the new tail.
     */
    private synchronized void refreshPages(List<UISearch2> items, boolean isReload) {
        synchronized (viewPager) {
            boolean moveForward = true;
            View oldHeaderView = null, oldTailView = null;
            if (pageViews == null) {
                pageViews = new ArrayList<>();
            } else {
                // lastPageOffset is -1 after a new search, so nothing is carried over from the
                // previous result.
                if (lastPageOffset >= 0) {
                    if (lastPageOffset > pageOffset) {
                        //向后翻页，旧页的首项作为虚拟尾索引项
                        if (pageViews.size() > 2) {
                            moveForward = false;
                            oldTailView = pageViews.get(1);
                        }
                    } else if (lastPageOffset != pageOffset) {
                        //向前翻页，旧页的末项作为虚拟头索引项
                        if (pageViews.size() > 2) {
                            oldHeaderView = pageViews.get(pageViews.size() - 2);
                        }
                    }
                }
                pageViews = new ArrayList<>();
            }
            pageViews.clear();

            //头尾的额外索引项特殊处理
            View headerView;
            // A missing old view throws on getTag(). The catch turns that, or any failure in
            // createItemView, into a plain empty View below. Reused cards are rebuilt with index
            // 0, so their title starts with "0.".
            try {
                //尝试重用，可能抛出异常
                headerView = createItemView(0, (UISearch2) oldHeaderView.getTag());
            } catch (Exception e) {
                headerView = null;
            }
            View tailView;
            try {
                tailView = createItemView(0, (UISearch2) oldTailView.getTag());
            } catch (Exception e) {
                tailView = null;
            }
            if (headerView == null) {
                //重用失败，创建新的View
                headerView = new View(getActivity());
            }
            if (tailView == null) {
                //重用失败，创建新的View
                tailView = new View(getActivity());
            }

            //头索引项
            pageViews.add(headerView);

            // Cards are numbered from 1 in page order. Items for which createItemView returns null
            // (fromType other than 1 or 2) get no card and no number.
            int realIndex = 1;
            final int size = items.size();
            View itemView = null;
            for (int i=0; i<size; ++i) {
                if (items.get(i).getFromType() != -1) {
                    itemView = createItemView(realIndex, items.get(i));
                    if (itemView != null) {
                        pageViews.add(itemView);
                        realIndex++;
                    }
                }
            }
            pageViews.add(tailView);

            //创建站点的marker
            if (baiduMap != null) {
                if (markerOverlay != null) {
                    baiduMap.removeMarkerClickListener(markerOverlay);
                }
                markerOverlay = new MarkerOverlay(baiduMap);
                baiduMap.setOnMarkerClickListener(markerOverlay);
                markerOverlay.setItems(items);
                markerOverlay.addToMap();


                // A single result at zoom 13 or wider is shown at zoom 19; otherwise the camera
                // fits all markers of the page.
                if(items.size() == 1 && baiduMap.getMapStatus().zoom <= 13.0f){
                    baiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo( 19 ));
                }else {
                    markerOverlay.zoomToSpan();
                }

            }

            lastPageOffset = pageOffset;

            // The listener is detached while the adapter is swapped and the current card is set.
            // This keeps these programmatic moves from firing onPageSelected and turning pages
            // again.
            viewPager.setOnPageChangeListener(null);
            viewPager.removeAllViews();
            pagerAdapter = new MapViewPagerAdapter(pageViews);
            pagerAdapter.notifyDataSetChanged();
            viewPager.setAdapter(pagerAdapter);
            if (isReload) {
                // Restores the selected item's card: its global position, plus one for the header,
                // minus the items on earlier pages. Example: sizes [10, 8], selected 12 and
                // pageOffset 2 give 13 - 10 = 3, the third card of page 2. Values outside
                // 1..size-2 fall back to the first card.
                int localCurrent = (mainFragment.getSelectedPosition() + 1) - sumItemsBefore(pageOffset - 1);
                if (localCurrent > (pageViews.size() - 2)) {
                    localCurrent = 1;
                }
                if (localCurrent < 1) {
                    localCurrent = 1;
                }
                viewPager.setCurrentItem(localCurrent);
            } else {
                // Forward moves start on the first card; backward moves start on the last real
                // card, just before the tail.
                if (moveForward) {
                    if (pageViews.size() > 0) {
                        viewPager.setCurrentItem(1);
                    }
                } else {
                    if (pageViews.size() > 1) {
                        viewPager.setCurrentItem(pageViews.size() - 2);
                    }
                }
            }
            viewPager.setOnPageChangeListener(nearbyPageChangeListener);
        }
    }
    /**
     * Applies the reply to a new search. It posts the flag and order-by filters on the event bus,
     * as empty lists when they are missing. It then replaces the shared list with the result and
     * records it as a single page. Resetting lastPageOffset to -1 stops refreshPages from reusing
     * cards of the previous result.
     */
    public void applySearchResult(GCSearchResult result) {
        EventBusUtil.getInitialize().post(BaseFilterFragment.FilterGroup.of(
                result.flagFilterList == null ? Lists.newArrayList() : result.flagFilterList,
                result.orderByFilterList == null ? Lists.newArrayList() : result.orderByFilterList,
                null,
                null));
        List<UISearch2> list = result.getSearch2List();
        if (list == null) {
            list = Lists.newArrayList();
        }
        items.clear();
        pageOffset = 1;
        lastPageOffset = -1;

        // An empty result leaves no page sizes, so getPageItems returns nothing and updatePageData
        // hides the pager.
        mainFragment.getIndices().clear();
        if ((list != null) && (list.size() > 0)) {
            items.addAll(list);
            mainFragment.getIndices().add(list.size());
        }

        updatePageData(false);
        setLoading(false);
    }

    /**
     * Error handler for the next-page request only; the Throwable is not used.
     */
    public void showErrorToast(Throwable e) {
        setLoading(false);
        // A failed next-page request restores the page the same way an empty result does.
        //返回了空搜索结果集，但原结果集可能包含有效数据
        //将页数恢复到原位置，不刷新视图
        pageOffset--;
        viewPager.setCurrentItem(pageViews.size()-2);
    }
    /**
     * Error handler for a new search. It only stops the loading state and leaves the previous
     * items and pages as they were.
     */
    public void showErrorMessage(Throwable e) {
        setLoading(false);
    }

    /**
     * OverlayManager that turns a page's items into markers. The same object is registered as the
     * map's marker click listener.
     */
    class MarkerOverlay extends OverlayManager {

        List<UISearch2> items;

        public MarkerOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }

        /**
         * 设置要在地图上显示的搜索结果
         * @param items 搜索结果
         */
        public void setItems(List<UISearch2> items) {
            this.items = items;
        }

        /**
         * Builds one marker for each non-null item with a fromType other than -1 and both
         * coordinates. The icon asset is named after the item's category id. When i+1 equals
         * selectedIndex, the marker gets the selected variant and zIndex 99; other markers get
         * zIndex values rising from 1. Each marker carries i+1 as "id", the same index+1 form as
         * selectedIndex and as pager positions, which start after the header view.
         */
        @Override
        public List<OverlayOptions> getOverlayOptions() {
            List<OverlayOptions> geoItemsOptions = new ArrayList<>();
            int realIndex = 0;
            for (int i=0; i< items.size(); i++ ) {
                if(items.get(i) != null && items.get(i).getFromType() != -1){
                    if((items.get(i).getLat() != null) && (items.get(i).getLon() != null)){
                        StringBuffer str = new StringBuffer();
                        UISearch2 searchItem = items.get(i);
                        UICategory category = CategoryCache.getInitialize()
                                .getMapKey(searchItem.categoryId);
                        // Unknown category ids fall back to a default UICategory when the icon
                        // name is built.
                        if (category == null) {
                            category = new UICategory();
                        }
                        int zIndex;
                        if (selectedIndex == i + 1) {
                            zIndex = 99;
                            str.append("icon_map_selected_");
                            str.append(category.id).append(".png");
                        } else {
                            zIndex = realIndex + 1;
                            str.append("icon_map_");
                            str.append(category.id).append(".png");
                        }
                        realIndex++;
                        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromAssetWithDpi(str.toString());
                        LatLng latLng = new LatLng(items.get(i).getLat(), items.get(i).getLon());

                        Bundle bundle = new Bundle();
                        bundle.putInt("id", i + 1);

                        OverlayOptions ooA = new MarkerOptions().position(latLng).extraInfo(bundle)
                                .icon(bitmap).zIndex(zIndex).draggable(false).perspective(false);
                        geoItemsOptions.add(ooA);
                    }
                }
            }
            return geoItemsOptions;
        }

        /**
         * A marker without extra info is the location marker: a tap makes it draggable and starts
         * a reverse geocode. A tap on a page marker moves the pager to that marker's card, which
         * selects the item through the page listener, and the tap is consumed.
         */
        @Override
        public boolean onMarkerClick(Marker marker) {
            if (marker != null) {
                if (marker.getExtraInfo() == null) {
                    //没有附加信息的位置marker，可以拖动，并获取反向编码信息
                    marker.setDraggable(true);
                    reverseGeocode(new ReverseGeoCodeOption().location(marker.getPosition()));
                } else {
                    int markerIndex = marker.getExtraInfo().getInt("id", -1);
                    if (markerIndex >= 0) {
                        viewPager.setCurrentItem(markerIndex);
                        return true;
                    }
                }
            }
            return false;
        }

        @Override
        public boolean onPolylineClick(Polyline polyline) {
            return false;
        }
    }

    /**
     * Returns the slice of the shared list for a 1-based page, using the parent's page sizes. pos
     * sums the sizes of pages 1..pageOffset, so the slice ends at pos and starts one page size
     * earlier. Example: sizes [10, 8] and page 2 give subList(10, 18). Page 0 is treated as page
     * 1, and an out-of-range slice yields an empty list.
     */
    private List<UISearch2> getPageItems(int pageOffset) {
        List<UISearch2> pageData;
        if (mainFragment.getIndices().size() == 0) {
            pageData = new ArrayList<>();
        } else {
            //定位到相应的页数
            int i = 0, pos = 0;
            for (i=0; i<pageOffset; ++i) {
                pos += mainFragment.getIndexAt(i);
            }
            if (pageOffset == 0) {
                pageData = mainFragment.getIndices().size() > 0 ?
                        items.subList(0, mainFragment.getIndexAt(0)) : new ArrayList<UISearch2>();
            } else {
                try {
                    pageData = items.subList(pos - mainFragment.getIndexAt(pageOffset - 1), pos);
                } catch (Exception e) {
                    pageData = new ArrayList<>();
                }
            }
        }
        return pageData;
    }

    /**
     * Counts the items on pages 1..pageOffset; for sizes [10, 8], sumItemsBefore(1) is 10. A zero
     * or negative pageOffset gives 0, and so does any failure while reading the sizes.
     */
    private int sumItemsBefore(int pageOffset) {
        int sum = 0;
        try {
            int i;
            for (i=0; i<pageOffset; ++i) {
                sum += mainFragment.getIndexAt(i);
            }
        } catch (Exception e) {
            return 0;
        }
        return sum;
    }

    /**
     * Finds the 1-based page that holds the parent's selected position by adding page sizes until
     * the total reaches it. Example: sizes [10, 8] and selected 12 give 10 < 13, then 18 >= 13, so
     * page 2. A negative selection, a selection beyond all loaded items, or a failure returns page
     * 1.
     */
    private int calcCurrentPage() {
        int selected = -1;
        int selectedPage = 1;
        try {
            //计算当前地图页对应的条目页码
            selected = mainFragment.getSelectedPosition();
            if (selected >= 0) {
                //计算新的页码，移动后使用
                int sum = 0, i;
                for (i=0; i<mainFragment.getIndices().size(); ++i) {
                    sum += mainFragment.getIndexAt(i);
                    if ((selected + 1) <= sum) {
                        selectedPage = i + 1;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            //Nothing
        }
        return selectedPage;
    }

    /**
     * 创建新搜索结果的成功action
     */
    private Action1<GCSearchResult> createSearchSuccessAction() {
        return result -> applySearchResult(result);
    }

    /**
     * 创建新搜索结果的错误action
     */
    private Action1<Throwable> createSearchErrorAction() {
        return e -> showErrorMessage(e);
    }

    /**
     * 创建搜索下一页的成功action
     */
    private Action1<GCSearchResult> createNextSuccessAction() {
        return result -> handleSearchResult(result);
    }

    /**
     * 创建搜索下一页结果的错误action
     */
    private Action1<Throwable> createNextErrorAction() {
        return e -> showErrorToast(e);
    }

    /**
     * Page shown by the last refreshPages call. -1 means no page has been shown since the last new
     * search, which disables card reuse.
     */
    private int lastPageOffset = -1;

    /**
     * Pager views of the current page: the header view, the cards, then the tail view.
     */
    private List<View> pageViews;

    /**
     * Turns pager moves into page changes. Position 0 (the header) goes back a page, the last
     * position (the tail) goes forward a page, and any other position selects the item at
     * position-1.
     */
    ViewPager.OnPageChangeListener nearbyPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int index, float positionOffset, int positionOffsetPixels) {
            // Invalidated on every scroll step so it redraws while the pager moves.
            if (touchFrameLayout != null)
            touchFrameLayout.invalidate();
        }

        @Override
        public void onPageSelected(int index) {
            // Swiping before page 1 reruns the search instead of turning the page.
            if (index == 0) {
                //Use prev page
                pageOffset--;
                if (pageOffset <= 0) {
                    pageOffset = 1;
                    getVisibleBounds(); //主动请求刷新
                } else {
                    updatePageData(false);
                }
            } else if (pageViews.size() - 1 == index) {
                //Use next page
                pageOffset++;
                // If pageOffset now exceeds the number of page sizes the parent holds, that page
                // is not loaded yet, so it is requested.
                if (pageOffset > mainFragment.getIndices().size()) {
                    onPagesExhausted();
                } else {
                    updatePageData(false);
                }
            } else {
                onItemSelected(index - 1);
            }

        }
    };

    /**
     * Opens the shop detail screen for the card's item, passing its id and the item itself, and
     * logs the click with the current page.
     */
    View.OnClickListener itemClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            UISearch2 entity = (UISearch2) view.getTag();
            if (null != entity) {
                Intent mIntent = new Intent();
                mIntent.putExtra("KEY_ID", entity.getId());
                mIntent.putExtra("KEY_ENTITY", entity);
                mIntent.setClass(getActivity(),ShopDetailActivity.class);
                startActivityForResult(mIntent, 0);
                GridyEvent.onEvent(getActivity(), GridyEventEnum.Nearby, "click", new Object[]{"NearbyBaiduMapFragment", "onClick", lastPageOffset, entity.getId()});
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();

        // The MainActivity tab bar is hidden while this map is visible.
        if (isVisible() && (getActivity() instanceof MainActivity)) {
            ((MainActivity) getActivity()).getTabBar().setVisibility(View.GONE);
        }
    }

    /**
     * Builds a card for an item. fromType 1 gets the shop layout with tags, distance with time,
     * and a rating; fromType 2 gets the other layout with brief and distance; any other type
     * returns null. The title is the index, a dot, then the name.
     */
    private View createItemView(int index, UISearch2 item) {
        View row = null;
        if(item.getFromType() == 1) {
            row = View.inflate(getActivity(), R.layout.row_nearby_page_layout, null);

            ImageButton arrow = (ImageButton) row.findViewById(R.id.arrow);
            arrow.setVisibility(View.GONE);

            TextView name = (TextView) row.findViewById(R.id.name);
            TextView desc = (TextView) row.findViewById(R.id.desc);
            TextView time = (TextView) row.findViewById(R.id.time);
            RatingBar ratingBar = (RatingBar)row.findViewById(R.id.ratingbar);

            name.setText(index + "." +item.getName());
            desc.setText(item.getTags());
            time.setText(Utils.getDistanceAndTime(item.getLat(), item.getLon(),
                    true, item.getLastActiveTime()));

            // The default is written into the item itself, so it persists. The bar shows half the
            // score; for example, 9 shows 4.5 stars.
            if (item.getAvgScore() == 0) {
                item.setAvgScore(6); //默认显示3星
            }
            ratingBar.setRating((float) item.getAvgScore()/2);

        }else if(item.getFromType() == 2) {
            row = View.inflate(getActivity(), R.layout.row_nearby_other_page_layout, null);
            row.setBackgroundResource(R.drawable.shape_edit_background);

            TextView name = (TextView) row.findViewById(R.id.name);
            TextView desc = (TextView) row.findViewById(R.id.desc);
            TextView time = (TextView) row.findViewById(R.id.time);

            name.setText(index + "." +item.getName());
            desc.setText(item.getBrief());
            time.setText(Utils.getDistance(item.getLat(), item.getLon(), true));
        }
        // The tag carries the item so that clicks and card reuse in refreshPages can read it back.
        if (row != null) {
            row.setTag(item);
            row.setOnClickListener(itemClickListener);
        }
        return row;
    }

    /**
     * Keeps the non-null items whose fromType is not -1, in their order. A null or empty list is
     * returned unchanged rather than copied.
     */
    private List<UISearch2> filterValid(List<UISearch2> list) {
        if (list == null || list.size() == 0) {
            return list;
        }

        List<UISearch2> validList = new ArrayList<>();
        for (UISearch2 search : list) {
            if (search == null) {
                //略过空元素
                continue;
            }
            if (search.getFromType() == -1) {
                //略过空元素
                continue;
            }

            validList.add(search);
        }

        return validList;
    }
}
