/*
 * Parent fragment for group search: it prepares the shared search parameters and item list, then
 * creates the list and map child fragments before the base class sets them up. It applies a
 * keyword passed in the launching intent and blocks back navigation while loading.
 */
package com.quanofen.main.fragment.find;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.quanofen.lib.entity.ActivityGroupEntity;
import com.quanofen.lib.entity.Location;
import com.quanofen.lib.entity.RestEntityGroupSearch;
import com.quanofen.main.activity.BaseActivity;
import com.quanofen.main.fragment.base.FindBaseFragment;
import com.quanofen.model.cache.LocationCache;

import java.util.ArrayList;

public class FindGroupMainFragment extends FindBaseFragment<ActivityGroupEntity, RestEntityGroupSearch> implements BaseActivity.BackInterceptor {
    @Override
    public boolean shouldIntercept() {
        // Back is blocked while isLoading reports true.
        return isLoading();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // The keyword and child fragments are set before super.onActivityCreated runs. Children
        // are only created when absent, so instances kept across recreation are reused.
        String keyword = getActivity().getIntent().getStringExtra("KEY_ENTITY");
        if(!TextUtils.isEmpty(keyword))
            extraData.setKeyword(keyword);

        if (ownerFragment == null) {
            ownerFragment = new FindGroupContextFragment();
        }

        if(mapFragment == null) {
            mapFragment = new FindGroupBaiduMapFragment();
        }
        super.onActivityCreated(savedInstanceState);

        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setTitle("");

        if(!TextUtils.isEmpty(keyword)){
            if(searchEditText != null)
                searchEditText.setText(keyword);
        }
        searchListFragment.setSearchType(12);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        if(extraData == null)
            extraData = new RestEntityGroupSearch();

        if(items == null){
            items = new ArrayList<>();
        }

        // Cached location fills lat/lon if present; the sort order is reset to distance on every
        // create.
        Location l = LocationCache.getInstance().getRoamLatLon();
        if(l != null) {
            extraData.setLat(l.getLatitude());
            extraData.setLon(l.getLongitude());
        }
        extraData.setOrderBy("distance");
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
