/*
 * Shows the current search location's name as a tappable row, seeded from LocationCache when the
 * view is built. Tapping the row or its icon flashes a background, notifies an optional click
 * callback, and opens BaiduMapActivity for a result with the current location. While the view is
 * attached, a broadcast receiver listens for "ACTION_LOCATION" intents. A received location is
 * stored here and in the cache, displayed, and passed to the optional location listener. The
 * hosting context must be a BaseActivity, because the click path casts it.
 */
package com.quanofen.main.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quanofen.lib.entity.Location;
import com.quanofen.main.R;
import com.quanofen.main.activity.BaiduMapActivity;
import com.quanofen.main.activity.BaseActivity;
import com.quanofen.main.util.Utils;
import com.quanofen.model.cache.LocationCache;

public class LocationView extends LinearLayout implements View.OnClickListener {

    private TextView mLocationTextView;
    private ImageView locationImage;
    private ProgressBar mProgressBar;

    /**
     * The location on display. It stays null until the cache or a broadcast supplies one, and it
     * is sent to the map screen on click.
     */
    private Location mLocation;
    private View btn;

    private BroadcastReceiver receiver;

    /**
     * Typed as the nested no-argument interface declared below, which hides the inherited
     * View.OnClickListener inside this class.
     */
    private OnClickListener mOnClickListener;
    private OnLocationListener onLocationListener;

    public LocationView(Context context) {
        super(context);
        initView(context);
    }

    public LocationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }


    private void initView(Context context) {

        mLocation = LocationCache.getInstance().getSearchLocation();
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaching to this LinearLayout puts the layout's children directly under it, so the
        // findViewById calls below can find them.
        inflater.inflate(R.layout.my_location_layout, this, true);
        mLocationTextView = (TextView)findViewById(R.id.textview_my_location);
        locationImage = (ImageView)findViewById(R.id.btn_my_location);
        btn = findViewById(R.id.btn_click);
        mProgressBar = (ProgressBar)findViewById(R.id.progress_circular_loc);
        LinearLayout ll_location = (LinearLayout)findViewById(R.id.ll_location);
        // Clicks on the row container and the icon both reach onClick here.
        ll_location.setOnClickListener(this);
        locationImage.setOnClickListener(this);


        mLocation = LocationCache.getInstance().getSearchLocation();
        // If the cache holds no location, the text keeps whatever the layout defines.
        if (mLocation!=null){
            setLocationText(mLocation.getLocationName());
        }
    }

    public Location getCurrentLocation(){
        return mLocation;
    }

    @Override
    public boolean isInEditMode() {
        return true;
    }

    @Override
    protected void onAttachedToWindow() {
        // A fresh receiver is made on each attach and is unregistered in onDetachedFromWindow.
        receiver = new LocationReceiver();
        Utils.registerAppReceiver(getContext(), receiver, new IntentFilter("ACTION_LOCATION"));
        super.onAttachedToWindow();
    }

    @Override
    public void onClick(View v) {
        // Gives press feedback: the background turns blue at once and is restored 500 ms later by
        // the posted runnable.
        btn.setBackgroundResource(R.color.color_btn_blue_transparent);
        switch (v.getId()){
            case R.id.btn_my_location:
            case R.id.ll_location:
            case R.id.textview_my_location:
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        btn.setBackgroundResource(R.color.background_color);
                    }
                },500);
                // The external click callback runs before the map activity starts.
                if (mOnClickListener!=null){
                    mOnClickListener.onClick();
                }
                // The context is cast to BaseActivity and Activity, so a host of any other type
                // throws ClassCastException. The result comes back to that activity under
                // REQUEST_CODE_LOCATION.
                Intent i = new Intent(getContext(), BaiduMapActivity.class);
                i.putExtra("LOCATION_KEY", mLocation);
                i.putExtra("ACTION_LOCATION", true);
                i.putExtra("KEY_IS_ROUTE", false);
                ((BaseActivity)getContext()).startActivityForResult(i, BaiduMapActivity.REQUEST_CODE_LOCATION);
                ((Activity)getContext()).overridePendingTransition(R.anim.right_in, R.anim.left_out);
                break;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregisters the receiver that was created and registered in onAttachedToWindow.
        getContext().unregisterReceiver(receiver);
    }

    /**
     * The location must not be null, since getLocationName is called on it. Writing to the cache
     * lets a LocationView built later start with this location.
     */
    public void setCurrentLocation(Location location){
        mLocation = location;
        LocationCache.getInstance().setSearchLocation(mLocation);
        setLocationText(mLocation.getLocationName());
    }

    public void setLocationText(String text){
        mLocationTextView.setText(text);
    }

    /**
     * Takes the nested OnClickListener type, so it overloads View.setOnClickListener rather than
     * replacing it.
     */
    public void setOnClickListener(OnClickListener listener){
        mOnClickListener = listener;
    }

    public void setOnLocationListener(OnLocationListener listener){
        onLocationListener = listener;
    }

    public void startLocation(){
        mProgressBar.setVisibility(GONE);
        mLocationTextView.setText(R.string.text_wait_location);
    }

    class LocationReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // This local hides the outer field. A missing extra is treated as no fix yet.
            Location mLocation = (Location) intent.getParcelableExtra("LOCATION_KEY");
            if (mLocation!=null){
                // The field, cache and text are updated before the listener is called, so
                // getCurrentLocation already returns the new value inside the callback.
                setCurrentLocation(mLocation);
                if (onLocationListener!=null){
                    onLocationListener.onLocationChange(mLocation);
                }
            } else {

                mLocationTextView.setText(R.string.text_wait_location);
            }
        }
    }

    public interface OnClickListener {
        public void onClick();
    }

    public interface OnLocationListener {
        public void onLocationChange(Location location);
    }
}
