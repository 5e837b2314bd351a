/*
 * Provides the shared map screen behaviour for its subclasses. onAttach creates the geocoder, POI
 * search, location client and marker icons, and initViews binds the map view and the zoom and
 * locate buttons. onDestroy and onDetach release these again. Pressing locate starts the location
 * client; each fix comes back through onReceiveLocation, which stops the client, rejects a (0,0)
 * fix with a toast, and otherwise passes the fix to the app object and then to the subclass's
 * handleLocation. Zoom clicks step the zoom by one level around the last settled target, and the
 * status callbacks enable each zoom button only while a further step that way is possible.
 */
package com.quanofen.main.fragment.map;

import android.app.Activity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.quanofen.main.R;
import com.quanofen.main.app.GridyApp;
import com.quanofen.main.fragment.base.BaseFragment;
import com.quanofen.model.cache.LocationCache;

import unnamed.GeoCodeListener;

public abstract class BaseMapFragment extends BaseFragment implements GeoCodeListener,
        View.OnClickListener,
        BDLocationListener,
        BaiduMap.OnMapLoadedCallback,
        BaiduMap.OnMapStatusChangeListener,
        OnGetGeoCoderResultListener,
        OnGetPoiSearchResultListener {

    // 地图总对象
    protected MapView mapView;
    public BaiduMap baiduMap;

    protected ImageButton zoomInButton;
    protected ImageButton zoomOutButton;

    public GeoCoder geoCoder;
    protected PoiSearch poiSearch = null;
    protected LocationClient locationClient;


    protected BitmapDescriptor gcodingIcon;
    public BitmapDescriptor geoIcon;
    protected BitmapDescriptor centerIcon;

    /**
     * Last settled map status. It stays null until the first zoom click or finished status change,
     * and the zoom steps reuse its target as the centre.
     */
    protected MapStatus lastMapStatus = null;

    /**
     * Called from onReceiveLocation only while the fragment is visible and the fix is not (0,0),
     * right after the app object has handled the same fix.
     */
    public abstract void handleLocation(BDLocation location);

    /**
     * Called only when a zoom-in click really raised the zoom; it is not called when the button is
     * disabled at the maximum.
     */
    public abstract void onZoomedIn();

    public abstract void onZoomedOut();

    /**
     * Called after the locate button has started the location client.
     */
    public abstract void onLocateRequested();

    /**
     * 在当前位置（漫游时为漫游位置）添加标记
     */
    public Overlay addLocationMarker(BDLocation location, final int code) {
        // The marker goes at the cached roam position when roaming is on, otherwise at the fix's
        // own coordinates; the z-index handed on is 1 in both cases.
        LatLng point = new LatLng(location.getLatitude(), location.getLongitude());
        return addMarker(LocationCache.getInstance().isRoam() ? LocationCache.getInstance()
                .getRoamLatLon().toLatLng() : point, 1);
    }

    /**
     * 标记确定地点坐标
     *
     * @param latLng
     * @param code
     */
    public Overlay addMarker(final LatLng latLng, final int code) {
        // code becomes the marker's z-index. The anchor puts the point at three quarters of the
        // icon's height, not at its centre.
        OverlayOptions aboveOptions = new MarkerOptions()
                .position(latLng)
                .icon(centerIcon)
                .anchor(.5f, 0.75f)
                .zIndex(code)
                .draggable(false)
                .perspective(true);

        MapStatus status = baiduMap.getMapStatus();

        // The camera animates to the new point but keeps the current zoom level, so adding a
        // marker only pans the map.
        MapStatusUpdate mapStatus = MapStatusUpdateFactory.newLatLngZoom(latLng, status.zoom);
        baiduMap.animateMapStatus(mapStatus);

        return baiduMap.addOverlay(aboveOptions);
    }

    @Override
    public void initViews() {
        // Needs the fragment's view to exist and to contain the map and locate views; only the two
        // zoom buttons are checked for null.
        mapView = ((MapView) getView().findViewById(R.id.map));
        baiduMap = mapView.getMap();

        // Both map callbacks start out pointing at this fragment; a subclass may replace them
        // afterwards, as LocationMapFragment does.
        baiduMap.setOnMapLoadedCallback(this);

        baiduMap.setOnMapStatusChangeListener(this);

        zoomInButton = (ImageButton) getView().findViewById(R.id.btn_zoomin);
        if (zoomInButton != null) {
            zoomInButton.setOnClickListener(this);
        }
        zoomOutButton = (ImageButton) getView().findViewById(R.id.btn_zoomout);
        if (zoomOutButton != null) {
            zoomOutButton.setOnClickListener(this);
        }

        final ImageView locateButton = ((ImageView) getView().findViewById(R.id.btn_location));
        locateButton.setOnClickListener(this);
    }


    public void configureLocation(int timeOut, boolean needAddress) {
		// Needs locationClient, which onAttach creates before calling configureDefaultLocation;
		// coordinates come back in bd09ll, the type the map's LatLng values use here.
		LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll"); // 设置坐标类型
        option.setIsNeedAddress(needAddress);
        option.setTimeOut(timeOut);
        option.setIsNeedLocationDescribe(true);
        option.setIsNeedLocationPoiList(true);
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);	//高精度
        locationClient.setLocOption(option);
    }

    public void reverseGeocode(ReverseGeoCodeOption option) {
        // Results arrive asynchronously in onGetReverseGeoCodeResult, which is empty here, so a
        // subclass must override it to use them.
        geoCoder.reverseGeoCode(option);
    }
    
    public Overlay addDefaultMarker(LatLng latLng) {
        return addMarker(latLng, 1);
    }

    public void requestAddress(LatLng latLng) {
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
    }

    public void requestAddressForLocation(LatLng latLng) {
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The services are built before any view exists, and this fragment is registered as each
        // one's listener, so all results return through the callbacks below.
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(this);
        poiSearch = PoiSearch.newInstance();
		poiSearch.setOnGetPoiSearchResultListener(this);
		locationClient = new LocationClient(getActivity());
		locationClient.registerLocationListener(this);
        gcodingIcon = BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding);    //地址标志
		geoIcon = BitmapDescriptorFactory.fromResource(R.drawable.icon_geo);
		centerIcon = BitmapDescriptorFactory.fromResource(R.drawable.icon_baidumap_center_location_my);
		// Sets the default option (a 5000 timeout and an address request) right after the client
		// is built; a later configureLocation call replaces it.
		configureDefaultLocation();
    }

    @Override
    public void onClick(View view) {
        disableTemporarily(view);
        float zoomLevel = baiduMap.getMapStatus().zoom;
        // Before any status change has finished, the current status is used instead, so the zoom
        // branches always have a target.
        if (lastMapStatus == null) {
            lastMapStatus = baiduMap.getMapStatus();
        }
        switch (view.getId()) {
            case R.id.btn_location:
            	startLocating();
                onLocateRequested();
                break;
            case R.id.btn_zoomin:
                if (lastMapStatus != null) {
                    // Example: at zoom 18 with a maximum of 19, the map jumps without animation to
                    // 19 around the last target and zoom-out is re-enabled; at 19 the click only
                    // disables zoom-in.
                    if (zoomLevel < mapView.getMap().getMaxZoomLevel()) {
                        MapStatus msu = new MapStatus.Builder().target(lastMapStatus.target)
                                .zoom(zoomLevel + 1f).build();
                        baiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(msu));
                        zoomOutButton.setEnabled(true);
                        onZoomedIn();
                    } else {
                        zoomInButton.setEnabled(false);
                    }
                }
                break;
            case R.id.btn_zoomout:
                if (lastMapStatus != null) {
                    if (zoomLevel > mapView.getMap().getMinZoomLevel()) {
                        MapStatus msu = new MapStatus.Builder().target(lastMapStatus.target)
                                .zoom(zoomLevel - 1f).build();
                        baiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(msu));
                        zoomInButton.setEnabled(true);
                        onZoomedOut();
                    } else {
                        zoomOutButton.setEnabled(false);

                    }
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        // The map view is torn down first. locationClient and poiSearch are then set to null, so
        // the null checks in onPause and onReceiveLocation skip them.
        if (mapView != null)           
            mapView.onDestroy();
        
        if (locationClient != null) {
			locationClient.stop();
			locationClient = null;
		}
		if (poiSearch != null) {
			poiSearch.destroy();
			poiSearch = null;
		}
		if (geoCoder != null)
			geoCoder.destroy();
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Releases the three icon bitmaps created in onAttach; they only exist again after the
        // next onAttach.
        gcodingIcon.recycle();
        geoIcon.recycle();
        centerIcon.recycle();
    }

    /**
     * Empty defaults let subclasses override just the results they use.
     */
    @Override
    public void onGetGeoCodeResult(GeoCodeResult arg0) {

    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult result) {

    }

    @Override
    public void onGetPoiResult(PoiResult result) {

    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult arg0) {

    }

    @Override
    public void onMapLoaded() {

    }

    @Override
    public void onMapStatusChange(MapStatus status) {
        // Runs repeatedly while the map moves. Zoom at or above the maximum disables zoom-in, zoom
        // at or below the minimum disables zoom-out, and both buttons must exist for either one to
        // be updated.
        if (zoomInButton != null && zoomOutButton != null) {
            if (status.zoom >= mapView.getMap().getMaxZoomLevel()) {
                zoomInButton.setEnabled(false);
            } else {
                zoomInButton.setEnabled(true);
            }

            if (status.zoom <= mapView.getMap().getMinZoomLevel()) {
                zoomOutButton.setEnabled(false);
            } else {
                zoomOutButton.setEnabled(true);
            }
        }

    }

    @Override
    public void onMapStatusChangeFinish(MapStatus status) {
        // Storing the settled status first makes the next zoom click step around this target
        // rather than an older one.
        this.lastMapStatus = status;
        if (zoomInButton != null && zoomOutButton != null) {
            if (lastMapStatus.zoom >= mapView.getMap().getMaxZoomLevel()) {
                zoomInButton.setEnabled(false);
            } else {
                zoomInButton.setEnabled(true);
            }

            if (lastMapStatus.zoom <= mapView.getMap().getMinZoomLevel()) {
                zoomOutButton.setEnabled(false);
            } else {
                zoomOutButton.setEnabled(true);
            }
        }
    }

    @Override
    public void onMapStatusChangeStart(MapStatus arg0) {

    }

    @Override
    public void onPause() {
        super.onPause();
		// The client only starts again through startLocating.
		if (locationClient != null) {
			locationClient.stop();
		}
        mapView.onPause();
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        // Each fix stops the client, so locating is one-shot and another fix needs another
        // startLocating call.
        if (locationClient != null) {
			locationClient.stop();
		}

		LatLng point = new LatLng(location.getLatitude(), location.getLongitude());
		// A fix that arrives while the fragment is hidden is dropped completely, and the app-level
		// handler does not see it either.
		if (isVisible()) {
			// 坐标为 (0,0) 时视为定位失败
            if (point.latitude == 0 && point.longitude == 0) {
                showToastIfVisible(R.string.toast_cant_location);
            } else {
                GridyApp.getInstance().handleLocation(location);
                handleLocation(location);
            }
		}
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    public void configureDefaultLocation() {
        configureLocation(5000, true);
    }

	public void startLocating() {
		// locationClient is null after onDestroy, so this must only run between onAttach and
		// onDestroy.
		locationClient.start();
	}
}
