/*
 * Runs a Baidu map screen where the user picks a place by long-pressing the map, dragging a
 * marker, or tapping a result of a POI search. Each pick starts a reverse geocode, and
 * onGetReverseGeoCodeResult turns the answer into selectedLocation, can publish it as the activity
 * result and a broadcast, and moves the floating address bubble (searchMarkerView) to it.
 * initViews wires the pager, touch forwarding and map listeners, and it uses baiduMap and mapView,
 * so those must already exist. onActivityCreated then reads the launching intent. Result pages in
 * a ViewPager are stepped through with pageOffset and pageCount; updatePageData, onItemSelected
 * and onPagesExhausted are empty here.
 */
package com.quanofen.main.fragment.map;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapViewLayoutParams;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.overlayutil.PoiOverlay;
import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.quanofen.lib.entity.Location;
import com.quanofen.main.R;
import com.quanofen.main.adapter.MapViewPagerAdapter;
import com.quanofen.model.cache.LocationCache;

public class BaiduMapFragment extends BaseMapFragment {

    public ViewPager viewPager;

    public FrameLayout touchFrameLayout;

    protected Marker locationMarker;

    protected PoiOverlay poiOverlay;

    public MapViewPagerAdapter pagerAdapter;

    public View searchMarkerView;

    protected RelativeLayout mapLayout;

    /**
     * Upper bound for paging forward in onPageSelected: pageOffset only grows while pageOffset + 2
     * is below this.
     */
    protected int pageCount = 0;

    /**
     * How many pages the data window has shifted. When it is above 0, pager position 0 is a
     * "previous" page, so each pager position is one more than its item index.
     */
    public int pageOffset = 0;

    public String keyword;

    /**
     * When true, each successful reverse geocode is stored in LocationCache, set as the activity
     * result and broadcast.
     */
    protected boolean broadcastResult = true;

    /**
     * Starts from the KEY_IS_SHOW_BUTTON intent extra (default true) and is cleared by a POI tap.
     * It decides whether the bubble's confirm button shows after reverse geocoding.
     */
    public boolean showButton = true;

    public Location selectedLocation;

    public Marker longClickMarker;

    public Marker selectedMarker;

    public int selectedIndex = -1;



    private LatLngBounds getVisibleBounds() {
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int top = 0;
        int bottom = metrics.heightPixels;

        int width = metrics.widthPixels;
        int height = metrics.heightPixels;

        top = baiduMap.getMapStatus().targetScreen.x;
        height = metrics.heightPixels - baiduMap.getMapStatus().targetScreen.y*2;

        Point ptRight = new Point(width, height);
        Point ptLeft = new Point(0, bottom);

        LatLng mRightBottomMLatLng = baiduMap.getProjection()
                .fromScreenLocation(ptRight);
        LatLng mLeftTopLatLng = baiduMap.getProjection().fromScreenLocation(
                ptLeft);

        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        builder.include(mRightBottomMLatLng);
        builder.include(mLeftTopLatLng);

        return builder.build();
    }

    @Override
    public void initViews() {
        super.initViews();

        showButton = getActivity().getIntent().getBooleanExtra("KEY_IS_SHOW_BUTTON", true);
        mapLayout = (RelativeLayout) getView().findViewById(R.id.rl_map);
        viewPager = (ViewPager) getView().findViewById(R.id.viewpager);
        touchFrameLayout = (FrameLayout) getView().findViewById(R.id.frame_layout);
        // Touches on the frame layout are handed to the pager, so swipes over the frame move the
        // pages.
        touchFrameLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return viewPager.dispatchTouchEvent(event);
            }
        });

        viewPager.setOnPageChangeListener(pageChangeListener);
        // Keeps up to three pages on each side of the current one attached.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setPageMargin(15);

        viewPager.setVisibility(View.GONE);




        // setup custom controls
        setupMapControls();


        // Creates the bubble view at a fixed start point so that later updateSearchMarker calls
        // have a view to move. It stays hidden until a geocode result arrives.
        if (searchMarkerView == null) {
            showSearchMarker("", new LatLng(30.599, 104.07));
        }


        // While a marker is dragged the bubble is hidden. On release the camera recentres at the
        // current zoom and the new spot is reverse geocoded, which shows the bubble again.
        baiduMap.setOnMarkerDragListener(new BaiduMap.OnMarkerDragListener() {
            public void onMarkerDrag(Marker marker) {
                searchMarkerView.setVisibility(View.GONE);
            }

            public void onMarkerDragEnd(Marker marker) {
                MapStatusUpdate msu = MapStatusUpdateFactory.newLatLngZoom(marker.getPosition(), baiduMap.getMapStatus().zoom);
                baiduMap.animateMapStatus(msu);
                reverseGeocode(new ReverseGeoCodeOption().location(marker.getPosition()));
            }

            public void onMarkerDragStart(Marker marker) {
            }
        });

        baiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {

                // A marker with no extra info, such as a long-press or intent pin, becomes
                // draggable and is geocoded, and returning true consumes the click. Markers that
                // carry extra info return false and get default handling.
                if (marker == null || marker.getExtraInfo() == null) {

                    marker.setDraggable(true);
                    reverseGeocode(new ReverseGeoCodeOption().location(marker.getPosition()));

                    return true;
                }

                return false;

            }
        });

        baiduMap.setOnMapLongClickListener(new BaiduMap.OnMapLongClickListener() {
            public void onMapLongClick(LatLng latLng) {

                // Clearing removes every overlay, including earlier pins and POI overlays, so only
                // the new long-press pin stays.
                baiduMap.clear();
                searchMarkerView.setVisibility(View.GONE);
                viewPager.setVisibility(View.GONE);

                MarkerOptions mo = new MarkerOptions()
                .position(latLng)
                .icon(geoIcon)
                .zIndex(19)
                .draggable(true)
                .perspective(true);

                longClickMarker =(Marker) baiduMap.addOverlay(mo);
                MapStatusUpdate msu = MapStatusUpdateFactory.newLatLngZoom(latLng, baiduMap.getMapStatus().zoom);
                baiduMap.animateMapStatus(msu);
                reverseGeocode(new ReverseGeoCodeOption().location(latLng));
            }
        });


        // The first camera position is the cached user position at zoom 17.
        MapStatus mapStatus = new MapStatus.Builder()
            .target(LocationCache.getInstance().getUserLatLon().toLatLng())
            .zoom(17)
        .build();

        // 改变地图状态
        baiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus));

    }

    public void onItemSelected(int position) {
    }

    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (touchFrameLayout != null)
                touchFrameLayout.invalidate();
        }

        @Override
        public void onPageSelected(int position) {


            // Page 0 steps back one page. With pageOffset 1 it drops to 0 and
            // updatePageData(false) reloads; with pageOffset 0 it goes to -1, is clamped back to
            // 0, and nothing reloads. The pager is disabled during this step.
            if (position == 0) {
                viewPager.setEnabled(false);

                pageOffset--;

                if (pageOffset == -1) {
                    pageOffset = 0;
                } else {
                    updatePageData(false);
                }

                onItemSelected(position);


                viewPager.setEnabled(true);

            } else {
                View child = viewPager.getChildAt(position);
                // determine if this child exists
                if (child != null && child.findViewById(R.id.name) != null) {
                    int index = position;
                    // With pageOffset above 0 the first page is the "previous" page, so pager
                    // position 3 maps to item index 2.
                    if (pageOffset > 0) {
                        index = index - 1;
                    }

                    onItemSelected(index);


                } else {
                    // With pageCount 5, pageOffset 2 becomes 3 and reloads. At pageOffset 3, 3 + 2
                    // is not below 5, so the loading state is set and onPagesExhausted runs.
                    if (pageOffset + 2 < pageCount) {
                        pageOffset++;
                        updatePageData(false);
                    } else {
                        // nothing more to page
                        setLoading(true);
                        onPagesExhausted();
                    }
                }
            }

        }

        @Override
        public void onPageScrollStateChanged(int i) {
        }
    };

    /**
     * With a LOCATION_KEY extra the given point is pinned, the camera zooms to 20 and the bubble
     * shows with its button. Otherwise the location client starts only when there is no target
     * fragment; with one, selectedLocation is at least an empty Location, so onGetPoiDetailResult
     * has an object to set a name on.
     */
    protected void handleIntent(Intent intent) {
        // 如果已经传入了选择的点，则显示选择的点，显示出按钮
        if (intent.hasExtra("LOCATION_KEY") && intent.getParcelableExtra("LOCATION_KEY") != null) {
            Location l = intent.getParcelableExtra("LOCATION_KEY");
            selectedLocation = l;

            double latitude = l.getLatitude();
            double longitude = l.getLongitude();

            // 定义Maker坐标点
            LatLng point = new LatLng(latitude, longitude);
            MarkerOptions mo = new MarkerOptions()
                .position(point)
                .icon(geoIcon)
                .zIndex(19)
                .draggable(true)
                .perspective(true);
            // The pin gets no extra info, so tapping it takes the reverse geocode path in the
            // marker click listener.
            baiduMap.addOverlay(mo);
            MapStatusUpdate msu = MapStatusUpdateFactory.newLatLngZoom(point, 20);
            baiduMap.animateMapStatus(msu);

            showSelectedLocation(l);


        } else {

            if (getTargetFragment() == null) {
                locationClient.start();
            } else {
                if (selectedLocation == null) {
                    selectedLocation = new Location();
                }
            }
        }

    }

    // 选择按钮点击
    public void onConfirmClick(View view) {


    }

    /**
     * handle location by showing location marker
     */
    @Override
    public void handleLocation(BDLocation bdLocation) {

        // The old marker is removed first, so only one location marker is on the map at a time.
        if (locationMarker != null) {
            locationMarker.remove();
        }

        locationMarker = (Marker) addLocationMarker(bdLocation, 19);

    }

    public void showLocation(Location location) {
        showSearchMarker(location.getLocationName(), new LatLng(location.getLatitude(), location.getLongitude()));

    }

    public void showSearchMarker(String address, LatLng pt) {

        // Inflates a new bubble whose confirm button starts hidden and calls onConfirmClick. The
        // layout uses mapMode with position pt, so the view is anchored to that map point, and -2
        // for width and height means wrap content. The view is added hidden.
        searchMarkerView = View.inflate(getActivity(), R.layout.search_marker_layout, null);
        Button btn = (Button) searchMarkerView.findViewById(R.id.btn_confirm);
        btn.setVisibility(View.GONE);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onConfirmClick(v);
            }
        });
        TextView textView = (TextView) searchMarkerView.findViewById(R.id.text_address);
        textView.setText(address);

        MapViewLayoutParams mapViewLayoutParams = new MapViewLayoutParams.Builder()
        .align(16, 16)
        .width(-2)
        .height(-2)
        .layoutMode(MapViewLayoutParams.ELayoutMode.mapMode)
        .position(pt)
        .build();

        mapView.addView(searchMarkerView, mapViewLayoutParams);

        searchMarkerView.setVisibility(View.GONE);

    }

    /**
     * The bubble must already be a child of mapView, because this only relays it out at pt. The
     * button's tag holds pt, so a click handler can read the chosen coordinates.
     */
    public void updateSearchMarker(String address, LatLng pt, boolean visible) {

        TextView textView = (TextView) searchMarkerView.findViewById(R.id.text_address);
        Button btn = (Button) searchMarkerView.findViewById(R.id.btn_confirm);
        if (visible) {
            btn.setVisibility(View.VISIBLE);
        } else {
            btn.setVisibility(View.GONE);
        }
        btn.setTag(pt);
        textView.setText(address);

        MapViewLayoutParams mapViewLayoutParams = new MapViewLayoutParams.Builder()
        .align(16, 16)
        .width(-2)
        .height(-2)
        .layoutMode(MapViewLayoutParams.ELayoutMode.mapMode)
        .position(pt)
        .build();
        mapView.updateViewLayout(searchMarkerView, mapViewLayoutParams);
        mapView.invalidate();

    }

    public void onSearchDone() {
    }

    public void showSelectedLocation(Location location) {
        updateSearchMarker(location.getLocationName(), new LatLng(location.getLatitude(), location.getLongitude()), true);
    }

    public void updatePageData(boolean forceUpdate) {

    }

    public void onPagesExhausted() {
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        handleIntent(getActivity().getIntent());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        layoutResId = R.layout.activity_baidumap_layout;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Geocode callbacks
     *
     * @param geoCodeResult
     */
    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
    }

    /**
     * POI detail callback (async) called when result is available
     */
    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {


        // On success the POI's address becomes the name of selectedLocation. On failure a toast is
        // shown if the fragment is visible.
        if (poiDetailResult.error != SearchResult.ERRORNO.NO_ERROR) {
            showToastIfVisible(R.string.text_map_search_no_result);
        } else {
            selectedLocation.setLocationName(poiDetailResult.getAddress());
        }
    }

    /**
     * Poi search result callbacks, if fail to get result then handle error
     * appropriately
     *
     * @param poiResult
     */
    @Override
    public void onGetPoiResult(PoiResult poiResult) {


        // A null result or not found shows a toast and stops. Errors other than success or an
        // ambiguous keyword fall through with no feedback.
        if (poiResult == null || poiResult.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
            showToastIfVisible(R.string.text_map_search_no_result);
            return;
        }
        if (poiResult.error == SearchResult.ERRORNO.NO_ERROR) {
            // Clears the map and draws results through PoiClickOverlay, so taps reach onPoiClick.
            // zoomToSpan then fits every result on screen before onSearchDone runs.
            baiduMap.clear();
            poiOverlay = new PoiClickOverlay(baiduMap);
            poiOverlay.setData(poiResult);
            poiOverlay.addToMap();
            poiOverlay.zoomToSpan();
            onSearchDone();

        } else if (poiResult.error == SearchResult.ERRORNO.AMBIGUOUS_KEYWORD) {
            // 当输入关键字在本市没有找到，但在其他城市找到时，返回包含该关键字信息的城市列表
            String strInfo = "在";
            // Builds a message from each suggested city name followed by a comma, placed between
            // the fixed lead and tail text.
            for (CityInfo cityInfo : poiResult.getSuggestCityList()) {
                strInfo += cityInfo.city;
                strInfo += ",";
            }
            strInfo += "找到结果";

            Toast.makeText(getActivity(), strInfo, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * reverse geocode callback (async) called when result is available;
     * stores the location, optionally broadcasts it and shows the marker.
     */
    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {

        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            showToastIfVisible(R.string.text_map_search_no_result);
            return;
        }

        // selectedLocation is replaced with a new object on each result instead of being edited in
        // place.
        selectedLocation = new Location();
        selectedLocation.setLatitude(result.getLocation().latitude);
        selectedLocation.setLongitude(result.getLocation().longitude);
        selectedLocation.setLocationName(result.getAddress());
        selectedLocation.setCityName(result.getAddressDetail().city);

        if (broadcastResult) {
            LocationCache.getInstance().setSearchLocation(selectedLocation);

            Intent intent = new Intent();
            intent.setAction("ACTION_LOCATION");
            // Setting the package keeps the broadcast inside this app.
            intent.setPackage(getActivity().getPackageName());
            intent.putExtra("LOCATION_KEY", selectedLocation);
            // The same intent is set as the activity result, so a caller that started this screen
            // for a result also gets the location.
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().sendBroadcast(intent);
        }

        // Moves the bubble to the geocoded point and shows the button according to showButton, so
        // it is hidden after a POI tap.
        updateSearchMarker(result.getAddress(), result.getLocation(), showButton);
        searchMarkerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {

        super.onHiddenChanged(hidden);

        // Going hidden with a bubble hides it and detaches the pager adapter. Any other case
        // reloads the pages with force, but only if baiduMap exists.
        if (hidden && searchMarkerView != null) {
            searchMarkerView.setVisibility(View.GONE);
            viewPager.setAdapter(null);
        } else if (baiduMap != null) {
            updatePageData(true);
        }

    }

    @Override
    public void onMapLoaded() {
        // Once the map has loaded, all overlays are cleared and the page data is reloaded with
        // force.
        baiduMap.clear();
        updatePageData(true);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The up arrow and home icon are turned on only while this fragment is showing.
        if (!isHidden() && actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);

        }

    }

    @Override
    public void onLocateRequested() {
        searchMarkerView.setVisibility(View.GONE);
    }

    @Override
    public void onZoomedIn() {
    }

    @Override
    public void onZoomedOut() {
    }


    /**
     * position the scale bar and zoom controls, show the scale bar and hide
     * the zoom controls
     */
    public void setupMapControls() {
        getResources().getDisplayMetrics();

        // The scale bar sits at the view origin and is shown. The zoom controls are placed at (0,
        // 100) but kept hidden.
        Point point = new Point(0, 0);
        mapView.setScaleControlPosition(point);

        Point point2 = new Point(0, 100);
        mapView.setZoomControlsPosition(point2);

        mapView.showScaleControl(true);
        mapView.showZoomControls(false);
        mapView.invalidate();
    }


    /**
     * Tapping a POI clears showButton, so the bubble appears without its confirm button. It then
     * reverse geocodes the POI's location and returns true to consume the tap.
     */
    public class PoiClickOverlay extends PoiOverlay {

        public PoiClickOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }

        @Override
        public boolean onPoiClick(int index) {

            super.onPoiClick(index);
            // The tap index is also the POI's position in the result list that the overlay was
            // built from.
            PoiInfo poi = getPoiResult().getAllPoi().get(index);

            // 选择在POI上面
            showButton = false;

            reverseGeocode(new ReverseGeoCodeOption().location(poi.location));
            return true;
        }
    }
}
