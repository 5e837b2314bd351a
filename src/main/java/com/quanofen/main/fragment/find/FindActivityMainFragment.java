/*
 * Hosts the activity search panel. It creates the search request and item list when absent and
 * seeds the request with the cached roaming location, "distance" ordering, and any keyword from
 * the launching intent's "KEY_ENTITY" extra. It also creates the list and map child fragments
 * before the base onActivityCreated runs. The back key is intercepted while a search is loading.
 */
package com.quanofen.main.fragment.find;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.quanofen.lib.entity.Location;
import com.quanofen.lib.entity.RestEntityActivitySearch;
import com.quanofen.lib.entity.UIActivityEntity;
import com.quanofen.main.activity.BaseActivity;
import com.quanofen.main.fragment.base.FindBaseFragment;
import com.quanofen.model.cache.LocationCache;

import java.util.ArrayList;

/**
 * 活动搜索主面板
 *
 */
public class FindActivityMainFragment extends FindBaseFragment<UIActivityEntity,RestEntityActivitySearch> implements BaseActivity.BackInterceptor {

    @Override
    public boolean shouldIntercept() {
        // Intercepts back presses for as long as isLoading() is true.
        return isLoading();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        String keyword = getActivity().getIntent().getStringExtra("KEY_ENTITY");
        if(!TextUtils.isEmpty(keyword)) {
            extraData.setKeyword(keyword);
        }
        // Each child is created only if not already set, and both are set before
        // super.onActivityCreated runs.
        if(this.ownerFragment == null) {
            ownerFragment = new FindActivityContextFragment();
        }
        if(this.mapFragment == null) {
            mapFragment = new FindActivityBaiduMapFragment();
        }
        super.onActivityCreated(savedInstanceState);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setTitle("");
        // The keyword is copied into the search box only when searchEditText exists after the base
        // setup.
        if(!TextUtils.isEmpty(keyword) && searchEditText != null) {
            searchEditText.setText(keyword);
        }
        searchListFragment.setSearchType(13);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        if(extraData == null) {
            extraData = new RestEntityActivitySearch();
        }

        if(items == null) {
            items = new ArrayList<>();
        }
        // Each creation overwrites the request's coordinates with the cached roaming location and
        // resets the ordering to distance.
        Location latLon = LocationCache.getInstance().getRoamLatLon();
        extraData.setLat(latLon.getLatitude());
        extraData.setLon(latLon.getLongitude());
        extraData.setOrderBy("distance");
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
