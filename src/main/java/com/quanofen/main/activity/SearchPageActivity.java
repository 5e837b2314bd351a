package com.quanofen.main.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.quanofen.main.R;
import com.quanofen.main.fragment.nearby.NearbyCategoryFragment;
import com.quanofen.main.fragment.nearby.SearchHintFragment;

/**
 * 搜索页(isSearch): 搜索提示与历史; 开店选分类时(isFromShop)显示分类列表, 选中后带 KEY_ENTITY 返回.
 */
public class SearchPageActivity extends BaseNoToolbarActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frame_layout);
        boolean isSearch = getIntent().getBooleanExtra("isSearch", false);
        if (isSearch) {
            // 搜索框在 action bar 上, SearchHintFragment 从其 custom view 取 edit_search
            actionBar = getSupportActionBar();
            actionBar.setCustomView(R.layout.actionbar_search_layout);
            actionBar.setDisplayShowCustomEnabled(true);
        }
        Fragment fragment = isSearch ? new SearchHintFragment() : new NearbyCategoryFragment();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.frame_holder, fragment, fragment.getClass().getName())
                .commit();
    }
}
