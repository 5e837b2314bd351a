/*
 * A map fragment for picking a location, which returns its choice to the activity that launched
 * it. onCreateView creates the map view, and onActivityCreated then runs initViews,
 * applyIntentLocation and the map-loaded callback, in that order. The starting point comes from
 * the intent, from a device fix, or from a keyword search. A keyword search uses a city POI search
 * and falls back to a plain geocode or to a city chooser. Each finished map move reverse-geocodes
 * the map centre into selectedLocation, and confirmLocation hands that object back as the activity
 * result.
 */
package com.quanofen.main.fragment.map;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MapViewLayoutParams;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.PoiOverlay;
import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.quanofen.lib.entity.Location;
import com.quanofen.main.R;
import com.quanofen.main.app.GridyApp;
import com.quanofen.main.util.Utils;
import com.quanofen.model.cache.LocationCache;

public class BaiduMapLocationFragment extends BaseMapFragment {
    /**
     * Intent extra holding a keyword; if it is non-empty, initViews puts it in the search box and
     * searches for it at once.
     */
    public static final String SEARCH_KEY_EXTRA = "SEARCH_KEY";
    protected PoiSearch keywordPoiSearch = null;
    protected SuggestionSearch suggestionSearch = null;
    protected ImageView centerButton;
    /**
     * Filled on the first search that finds a city, then reused by later searches, because
     * searchKeyword only fills it while it is empty.
     */
    protected String cityName;
    /**
     * The location confirmLocation returns; the intent location, updateCenterLocation, and each
     * reverse-geocode result with an address all replace it.
     */
    protected Location selectedLocation;
    protected Button selectedButton;
    protected Overlay markerOverlay;
    /**
     * Only one POI overlay is on the map at a time; the old one is removed before a new result is
     * drawn.
     */
    protected PoiOverlay poiOverlay;
    protected Button otherMapButton;
    protected EditText searchEdit;
    protected Button searchButton;
    protected View actionBarView;
    /**
     * The view most recently made by addAddressMarker; a new search hides it.
     */
    protected View markerView;
    protected RelativeLayout mapContainer;
    /**
     * The last keyword searched; the geocode fallback in PoiResultListener reuses it when the POI
     * search finds nothing.
     */
    protected String searchText;
    /**
     * Stays null only when no usable location came in and there is no target fragment; while null,
     * the map-loaded callback starts a device fix.
     */
    protected Location intentLocation;
    protected View bottomLayout;
    protected TextView nameText;
    /**
     * Starts from the intent extra KEY_IS_SHOW_BUTTON (default true); tapping a POI sets it to
     * false.
     */
    protected boolean showButton = true;

    @Override
    public void initViews() {
        // The inherited setup runs first, since actionBar and baiduMap are used below.
        super.initViews();
        // Registers this fragment with the app so that the geocode and reverse-geocode requests
        // sent through GridyApp report back to onGetGeoCodeResult and onGetReverseGeoCodeResult.
        GridyApp.getInstance().setGeoListener(this);
        keywordPoiSearch = PoiSearch.newInstance();
        // Results of searchKeyword arrive asynchronously in PoiResultListener.onGetPoiResult.
        keywordPoiSearch.setOnGetPoiSearchResultListener(new PoiResultListener());

        showButton = getActivity().getIntent().getBooleanExtra("KEY_IS_SHOW_BUTTON", true);

        mapContainer = (RelativeLayout) getView().findViewById(R.id.rl_map);
        bottomLayout = getView().findViewById(R.id.ll_bottom);

        centerButton = (ImageView) getView().findViewById(R.id.btn_center);

        otherMapButton = (Button) getView().findViewById(R.id.btn_other_map);

        nameText = (TextView) getView().findViewById(R.id.txt_name);

        selectedButton = (Button) getView().findViewById(R.id.btn_selected);
        selectedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmLocation(v);
            }
        });

        actionBar.setCustomView(R.layout.actionbar_search_layout);

        //设置导航条属性
        actionBarView = actionBar.getCustomView();
        searchEdit = (EditText) actionBarView.findViewById(R.id.edit_search);
        searchButton = (Button) actionBarView.findViewById(R.id.btn_search);
        searchButton.setVisibility(View.VISIBLE);
        // Fixed size of 60 by 48 dp, converted to pixels for this screen.
        searchButton.setLayoutParams(new LinearLayout.LayoutParams(Utils.dip2px(getActivity(), 60), Utils.dip2px(getActivity(), 48)));

        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);

        // Hides the keyboard and any address marker before searching, so a stale marker does not
        // sit over the new results.
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard();
                if (markerView != null) {
                    markerView.setVisibility(View.GONE);
                }
                searchText = searchEdit.getText().toString();
                searchKeyword(searchText);
            }
        });

        searchEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Reacts to both the search and enter keys, but only on ACTION_DOWN, so one key
                // press does not search twice. Returning false leaves the event to the EditText.
                if ((keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_ENTER) && event.getAction() == KeyEvent.ACTION_DOWN) {
                    hideKeyboard();
                    if (markerView != null) {
                        markerView.setVisibility(View.GONE);
                    }
                    searchText = searchEdit.getText().toString();
                    searchKeyword(searchText);
                }
                return false;
            }
        });


        // A keyword passed by the launcher is searched right away, with the same steps as a manual
        // search.
        if (getActivity().getIntent().getStringExtra(SEARCH_KEY_EXTRA) != null) {
            searchText = getActivity().getIntent().getStringExtra(SEARCH_KEY_EXTRA);
            if (searchText != null && !searchText.isEmpty()) {
                searchEdit.setText(searchText);
                searchKeyword(searchText);
            }
        }

        // The map first centres on the cached user position at zoom 17. applyIntentLocation, which
        // runs afterwards, may then animate it elsewhere.
        MapStatus mapStatus = new MapStatus.Builder().target(LocationCache.getInstance().getUserLatLon().toLatLng()).zoom(17.0f).build();
        baiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus));
    }

    /**
     * Handles three cases. A usable LOCATION_KEY centres the map on it at zoom 16. A location at
     * (0, 0) triggers a device fix. With no extra, a device fix starts unless a target fragment is
     * set; in that case an empty Location keeps intentLocation non-null, which stops onMapLoaded
     * from locating.
     */
    protected void applyIntentLocation(Intent intent) {
        if (intent.hasExtra("LOCATION_KEY") && intent.getParcelableExtra("LOCATION_KEY") != null) {
            nameText.setText(getString(R.string.txt_location_unknown));
            Location location = intent.getParcelableExtra("LOCATION_KEY");
            if (location != null) {
                intentLocation = location;
                selectedLocation = intentLocation;
                double latitude = location.getLatitude();
                double longitude = location.getLongitude();
                // a location at (0, 0) carries no coordinates
                if (Math.abs(location.getLongitude() - 0) < 1e-7 && Math.abs(location.getLatitude() - 0) < 1e-7) {
                    startLocating();
                    nameText.setText(getString(R.string.txt_location_unknown));
                } else {
                    LatLng latLng = new LatLng(latitude, longitude);
                    searchEdit.setText(location.getLocationName());
                    nameText.setText(location.getLocationName());
                    MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(latLng, Float.valueOf(16));
                    baiduMap.animateMapStatus(u);
                }
            } else {
                updateCenterLocation();
            }
        } else {
            if (getTargetFragment() == null) {
                startLocating();
                nameText.setText(getString(R.string.txt_location_unknown));
            } else {
                if (intentLocation == null) {
                    intentLocation = new Location();
                }
            }
        }
    }

    /**
     * Without a selection, or with the default user location, the current map centre is returned
     * as bare coordinates with no name. The result is broadcast as well only when the launching
     * intent sets ACTION_LOCATION to true. The activity then finishes with a slide transition.
     */
    public void confirmLocation(View view) {
        if (selectedLocation == null || selectedLocation.isDefaultUserLocation()) {
            selectedLocation = new Location();
            selectedLocation.setLatitude(baiduMap.getMapStatus().target.latitude);
            selectedLocation.setLongitude(baiduMap.getMapStatus().target.longitude);
        }
        Intent i = new Intent();
        i.setAction("ACTION_LOCATION");
        i.setPackage(getActivity().getPackageName());
        i.putExtra("LOCATION_KEY", selectedLocation);
        getActivity().setResult(Activity.RESULT_OK, i);
        if (getActivity().getIntent().getBooleanExtra("ACTION_LOCATION", false)) {
            getActivity().sendBroadcast(i);
        }
        getActivity().finish();
        getActivity().overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }

    @Override
    public void handleLocation(BDLocation location) {
        // The location client stops on the first fix, so each startLocating call delivers one
        // update here. It stops before the visibility check, so a fix that arrives while hidden
        // also ends locating.
        locationClient.stop();
        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
        if (!isVisible()) {
            return;
        }
        // A fix of exactly (0, 0) is taken as a failure and only shows a toast; the map is left as
        // it is.
        if (latLng.latitude == 0 && latLng.longitude == 0) {
            showToastIfVisible(R.string.toast_cant_location);
        } else {
            // Clearing removes every overlay, including earlier POI results and markers, before
            // the new centre marker is drawn.
            baiduMap.clear();
            // While roaming, the cached roam position is shown in place of the real fix.
            if (LocationCache.getInstance().isRoam()) {
                latLng = LocationCache.getInstance().getRoamLatLon().toLatLng();
            }

            MarkerOptions ooA = new MarkerOptions().position(latLng).icon(centerIcon).zIndex(15).draggable(true).perspective(true);
            // Moves to the fix and keeps the current zoom level.
            MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(latLng, baiduMap.getMapStatus().zoom);
            baiduMap.animateMapStatus(u);
            markerOverlay = baiduMap.addOverlay(ooA);

            // The selection is reset to the map centre, and an address is requested for the marker
            // position.
            updateCenterLocation();
            requestAddressForLocation(latLng);
        }
    }

    public void showLocationMarker(Location location) {
        addAddressMarker(location.getLocationName(), new LatLng(location.getLatitude(), location.getLongitude()));
    }

    public void searchKeyword(String keyword) {
        // An empty or null keyword sends no request, so the map and the overlays stay unchanged.
        if (keyword == null || keyword.isEmpty()) {
            return;
        }
        // cityName is resolved from the intent location, then the cached user city, and the query
        // below is sent with that city.
        if (TextUtils.isEmpty(cityName) && intentLocation != null) {
            cityName = intentLocation.getCityName();
        }
        if (TextUtils.isEmpty(cityName)) {
            cityName = LocationCache.getInstance().getUserLatLon().getCityName();
        }
        // 30 results per page, requesting the first page.
        keywordPoiSearch.searchInCity(new PoiCitySearchOption().city(cityName == null ? "" : cityName).keyword(keyword).pageCapacity(30).pageNum(0));
    }

    /**
     * Each call inflates a new view and anchors it to latLng in map mode, so it moves with the
     * map. It starts hidden, and its confirm button is hidden as well.
     */
    public void addAddressMarker(String name, LatLng latLng) {
        markerView = View.inflate(getActivity(), R.layout.search_marker_layout, null);
        Button confirmButton = (Button) markerView.findViewById(R.id.btn_confirm);
        confirmButton.setVisibility(View.GONE);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmLocation(view);
            }
        });
        TextView addressView = (TextView) markerView.findViewById(R.id.text_address);
        addressView.setText(name);
        MapViewLayoutParams params = new MapViewLayoutParams.Builder().align(16, 16).width(
                MapViewLayoutParams.WRAP_CONTENT).height(MapViewLayoutParams.WRAP_CONTENT).layoutMode(MapViewLayoutParams.ELayoutMode.mapMode).position(latLng).build();
        mapView.addView(markerView, params);
        markerView.setVisibility(View.GONE);
    }

    /**
     * Picking a city geocodes the text now in the search box inside that city. The result arrives
     * in onGetGeoCodeResult.
     */
    protected void showCityChooser(final String[] cities) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.title_msg_other_city);
        builder.setItems(cities, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String city = cities[which];
                String address = searchEdit.getText().toString();
                GridyApp.getInstance().geocode(new GeoCodeOption().city(city).address(address));
                dialog.dismiss();
            }
        });
        try {
            AlertDialog dialog = builder.create();
            dialog.show();
        } catch (Exception e) {
        }
    }

    public Location getSelectedLocation() {
        return selectedLocation;
    }

    /**
     * Replaces selectedLocation with a new Location at the current map centre, then asks for an
     * address. The name fields are filled only when onGetReverseGeoCodeResult replaces
     * selectedLocation with a new object. Until then, confirming returns bare coordinates.
     */
    public void updateCenterLocation() {
        selectedLocation = new Location();
        selectedLocation.setLatitude(baiduMap.getMapStatus().target.latitude);
        selectedLocation.setLongitude(baiduMap.getMapStatus().target.longitude);
        GridyApp.getInstance().reverseGeocode(new ReverseGeoCodeOption().location(baiduMap.getMapStatus().target));
    }

    /**
     * Handles city keyword searches. A null or not-found result falls back to geocoding searchText
     * with an empty city. A successful result draws the POIs. An ambiguous keyword asks the user
     * to pick from the suggested cities. Any other error code is ignored.
     */
    class PoiResultListener implements OnGetPoiSearchResultListener {

        @Override
        public void onGetPoiResult(PoiResult poiResult) {
            if (poiResult == null || poiResult.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
                GridyApp.getInstance().geocode(new GeoCodeOption().city("").address(searchText));
                return;
            }
            if (poiResult.error == SearchResult.ERRORNO.NO_ERROR) {
                if (poiResult.getAllPoi() != null && poiResult.getAllPoi().size() > 0) {
                    if (poiOverlay != null) {
                        poiOverlay.removeFromMap();
                    }
                    poiOverlay = new PoiClickOverlay(baiduMap);
                    poiOverlay.setData(poiResult);
                    poiOverlay.addToMap();
                    // The view first fits all POIs, then animates to centre on the first one.
                    poiOverlay.zoomToSpan();
                    MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(poiResult.getAllPoi().get(0).location);
                    baiduMap.animateMapStatus(u);
                }
            } else if (poiResult.error == SearchResult.ERRORNO.AMBIGUOUS_KEYWORD) {
                // Copies the suggested cities into an array in list order; with three suggestions,
                // for example, the chooser shows three rows indexed 0 to 2.
                String[] cities = new String[poiResult.getSuggestCityList().size()];
                int i = 0;
                for (CityInfo city : poiResult.getSuggestCityList()) {
                    cities[i] = city.city;
                    i++;
                }
                showCityChooser(cities);
            }
        }

        @Override
        public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

            // Any detail search error only shows a "no result" toast.
            if (poiDetailResult.error != SearchResult.ERRORNO.NO_ERROR) {
                showToastIfVisible(R.string.text_map_search_no_result);
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initViews must run before applyIntentLocation, because that method writes to nameText
        // and searchEdit, which initViews finds.
        initViews();
        applyIntentLocation(getActivity().getIntent());
        baiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                // Locating waits until the map has loaded, and is skipped when the intent supplied
                // a location or set intentLocation to an empty placeholder.
                if (intentLocation == null) {
                    startLocating();
                }
            }
        });
    }

    public void configureMapControls() {
        getResources().getDisplayMetrics();

        // The scale bar goes in the top-left corner and stays visible. The zoom controls get a
        // position but are hidden.
        Point p1 = new Point(0, 0);
        mapView.setScaleControlPosition(p1);
        Point p2 = new Point(0, 100);
        mapView.setZoomControlsPosition(p2);
        mapView.showScaleControl(true);
        mapView.showZoomControls(false);
        mapView.invalidate();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        layoutResId = R.layout.activity_location_baidumap_layout;
        View rootView = inflater.inflate(layoutResId, container, false);
        // mapView is set here, before onActivityCreated, so configureMapControls and later setup
        // can use it.
        mapView = (MapView) rootView.findViewById(R.id.map);
        configureMapControls();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (keywordPoiSearch != null) {
            // Releases the keyword search object created in initViews.
            keywordPoiSearch.destroy();
        }
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

        // A null result or any error code gives a toast; otherwise the map moves to the found
        // point and keeps its zoom.
        if (geoCodeResult == null || geoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
            showToastIfVisible(R.string.text_map_search_no_result);
        } else {
            MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(geoCodeResult.getLocation(), baiduMap.getMapStatus().zoom);
            baiduMap.animateMapStatus(u);
        }
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {

        // Without an address, only the label changes, to unknown. selectedLocation keeps whatever
        // it held before, such as the bare centre coordinates.
        if (reverseGeoCodeResult == null || reverseGeoCodeResult.getAddress() == null || reverseGeoCodeResult.getAddress().isEmpty()) {
            // isAdded guards getString, which needs the fragment to be attached when a late
            // callback arrives.
            if (nameText != null && isAdded()) {
                nameText.setText(getString(R.string.txt_location_unknown));
            }
        } else {
            // A new object replaces the selection instead of changing the old one, so a Location
            // already handed out elsewhere stays as it was.
            selectedLocation = new Location();
            selectedLocation.setLatitude(reverseGeoCodeResult.getLocation().latitude);
            selectedLocation.setLongitude(reverseGeoCodeResult.getLocation().longitude);
            selectedLocation.setLocationName(reverseGeoCodeResult.getAddress());
            selectedLocation.setCityName(reverseGeoCodeResult.getAddressDetail().city);
            if (nameText != null && isAdded()) {
                nameText.setText(reverseGeoCodeResult.getAddress() + getString(R.string.txt_location_near));
            }
            // A separate Location is stored in the cache, so the cached search location and
            // selectedLocation are different objects.
            Location location = new Location();
            // The cache is updated only for error-free results, and not when this fragment is a
            // LocationMapFragment.
            if (reverseGeoCodeResult.error == SearchResult.ERRORNO.NO_ERROR && !(this instanceof LocationMapFragment)) {
                location.setCityName(reverseGeoCodeResult.getAddressDetail().city);
                location.setLatitude(reverseGeoCodeResult.getLocation().latitude);
                location.setLongitude(reverseGeoCodeResult.getLocation().longitude);
                location.setLocationName(reverseGeoCodeResult.getAddress());
                LocationCache.getInstance().setSearchLocation(location);
            }
        }
    }

    @Override
    public void onZoomedIn() {

    }

    @Override
    public void onZoomedOut() {

    }

    @Override
    public void onMapStatusChangeFinish(MapStatus mapStatus) {
        super.onMapStatusChangeFinish(mapStatus);
        // Each finished pan or zoom resets the selection to the new centre, replacing any earlier
        // choice, including a tapped POI.
        updateCenterLocation();
    }

    @Override
    public void onLocateRequested() {

    }

    public class PoiClickOverlay extends PoiOverlay {
        public PoiClickOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }

        /**
         * Finds the tapped POI by its index in the current result and reverse-geocodes its
         * position, so the selection becomes that POI's address. Returning true marks the tap as
         * handled.
         */
        @Override
        public boolean onPoiClick(int index) {
            super.onPoiClick(index);
            PoiInfo poi = getPoiResult().getAllPoi().get(index);
            showButton = false;
            GridyApp.getInstance().reverseGeocode(new ReverseGeoCodeOption().location(poi.location));
            return true;
        }
    }
}
