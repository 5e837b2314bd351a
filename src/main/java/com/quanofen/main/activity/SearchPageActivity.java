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
        Fragment fragment = getIntent().getBooleanExtra("isSearch", false)
                ? new SearchHintFragment() : new NearbyCategoryFragment();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.frame_holder, fragment, fragment.getClass().getName())
                .commit();
    }
}
