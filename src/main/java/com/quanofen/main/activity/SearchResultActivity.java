/*
 * Shows search results in one frame, choosing the fragment from the KEY_TYPE extra. Type 0 is a
 * keyword search and type 2 is the map. Any other value, including 1, gets the category results.
 */
package com.quanofen.main.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.quanofen.main.fragment.nearby.NearbyMainFragment;
import com.quanofen.main.fragment.nearby.NearbyShopFragment;
import com.quanofen.main.fragment.nearby.SearchCategoryFragment;

import com.quanofen.main.R;

/**
 * 搜索结果: 关键字 KEY_SEARCH_KEY 或分类 KEY_ENTITY, KEY_TYPE 0 搜索 1 分类 2 地图.
 */
public class SearchResultActivity extends BaseNoToolbarActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frame_layout);
        // After recreation the fragment manager restores the earlier fragment itself, so adding
        // one again would stack a duplicate.
        if (savedInstanceState != null) return;
        int type = getIntent().getIntExtra("KEY_TYPE", 0);
        // For example, KEY_TYPE 5 falls through both checks and shows SearchCategoryFragment; a
        // missing extra reads as 0 and shows NearbyMainFragment.
        Fragment results = type == 0 ? new NearbyMainFragment() : type == 2 ? new NearbyShopFragment() : new SearchCategoryFragment();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.frame_holder, results, results.getClass().getName())
                .commit();
    }
}
