/*
 * Shows one location passed in through the activity intent and lets the user open it in another
 * installed map app. Once the map has loaded, the fragment clears the map and reads the intent; it
 * moves to the passed location, marks it, and then starts locating. Each fix is marked with a
 * draggable centre icon and stored as selectedLocation, which later serves as the route start. The
 * other-map button lists activities that can handle geo: intents and whose task affinity mentions
 * a map. The chosen app gets an intent with the destination, and for some apps the start point
 * too. Fixes only move the camera after the user has pressed locate.
 */
package com.quanofen.main.fragment.map;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.quanofen.lib.entity.Location;
import com.quanofen.main.R;
import com.quanofen.main.adapter.ArrayListAdapter;
import com.quanofen.main.util.LocationUtil;
import com.quanofen.main.view.DialogUtil;
import com.quanofen.model.cache.LocationCache;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LocationMapFragment extends BaiduMapLocationFragment {

    protected PackageManager packageManager;
    /**
     * False until onLocateRequested runs, so the automatic fix started when the map loads leaves
     * the camera where the intent location put it.
     */
    private boolean shouldAnimate = false;

    /**
     * Attached to otherMapButton in onActivityCreated.
     */
    View.OnClickListener locateClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            showMapAppChooser();
        }
    };

	@Override
	protected void applyIntentLocation(Intent intent){
        // 当从外界传入一个位置点时，直接显示
        if (intent.hasExtra("LOCATION_KEY")
                && intent.getParcelableExtra("LOCATION_KEY") != null) {
            // XXX 强制显示默认名称
            nameText.setText(getString(R.string.txt_location_unknown));
            // The name is first set to the unknown-location text, and moveToLocation replaces it
            // with the location's own name after its delay. If KEY_JUST_LOCATION is true, the
            // camera does not move and no intent marker is drawn. Locating starts in every case,
            // whether or not a location was passed.
            Location location = intent.getParcelableExtra("LOCATION_KEY");

            if (!intent.getBooleanExtra("KEY_JUST_LOCATION", false)
                    && location != null) {
                moveToLocation(location);
            }
        }
        startLocating();
	}

    /**
     * 跳转至第三方地图应用 软件
     **/
    public void launchMapApp(ActivityInfo activityInfo){
        try {
            Intent intent = null;
            // The destination always comes from the activity intent. The start is
            // selectedLocation, which falls back to the current map centre, with an empty name,
            // when no fix has been selected.
            Location location = getActivity().getIntent().getParcelableExtra("LOCATION_KEY");
            if (selectedLocation == null) {
				selectedLocation = new Location(baiduMap.getMapStatus().target.latitude,baiduMap.getMapStatus().target.longitude, "");
            }
            Location startLocation = this.selectedLocation;
            
            // Apps are told apart only by substrings of their task affinity, checked in this
            // order, so an affinity that contains both "baidu" and "google" takes this first
            // branch.
            if (activityInfo.taskAffinity.contains("baidu")){
                // This branch passes both points unchanged as bd09ll, as its own coord_type says,
                // while every other branch first passes the destination through
                // LocationUtil.bd_decrypt. Locale.US keeps a dot in each %f, which prints six
                // decimals, so 39.915 becomes "39.915000" on any device locale.
                intent = Intent.getIntent(String.format(Locale.US, "intent://map/direction?origin=%f,%f&destination=%f,%f&coord_type=bd09ll&mode=walking#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end",startLocation.getLatitude(),startLocation.getLongitude(),location.getLatitude(),location.getLongitude()));
            }else if(activityInfo.taskAffinity.contains("minimap")){

                LatLng app_latlng = new LatLng(location.getLatitude(), location.getLongitude());
                LatLng baidu_to_google = LocationUtil.bd_decrypt(app_latlng.latitude, app_latlng.longitude);
                LatLng baidu_from_google = LocationUtil.bd_decrypt(startLocation.getLatitude(), startLocation.getLongitude());

                intent = Intent.getIntent(String.format(Locale.US, "androidamap://viewMap?sourceApplication=%s&poiname=%s&lat=%f&lon=%f&dev=0",getActivity().getPackageName(),location.getLocationName(),baidu_to_google.latitude,baidu_to_google.longitude));
            }else if(activityInfo.taskAffinity.contains("google")){
                LatLng app_latlng = new LatLng(location.getLatitude(), location.getLongitude());
                LatLng format_to_google = LocationUtil.bd_decrypt(app_latlng.latitude, app_latlng.longitude);
                // A bare geo:lat,lon URI carries only the point; the final branch instead uses a
                // geo:0,0?q= query so the location name is shown as a label.
                String uri = String.format(Locale.US, "geo:%f,%f",format_to_google.latitude,format_to_google.longitude);
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setPackage(activityInfo.packageName);
                intent.setData(Uri.parse(uri));
            } else {
                LatLng app_latlng = new LatLng(location.getLatitude(), location.getLongitude());
                LatLng format_to_google = LocationUtil.bd_decrypt(app_latlng.latitude, app_latlng.longitude);
                String uri = String.format(Locale.US, "geo:0,0?q=%f,%f(%s)",format_to_google.latitude,format_to_google.longitude,location.getLocationName());
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setPackage(activityInfo.packageName);
                intent.setData(Uri.parse(uri));
            }

            startActivity(intent);
        } catch(Exception e){
            DialogUtil.createDialogView(getActivity(), R.string.empty_no_map_app);
        }
    }

	@Override
	public void handleLocation(BDLocation location) {
		// 显示当前位置marker
		locationClient.stop();
        // The (0,0) check runs on the real fix, before roaming swaps in the cached roam position.
        LatLng point = new LatLng(location.getLatitude(), location.getLongitude());
		if (isVisible()) {
			// 坐标为 (0,0) 时视为定位失败
            if (point.latitude == 0 && point.longitude == 0) {
                showToastIfVisible(R.string.toast_cant_location);
            } else {

                // The previous position marker is removed first, so only one position marker is
                // ever on the map.
                if (markerOverlay != null) {
                    markerOverlay.remove();
                    markerOverlay = null;
                }
				// 如果漫游到了其他城市，需要切换定位标志
                if (LocationCache.getInstance().isRoam()) {
                    point = LocationCache.getInstance().getRoamLatLon().toLatLng();
                }
                
				// z-index 15 keeps this marker below the intent location's marker, which uses 19.
				OverlayOptions aboveOptions = new MarkerOptions()
	                .position(point)
	                .icon(centerIcon)
	                .zIndex(15)
	                .draggable(true)
	                .perspective(true);
				
                if (shouldAnimate) {
                	MapStatus status = baiduMap.getMapStatus();
                    MapStatusUpdate mapStatus = MapStatusUpdateFactory.newLatLngZoom(point, status.zoom);
                    baiduMap.animateMapStatus(mapStatus);
                }
                markerOverlay = baiduMap.addOverlay(aboveOptions);
                updateCenterLocation();
                // The point handed on, which may be the roam point, becomes the selected route
                // start.
                onSelectedObject(point);
            }
		}
	}

	/**
	 * 选择地点，还有返回结果
	 * 
	 * @param geo
	 */
	@Override
	public void onSelectedObject(Object geo) {
		// geo must be a LatLng, or the cast throws. The selected location is given an empty name.
		LatLng point = (LatLng) geo;
		
		selectedLocation = new Location(point.latitude, point.longitude, "");
		

		// While an intent location is set, its geoIcon marker at z-index 19 is drawn again on
		// every call.
		if (intentLocation != null) {
			point = new LatLng(intentLocation.getLatitude(), intentLocation.getLongitude());
	        OverlayOptions aboveOptions = new MarkerOptions()
	        .position(point)
	        .icon(geoIcon)
	        .zIndex(19)
	        .draggable(false)
	        .perspective(true);
	        
	        baiduMap.addOverlay(aboveOptions);
		}
	}

    public synchronized void moveToLocation(final Location location) {
        // The camera only jumps, to zoom 17, when both coordinates are positive; a location at
        // (0,0), or with a negative latitude or longitude, keeps the current view.
        if (location.getLongitude() > 0 && location.getLatitude() > 0) {
            MapStatus status = new MapStatus.Builder().target(location.toLatLng()).zoom(17f).build();
            baiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(status));
        }
        // After 1500 ms the location becomes intentLocation, its name is shown and its marker is
        // drawn; onSelectedObject relies on intentLocation to redraw that marker.
        mapView.postDelayed(new Runnable() {

            @Override
            public void run() {
                intentLocation = location;
                nameText.setText(intentLocation.getLocationName());
                LatLng point = new LatLng(location.getLatitude(), location.getLongitude());
                if (isVisible()) {
                    // 坐标为 (0,0) 时视为定位失败
                    if (point.latitude == 0 && point.longitude == 0) {
                        showToastIfVisible(R.string.toast_cant_location);
                    } else {
                        OverlayOptions aboveOptions = new MarkerOptions()
                                .position(point)
                                .icon(geoIcon)
                                .zIndex(19)
                                .draggable(false)
                                .perspective(true);

                        baiduMap.addOverlay(aboveOptions);

                        // The zoom is raised to at least 14 but never lowered: from 12 the map
                        // animates to 14, and from 17 it stays at 17.
                        float zoomLevel = baiduMap.getMapStatus().zoom;
                        zoomLevel = zoomLevel < 14 ? 14 : baiduMap.getMapStatus().zoom;
                        MapStatusUpdate mapStatus = MapStatusUpdateFactory.newLatLngZoom(point, zoomLevel);
                        baiduMap.animateMapStatus(mapStatus);
                    }
                }
            }
        },1500);
    }

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Removing the status listener stops the base class from updating the zoom buttons and
        // tracking lastMapStatus on this screen.
        centerButton.setVisibility(View.GONE);
		bottomLayout.setVisibility(View.GONE);
		otherMapButton.setVisibility(View.VISIBLE);
        baiduMap.setOnMapStatusChangeListener(null);
        // Falls back to LocationUtil's city name when the search location cache has none.
        cityName = LocationCache.getInstance().getSearchLocation().getCityName();
        if (cityName == null) {
			cityName = LocationUtil.cityName;
		}
        otherMapButton.setOnClickListener(locateClickListener);
        actionBar.setDisplayShowCustomEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        // This replaces the base class load callback, so the intent is only read once the map has
        // loaded, after clear() has removed any earlier overlays.
        baiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
			
			@Override
			public void onMapLoaded() {
		        baiduMap.clear();
		        Intent intent = getBaseActivity().getIntent();
		        applyIntentLocation(intent);
			}
		});
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onLocateRequested() {
        super.onLocateRequested();
        // Later fixes then animate the camera to the marker.
        shouldAnimate = true;
    }

    public void showMapAppChooser(){
        packageManager = getActivity().getPackageManager();

        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Only activities that resolve a geo: view intent are candidates.
        intent.setData(Uri.parse("geo:0.0,0.0"));
        List<ResolveInfo> resolveInfoList=packageManager.queryIntentActivities(intent, PackageManager.GET_INTENT_FILTERS);

        final List<ResolveInfo> mapApps = new ArrayList<ResolveInfo>();
        for(ResolveInfo info:resolveInfoList){
            ActivityInfo activityInfo = info.activityInfo;

            // Entries with a null task affinity are skipped, and the rest are kept only if the
            // affinity contains "map" or "Map", so both "minimap" and "Maps" pass.
            if (activityInfo.taskAffinity == null
                    || (!activityInfo.taskAffinity.contains("map") && !activityInfo.taskAffinity.contains("Map")))
                continue;

                mapApps.add(info);
            }

        if(mapApps.isEmpty()){
            DialogUtil.createDialogView(getActivity(), R.string.empty_no_map_app);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            // The dialog's adapter and its click handler share mapApps, so the clicked position
            // which picks exactly the app shown in that row.
            builder.setAdapter(new MapAppAdapter(getActivity(), mapApps),
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            launchMapApp(mapApps.get(which).activityInfo);
                        }
                    });


            builder.create().show();
        }

    }

    /**
     * Renders each candidate app as one dialog row, showing its icon and label from
     * packageManager; packageManager must already be set by showMapAppChooser.
     */
    public class MapAppAdapter extends ArrayListAdapter<ResolveInfo> {

        public MapAppAdapter(Context context, List<ResolveInfo> datas) {
            super(context);
            setData(datas);
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // A recycled row view is reused, and only a missing one is inflated.
            if (null == view){
                view = View.inflate(getContext(), R.layout.row_link_account_layout, null);
            }

            ImageView icon_view = ((ImageView) view.findViewById(R.id.icon));
            TextView tv = ((TextView) view.findViewById(R.id.title));
            TextView tv_1 = ((TextView) view.findViewById(R.id.text1));

            String str = (String) getItem(position).loadLabel(packageManager);

            // Rows whose task affinity contains "google" get a text prefix before the label.
            if(getItem(position).activityInfo.taskAffinity.contains("google"))
                str = "谷歌"+str;
            icon_view.setImageDrawable(getItem(position).loadIcon(packageManager));
            tv.setText(str);
            // The second text line and the divider are hidden, so each row shows only the icon and
            // the title.
            tv_1.setVisibility(View.GONE);
            view.findViewById(R.id.line).setVisibility(View.GONE);
            
            return view;
        }
    }

}
