/*
 * Shows one page of activity search results as numbered map markers, with a swipeable pager of
 * matching cards below. The items of all loaded pages sit in allActivities, and the parent's index
 * list holds one item count per page. getPageEntities cuts the page pageOffset out of
 * allActivities, and updatePageData and populatePages then rebuild the markers and the cards. The
 * pager gets an extra page at each end: swiping onto the first goes back a page or starts a new
 * search, and swiping onto the last goes forward or asks the server for more. The results come
 * back through searchObserver, which replaces everything, and through nextPageObserver, which
 * appends one page.
 */
package com.quanofen.main.fragment.find;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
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
import com.quanofen.lib.Log.GridyEvent;
import com.quanofen.lib.Log.GridyEventEnum;
import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.entity.RestEntityActivitySearch;
import com.quanofen.lib.entity.UIActivityEntity;
import com.quanofen.lib.result.GCActivitySearchResult;
import com.quanofen.main.R;
import com.quanofen.main.activity.group.ActivityDetailActivity;
import com.quanofen.main.adapter.MapViewPagerAdapter;
import com.quanofen.main.fragment.map.BaiduMapFragment;
import com.quanofen.main.util.LoadImageUtil;
import com.quanofen.main.util.Utils;
import com.quanofen.main.view.GridyDraweeView;
import com.quanofen.model.cache.LocationCache;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;

/**
 * Shows found activities as markers on the map, with a pager of activity cards.
 */
public class FindActivityBaiduMapFragment extends BaiduMapFragment implements OnGetGeoCoderResultListener, OnGetPoiSearchResultListener {
    
    /**
     * Set from the parent's getItems in initViews and onSearchDone; the observers clear it or
     * append to it, and getPageEntities slices it by the per-page counts.
     */
    private List<UIActivityEntity> allActivities;
    /**
     * Holds the items of page pageOffset, refilled in updatePageData; its order matches the
     * overlay markers (ids 1..n) and the real pager cards 1..n.
     */
    private List<UIActivityEntity> currentEntities;
    private FindActivityMainFragment mainFragment;
    /**
     * Index 0 and the last index are neighbour placeholders, and real cards sit between them, so
     * card k shows item k-1 of currentEntities.
     */
    private List<View> pageViews;
    /**
     * Rebuilt on each redraw; the previous overlay is removed as marker click listener first, so
     * only the current one handles clicks.
     */
    protected MarkerOverlay markerOverlay;
    /**
     * Turns swipes into paging: landing on an end placeholder moves pageOffset, and landing on a
     * card selects that item.
     */
    ViewPager.OnPageChangeListener activityPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int i) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Redraws the touch layer on each scroll step, if it exists.
            if(touchFrameLayout != null)
                touchFrameLayout.invalidate();
        }

        @Override
        public void onPageSelected(int position) {
            // The leading placeholder means the previous page; going below page 1 resets
            // pageOffset to 1 and runs a new search at the roaming location.
            if(position == 0){
                pageOffset--;
                if(pageOffset <= 0){
                    pageOffset = 1;
                    getVisibleBounds();
                }else
                    updatePageData(false);
            }else if(pageViews.size() -1 == position){
                // The trailing placeholder means the next page. For example, with page counts [10,
                // 8], moving to pageOffset 3 exceeds the 2 known pages, so the next batch is
                // fetched from the server.
                pageOffset++;
                if(pageOffset > mainFragment.getIndices().size()){
                    onPagesExhausted();
                }else{
                    updatePageData(false);
                }
            }else{
                // The leading placeholder shifts every card by one, so pager position 3 is item 2
                // of the page.
                onItemSelected(position -1);
            }
        }
    };

    View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The entity comes from the hidden arrow's tag that createPageView sets, and its id is
            // sent to the detail screen as KEY_ID.
            ImageButton actionButton = (ImageButton) v.findViewById(R.id.arrow);
            UIActivityEntity entity = (UIActivityEntity) actionButton.getTag();
            Intent it = new Intent();
            it.putExtra("KEY_ID", entity.getId());
            it.setClass(getActivity(), ActivityDetailActivity.class);
            startActivityForResult(it, 0);
            GridyEvent.onEvent(getBaseActivity(), GridyEventEnum.Find, "click", new Object[]{"FindActivityBaiduMapFragment", "onClick", entity.getId(), loadedPage, pageOffset});
        }
    };

    /**
     * The pageOffset whose cards are in the pager now; -1 after a new search, which populatePages
     * reads as no previous page, so no neighbour cards are carried over.
     */
    private int loadedPage = -1;

    /**
     * Builds one card; i is the number printed before the name, and it matches the marker number
     * and marker id of that item.
     */
    private View createPageView(int i, UIActivityEntity entity) {
        View pageView = View.inflate(getActivity(),R.layout.row_activity_map_layout, null);
        pageView.setTag(entity);
        pageView.setBackgroundResource(R.drawable.shape_viewpager_background);
        int viewPagerPadding = (int) getResources().getDimension(R.dimen.view_pager_padding);
        pageView.setPadding(viewPagerPadding, 0, viewPagerPadding, 0);
        GridyDraweeView icon = (GridyDraweeView) pageView.findViewById(R.id.avatar);
        TextView name = (TextView) pageView.findViewById(R.id.name);
        TextView desc = (TextView) pageView.findViewById(R.id.desc);
        TextView time = (TextView) pageView.findViewById(R.id.time);
        TextView distance = (TextView) pageView.findViewById(R.id.distance);
        TextView countIn = (TextView) pageView.findViewById(R.id.count_in);
        ImageButton arrow = (ImageButton) pageView.findViewById(R.id.arrow);
        // The arrow stays hidden but still carries the entity for itemClickListener.
        arrow.setVisibility(View.GONE);
        arrow.setTag(entity);

        pageView.setOnClickListener(itemClickListener);

        LoadImageUtil.Builder()
                .imageOptions(R.drawable.icon_face_default, R.drawable.icon_face_default)
                .load(entity.getLogo_s())
                .displayImage(icon);

        name.setText(i + "." + entity.getName());
        desc.setText(entity.getTags());

        distance.setText(Utils.getDistance(entity.getLat(), entity.getLon(), true));

        // 60 * 60 * 1000 * 24 = 86,400,000 ms, one day: values above it get gray text, values of a
        // day or less get yellow.
        if(entity.getToTime() > 60 * 60 * 1000 * 24)
            time.setTextColor(getResources().getColor(R.color.color_text_gray));
        else
            time.setTextColor(getResources().getColor(R.color.color_yellow));
        time.setText(entity.getActivityEndTimeString());

        countIn.setText(getResources().getString(R.string.text_people_join, entity.getMemberCount() + ""));
        return pageView;
    }

    /**
     * create pageview and setting data
     * @param entities
     * @param finished true 指定滚到下标那一个的位置 false 显示第一页
     */
    private void populatePages(List<UIActivityEntity> entities, boolean finished){
        // Holds the pager's lock for the whole rebuild of the page list and the adapter.
        synchronized(viewPager){
            View firstView = null,
                 lastView = null;
            boolean forward = true;
            if(pageViews == null){
                pageViews = new ArrayList<>();
                forward = true;
            }else{
                // The direction comes from comparing the previously loaded page with the new
                // pageOffset. Going back (loaded 3, now 2), the trailing placeholder shows the
                // first card of page 3 (old index 1). Going forward, the leading placeholder shows
                // the last card of the old page (old index size-2). Both need the old list to have
                // at least one real card, so size > 2.
                if(loadedPage >= 0 && loadedPage > pageOffset && pageViews.size() > 2){
                    forward = false;
                    firstView = pageViews.get(1);
                }else if(loadedPage < 0 || loadedPage == pageOffset){
                    // same page again: no neighbour placeholders
                }else if(pageViews.size() > 2){
                    lastView = pageViews.get(pageViews.size() - 2);
                }else{
                    forward = true;
                }
            }
            // Cleared only after the neighbour views have been read from the old list.
            pageViews.clear();

            View blankLeftView = null;
            if(lastView == null){
                blankLeftView = new View(getActivity());
            }else{
                // If the tag is not a UIActivityEntity or the card cannot be built, blankLeftView
                // stays null and is replaced by an empty view below.
                try{
                    UIActivityEntity blankLeftEntity = (UIActivityEntity) lastView.getTag();
                    blankLeftView = createPageView(0, blankLeftEntity);
                }catch(Exception e){
                    // falls back to an empty view below
                }
            }

            View placeHolderLeftView = null;
            if(firstView == null){
                placeHolderLeftView = new View(getActivity());
            }else{
                try{
                    UIActivityEntity placeHolderGroupEntity = (UIActivityEntity) firstView.getTag();
                    placeHolderLeftView = createPageView(0, placeHolderGroupEntity);
                }catch(Exception e){
                    // falls back to an empty view below
                }
            }
            if(placeHolderLeftView == null){
                placeHolderLeftView = new View(getActivity());
            }
            if(blankLeftView == null){
                blankLeftView = new View(getActivity());
            }
            // 第一页是占位元素
            pageViews.add(blankLeftView);
            // Numbering starts at 1 to match the marker asset numbers and the marker ids from
            // MarkerOverlay.
            int count = 1;
            for(UIActivityEntity entity : entities){
                View view = createPageView(count,entity);
                if(view != null)
                    pageViews.add(view);
                count++;
            }
            // 最后一页也是占位元素
            pageViews.add(placeHolderLeftView);
            //标记
            if(baiduMap != null){
                if(markerOverlay != null){
                    baiduMap.removeMarkerClickListener(markerOverlay);
                }
                markerOverlay = new MarkerOverlay(baiduMap);
                baiduMap.setOnMarkerClickListener(markerOverlay);
                markerOverlay.setActivities(entities);
                markerOverlay.addToMap();
                // A single result has no span to fit, so a zoom of 13 or less jumps to level 19; a
                // closer zoom still calls zoomToSpan.
                if(entities.size() == 1){
                    if(baiduMap.getMapStatus().zoom <= 13){
                        baiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(19));
                    }else{
                        markerOverlay.zoomToSpan();
                    }
                }else{
                    markerOverlay.zoomToSpan();
                }
            }
            // Recorded so the next populatePages call can tell which way the user paged.
            loadedPage = pageOffset;
            // The listener is detached while the adapter is swapped and the current item is set,
            // so these moves in code do not trigger paging in onPageSelected; it is attached again
            // at the end.
            viewPager.setOnPageChangeListener(null);
            viewPager.removeAllViews();
            pagerAdapter = new MapViewPagerAdapter(pageViews);
            pagerAdapter.notifyDataSetChanged();
            viewPager.setAdapter(pagerAdapter);
            if(finished){
                // The global selected position becomes a card index. Example: page counts [10, 8],
                // selected 12, pageOffset 2 gives 12 + 1 - 10 = 3, the third card. Values outside
                // the real cards 1..size-2 fall back to 1.
                int targetIndex = mainFragment.getSelectedPosition() + 1 - countItemsBefore(pageOffset - 1);
                if(targetIndex > pageViews.size() - 2){
                    targetIndex = 1;
                }
                if(targetIndex < 1){
                    targetIndex = 1;
                }
                viewPager.setCurrentItem(targetIndex);
            }else if(forward){
                if(pageViews.size() > 0){
                    viewPager.setCurrentItem(1);
                }
            }else{
                if(pageViews.size() > 1){
                    viewPager.setCurrentItem(pageViews.size() - 2);
                }
            }
            viewPager.setOnPageChangeListener(activityPageChangeListener);
        }
    }

    /**
     * pageIndex is 1-based like pageOffset. With counts [10, 8], pageIndex 2 gives startIndex 18
     * and subList(10, 18), and pageIndex 1 gives subList(0, 10). The result is a subList view,
     * which updatePageData copies into currentEntities. Any exception gives an empty list.
     */
    private List<UIActivityEntity>  getPageEntities(int pageIndex){
        List<UIActivityEntity> tmp;
        if(mainFragment.getIndices().size() == 0){
            tmp = new ArrayList<>();
        }else{
            int startIndex = 0;
            for(int i = 0;i < pageIndex;i++){
                startIndex += mainFragment.getIndexAt(i);
            }
            if(pageIndex == 0){
                if(mainFragment.getIndices().size() > 0){
                    tmp = allActivities.subList(0, mainFragment.getIndexAt(0));
                }else{
                    tmp = new ArrayList<>();
                }
            }else{
                try{
                    tmp = allActivities.subList(startIndex - mainFragment.getIndexAt(pageIndex - 1), startIndex);
                }catch (Exception e){
                    tmp = new ArrayList<>();
                }
            }
        }
        return tmp;
    }

    /**
     * Sums the item counts of the first pages; 0 if a count is missing.
     */
    private int countItemsBefore(int count){
        // Example: counts [10, 8] and count 1 give 10; count 0 gives 0, which is the offset of
        // page 1.
        int itemsBefore = 0;
        try{
            for(int i =0;i < count;i++){
                itemsBefore += mainFragment.getIndexAt(i);
            }
        }catch (Exception e){
            return 0;
        }
        return itemsBefore;
    }

    /**
     * 根据选择的item position 计算出pageIndex
     */
    private int computePageIndex(){
        // Finds the 1-based page that holds the selected item. Counts [10, 8] with pos 12: the
        // running sum is 10, then 18, and 13 <= 18 at index 1, so it returns page 2. A negative
        // pos, a pos past all counts, or an exception gives 1.
        int computedPageIndex = 1;
        try{
            int pos = mainFragment.getSelectedPosition();
            if(pos >= 0){
                int indexOffset = 0;
                for(int index = 0;index < mainFragment.getIndices().size();index++){
                    indexOffset += mainFragment.getIndexAt(index);
                    if(pos + 1 <= indexOffset){
                        return index + 1;
                    }
                }
            }
        }catch(Exception e){
            // defaults to the first page
        }
        return computedPageIndex;
    }

    @Override
    public void initViews() {
        super.initViews();
        currentEntities = new ArrayList<>();
        // The data is loaded only when the parent is a FindActivityMainFragment; otherwise
        // mainFragment stays null and the pager stays empty.
        if(getParentFragment() instanceof FindActivityMainFragment){
            // 父类(容器)处理好数据
            mainFragment = (FindActivityMainFragment) getParentFragment();
            allActivities = mainFragment.getItems();
            viewPager.setMinimumHeight((int) getResources().getDimension(R.dimen.view_pager_height));
            updatePageData(false);
        }
    }

    @Override
    public void onItemSelected(int position) {
        // position is 0-based within the current page, and out-of-range values are ignored.
        if(currentEntities != null && currentEntities.size() > 0){
            if(position < currentEntities.size()){
                searchMarkerView.setVisibility(View.GONE);
                // onclick item offset 1
                MarkerOptions m = (MarkerOptions) markerOverlay.getOverlayOptions().get(position);
                // Set before showMarkersAt so that the redrawn overlay gives this item the focus
                // icon and id 99.
                selectedIndex = position + 1;
                showMarkersAt(m.getPosition());
                if(selectedMarker != null){
                    selectedMarker.getIcon().recycle();
                    selectedMarker.remove();
                }
                //共有多少
                mainFragment.setSelectedPosition(countItemsBefore(pageOffset - 1) + position);

            }
        }
    }

    @Override
    public void onConfirmClick(View view) {
        if(searchMarkerView != null){
            searchMarkerView.setVisibility(View.GONE);
        }
        setLoading(true);
        cancelRequest();
        // The tag holds the chosen map point, and the new search is centred there.
        LatLng latLng = (LatLng) view.getTag();
        RestEntityActivitySearch activityEntity = mainFragment.getExtraData();
        activityEntity.setLat(latLng.latitude);
        activityEntity.setLon(latLng.longitude);
        mainFragment.setSelectedPosition(0);
        // The result arrives in searchObserver, which resets pageOffset, loadedPage and the page
        // counts.
        command = GCCoreManager.getInstance().GetActivitySearch(searchObserver, activityEntity);
        command.Execute();
        GridyEvent.onEvent(getBaseActivity(), GridyEventEnum.Find, "click", new Object[]{"FindActivityBaiduMapFragment", "markerPopClick"});
    }

    /**
     * marker选中后将底部activity落在可视范围内
     * @param target
     */
    public void showMarkersAt(LatLng target){
        // clear() drops every overlay, so the location marker and the result markers are added
        // again below.
        baiduMap.clear();
        if(selectedLocation != null){
            double locateLatitude = selectedLocation.getLatitude(),
                    locateLongitude = selectedLocation.getLongitude();
            LatLng mapTarget = new LatLng(locateLatitude, locateLongitude);
            OverlayOptions locationMakerOptions = new MarkerOptions()
                    .position(mapTarget)
                    .icon(geoIcon)
                    .zIndex(19)
                    .draggable(true)
                    .perspective(true);
            // The location marker has no extra info, which is how onMarkerClick tells it apart
            // from the result markers.
            longClickMarker = (Marker) baiduMap.addOverlay(locationMakerOptions);
        }
        if(markerOverlay != null){
            baiduMap.removeMarkerClickListener(markerOverlay);
        }
        markerOverlay = new MarkerOverlay(baiduMap);
        baiduMap.setOnMarkerClickListener(markerOverlay);
        markerOverlay.setActivities(currentEntities);
        markerOverlay.addToMap();
        // Keeps the current zoom and only moves the centre to the selected marker.
        MapStatusUpdate msu = MapStatusUpdateFactory.newLatLngZoom(target, baiduMap.getMapStatus().zoom);
        baiduMap.animateMapStatus(msu);
    }

    @Override
    public void onSearchDone() {
        // Reads the parent and its item list again, so later slicing uses what the parent returns
        // now.
        mainFragment = (FindActivityMainFragment) getParentFragment();
        allActivities = mainFragment.getItems();
        // restore listener
        viewPager.setOnPageChangeListener(activityPageChangeListener);
        //point to List
        mainFragment.getSearchListFragment().setListener(new SearchListFragment.SearchSubmitListener(){
            @Override
            public void onSearchSubmit(String keyword) {
                // A submitted search starts paging again at page 1.
                pageOffset = 1;
                mainFragment.isLoading();
                cancelRequest();
                RestEntityActivitySearch activityEntity = mainFragment.getExtraData();
                // If the action bar's search field exists, its text is the keyword, and the
                // callback argument is ignored.
                TextView keywordText = (TextView) actionBar.getCustomView().findViewById(R.id.edit_search);
                if(keywordText != null){
                    activityEntity.setKeyword(keywordText.getText().toString());
                }else{
                    activityEntity.setKeyword(keyword);
                }
                // The search is centred on the roaming location from the cache; without one, the
                // request keeps its earlier coordinates.
                selectedLocation = LocationCache.getInstance().getRoamLatLon();
                if(selectedLocation != null){
                    activityEntity.setLat(selectedLocation.getLatitude());
                    activityEntity.setLon(selectedLocation.getLongitude());
                }
                mainFragment.setSelectedPosition(0);
                command = GCCoreManager.getInstance().GetActivitySearch(searchObserver, activityEntity);
                command.Execute();
                GridyEvent.onEvent(getBaseActivity(), GridyEventEnum.Find, "click", new Object[]{"FindActivityBaiduMapFragment", "itemClick"});

            }
        });
        selectedLocation = LocationCache.getInstance().getRoamLatLon();
    }

    @Override
    public synchronized void updatePageData(boolean finished) {
        // The map is cleared first; the location marker is added next, and populatePages adds the
        // result markers.
        baiduMap.clear();
        if(finished){
            // With finished set, the page comes from the selected item, so the pager opens on the
            // page that holds it.
            pageOffset = computePageIndex();
        }
        currentEntities.clear();
        currentEntities.addAll(getPageEntities(pageOffset));
        if(selectedLocation != null){
            double locateLatitude = selectedLocation.getLatitude(),
                    locateLongitude = selectedLocation.getLongitude();
            LatLng mapTarget = new LatLng(locateLatitude, locateLongitude);
            OverlayOptions locationMakerOptions = new MarkerOptions()
                    .position(mapTarget)
                    .icon(geoIcon)
                    .zIndex(19)
                    .draggable(true)
                    .perspective(true);
            baiduMap.addOverlay(locationMakerOptions);
        }
        viewPager.setVisibility(View.VISIBLE);
        // An empty page hides the pager and only moves the map centre to the location, keeping the
        // zoom.
        if(currentEntities != null && currentEntities.size() > 0){
            viewPager.removeAllViews();
            populatePages(currentEntities, finished);
        }else{
            if(selectedLocation != null){
                double locateLatitude = selectedLocation.getLatitude(),
                        locateLongitude = selectedLocation.getLongitude();
                LatLng nearestLocation = new LatLng(locateLatitude, locateLongitude);
                MapStatusUpdate msu = MapStatusUpdateFactory.newLatLngZoom(nearestLocation, baiduMap.getMapStatus().zoom);
                baiduMap.animateMapStatus(msu);
            }
            viewPager.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPagesExhausted() {
        setLoading(true);
        // The result goes to nextPageObserver, which either appends a page or rolls pageOffset
        // back.
        command = GCCoreManager.getInstance().GetActivitySearchNext(nextPageObserver);
        command.Execute();
    }

    /**
     * Called when paging back past page 1: runs a fresh search at the roaming location with the
     * stored keyword and clears the selection.
     */
    public void getVisibleBounds(){
        cancelRequest();
        setLoading(true);
        selectedLocation = LocationCache.getInstance().getRoamLatLon();
        RestEntityActivitySearch searchActivityEntity = mainFragment.getExtraData();
        searchActivityEntity.setKeyword(keyword);
        selectedLocation = LocationCache.getInstance().getRoamLatLon();
        if(selectedLocation != null){
            searchActivityEntity.setLat(selectedLocation.getLatitude());
            searchActivityEntity.setLon(selectedLocation.getLongitude());
        }
        mainFragment.setSelectedPosition(0);
        command = GCCoreManager.getInstance().GetActivitySearch(searchObserver, searchActivityEntity);
        command.Execute();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * onNext keeps the list and onCompleted applies it. Afterwards the results form exactly one
     * page whose count is the result size, shown from page 1.
     */
    Observer<GCActivitySearchResult> searchObserver = new Observer<GCActivitySearchResult>() {
        List<UIActivityEntity> activities;
        @Override
        public void onCompleted() {

            allActivities.clear();
            allActivities.addAll(activities);
            // 重置页码
            pageOffset = 1;
            // -1 makes populatePages treat the next build as fresh, so cards from the old results
            // never become placeholders.
            loadedPage = -1;
            // 清空index
            mainFragment.getIndices().clear();
            if(activities != null && activities.size() > 0){
                mainFragment.getIndices().add(activities.size());
            }
            updatePageData(false);
            setLoading(false);
        }

        @Override
        public void onError(Throwable e) {
            setLoading(false);
        }

        @Override
        public void onNext(GCActivitySearchResult result) {
            activities = result.getActivitySearchActivityEntity();
        }
    };

    /**
     * 下一页地图数据
     */
    Observer<GCActivitySearchResult> nextPageObserver = new Observer<GCActivitySearchResult>() {
        // Holds the batch from onNext until onCompleted or onError handles it.
        List<UIActivityEntity> activities;
        @Override
        public void onNext(GCActivitySearchResult result) {
            activities = result.getActivitySearchActivityEntity();
        }

        @Override
        public void onCompleted() {
            setLoading(false);
            if(activities != null && activities.size() != 0){
                if(activities != null && activities.size() > 0){
                    mainFragment.getIndices().add(activities.size());
                }
                allActivities.addAll(activities);
                updatePageData(false);
                // Cleared so that a later completion with no data is seen as empty and rolls the
                // page back.
                activities = null;
            }else{
                // 回滚页码
                pageOffset--;
                viewPager.setCurrentItem(pageViews.size() - 2);
            }
        }

        @Override
        public void onError(Throwable e) {
            setLoading(false);
            // Rolls back only if no batch was received before the error.
            if(activities == null || activities.size() == 0){
                // 回滚页码
                pageOffset--;
                viewPager.setCurrentItem(pageViews.size() - 2);
            }
        }
    };

    /**
     * Marker覆盖层
     */
    class MarkerOverlay extends OverlayManager{

        List<UIActivityEntity> entities;

        public MarkerOverlay(BaiduMap BaiduMap) {
            super(BaiduMap);
        }

        public void setActivities(List<UIActivityEntity> entites){
            this.entities = entites;
        }

        @Override
        public List<OverlayOptions> getOverlayOptions() {
            List<OverlayOptions> ops = new ArrayList<>();
            int count = entities.size();
            for(int i = 0;i < count ;i ++){
                StringBuffer buffer = new StringBuffer();
                BitmapDescriptor mk;
                int id;
                // Example: selectedIndex 3 over 5 items gives ids 1, 2, 99, 4, 5, with
                // icon_focus_marka3.png for the third marker. The zIndex equals the id, so the
                // focused marker is drawn above the others.
                if(selectedIndex == i + 1){
                    buffer.append("icon_focus_marka");
                    buffer.append(i + 1).append(".png");
                    mk = BitmapDescriptorFactory.fromAssetWithDpi(buffer.toString());
                    id = 99;
                }else{
                    buffer.append("icon_mark");
                    buffer.append(i + 1).append(".png");
                    mk = BitmapDescriptorFactory.fromAssetWithDpi(buffer.toString());
                    id = i + 1;
                }

                LatLng ll = new LatLng(entities.get(i).getLat(), entities.get(i).getLon());

                Bundle data = new Bundle();
                data.putInt("id", id);
                OverlayOptions marker = new MarkerOptions()
                        .position(ll)
                        .icon(mk)
                        .zIndex(id)
                        .draggable(false)
                        .extraInfo(data)
                        .perspective(false);
                ops.add(marker);
            }

            return ops;
        }

        @Override
        public boolean onMarkerClick(Marker marker) {
            boolean res = false;
            if(marker != null){
                Bundle b = marker.getExtraInfo();
                // Only the location marker has no extra info; a click makes it draggable and
                // starts a reverse geocode of its position.
                if(b == null){
                    marker.setDraggable(true);
                    reverseGeocode(new ReverseGeoCodeOption().location(marker.getPosition()));
                }else{
                    int index = b.getInt("id", -1);
                    if(index == 99){
                        index = selectedIndex;
                    }
                    // setCurrentItem goes through onPageSelected, which calls onItemSelected(index
                    // - 1). A missing id gives -1, and then the click is not consumed.
                    if(index >= 0){
                        // The id is the pager index; the selected marker's id 99 stands for the
                        // selected card.
                        viewPager.setCurrentItem(index);
                        res = true;
                    }
                }
            }

            return res;
        }

        @Override
        public boolean onPolylineClick(Polyline polyline) {
            return false;
        }
    }
}
