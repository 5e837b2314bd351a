/*
 * Shows a map screen that puts one of three map fragments into frame_holder, chosen from boolean
 * intent extras. Search wins, then route, then plain location. The action bar shows a custom back
 * arrow and no title.
 */
package com.quanofen.main.activity;

import android.os.Bundle;

import com.quanofen.main.R;
import com.quanofen.main.fragment.map.BaiduMapLocationFragment;
import com.quanofen.main.fragment.map.LocationMapFragment;
import com.quanofen.main.fragment.map.MapSearchFragment;
import com.quanofen.main.view.drawable.DrawableHelper;

import android.support.v4.app.FragmentTransaction;

public class BaiduMapActivity extends BaseNoToolbarActivity {
    public static final int REQUEST_CODE_LOCATION=1008;
    public static final String LOCATION_KEY="LOCATION_KEY";
    public static final String ACTION_LOCATION="ACTION_LOCATION";


    public static final String KEY_JUST_LOCATION = "KEY_JUST_LOCATION";
    public static final String KEY_IS_ROUTE = "KEY_IS_ROUTE"; // 是显示路线,默认true 显示路线
    public static final String KEY_IS_SHOW_BUTTON = "KEY_IS_SHOW_BUTTON";
    public static final String KEY_MAIN_SEARCH = "KEY_MAIN_SEARCH"; // true 是搜索界面，默认false 不是搜索界面
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // frame_layout supplies the frame_holder container that the chosen fragment is placed into
        // below.
        setContentView(R.layout.frame_layout);
        actionBar=getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(DrawableHelper.getBackDrawable());
        actionBar.setDisplayShowTitleEnabled(false);

        // On recreation the fragment manager restores the earlier fragment by itself. Replacing it
        // here would throw away that fragment and its saved state for a fresh one.
        if (savedInstanceState != null) return;
        FragmentTransaction transaction=getSupportFragmentManager().beginTransaction();

        // Route defaults to true when the extra is missing, so BaiduMapLocationFragment appears
        // only when KEY_IS_ROUTE is explicitly false.
        boolean isRoute=getIntent().getBooleanExtra(KEY_IS_ROUTE,true);
        boolean isMainSearch = getIntent().getBooleanExtra(KEY_MAIN_SEARCH, false);

        // Search takes precedence: with KEY_MAIN_SEARCH true, the route flag is ignored. Exactly
        // one fragment is placed into frame_holder.
        if (isMainSearch) {
            transaction.replace(R.id.frame_holder, new MapSearchFragment());
        } else if (isRoute) {
            transaction.replace(R.id.frame_holder, new LocationMapFragment());
        }else {
            transaction.replace(R.id.frame_holder, new BaiduMapLocationFragment());
        }
        // The commit is scheduled rather than run at once, so the fragment is attached only after
        // onCreate returns.
        transaction.commit();
    }
}
