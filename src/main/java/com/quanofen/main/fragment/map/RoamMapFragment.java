/*
 * Lets the user pick a roam location on a Baidu map and returns it to the calling activity as a
 * RESULT_OK intent with action ACTION_LOCATION and a Location under LOCATION_KEY. onCreateView
 * binds the map view and toolbar. onActivityCreated then runs initViews before
 * handleIntentLocation, which needs the name label and search field that initViews finds. Keyword
 * searches go through PoiSearch and fall back to geocoding through GridyApp, which sends its
 * geocode callbacks back to this fragment. A finished map move, a POI tap or a location fix each
 * ends in a reverse geocode whose result rewrites currentLocation and the name label.
 */
package com.quanofen.main.fragment.map;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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
import com.quanofen.main.view.SearchView;
import com.quanofen.model.cache.LocationCache;

/**
 * 漫游定位
 */
public class RoamMapFragment extends BaseMapFragment {

    /**
     * Child fragment with the saved roam list; initViews adds it hidden, at most once per
     * instance, and setOverlayVisible toggles it.
     */
    protected RoamOverlayFragment roamOverlayFragment;

    protected RelativeLayout mapContainer;

    protected View contentView;

    /**
     * Filled lazily by searchPoi and then reused for every later keyword search; nothing here
     * clears it.
     */
    protected String cityName;

    protected PoiSearch keywordPoiSearch = null;
    protected SuggestionSearch suggestionSearch = null;

    protected TextView roamText;

    protected View bottomLayout;

    protected ImageView centerImage;

    protected Button otherMapButton;

    protected Button selectButton;

    protected TextView nameText;

    protected EditText searchEdit;

    protected Button searchButton;
    /**
     * Last submitted search text; the POI listener geocodes it when the POI search finds nothing.
     */
    protected String searchKeyword;

    /**
     * Receives PoiSearch replies for searchPoi and handles each outcome: no match falls back to
     * geocoding, a hit is drawn as an overlay, and an ambiguous keyword asks the user for a city.
     * Any other error code is ignored.
     */
    class PoiSearchListener implements OnGetPoiSearchResultListener {
        private PoiSearchListener() {
        }

        @Override
        public void onGetPoiResult(PoiResult result) {
            // A null result or RESULT_NOT_FOUND retries the same text as a plain address geocode
            // with an empty city; the reply arrives in onGetGeoCodeResult.
            if (result == null || result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
                GridyApp.getInstance().geocode(new GeoCodeOption().city("").address(searchKeyword));
                return;
            }
            if (result.error == SearchResult.ERRORNO.NO_ERROR) {
                if (result.getAllPoi() == null || result.getAllPoi().size() <= 0) {
                    return;
                }

                // Only one result overlay is kept; the previous search's markers are removed
                // before the new ones are drawn.
                if (poiOverlay != null) {
                    poiOverlay.removeFromMap();
                }
                poiOverlay = new PoiClickOverlay(baiduMap);
                poiOverlay.setData(result);
                poiOverlay.addToMap();
                poiOverlay.zoomToSpan();
                // zoomToSpan fits all results into view, then the camera is recentred on the first
                // POI, keeping the zoom that zoomToSpan chose.
                MapStatusUpdate update = MapStatusUpdateFactory
                        .newLatLng(result.getAllPoi().get(0).location);
                baiduMap.animateMapStatus(update);
            } else if (result.error == SearchResult.ERRORNO.AMBIGUOUS_KEYWORD) {
                // Flattens the suggested cities into names for the picker; for example, two
                // suggestions give a two-item list whose order matches getSuggestCityList.
                String[] cities = new String[result.getSuggestCityList().size()];
                int i = 0;
                for (CityInfo city : result.getSuggestCityList()) {
                    cities[i] = city.city;
                    i++;
                }
                showCityPicker(cities);
            }
        }
        @Override
        public void onGetPoiDetailResult(PoiDetailResult result) {
            if (result.error != SearchResult.ERRORNO.NO_ERROR) {
                showToastIfVisible(R.string.text_map_search_no_result);
            }
        }
    }

    public class PoiClickOverlay extends PoiOverlay {
        public PoiClickOverlay(BaiduMap map) {
            super(map);
        }

        /**
         * Tapping a result marker reverse geocodes that POI, so onGetReverseGeoCodeResult makes it
         * currentLocation; returning true marks the tap as handled.
         */
        @Override
        public boolean onPoiClick(final int i) {
            super.onPoiClick(i);
            final PoiInfo poi = getPoiResult().getAllPoi().get(i);
            GridyApp.getInstance().reverseGeocode(new ReverseGeoCodeOption().location(poi.location));

            return true;
        }
    }

    /**
     * Runs a search only on the ACTION_DOWN of Search or Enter, so a key press searches once
     * rather than twice; returning false lets the edit field still process the key.
     */
    public boolean onSearchKey(View v, int keyCode, KeyEvent e) {
        if ((keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_ENTER)
                && e.getAction() == KeyEvent.ACTION_DOWN) {
            hideKeyboard();
            searchKeyword = searchEdit.getText().toString();
            searchPoi(searchKeyword);
        }
        return false;
    }

    /**
     * The chosen city is geocoded together with the current text in the search field, not with
     * searchKeyword, so edits made after the search are used.
     */
    protected void showCityPicker(final String[] cities) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.title_msg_other_city);
        builder.setItems(cities, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                String city = cities[which];
                String editCity = searchEdit.getText().toString();
                GridyApp.getInstance().geocode(new GeoCodeOption().city(city).address(editCity));
                dialog.dismiss();
            }
        });
        try {
            AlertDialog dialog = builder.create();
            dialog.show();
        }catch (Exception e){}
    }

    public void searchPlace(View view) {
        hideKeyboard();
        searchKeyword = searchEdit.getText().toString();
        searchPoi(searchKeyword);
    }

    /**
     * startLocation is what the caller passed in; currentLocation is what returnLocation sends
     * back. They can be the same object after handleIntentLocation.
     */
    protected Location startLocation;
    protected Location currentLocation;
    protected Overlay markerOverlay;
    protected PoiOverlay poiOverlay;

    public void onConfirmClick(View view) {
        returnLocation(view);
    }

    /**
     * Matches the focus-change signature, so the boolean is the focus state; state-loss commits
     * let the toggle run even after the activity has saved its state.
     */
    public void setOverlayVisible(View view, boolean visibility) {

        if (visibility) {
            getChildFragmentManager().beginTransaction().show(roamOverlayFragment).commitAllowingStateLoss();
        } else {
            getChildFragmentManager().beginTransaction().hide(roamOverlayFragment).commitAllowingStateLoss();
        }
    }

    @Override
    public Overlay addLocationMarker(BDLocation location, int indoorFloorPosition) {
        return addMarker(new LatLng(location.getLatitude(), location.getLongitude()), 1);
    }

    @Override
    public void initViews() {
        super.initViews();
        // Stops the keyboard from resizing or panning the window, so the map keeps its size while
        // the search field is edited.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

        // The null check keeps repeated initViews calls from stacking a second overlay fragment in
        // rl_map.
        if (null == roamOverlayFragment) {
            roamOverlayFragment = new RoamOverlayFragment();
            getChildFragmentManager().beginTransaction()
                    .add(R.id.rl_map, roamOverlayFragment, roamOverlayFragment.getClass().getName())
                    .hide(roamOverlayFragment)
                    .commitAllowingStateLoss();
        }
        // Makes GridyApp deliver geocode and reverse-geocode replies to this fragment's callbacks
        // below.
        GridyApp.getInstance().setGeoListener(this);

        keywordPoiSearch = PoiSearch.newInstance();
        keywordPoiSearch.setOnGetPoiSearchResultListener(new PoiSearchListener());

        mapContainer = (RelativeLayout) getView().findViewById(R.id.rl_map);
        mapContainer.addView(getLayoutInflater(null).inflate(R.layout.roam_layout, mapContainer, false));

        roamText = (TextView) findViewOrThrow(mapContainer, R.id.text_roam);
        // Label text is the roam prefix followed by the cached roam location's name.
        roamText.setText(getString(R.string.text_roam) +
                LocationCache.getInstance().getRoamLatLon().getLocationName());

        bottomLayout = getView().findViewById(R.id.ll_bottom);
        bottomLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                Utils.dip2px(getContext(), 65f)));
        // Translucent white, so the map shows through the bottom bar.
        bottomLayout.setBackgroundColor(Color.parseColor("#b0ffffff"));

        centerImage = (ImageView) getView().findViewById(R.id.btn_center);

        otherMapButton = (Button) getView().findViewById(R.id.btn_other_map);

        nameText = (TextView) getView().findViewById(R.id.txt_name);
        nameText.setCompoundDrawablesWithIntrinsicBounds(getDrawableWithBounds(R.drawable.icon_map_dot_address), null, null, null);

        selectButton = (Button) getView().findViewById(R.id.btn_selected);
        selectButton.setText(R.string.btn_roam_to_address);
        selectButton.setOnClickListener(this::onConfirmClick);

        toolbar.setTitle(R.string.settings_roam);

        // Search action view placed in the toolbar menu; COLLAPSE_ACTION_VIEW lets it expand from
        // the icon.
        MenuItem item = toolbar.getMenu().add(0, 0, 0, R.string.btn_search);
        final SearchView searchView = new SearchView(getContext());
        item.setActionView(searchView)
                .setIcon(R.drawable.icon_search_big)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        searchView.setSearchBtn(true);

        searchEdit = (EditText) searchView.findViewById(R.id.edit_search);
        searchButton = (Button) searchView.findViewById(R.id.btn_search);
        searchButton.setVisibility(View.VISIBLE);
        searchButton.setLayoutParams(new LinearLayout.LayoutParams
                (Utils.dip2px(getActivity(), 50), Utils.dip2px(getActivity(), 48)));
        // the roam list overlay is shown while the search field has focus
        searchEdit.setOnFocusChangeListener(this::setOverlayVisible);
        // The button and the Enter/Search key share the same path: hide keyboard, store the
        // keyword, searchPoi.
        searchButton.setOnClickListener(this::searchPlace);
        searchEdit.setOnKeyListener(this::onSearchKey);

        // The map starts on the cached roam location at zoom 17; handleIntentLocation may move it
        // again right after.
        MapStatus ms = new MapStatus.Builder().target
                (LocationCache.getInstance().getRoamLatLon().toLatLng()).zoom(17).build();

        baiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(ms));
    }

    public Location getLocation() {
        return currentLocation;
    }

    /**
     * Chooses the starting camera and label. A usable LOCATION_KEY extra centres the map on it, a
     * target fragment only gets an empty startLocation, and otherwise device locating starts.
     */
    protected void handleIntentLocation(Intent intent) {
        if (intent.hasExtra("LOCATION_KEY") && intent.getParcelableExtra("LOCATION_KEY") != null) {

            nameText.setText(getString(R.string.txt_location_unknown));
            Location location = intent.getParcelableExtra("LOCATION_KEY");
            if (location != null) {
                this.startLocation = location;
                this.currentLocation = startLocation;
                double lat = location.getLatitude();
                double lng = location.getLongitude();
                // Coordinates within 1e-7 degrees of (0,0) count as "no location", so such an
                // extra triggers locating instead of centring the map on (0,0).
                boolean defaultLocation = Math.abs(location.getLongitude() - 0) < 0.0000001d
                        && Math.abs(location.getLatitude() - 0) < 0.0000001d;
                if (defaultLocation) {
                    // 如果是默认位置，也设置地理位置
                    startLocating();
                    nameText.setText(getString(R.string.txt_location_unknown));
                } else {
                    LatLng latLng = new LatLng(lat, lng);
                    searchEdit.setText(location.getLocationName());
                    nameText.setText(location.getLocationName());
                    MapStatusUpdate statusUpdatex = MapStatusUpdateFactory.newLatLngZoom(latLng, 16f);
                    baiduMap.animateMapStatus(statusUpdatex);
                }

            } else {
                // make sure current location are set
                updateCurrentLocation();
            }
        } else if (getTargetFragment() != null) {
            // A non-null startLocation stops onMapLoaded from starting device locating for this
            // case.
            if (startLocation == null) {
                startLocation = new Location();
            }
        } else {
            // default
            startLocating();
            nameText.setText(getString(R.string.txt_location_unknown));
        }
    }

    /**
     * Falls back to the map centre when nothing usable was picked. For example, with
     * currentLocation null the returned Location holds only the centre's latitude and longitude,
     * with no name or city.
     */
    public void returnLocation(View view) {
        if (currentLocation == null || currentLocation.isDefaultUserLocation()) {
            currentLocation = new Location();
            currentLocation.setLatitude(baiduMap.getMapStatus().target.latitude);
            currentLocation.setLongitude(baiduMap.getMapStatus().target.longitude);
        }
        Intent data = new Intent();
        data.setAction("ACTION_LOCATION");
        data.putExtra("LOCATION_KEY", currentLocation);
        getActivity().setResult(Activity.RESULT_OK, data);
        getActivity().finish();
        // Slide animation for closing, applied right after finish.
        getActivity().overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }

    @Override
    public void handleLocation(BDLocation location) {
        // Each fix stops the client, so locating is one-shot; startLocating must be called again
        // for another fix.
        locationClient.stop();
        LatLng latlng = new LatLng(location.getLatitude(), location.getLongitude());
        if (!isVisible()) {
            return;
        }
        // Check location validity
        if (latlng.latitude == 0 && latlng.longitude == 0) {
            // (0,0) means the fix failed; the map is left as it was.
            showToastIfVisible(R.string.toast_cant_location);
            return;
        }

        Log.e("map", location.getLocationDescribe());// 位置描述信息
        location.getPoiList();

        // Clearing drops every overlay, including search markers, before the draggable position
        // marker is added.
        baiduMap.clear(); // remove all markers
        MarkerOptions options = new MarkerOptions()
                .position(latlng)
                .icon(centerIcon)
                .zIndex(15)
                .draggable(true)
                .perspective(true);

        // Keeps the current zoom and only pans to the fix.
        MapStatusUpdate update = MapStatusUpdateFactory
                .newLatLngZoom(latlng, baiduMap.getMapStatus().zoom);
        baiduMap.animateMapStatus(update);
        markerOverlay = baiduMap.addOverlay(options);

        // Refreshes currentLocation from the camera target and asks for its address.
        updateCurrentLocation();
        requestAddress(latlng);
    }

    /**
     * Empty keywords are ignored. cityName is filled from the start location, then from the cached
     * user location, and the query is sent in that city.
     */
    public void searchPoi(String keyword) {
        if (keyword == null || keyword.isEmpty()) return;
        if (TextUtils.isEmpty(cityName) && startLocation != null) {
            cityName = startLocation.getCityName();
        }
        if (TextUtils.isEmpty(cityName)) {
            cityName = LocationCache.getInstance().getUserLatLon().getCityName();
        }
        // Only the first page of up to 30 results is requested; a null city is sent as an empty
        // string.
        keywordPoiSearch.searchInCity((new PoiCitySearchOption())
                .city(cityName == null ? "" : cityName).keyword(keyword).pageCapacity(30).pageNum(0));
    }

    /**
     * Puts the scale control at the top-left corner; the zoom controls get a position but stay
     * hidden.
     */
    public void setupMapControls() {
        getResources().getDisplayMetrics();
        Point position = new Point(0, 0);
        mapView.setScaleControlPosition(position);
        Point positionZoom = new Point(0, 100);
        mapView.setZoomControlsPosition(positionZoom);
        mapView.showScaleControl(true);
        mapView.showZoomControls(false);
        mapView.invalidate();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initViews must run first: handleIntentLocation writes to nameText and searchEdit, which
        // initViews looks up.
        initViews();
        handleIntentLocation(getActivity().getIntent());
        baiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                // Locating waits until the map has loaded and is skipped when handleIntentLocation
                // already set a start location.
                if(startLocation == null) {
                    startLocating();
                }

            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // layoutResId is set before inflating; the map view must be bound here for
        // setupMapControls.
        layoutResId = R.layout.activity_location_baidumap_layout;
        View view = inflater.inflate(layoutResId, container, false);
        mapView = (MapView) view.findViewById(R.id.map);
        toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
        setupMapControls();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the PoiSearch made in initViews.
        if (keywordPoiSearch != null) keywordPoiSearch.destroy();
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {
        // Geocode failures only show a toast; success pans to the point at the current zoom, and
        // the finished move then refreshes currentLocation through onMapStatusChangeFinish.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            showToastIfVisible(R.string.text_map_search_no_result);
            return;
        }
        MapStatusUpdate update = MapStatusUpdateFactory
                .newLatLngZoom(result.getLocation(), baiduMap.getMapStatus().zoom);
        baiduMap.animateMapStatus(update);
        return;
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        // With no address, currentLocation keeps the coordinates set by updateCurrentLocation and
        // only the label changes; isAdded guards getString, which needs an attached fragment.
        if (result == null || result.getAddress() == null || result.getAddress().isEmpty()) {
            if (null != nameText && isAdded()) {
                nameText.setText(getString(R.string.txt_location_unknown));
            }
            return;
        }

        // A fresh Location replaces the old one, so startLocation is no longer changed by later
        // map moves.
        currentLocation = new Location();
        currentLocation.setLatitude(result.getLocation().latitude);
        currentLocation.setLongitude(result.getLocation().longitude);
        currentLocation.setLocationName(result.getAddress());
        currentLocation.setCityName(result.getAddressDetail().city);
        if (null != nameText && isAdded()) {
            nameText.setText(result.getAddress() + getString(R.string.txt_location_near));
        }
        new Location();
    }

    @Override
    public void onLocateRequested() {
    }

    @Override
    public void onZoomedIn() {
    }

    @Override
    public void onZoomedOut() {
    }

    /**
     * 更新现在的地图所在点为当前位置
     */
    public void updateCurrentLocation() {
        // The existing object is updated in place; if it is still the startLocation object, that
        // changes too. Its name stays stale until the reverse geocode reply arrives.
        if (currentLocation == null) {
            currentLocation = new Location();
        }
        currentLocation.setLatitude(baiduMap.getMapStatus().target.latitude);
        currentLocation.setLongitude(baiduMap.getMapStatus().target.longitude);

        GridyApp.getInstance().reverseGeocode(new ReverseGeoCodeOption()
            .location(baiduMap.getMapStatus().target));

    }

    @Override
    public void onMapStatusChangeFinish(MapStatus status) {
        // Every pan, zoom or drag that ends here re-reads the map centre and asks for its address.
        super.onMapStatusChangeFinish(status);
        updateCurrentLocation();
    }

}
