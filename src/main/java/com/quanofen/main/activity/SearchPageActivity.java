/*
 * Hosts either the search page or the category picker in one frame. With isSearch, the search box
 * goes into the action bar and SearchHintFragment fills the frame. A SearchOverlayFragment is then
 * added on top, and a text watcher toggles it. Without isSearch, NearbyCategoryFragment is shown.
 * Both fragments share R.id.frame_holder, and their order of entry decides which one is drawn
 * above.
 */
package com.quanofen.main.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.EditText;

import com.quanofen.main.R;
import com.quanofen.main.fragment.nearby.NearbyCategoryFragment;
import com.quanofen.main.fragment.nearby.SearchHintFragment;
import com.quanofen.main.fragment.nearby.SearchOverlayFragment;

import unnamed.SimpleTextWatcher;

/**
 * 搜索页(isSearch): 搜索提示, 输入框为空时其上显示搜索历史(SearchOverlayFragment, 搜索键与回车开始搜索);
 * 开店选分类时(isFromShop)显示分类列表, 选中后带 KEY_ENTITY 返回.
 */
public class SearchPageActivity extends BaseNoToolbarActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frame_layout);
        // Defaults to false, so an intent without this extra shows the category list.
        boolean isSearch = getIntent().getBooleanExtra("isSearch", false);
        if (isSearch) {
            // 搜索框在 action bar 上, SearchHintFragment 从其 custom view 取 edit_search
            actionBar = getSupportActionBar();
            // The custom view must be set before the fragments are created, since the hint
            // fragment and the watcher below look up edit_search inside it.
            actionBar.setCustomView(R.layout.actionbar_search_layout);
            actionBar.setDisplayShowCustomEnabled(true);
        }
        // Tagged with its class name so it can be found again through the fragment manager.
        Fragment fragment = isSearch ? new SearchHintFragment() : new NearbyCategoryFragment();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.frame_holder, fragment, fragment.getClass().getName())
                .commit();
        if (isSearch) {
            final Fragment overlay = new SearchOverlayFragment();
            // Added after the main fragment is replaced into the same container, so the overlay is
            // drawn on top of it.
            getSupportFragmentManager().beginTransaction().add(R.id.frame_holder, overlay).commit();
            ((EditText) actionBar.getCustomView().findViewById(R.id.edit_search)).addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Typing "a" hides the overlay and shows the hint results. Deleting back to an
                    // empty box shows the overlay again. Each change commits its own transaction.
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    (s.length() > 0 ? transaction.hide(overlay) : transaction.show(overlay)).commit();
                }
            });
        }
    }
}
