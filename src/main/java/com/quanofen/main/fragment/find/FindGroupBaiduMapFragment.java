/*
 * Shows group search results as numbered map markers plus a swipeable pager of cards, and pages
 * through the results in batches. The parent FindGroupMainFragment owns the shared group list, the
 * list of batch sizes (its indices) and the selected global position. This fragment reads one
 * batch at a time from them by pageOffset. A search or next-batch request refills those lists
 * through an Observer whose onCompleted calls updatePageData, which copies the batch into
 * visibleGroups and rebuilds the markers and pager in updatePageViews. Swiping onto the filler
 * page at either end moves pageOffset and loads the neighbouring batch or fetches a new one, while
 * picking a card or marker keeps the map centre, marker icons and the parent's selected position
 * in step.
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
import com.quanofen.lib.entity.ActivityGroupEntity;
import com.quanofen.lib.entity.RestEntityGroupSearch;
import com.quanofen.lib.result.GCGroupSearchResult;
import com.quanofen.main.R;
import com.quanofen.main.activity.group.GroupDetailActivity;
import com.quanofen.main.adapter.MapViewPagerAdapter;
import com.quanofen.main.fragment.map.BaiduMapFragment;
import com.quanofen.main.util.LoadImageUtil;
import com.quanofen.main.util.Utils;
import com.quanofen.main.view.CycleView;
import com.quanofen.model.cache.LocationCache;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;

/**
 * 地图定位组、圈活动发现页面
 *
 */
public class FindGroupBaiduMapFragment extends BaiduMapFragment implements OnGetGeoCoderResultListener, OnGetPoiSearchResultListener {


    /**
     * Draws one numbered marker per group of the current batch and turns marker taps into pager
     * moves; a new instance is made each time the markers are redrawn.
     */
    class GroupMarkerOverlay extends OverlayManager
    {

        public GroupMarkerOverlay(BaiduMap arg2)
        {
            super(arg2);
        }

        /**
         * Set by setGroups before addToMap; getOverlayOptions reads it on every call.
         */
        List<ActivityGroupEntity> groups;

        public void setGroups(List<ActivityGroupEntity> ls){
            groups = ls;
        }

        @Override
        public List<OverlayOptions> getOverlayOptions()
        {
            // Each call builds fresh options and icons, so onItemSelected calling this only to
            // read a position gets a new list each time.
            List<OverlayOptions> markerOptions = new ArrayList<OverlayOptions>();

            int len = groups.size();
            for (int i = 0 ; i < len ; i++)
            {
                StringBuffer name = new StringBuffer();
                int mark_id;
                // selectedIndex is 1-based, so group i is focused when selectedIndex equals i+1;
                // for example, selectedIndex 3 gives group 2 the icon_focus_marka3.png asset.
                if (selectedIndex == i+1) {
                    name.append("icon_focus_marka");
                    name.append(i+1).append(".png");
                    // The focused marker stores 99 instead of its number; onMarkerClick maps 99
                    // back to selectedIndex.
                    mark_id = 99;
                }else{
                    name.append("icon_mark");
                    name.append(i+1).append(".png");
                    mark_id = i+1;
                }

                BitmapDescriptor icon =
                BitmapDescriptorFactory.fromAssetWithDpi(name.toString());
                // 经纬度
                LatLng pt = new LatLng(groups.get(i).getLat(),
                        groups.get(i).getLon());
                Bundle b = new Bundle();
                b.putInt("id", mark_id);
                // zIndex i+1 stacks later markers above earlier ones where they overlap.
                MarkerOptions go = new MarkerOptions().position(pt).icon(icon).zIndex(i+1)
                        .draggable(false)
                        .extraInfo(b)
                        .perspective(false);
                markerOptions.add(go);
            }

            return markerOptions;
        }

        @Override
        public boolean onMarkerClick(final Marker marker)
        {
            boolean flag = false;
            if (marker != null) {
                // Every marker built by getOverlayOptions carries a bundle, so a marker without
                // one was added elsewhere, such as the location marker, and a tap on it starts a
                // reverse geocode of its position.
                Bundle b = marker.getExtraInfo();
                if (b == null) {
                    marker.setDraggable(true);
                    reverseGeocode(new ReverseGeoCodeOption().location(marker.getPosition()));
                }
                else{
                    int id = b.getInt("id", -1);

                    // The numbers stored in the bundles match pager pages, because page 0 is a
                    // filler and group i sits on page i+1.
                    if (id >= 0) {
                        viewPager.setCurrentItem(id == 99 ? selectedIndex : id);
                        // Returning true marks the tap as handled; taps on markers without a
                        // usable id return false.
                        flag = true;
                    }
                }
            }
            return flag;
        }

        @Override
        public boolean onPolylineClick(Polyline polyline)
        {
            return false;
        }
    }

    /**
     * Builds one card for a group; position is the number printed before the name, matching the
     * marker number.
     */
    private View createPageView(int position, ActivityGroupEntity group) {
        View v = View.inflate(getActivity(), R.layout.row_group_map_layout, null);
        v.setBackgroundResource(R.drawable.shape_viewpager_background);
        int p = (int) getResources().getDimension(R.dimen.view_pager_padding);
        v.setPadding(p, 0, p, 0);

        CycleView head = (CycleView) v.findViewById(com.quanofen.main.R.id.avatar);
        TextView p_name = (TextView) v.findViewById(com.quanofen.main.R.id.name);
        TextView p_desc = (TextView) v.findViewById(com.quanofen.main.R.id.desc);
        TextView p_distance = (TextView) v.findViewById(com.quanofen.main.R.id.distance);
        TextView p_people_count = (TextView) v.findViewById(com.quanofen.main.R.id.people_count);

        ImageButton arrow = (ImageButton) v.findViewById(R.id.arrow);
        // The group is kept on the arrow's tag, and the click listener on the whole card finds the
        // arrow to read it back.
        arrow.setTag(group);
        v.setOnClickListener(cardClickListener);

        LoadImageUtil.Builder()
                .imageOptions(R.drawable.icon_face_default,R.drawable.icon_face_default)
                .load(group.getLogo_s())
                .displayImage(head);
        p_name.setText(position+"."+group.getName());
        p_desc.setText(group.getTags());
        p_distance.setText(Utils.getDistance(group.getLat(), group.getLon(), true));
        p_people_count.setText(getResources().getString(R.string.text_people_members,""+group.getMemberCount()));

        return v;
    }

    /**
     * 页面切换：滑到两端时加载前一页或后一页，否则选中对应条目
     */
    ViewPager.OnPageChangeListener groupPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
            if (touchFrameLayout != null)
                touchFrameLayout.invalidate();
        }

        @Override
        public void onPageSelected(int position) {
            // Page 0 is the filler before the first card: landing there steps back one batch, or,
            // when already on the first batch, resets to batch 1 and runs the whole search again.
            if (position == 0) {
                // 再往前滑的时候
                pageOffset--;
                if (pageOffset <= 0) {
                    // 不能再往前滑了 回到第一页的位置 并加载
                    pageOffset = 1;
                    getVisibleBounds();
                }
                else
                    updatePageData(false);
            }else if (pageViews.size() - 1 == position) {
                pageOffset++;
                if (pageOffset  > mainFragment.getIndices().size()) {
                    onPagesExhausted();
                }else{
                    updatePageData(false);
                }
            }else{
                // Real cards are pages 1..n, so page 4 selects group index 3 of the batch.
                onItemSelected(position - 1);
            }
        }
    };

    View.OnClickListener cardClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Reads the group stored on the arrow tag by createPageView.
            ActivityGroupEntity group = (ActivityGroupEntity) v.findViewById(R.id.arrow).getTag();

            Intent intent =new Intent();
            intent.putExtra("KEY_ID", group.getId());
            intent.setClass(getActivity(),GroupDetailActivity.class);
            startActivityForResult(intent,0);
            GridyEvent.onEvent(getBaseActivity(), GridyEventEnum.Find, "click",true,FindGroupBaiduMapFragment.class.getSimpleName(), "onClick","发现 地图 活动详情",group.getId(),loadedPage,pageOffset);

        }
    };

    protected GroupMarkerOverlay markerOverlay;

    @Override
    public void initViews(){
        super.initViews();
        // Must exist before updatePageData runs, which clears and refills it.
        visibleGroups = new ArrayList<>();

        if (getParentFragment() instanceof FindGroupMainFragment)
        {
            mainFragment = (FindGroupMainFragment) getParentFragment();
            // groupList is the parent's own list, not a copy, so the observers below clear and
            // extend the parent's data directly.
            groupList = mainFragment.getItems();

            viewPager.setMinimumHeight((int)getResources().getDimension(R.dimen.view_pager_height));
            updatePageData(false);
        }
    }

    private int loadedPage = -1;

    /**
     * 当前选择的条目索引
     * @param position 索引 0 1 2 3 ... (注意跟selectedIndex 相差一位 从 1 开始)
     */
    @Override
    public void onItemSelected(int position) {
        // position is 0-based within the current batch; out-of-range or empty batches are ignored.
        if (visibleGroups != null && visibleGroups.size() > 0 && position < visibleGroups.size()) {
            searchMarkerView.setVisibility(View.GONE);

            MarkerOptions g = (MarkerOptions) markerOverlay.getOverlayOptions().get(position);

            // Set before showMapCenter so the redrawn overlay gives this group the focus icon.
            selectedIndex = position + 1;
            showMapCenter(g.getPosition());

            if (selectedMarker != null) {
                selectedMarker.getIcon().recycle();
                selectedMarker.remove();
            }

            // Converts to a global position by adding the sizes of all earlier batches; with batch
            // sizes [10, 8], pageOffset 2 and position 3 this is 10 + 3 = 13.
            mainFragment.setSelectedPosition(countGroupsBefore(pageOffset-1) + position);
        }
    }

    /**
     *  计算索引前有多少条目
     * @param index 当前索引
     * @return 前有多少条目
     */
    private int countGroupsBefore(int index){
        // Sums the first index batch sizes. If any lookup throws, count stays 0 because it is only
        // assigned after the loop finishes.
        int count = 0;
        int temp = 0;
        try {
            for (int i = 0; i < index; i++) {
                temp +=mainFragment.getIndexAt(i);
            }
            count = temp;
        } catch (Exception e) {}
        return count;
    }

    @Override
    public void onConfirmClick(View view) {
        if (searchMarkerView != null)
            searchMarkerView.setVisibility(View.GONE);
        // Any running request is cancelled first so its observer cannot overwrite the results of
        // this new search.
        setLoading(true);
        cancelRequest();
        // The tapped view's tag holds the point to search around; the search reuses the parent's
        // filter object with only the coordinates changed.
        LatLng ll = (LatLng) view.getTag();
        RestEntityGroupSearch restEntityGroupSearch = mainFragment.getExtraData();
        restEntityGroupSearch.setLat(ll.latitude);
        restEntityGroupSearch.setLon(ll.longitude);
        mainFragment.setSelectedPosition(0);
        command = GCCoreManager.getInstance().GetGroupSearch(newSearchObserver, restEntityGroupSearch);
        command.Execute();
        GridyEvent.onEvent(getBaseActivity(), GridyEventEnum.Find, "click", FindGroupBaiduMapFragment.class.getSimpleName(), "markerPopClick");

    }

    /**
     *  拖拽屏幕返回的经纬度将这些点作为中点显示地图
     * @param pt 地图中心点
     */
    public void showMapCenter(LatLng pt) {

        // Clearing removes every overlay, so the location marker and group markers are all added
        // again below.
        baiduMap.clear();

        if (selectedLocation != null) {

            double x = selectedLocation.getLatitude();
            double y = selectedLocation.getLongitude();

            LatLng position = new LatLng(x,y);

            // zIndex 19 keeps the location marker above the group markers, whose zIndex runs from
            // 1 to the batch size.
            MarkerOptions markerOptions = new MarkerOptions()
                    .position(position).icon(geoIcon)
                    .zIndex(19)
                    .draggable(true)
                    .perspective(true);

            longClickMarker = (Marker) baiduMap.addOverlay(markerOptions);
        }
        // The old overlay's click listener is removed before the new one is registered so taps are
        // not also handled by the stale overlay.
        if (markerOverlay != null) {
            baiduMap.removeMarkerClickListener(markerOverlay);
        }
        markerOverlay = new GroupMarkerOverlay(baiduMap);
        baiduMap.setOnMarkerClickListener(markerOverlay);
        markerOverlay.setGroups(visibleGroups);
        markerOverlay.addToMap();

        // 然后把地图中心放这里
        MapStatusUpdate update = MapStatusUpdateFactory.newLatLngZoom(pt, baiduMap.getMapStatus().zoom);
        baiduMap.animateMapStatus(update);
    }

    /**
     * 结束输入后执行一次搜索
     */
    @Override
    public void onSearchDone() {

        // Binds the parent again here because this can run without initViews having found the
        // parent.
        mainFragment = (FindGroupMainFragment) getParentFragment();
        groupList = mainFragment.getItems();
        viewPager.setOnPageChangeListener(groupPageChangeListener);
        mainFragment.getSearchListFragment().setListener(new SearchListFragment.SearchSubmitListener() {
            @Override
            public void onSearchSubmit(String key) {
                // 关键字搜索条件
                cancelRequest();
                // A keyword search always restarts at the first batch.
                pageOffset = 1;
                mainFragment.isLoading();
                RestEntityGroupSearch restEntityGroupSearch = mainFragment.getExtraData();
                // The action bar's search field takes priority over the key passed in, which is
                // used only when the field is not found.
                TextView tv = (TextView) actionBar.getCustomView().findViewById(R.id.edit_search);
                if (tv != null) {
                    restEntityGroupSearch.setKeyword(tv.getText().toString());
                }else{
                    restEntityGroupSearch.setKeyword(key);
                }
                selectedLocation = LocationCache.getInstance().getRoamLatLon();
                if (selectedLocation != null) {
                    restEntityGroupSearch.setLat(selectedLocation.getLatitude());
                    restEntityGroupSearch.setLon(selectedLocation.getLongitude());
                }
                mainFragment.setSelectedPosition(0);
                command = GCCoreManager.getInstance().GetGroupSearch(newSearchObserver, restEntityGroupSearch);
                command.Execute();
                GridyEvent.onEvent(getBaseActivity(), GridyEventEnum.Find, "click", FindGroupBaiduMapFragment.class.getSimpleName(), "itemClick");
            }
        });

        selectedLocation = LocationCache.getInstance().getRoamLatLon();
    }

    private FindGroupMainFragment mainFragment;
    /**
     * Pager pages: a filler at each end with one card per visible group between them.
     */
    private List<View> pageViews;
    private List<ActivityGroupEntity> groupList;
    /**
     * A copy of the current batch; markers and cards are built from it.
     */
    private List<ActivityGroupEntity> visibleGroups;

    /**
     * Rebuilds the pager as a ring: page 0 and the last page are filler pages on either side of
     * one real card per group. Landing on a filler page tells groupPageChangeListener to load the
     * previous or next batch. If b is true the selected global position is restored; otherwise the
     * first card is shown, or the last card when moving backwards.
     */
    private void updatePageViews(List<ActivityGroupEntity> groups, boolean b) {
        // Locks on viewPager so rebuilds from different callers do not interleave while the list
        // and adapter are replaced.
        synchronized (viewPager) {
            boolean last = false;
            View pre = null;
            View after = null;

            if (pageViews == null) {
                pageViews = new ArrayList<>();
            } else if (loadedPage >= 0) {
                // loadedPage greater than pageOffset means the user moved back a batch, so the
                // pager will open on the last card; a different, smaller loadedPage means moving
                // forward.
                if (loadedPage > pageOffset && pageViews.size() > 2) {
                    after = pageViews.get(1);
                    last = true;
                }else{
                    if (loadedPage != pageOffset && pageViews.size() > 2) {
                        pre = pageViews.get(pageViews.size() - 2);
                    }
                }
            }

            pageViews.clear();

            // 处理开头的一个独立页面
            View temp = null;
            // Tries to build a card from the neighbouring batch's view tag; any failure, including
            // a null neighbour, falls back to a blank View below.
            try {
                ActivityGroupEntity group = (ActivityGroupEntity) pre.getTag();
                temp = createPageView(0, group);
            } catch (Exception e) {}

            if (temp == null) temp = new View(getActivity());
            View pre_temp = temp;

            temp = null;
            try {
                ActivityGroupEntity group = (ActivityGroupEntity) after.getTag();
                temp = createPageView(0, group);
            } catch (Exception e) {}

            if (temp == null) temp = new View(getActivity());
            View after_temp = temp;

            pageViews.add(pre_temp);

            int index = 1;
            for (ActivityGroupEntity activity : groups) {
                View v = createPageView(index++, activity);
                pageViews.add(v);
            }

            // 处理末尾的组件
            pageViews.add(after_temp);


            if (baiduMap != null) {
                if (markerOverlay != null) {
                    baiduMap.removeMarkerClickListener(markerOverlay);
                }
                markerOverlay = new GroupMarkerOverlay(baiduMap);
                baiduMap.setOnMarkerClickListener(markerOverlay);
                markerOverlay.setGroups(groups);
                markerOverlay.addToMap();

                // A single result at zoom 13 or less zooms in to 19 instead of fitting a span
                // around one point.
                if (groups.size() == 1 && baiduMap.getMapStatus().zoom <= 13) {
                    baiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(19));
                }else{
                    markerOverlay.zoomToSpan();
                }
            }
            // Recorded so the next rebuild can tell in which direction the batch changed.
            loadedPage = pageOffset;

            // The listener is detached while the adapter and current item are reset, so these
            // programmatic changes do not trigger onPageSelected and start another load.
            viewPager.setOnPageChangeListener(null);
            viewPager.removeAllViews();
            pagerAdapter = new MapViewPagerAdapter(pageViews);
            viewPager.setAdapter(pagerAdapter);

            if (b) {
                // Turns the global selected position into a page of this batch; with batch sizes
                // [10, 8], selected 13 and pageOffset 2, index1 is 13 + 1 - 10 = 4, the card for
                // group index 3. Values outside the real cards fall back to page 1.
                int index1 = mainFragment.getSelectedPosition() + 1 - countGroupsBefore(pageOffset-1);
                if (index1 > pageViews.size()-2)
                    index1 = 1;

                if (index1 < 1) index1 = 1;

                viewPager.setCurrentItem(index1);
            }else{
                if (!last)
                    viewPager.setCurrentItem(1);
                else{
                    viewPager.setCurrentItem(pageViews.size()-2);
                }
            }
            viewPager.setOnPageChangeListener(groupPageChangeListener);
        }
    }

    /**
     * page is 1-based. It returns a subList view of groupList, which callers copy; page 0 yields
     * the first batch, and an empty or failing lookup yields an empty list.
     */
    private List<ActivityGroupEntity> getPageGroups(int page) {
        List<ActivityGroupEntity> res;

        if (mainFragment.getIndices().size() == 0) {
            res = new ArrayList<>();
        }else{

            // right is the end of the requested batch; with sizes [10, 8] and page 2 it is 18,
            // giving groupList.subList(10, 18).
            int right = 0;
            for (int i = 0; i < page; i++) {
                right += mainFragment.getIndexAt(i);
            }

            if (page == 0) {
                if (mainFragment.getIndices().size() > 0)
                    res = groupList.subList(0, mainFragment.getIndexAt(0));
                else
                    res = new ArrayList<>();
            }else{
                try {
                    res = groupList.subList(right - mainFragment.getIndexAt(page - 1), right);
                } catch (Exception e) {
                    res = new ArrayList<>();
                }
            }

        }

        return res;
    }

    /**
     * Finds the 1-based batch holding the parent's selected position; with sizes [10, 8], position
     * 13 passes the running sums 10 and 18 and lands in batch 2. A negative position, a position
     * past the end or an exception gives 1.
     */
    private int findPageIndex() {

        int index = 1;
        try {
            int sum_count = 0;

            int position = mainFragment.getSelectedPosition();

            if (position >= 0) {
                for (int i = 0; i < mainFragment.getIndices().size(); i++) {

                    sum_count += mainFragment.getIndexAt(i);

                    if (position + 1 <= sum_count) {
                        index = i + 1;
                        break;
                    }
                }
            }

        } catch (Exception e) {

        }

        return index;
    }

    @Override
    public synchronized void updatePageData(boolean b) {
        // 清除地图上的内容
        baiduMap.clear();

        if (b) {
            // When b is true the batch is taken from the parent's selected position instead of the
            // current pageOffset.
            pageOffset = findPageIndex();
        }

        visibleGroups.clear();

        // getPageGroups returns a view of groupList, so its items are copied here; later changes
        // to groupList therefore do not alter the batch on screen.
        visibleGroups.addAll(getPageGroups(pageOffset));

        if (selectedLocation != null) {

            double x = selectedLocation.getLatitude();
            double y = selectedLocation.getLongitude();

            LatLng position = new LatLng(x,y);

            MarkerOptions markerOptions = new MarkerOptions()
                    .position(position)
                    .icon(geoIcon)
                    .zIndex(19)
                    .draggable(true)
                    .perspective(true);

            baiduMap.addOverlay(markerOptions);
        }
        viewPager.setVisibility(View.VISIBLE);
        // With no groups the map centres on the roam location and the pager is hidden.
        if (visibleGroups != null && visibleGroups.size() > 0) {
            viewPager.removeAllViews();
            updatePageViews(visibleGroups, b);

        }else{
            // 然后把地图中心放这里
            if (selectedLocation != null) {
                double x = selectedLocation.getLatitude();
                double y = selectedLocation.getLongitude();
                MapStatusUpdate update = MapStatusUpdateFactory.newLatLngZoom(new LatLng(x, y), baiduMap.getMapStatus().zoom);
                baiduMap.animateMapStatus(update);
            }

            viewPager.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPagesExhausted() {
        // 加载下一页数据
        setLoading(true);
        // Fetches the batch after the last one loaded; pageOffset was already increased in
        // onPageSelected, and nextPageObserver undoes that if nothing arrives.
        command = GCCoreManager.getInstance().GetGroupSearchNext(nextPageObserver);
        command.Execute();
    }

    /**
     * Runs a fresh search around the cached roam location with the stored keyword, resetting the
     * parent's selection to the first item.
     */
    public void getVisibleBounds() {
        cancelRequest();
        setLoading(true);
        RestEntityGroupSearch restEntityGroupSearch = mainFragment.getExtraData();

        selectedLocation = LocationCache.getInstance().getRoamLatLon();
        if (selectedLocation != null) {
            restEntityGroupSearch.setLat(selectedLocation.getLatitude());
            restEntityGroupSearch.setLon(selectedLocation.getLongitude());
        }
        restEntityGroupSearch.setKeyword(keyword);
        mainFragment.setSelectedPosition(0);
        command = GCCoreManager.getInstance().GetGroupSearch(newSearchObserver, restEntityGroupSearch);
        command.Execute();
    }

    Observer<GCGroupSearchResult> newSearchObserver = new Observer() {

        // Filled by onNext and consumed in onCompleted.
        List<ActivityGroupEntity> groups;

        public void storeResult(GCGroupSearchResult result) {
            groups = result.getActivitySearchGroupEntity();
        }

        @Override
        public void onCompleted() {
            // A new search replaces everything: the list, batch sizes, pageOffset and loadedPage.
            // A loadedPage of -1 makes updatePageViews build both filler pages blank.
            groupList.clear();
            pageOffset = 1;
            loadedPage = -1;
            mainFragment.getIndices().clear();
            if (groups != null && groups.size() > 0) {
                groupList.addAll(groups);
                // The first response becomes batch 1 of the parent's batch sizes.
                mainFragment.getIndices().add(groups.size());
            }

            updatePageData(false);
            setLoading(false);
        }

        @Override
        public void onError(Throwable e) {
            // On error the previous list and pager stay as they were.
            setLoading(false);
        }

        @Override
        public void onNext(Object o) {
            storeResult((GCGroupSearchResult) o);
        }
    };

    Observer<GCGroupSearchResult> nextPageObserver = new Observer() {
        List<ActivityGroupEntity> groups;

        public void storeResult(GCGroupSearchResult result) {
            groups = result.getActivitySearchGroupEntity();
        }

        @Override
        public void onCompleted() {

            setLoading(false);

            // An empty next batch rolls back the pageOffset increase and moves the pager back from
            // the end filler to the last real card.
            if (groups == null || groups.size() == 0) {
                pageOffset--;
                viewPager.setCurrentItem(pageViews.size()-2);
            }else{

                // 多加了一个页面 索引一个
                if (groups != null && groups.size() > 0) {
                    // Recording the batch size first lets getPageGroups find the new groups once
                    // they are appended below.
                    mainFragment.getIndices().add(groups.size());
                }

                groupList.addAll(groups);
                updatePageData(false);
                // Cleared so a later empty or failed request is not mistaken for this batch.
                groups = null;
            }
        }

        @Override
        public void onError(Throwable e) {

            setLoading(false);
            // A failure with no stored batch takes the same rollback as an empty result.
            if (groups == null || groups.size() == 0) {
                pageOffset--;
                viewPager.setCurrentItem(pageViews.size() - 2);
            }
        }

        @Override
        public void onNext(Object o) {
            storeResult((GCGroupSearchResult) o);
        }
    };

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Adds nothing to the parent's handling.
        super.onActivityCreated(savedInstanceState);
    }
}
