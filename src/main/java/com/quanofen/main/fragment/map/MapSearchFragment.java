/*
 * Shows shops near a map center, filtered by a chosen category, and lets the user tap markers,
 * pick categories or search for a place from an action-bar field. Map events (load, finished move,
 * zoom buttons, marker taps, chosen suggestions) all lead to refreshMapState, which asks for the
 * center address, clears any popup and calls loadForStatus. Below zoom 15, loadForStatus shows one
 * district marker found by reverse-geocoding the user position. Otherwise it sends a shop-map
 * command whose ShopObserver puts a new MarkerOverlayManager on the map. lastQuery,
 * shopOverlayManager, marker and popupView are shared across these paths, and onAttach must build
 * the action-bar views before onActivityCreated runs initViews.
 */
package com.quanofen.main.fragment.map;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MapViewLayoutParams;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.OverlayManager;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.utils.DistanceUtil;
import com.quanofen.lib.cache.CategoryCache;
import com.quanofen.lib.cache.CategoryChange;
import com.quanofen.lib.command.GCCommand;
import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.UICategory;
import com.quanofen.lib.entity.UIMapEntity;
import com.quanofen.main.R;
import com.quanofen.main.activity.BaseActivity;
import com.quanofen.main.activity.SearchResultActivity;
import com.quanofen.main.activity.shop.ShopDetailActivity;
import com.quanofen.main.adapter.ArrayListAdapter;
import com.quanofen.main.fragment.nearby.NearbyCategoryFragment;
import com.quanofen.main.fragment.nearby.SuggestionFragment;
import com.quanofen.main.util.LoadImageUtil;
import com.quanofen.main.util.Utils;
import com.quanofen.main.view.GridyDraweeView;
import com.quanofen.model.cache.LocationCache;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;

import android.support.v4.app.FragmentTransaction;

/**
 * 搜索界面-附近的商家地图
 */
public class MapSearchFragment extends BaseMapFragment
        implements BaseActivity.BackInterceptor, NearbyCategoryFragment.OnCategorySelectedListener, SuggestionFragment.SuggestionListener {

    //地图的默认缩放值
    public static final int defaultZoom = 17;

    /**
     * Parameters of the shops now on the map; loadForStatus compares the new map status against it
     * to skip reloads, and null forces the next load.
     */
    private ShopQuery lastQuery;
    /**
     * Overlay manager now on the map, either shop markers or the single district marker; it is
     * removed before any replacement is added.
     */
    private MarkerOverlayManager shopOverlayManager;
    /**
     * Shop-map command in flight; it is cancelled before a new one starts and in onDestroy.
     */
    private GCCommand shopCommand;

    /**
     * Selected category; null makes roamChangeListener fall back to the default category.
     */
    private UICategory category;
    /**
     * Search-button label saved on entering search mode and put back on leaving it.
     */
    private String savedSearchText;

    private NearbyCategoryFragment categoryFragment;
    private SuggestionFragment suggestionFragment;

    protected ImageView locationButton;
    protected TextView addressView;
    protected Button selectButton;
    protected GeoCoder districtGeoCoder = null;

    /**
     * Latest user position, or the roam position while roaming; loadForStatus reverse-geocodes it
     * for the district marker.
     */
    protected LatLng userLatLng;
    protected View popupView;
    protected ListView popupList;

    //记录弹窗绑定的数据，调用视图
    protected EntityAdapter popupAdapter;

    /**
     * Marker for the user position, replaced on each location fix; loadForStatus only does the
     * district lookup when it is non-null.
     */
    private Overlay overlay;
    /**
     * Last tapped marker; showEntityPopup gives it the selected icon and clearPopup puts the
     * normal icon back.
     */
    private Marker marker;

    private EditText searchEdit;
    private Button searchButton;

    /**
     * True while the suggestion list is open; the field is set at the end of setSearchMode.
     */
    private boolean searchMode;
    /**
     * Id of the chosen category, 0 until one is chosen; a change here makes loadForStatus request
     * shops again.
     */
    private int categoryId = 0;
    /**
     * Set by onMapLoaded on the map callback; the 3-second fallback timer in initViews reads it to
     * decide whether it must load itself.
     */
    private volatile boolean mapLoaded = false;

    /**
     * 搜索框按钮监听事件
     */
    View.OnClickListener categoryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Toggles the category fragment: it is created and given this fragment as listener on
            // first use, added to the map container once, then shown if hidden or hidden if shown.
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.top_in, R.anim.down_out);
            if (categoryFragment == null) {
                categoryFragment = new NearbyCategoryFragment();
                categoryFragment.setListener(MapSearchFragment.this);
            }

            // The isAdded check keeps a second tap from adding the same fragment twice under the
            // same tag.
            if (!categoryFragment.isAdded()) {
                transaction.add(R.id.rl_map, categoryFragment, NearbyCategoryFragment.class.getName());
            }

            if (categoryFragment.isVisible()) {
                transaction.hide(categoryFragment);
            } else {
                transaction.show(categoryFragment);
            }
            transaction.commit();
        }
    };

    /**
     * 地图上图标点击监听
     */
    private BaiduMap.OnMarkerClickListener markerClickListener = new BaiduMap.OnMarkerClickListener() {
        @Override
        public boolean onMarkerClick(Marker marker) {
            // The previous popup is cleared first so the old marker gets its unselected icon back
            // before a new one is selected.
            clearPopup();
            if (marker == null || marker.getExtraInfo() == null) {
                return false;
            }
            final UIMapEntity entity = marker.getExtraInfo().getParcelable("data");
            // A zero latitude or longitude is treated as no position; returning false leaves the
            // tap unhandled.
            if (entity.lat == 0 || entity.lon == 0) {
                return false;
            }
            MapSearchFragment.this.marker = marker;
            float zoom = baiduMap.getMapStatus().zoom;
            boolean showPopup = true;
            // A cluster of 8 or more shops, or a district marker, zooms in one level instead of
            // opening a popup; e.g. zoom 16 on a cluster with count 10 becomes 17 with no popup,
            // while a count of 5 opens the popup.
            if (zoom < mapView.getMap().getMaxZoomLevel() && entity.type == UIMapEntity.TYPE_SHOP_LIST && entity.count >= 8) {
                zoom += 1;
                showPopup = false;
            } else if (zoom < mapView.getMap().getMaxZoomLevel() && entity.type == UIMapEntity.TYPE_DISTRICT) {
                zoom += 1;
                showPopup = false;
            }

            MapStatus status = new MapStatus.Builder().target(entity.getLoaLon()).zoom(zoom).build();
            baiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(status));
            // At the highest zoom level the zoom-in button is disabled.
            if (zoom >= mapView.getMap().getMaxZoomLevel()) {
                zoomInButton.setEnabled(false);
            }
            // With a popup, the address request starts first and the popup appears 200 ms later;
            // without one, the markers reload 500 ms after the recenter so they match the new
            // status.
            if (showPopup) {
                requestAddress(entity.getLoaLon());
                mapView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showEntityPopup(entity);
                    }
                }, 200);
            } else {
                mapView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshMapState(baiduMap.getMapStatus());
                    }
                }, 500);
            }
            // Returning true marks the tap as handled by this listener.
            return true;
        }
    };

    /**
     * 清除popu
     */
    private void clearPopup() {
        // Puts back the unselected icon of the last tapped marker. Case 2 rebuilds the count label
        // and case 3 loads the category asset icon, the same icons MarkerOverlayManager draws;
        // other types keep their icon.
        if (marker != null && mapView != null && marker.getExtraInfo() != null) {
            final UIMapEntity entity = marker.getExtraInfo().getParcelable("data");
            if (entity == null) {
                return;
            }
            switch (entity.type) {
                case 2:
                    View view = getLayoutInflater(null).inflate(R.layout.map_marker_layout, mapView, false);
                    TextView textView = (TextView) view.findViewById(R.id.text_address);
                    textView.setText(entity.count + getString(R.string.txt_shop_mao_jia));
                    marker.setIcon(BitmapDescriptorFactory.fromView(view));
                    break;
                case 3:
                    // An unknown category falls back to a new UICategory, whose id then names the
                    // asset; if no bitmap comes back, gcodingIcon is used.
                    UICategory category = CategoryCache.getInitialize().getMapKey(entity.categoryId);
                    if (category == null) {
                        category = new UICategory();
                    }
                    BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromAssetWithDpi("icon_map_" + category.id + ".png");
                    if (bitmapDescriptor == null) {
                        bitmapDescriptor = gcodingIcon;
                    }
                    marker.setIcon(bitmapDescriptor);
                    break;
            }
        }

        // popupView is reset to null so the next showEntityPopup inflates a new popup.
        if (popupView != null && mapView != null) {
            mapView.removeView(popupView);
            popupView = null;
        }
    }

    /**
     * Runs when CategoryCache reports a roam change and shows the current category, or the default
     * one, in the category fragment; exceptions from that fragment are ignored.
     */
    private CategoryChange roamChangeListener = new CategoryChange() {
        @Override
        public void call() {
            if (categoryFragment != null) {
                try {
                    UICategory currentCategory = category == null ? UICategory.getDefaultCategory() : category;
                    categoryFragment.showCategory(currentCategory);
                } catch (Exception ignore) {
                }
            }
        }
    };

    @Override
    public void initViews() {
        // restoreCategory writes to searchButton, so onAttach must already have created it; the
        // roam listener added here is removed in onDestroy.
        super.initViews();
        restoreCategory();
        CategoryCache.getInitialize().addRoamChange(roamChangeListener);
        addressView = (TextView) getView().findViewById(R.id.txt_address);
        selectButton = (Button) getView().findViewById(R.id.btn_selected);
        // The select button stays disabled until a reverse geocode returns a non-empty address.
        selectButton.setEnabled(false);
        locationButton = (ImageView) getView().findViewById(R.id.btn_location);
        selectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens search results for the map center, using the shown address as its name,
                // the category stored in searchButton's tag and type 2; it falls back to
                // lastMapStatus and does nothing if no status exists.
                if (baiduMap == null) {
                    return;
                }
                com.quanofen.lib.entity.Location location = new com.quanofen.lib.entity.Location();
                MapStatus status = baiduMap.getMapStatus();
                if (status == null) {
                    status = lastMapStatus;
                }
                if (status == null) {
                    return;
                }
                location.setLocationName(addressView.getText().toString());
                location.setLatitude(status.target.latitude);
                location.setLongitude(status.target.longitude);
                Intent intent = new Intent(getActivity(), SearchResultActivity.class);
                intent.putExtra("KEY_ENTITY", (UICategory) searchButton.getTag());
                intent.putExtra("LOCATION_KEY", location);
                intent.putExtra("KEY_TYPE", 2);
                startActivity(intent);
            }
        });


        mapView.showZoomControls(false);
        mapView.showScaleControl(true);
        Point point1 = new Point(0, 0);
        // Puts the scale control at the top-left corner of the map.
        mapView.setScaleControlPosition(point1);
        //开启地图定位图层,如果有本地缓存地址，则默认本地缓存
        startLocating();
        // The first view centers on the cached roam position at defaultZoom.
        MapStatus status = new MapStatus.Builder().target(LocationCache.getInstance().getRoamLatLon().toLatLng()).zoom(defaultZoom).build();
        baiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(status));
        // When the roam position has positive latitude and longitude, a load is forced after 3 s
        // if onMapLoaded has not fired by then, using lastMapStatus or the current status.
        if (LocationCache.getInstance().getRoamLatLon().getLatitude() > 0 && LocationCache.getInstance().getRoamLatLon().getLongitude() > 0) {
            mapView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!mapLoaded) {
                        if (lastMapStatus == null) {
                            lastMapStatus = baiduMap.getMapStatus();
                        }
                        if (lastMapStatus != null) {
                            refreshMapState(lastMapStatus);
                        }
                    }
                }
            }, 3000);
        }

        baiduMap.setOnMarkerClickListener(markerClickListener);
    }

    @Override
    public void handleLocation(BDLocation location) {
        // The old user marker is removed so only one is on the map.
        if (overlay != null) {
            overlay.remove();
            overlay = null;
        }
        userLatLng = new LatLng(location.getLatitude(), location.getLongitude());
        // While roaming, the cached roam position replaces the real fix.
        if (LocationCache.getInstance().isRoam()) {
            userLatLng = LocationCache.getInstance().getRoamLatLon().toLatLng();
        }
        OverlayOptions options = new MarkerOptions()
                .position(userLatLng)
                .icon(centerIcon)
                .anchor(0.5f, 0.75f)
                .zIndex(1)
                .draggable(false)
                .perspective(true);
        // Recenters on the user and keeps the current zoom.
        MapStatusUpdate msUpdate = MapStatusUpdateFactory.newLatLngZoom(userLatLng, baiduMap.getMapStatus().zoom);
        baiduMap.animateMapStatus(msUpdate);
        overlay = baiduMap.addOverlay(options);
    }

    /**
     * Common refresh path: asks for the center address (which disables the select button), clears
     * the popup, then loads markers for this status.
     */
    protected void refreshMapState(MapStatus mapStatus) {
        requestAddress(mapStatus.target);
        clearPopup();
        loadForStatus(mapStatus);
    }

    @Override
    public void onCategoryChosen(UICategory category) {
        // Changing categoryId makes the category check in loadForStatus fail, so the refresh below
        // sends a new shop request.
        categoryId = category.id;
        this.category = category;
        // Same label rule as restoreCategory: when id equals attrId the attribute name is shown.
        searchButton.setText(category.id == category.attrId ? category.attrName : category.name);
        searchButton.setTag(category);
        refreshMapState(baiduMap.getMapStatus());
        if (categoryFragment != null && categoryFragment.isVisible()) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.top_in, R.anim.down_out);
            transaction.hide(categoryFragment);
            transaction.commit();
        }
    }

    public void showEntityPopup(final UIMapEntity entity) {
        // District markers have no popup; the tap only clears the old one.
        if (entity.type == UIMapEntity.TYPE_DISTRICT) {
            clearPopup();
            return;
        }
        // The popup, its list and its adapter are built lazily and reused until clearPopup drops
        // popupView; the empty footer is added only once and is not selectable.
        if (popupView == null) {
            popupView = getLayoutInflater(null).inflate(R.layout.map_popo_layout, mapView, false);
            popupList = (ListView) popupView.findViewById(android.R.id.list);
            if (popupList.getFooterViewsCount() == 0) {
                popupList.addFooterView(new View(getActivity()), null, false);
            }

            popupList.setDivider(getResources().getDrawable(R.color.color_line));

            popupList.setDividerHeight(1);
            popupList.setFooterDividersEnabled(false);
            popupAdapter = new EntityAdapter(getActivity());
        }
        // A single shop becomes a one-item list; a shop cluster shows its children.
        if (entity.type == UIMapEntity.TYPE_SHOP) {
            popupAdapter.setData(new ArrayList<UIMapEntity>());
            popupAdapter.getItems().add(entity);
        } else if (entity.type == UIMapEntity.TYPE_SHOP_LIST && entity.children != null) {
            popupAdapter.setData(entity.children);
        }
        // The list is 44 dp per row, capped at three rows, plus 3 px; e.g. with 44 dp = 88 px,
        // five children give 88 * 3 + 3 = 267 px and the rest scroll.
        if (popupAdapter.getCount() <= 3) {
            popupList.getLayoutParams().height = Utils.dip2px(getActivity(), 44) * (popupAdapter.getCount()) + 3;
        } else {
            popupList.getLayoutParams().height = Utils.dip2px(getActivity(), 44) * 3 + 3;
        }
        popupList.setAdapter(popupAdapter);
        popupList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Opens the shop detail for the tapped row's shopId; any exception here is
                // ignored.
                try {
                    Intent intent = new Intent();
                    UIMapEntity entity = (UIMapEntity) adapterView.getAdapter().getItem(i);
                    intent.putExtra("KEY_ID", entity.shopId);
                    intent.setClass(getActivity(), ShopDetailActivity.class);
                    startActivityForResult(intent, 0);
                } catch (Exception e) {
                }
            }
        });

        // The popup is placed at the entity position in map layout mode and sized to wrap its
        // content (-2).
        MapViewLayoutParams layoutParams = new MapViewLayoutParams.Builder().align(16, 16)
                .width(-2)
                .height(-2)
                .layoutMode(MapViewLayoutParams.ELayoutMode.mapMode)
                .position(entity.getLoaLon())
                .build();
        mapView.addView(popupView, layoutParams);

        // Swaps the marker to its selected icon; clearPopup reverses this using the same cases.
        switch (entity.type) {
            case 2:
                View view = getLayoutInflater(null).inflate(R.layout.map_marker_selected_layout, mapView, false);
                TextView textView = (TextView) view.findViewById(R.id.text_address);
                textView.setText(entity.count + getString(R.string.txt_shop_mao_jia));
                marker.setIcon(BitmapDescriptorFactory.fromView(view));
                break;
            case 3:
                UICategory category = CategoryCache.getInitialize().getMapKey(entity.categoryId);
                if (category == null) {
                    category = new UICategory();
                }
                BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromAssetWithDpi("icon_map_selected_" + category.id + ".png");
                if (bitmapDescriptor == null) {
                    bitmapDescriptor = gcodingIcon;
                }
                marker.setIcon(bitmapDescriptor);

                break;
            case 1:
                break;
        }
    }

    public void restoreCategory() {
        // Reads the category passed in the host activity's intent. When none was passed, the
        // default category is shown but categoryId stays 0, and the field is set in every case.
        Intent intent = getActivity().getIntent();
        UICategory entity = intent.getParcelableExtra("KEY_ENTITY");
        if (entity != null && !searchMode) {
            String name;
            if (entity.id == entity.attrId) {
                name = entity.attrName;
            } else {
                name = entity.name;
            }
            searchButton.setText(name);
            searchButton.setTag(entity);
            categoryId = entity.id;
        } else if (entity == null && !searchMode) {
            entity = UICategory.getDefaultCategory();
            searchButton.setText(entity.name);
            searchButton.setTag(entity);
        }
        category = entity;
    }

    @Override
    public void onSuggestionSelected(Object object) {
        // Leaving search mode first hides the suggestion list, then the map moves to the chosen
        // place at defaultZoom.
        setSearchMode(false);
        PoiInfo poiInfo = (PoiInfo) object;
        MapStatus status = new MapStatus.Builder().target(poiInfo.location).zoom(defaultZoom).build();
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(status));
        searchEdit.setText(poiInfo.name);
        // The refresh waits 500 ms so it reads the status after the animated move.
        mapView.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshMapState(baiduMap.getMapStatus());
            }
        }, 500);
    }

    /**
     * Switches the action-bar button between a 60 dp "search" button and a 120 dp category
     * dropdown. The first call, from onAttach, puts back a null saved label; restoreCategory then
     * sets the real one.
     */
    public void setSearchMode(boolean searchMode) {
        if (searchMode) {
            savedSearchText = searchButton.getText().toString();
            searchButton.setText(R.string.btn_search);
            searchButton.setCompoundDrawables(null, null, null, null);
            searchButton.setLayoutParams(new LinearLayout.LayoutParams(Utils.dip2px(getActivity(), 60),
                    Utils.dip2px(getActivity(), 48)));
        } else {
            hideKeyboard();
            searchButton.setLayoutParams(new LinearLayout.LayoutParams(Utils.dip2px(getActivity(), 120),
                    Utils.dip2px(getActivity(), 48)));
            searchButton.setText(savedSearchText);
            searchButton.setMaxWidth(Utils.dip2px(getActivity(), 120));
            Drawable drawable = getBaseActivity().getDrawableSized(R.drawable.abc_spinner_mtrl_am_alpha);
            searchButton.setCompoundDrawables(null, null, drawable, null);
            // The category click listener is set again each time search mode ends.
            searchButton.setOnClickListener(categoryClickListener);
        }
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.abc_fade_in, R.anim.abc_fade_out);
        // The suggestion fragment is created and added to the map container only once, then just
        // shown or hidden; opening it also hides a visible category fragment.
        if (suggestionFragment == null) {
            suggestionFragment = new SuggestionFragment();
        }
        if (!suggestionFragment.isAdded()) {
            transaction.add(R.id.rl_map, suggestionFragment, SuggestionFragment.class.getName());
        }

        if (searchMode) {
            transaction.show(suggestionFragment);
            if (categoryFragment != null && categoryFragment.isVisible()) {
                transaction.hide(categoryFragment);
            }
        } else {
            transaction.hide(suggestionFragment);
        }
        transaction.commit();
        this.searchMode = searchMode;
    }

    @Override
    public void requestAddress(LatLng latLng) {
        if (selectButton != null) {
            selectButton.setEnabled(false);
        }
        super.requestAddress(latLng);
    }

    @Override
    public boolean shouldIntercept() {
        boolean intercepted = false;
        if (searchMode && suggestionFragment != null) {
            setSearchMode(false);
            searchEdit.clearFocus();
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.abc_fade_in, R.anim.abc_fade_out);
            transaction.hide(suggestionFragment);
            transaction.commit();
            intercepted = true;
        } else if (categoryFragment != null && categoryFragment.isVisible()) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.top_in, R.anim.down_out);
            transaction.hide(categoryFragment);
            transaction.commit();
            intercepted = true;
        }
        return intercepted;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initViews runs here because it needs getView() and the map that the base class has set
        // up.
        initViews();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Puts a custom search view into the host action bar; searchEdit and searchButton exist
        // from here on.
        getBaseActivity().getSupportActionBar().setDisplayShowCustomEnabled(true);
        ActionBar actionBar = getBaseActivity().getSupportActionBar();
        View view = getLayoutInflater(null).inflate(R.layout.actionbar_search_layout,
                (ViewGroup) getBaseActivity().getWindow().getDecorView(), false);
        actionBar.setCustomView(view);
        searchEdit = (EditText) findViewOrThrow(view, R.id.edit_search);
        searchButton = (Button) findViewOrThrow(view, R.id.btn_search);
        searchEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Focus on the search field turns search mode on; while already in search mode,
                // focus changes are ignored.
                if (!searchMode) {
                    setSearchMode(view.getId() == R.id.edit_search && b);
                }
            }
        });
        setSearchMode(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // layoutResId and mapView are set here for the base class to use.
        layoutResId = R.layout.activity_map_layout;
        View view = inflater.inflate(layoutResId, container, false);
        mapView = (MapView) view.findViewById(R.id.map);
        return view;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        if (districtGeoCoder != null) {
            // The geocoder is released, the roam listener removed, the city roam id reset to 0 and
            // any pending shop request cancelled.
            districtGeoCoder.destroy();
            districtGeoCoder = null;
        }

        CategoryCache.getInitialize().removeRoamChange(roamChangeListener);
        CategoryCache.getInitialize().setCityRoamId(0);
        if (shopCommand != null) {
            shopCommand.Cancel();
        }
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
        LogConfig.setLog("onGetReverseGeoCodeResult reverseGeoCodeResult");
        // An empty or missing address shows the unknown-location text and keeps selection off;
        // isAdded guards the getString call.
        super.onGetReverseGeoCodeResult(reverseGeoCodeResult);
        if (reverseGeoCodeResult == null || TextUtils.isEmpty(reverseGeoCodeResult.getAddress())) {
            if (addressView != null && isAdded()) {
                addressView.setText(getString(R.string.txt_location_unknown));
            }
        } else {
            if (selectButton != null) {
                selectButton.setEnabled(true);
            }
            // A non-empty city from the result is stored as the roam city in CategoryCache.
            if (reverseGeoCodeResult.getAddressDetail() != null && !TextUtils.isEmpty(reverseGeoCodeResult.getAddressDetail().city)) {
                CategoryCache.getInitialize().setRoamCity(reverseGeoCodeResult.getAddressDetail().city);
            }
            addressView.setText(reverseGeoCodeResult.getAddress());
        }
    }


    @Override
    public void onMapLoaded() {
        // Setting mapLoaded stops the fallback timer in initViews from loading a second time.
        mapLoaded = true;
        startLocating();
        refreshMapState(baiduMap.getMapStatus());
    }

    @Override
    public void onMapStatusChange(MapStatus status) {
        super.onMapStatusChange(status);
        // Any map movement disables selection and closes the popup; the reload waits until
        // onMapStatusChangeFinish.
        if (selectButton != null) {
            selectButton.setEnabled(false);
        }
        clearPopup();
    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus) {
        super.onMapStatusChangeStart(mapStatus);
        if (selectButton != null) {
            selectButton.setEnabled(false);
        }
        clearPopup();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The district geocoder is released while paused; loadForStatus makes a new one when
        // needed.
        if (districtGeoCoder != null) {
            districtGeoCoder.destroy();
            districtGeoCoder = null;
        }
    }

    @Override
    public void onLocateRequested() {
    }

    @Override
    public void onMapStatusChangeFinish(MapStatus mapStatus) {
        super.onMapStatusChangeFinish(mapStatus);
        // Each finished move reloads the address and markers for the new status.
        refreshMapState(mapStatus);
    }

    @Override
    public void onZoomedIn() {
        clearPopup();
        // The zoom buttons reload after 800 ms so the status read is the zoomed one.
        mapView.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshMapState(baiduMap.getMapStatus());
            }
        }, 800);
    }

    @Override
    public void onZoomedOut() {
        clearPopup();
        mapView.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshMapState(baiduMap.getMapStatus());
            }
        }, 800);
    }

    /**
     * Parameters of one shop request: center, radius in meters, zoom in tenths (see zoomToTenths)
     * and category id.
     */
    class ShopQuery {
        public LatLng target;
        public int distance;
        public int zoom;
        public int categoryId;

        private ShopQuery() {
        }
    }

    /**
     * Receives shop-command results for one ShopQuery; an error only clears the popup.
     */
    class ShopObserver implements Observer {
        private ShopQuery shopQuery;

        public ShopObserver(ShopQuery shopQuery) {
            this.shopQuery = shopQuery;
        }

        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
            clearPopup();
        }

        @Override
        public void onNext(Object o) {
            onShopsLoaded((List<UIMapEntity>) o);
        }

        public void onShopsLoaded(final List<UIMapEntity> entities) {
            // Nothing happens when the fragment is not visible. On the map view's thread, the old
            // markers are replaced and lastQuery is recorded; an empty result also records it and
            // shows a no-shops toast.
            if (isVisible()) {
                mapView.post(new Runnable() {
                    @Override
                    public void run() {
                        clearPopup();
                        if (shopOverlayManager != null) {
                            shopOverlayManager.removeFromMap();
                            shopOverlayManager = null;
                        }
                        lastQuery = shopQuery;
                        if (entities != null && entities.size() != 0) {
                            shopOverlayManager = new MarkerOverlayManager(baiduMap, entities);
                            shopOverlayManager.addToMap();
                        }else{
                            getBaseActivity().showToastRes(R.string.txt_map_not_shop);
                        }
                    }
                });
            }
        }
    }

    /**
     * Turns map entities into markers. Each marker holds its entity under "data" for
     * markerClickListener, and its z-index is 99 plus the list position, so later entries draw on
     * top.
     */
    class MarkerOverlayManager extends OverlayManager {
        private List<UIMapEntity> entities;

        public MarkerOverlayManager(BaiduMap baiduMap, List<UIMapEntity> entities) {
            super(baiduMap);
            this.entities = entities;
        }

        @Override
        public List<OverlayOptions> getOverlayOptions() {
            List<OverlayOptions> overlayOptions = new ArrayList<>();
            if (entities == null || entities.size() == 0) {
                return overlayOptions;
            }
            // A hidden fragment produces no markers.
            if (!isVisible()) {
                return overlayOptions;
            }
            int indexZ = 0;
            for (UIMapEntity entity : entities) {
                if (entity == null) {
                    continue;
                }
                LatLng latLng = new LatLng(entity.lat, entity.lon);
                Bundle bundle = new Bundle();
                BitmapDescriptor bitmapDescriptor = null;
                // Clusters show a count label, single shops a category asset icon and districts a
                // name label; gcodingIcon is used for other types or a failed icon.
                if (entity.type == UIMapEntity.TYPE_SHOP_LIST) {
                    View view = getLayoutInflater(null).inflate(R.layout.map_marker_layout, mapView, false);
                    TextView textView = (TextView) view.findViewById(R.id.text_address);
                    textView.setText(entity.count + getString(R.string.txt_shop_mao_jia));
                    bitmapDescriptor = BitmapDescriptorFactory.fromView(view);
                } else if (entity.type == UIMapEntity.TYPE_SHOP) {
                    UICategory category = CategoryCache.getInitialize().getMapKey(entity.categoryId);
                    if (category == null) {
                        category = new UICategory();
                    }
                    bitmapDescriptor = BitmapDescriptorFactory.fromAssetWithDpi("icon_map_" + category.id + ".png");
                    if (bitmapDescriptor == null) {
                        bitmapDescriptor = gcodingIcon;
                    }
                } else if (entity.type == UIMapEntity.TYPE_DISTRICT) {
                    View view = getLayoutInflater(null).inflate(R.layout.map_marker_layout, mapView, false);
                    TextView textView = (TextView) view.findViewById(R.id.text_address);
                    textView.setText(entity.name);
                    bitmapDescriptor = BitmapDescriptorFactory.fromView(view);
                }

                bundle.putParcelable("data", entity);
                if (bitmapDescriptor == null) {
                    bitmapDescriptor = gcodingIcon;
                }
                overlayOptions.add(new MarkerOptions()
                        .position(latLng)
                        .extraInfo(bundle)
                        .zIndex(indexZ++ + 99).icon(bitmapDescriptor));

            }
            return overlayOptions;
        }

        @Override
        public boolean onMarkerClick(Marker marker) {
            // Returns false here, so marker taps are left to markerClickListener, set in
            // initViews.
            return false;
        }

        @Override
        public boolean onPolylineClick(Polyline polyline) {
            return false;
        }
    }

    /**
     * Popup list rows: each row is 44 dp high, matching the popup height math, with a 15 sp title
     * and a category icon loaded from assets; views are reused through ViewHolder.
     */
    class EntityAdapter extends ArrayListAdapter<UIMapEntity> {

        public EntityAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            if (view == null) {
                view = inflater.inflate(R.layout.row_classification_layout, viewGroup, false);
                view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, Utils.dip2px(getBaseActivity(), 44)));
                holder = new ViewHolder();
                holder.title = (TextView) view.findViewById(R.id.title);
                holder.icon = (GridyDraweeView) view.findViewById(R.id.icon);
                holder.title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            // An unknown category falls back to a new UICategory, whose id names the icon asset.
            UICategory category = CategoryCache.getInitialize().getMapKey(getItem(i).categoryId);
            if (category == null) {
                category = new UICategory();
            }
            LoadImageUtil.Builder().load("icon_category" + category.id + ".png").assets().build().displayImage(holder.icon);
            holder.title.setText(getItem(i).name);
            return view;
        }

        class ViewHolder {
            TextView title;
            GridyDraweeView icon;
        }
    }

    // zoom level times ten, bumped by one when it has a fractional part
    private int zoomToTenths(float zoom) {
        // E.g. zoom 15.34 gives 153, which has a nonzero last digit and becomes 154; 15.0 stays
        // 150; 15.04 truncates to 150 and stays 150.
        int zoomToTenths = (int) (zoom * 10);
        if (zoomToTenths % 10 > 0) {
            zoomToTenths = zoomToTenths + 1;
        }
        return zoomToTenths;
    }

    private void loadForStatus(MapStatus mapStatus) {
        // Below 150 tenths the district view is used; 14.95 gives 149, which rounds up to 150 and
        // so takes the shop path.
        if (zoomToTenths(mapStatus.zoom) < 150) {
            // The district lookup only runs once the user marker exists; each lookup replaces the
            // previous geocoder.
            if (overlay != null) {
                if (districtGeoCoder != null) {
                    districtGeoCoder.destroy();
                }
                districtGeoCoder = GeoCoder.newInstance();
                districtGeoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
                    @Override
                    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

                    }

                    @Override
                    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                        if (reverseGeoCodeResult != null && reverseGeoCodeResult.getAddressDetail() != null && !TextUtils.isEmpty(reverseGeoCodeResult.getAddressDetail().district)) {
                            // A found district clears lastQuery, so zooming back above 15 always
                            // requests shops again, and replaces any markers with one district
                            // marker at the returned location.
                            lastQuery = null;
                            if (shopOverlayManager != null) {
                                clearPopup();
                                shopOverlayManager.removeFromMap();
                                shopOverlayManager = null;
                            }
                            List<UIMapEntity> entities = new ArrayList<>();
                            UIMapEntity entity = new UIMapEntity();
                            entity.type = UIMapEntity.TYPE_DISTRICT;
                            entity.name = reverseGeoCodeResult.getAddressDetail().district;
                            entity.lat = reverseGeoCodeResult.getLocation().latitude;
                            entity.lon = reverseGeoCodeResult.getLocation().longitude;
                            entity.count = 0;
                            entities.add(entity);
                            shopOverlayManager = new MarkerOverlayManager(baiduMap, entities);
                            shopOverlayManager.addToMap();
                        }
                    }
                });

                // The user position is preferred, and lastMapStatus's center is used when there is
                // none yet; with neither, nothing is looked up.
                if (userLatLng == null) {
                    if (lastMapStatus != null) {
                        districtGeoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(lastMapStatus.target));
                    }
                } else {
                    districtGeoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(userLatLng));
                }
            }

        } else if (lastQuery == null || (zoomToTenths(mapStatus.zoom) != lastQuery.zoom) || (categoryId != lastQuery.categoryId)
                || ((int) DistanceUtil.getDistance(lastQuery.target, mapStatus.target)) > lastQuery.distance) {
            // A new request is made when there is no previous query, the zoom in tenths or
            // category changed, or the center moved farther than the last radius; e.g. with a last
            // radius of 800 m, a 900 m move reloads and a 500 m move does not.
            ShopQuery shopQuery = null;
            try {
                shopQuery = new ShopQuery();
                shopQuery.target = mapStatus.target;
                shopQuery.zoom = zoomToTenths(mapStatus.zoom);
                shopQuery.categoryId = categoryId;
                // The radius is the distance from the center to the projected screen point 20 px
                // left of the map view's left coordinate, at the center's height; any exception,
                // e.g. from the projection, skips the load.
                Point point = new Point(mapView.getLeft() - 20, mapStatus.targetScreen.y);
                LatLng end = baiduMap.getProjection().fromScreenLocation(point);
                shopQuery.distance = (int) DistanceUtil.getDistance(end, mapStatus.target);
            } catch (Exception ignore) {
                shopQuery = null;
            }
            if (shopQuery != null) {
                // The earlier command is cancelled so its results cannot replace newer markers.
                if (shopCommand != null) {
                    shopCommand.Cancel();
                    shopCommand = null;
                }

                // The command gets the whole zoom level: 154 / 10 = 15.
                shopCommand = GCCoreManager.getInstance().GetShopMap(new ShopObserver(shopQuery)
                        , shopQuery.categoryId
                        , shopQuery.target.latitude
                        , shopQuery.target.longitude
                        , shopQuery.distance
                        , shopQuery.zoom / 10);
                shopCommand.Execute();
            }
        }
    }

}
