/*
 * Hosts one fragment named by the KEY_FRAGMENT extra, given as a string or a serialized Class,
 * below a toolbar. The toolbar's navigation icon runs onBackPressed. The fragment is created only
 * on a first launch. When saved state exists, the fragment manager restores the earlier fragment
 * itself.
 */
package com.quanofen.main.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;

import com.quanofen.main.R;
import com.quanofen.main.view.drawable.DrawableHelper;

import android.support.v4.app.FragmentTransaction;

/**
 * @Description: FragmentParentActivity的替代品，提供最简陋的toolbar返回处理
 */
public class FragmentParentToolbarActivity extends BaseNoToolbarActivity {
    public static final String EXTRA_FRAGMENT = "KEY_FRAGMENT";

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.frame_with_toolbar_layout);

        Toolbar toolbar = (Toolbar) findViewOrThrow(R.id.toolbar);
        // set navigation icon
        toolbar.setNavigationIcon(DrawableHelper.getBackDrawable());
        // goBack just adapts the click callback's signature, so tapping the icon behaves exactly
        // like the back key.
        toolbar.setNavigationOnClickListener(this::goBack);

        String fragmentName = getIntent().getStringExtra(EXTRA_FRAGMENT);

        if (TextUtils.isEmpty(fragmentName)) {
            @SuppressWarnings("unchecked")
            Class<? extends Fragment> fragmentClass = (Class<? extends Fragment>) getIntent().getSerializableExtra(EXTRA_FRAGMENT);
            if (fragmentClass != null) {
                fragmentName = fragmentClass.getName();
            }
        }

        // Checked after the toolbar setup, so a re-created activity still gets its navigation icon
        // and listener, but no duplicate fragment.
        if (savedInstanceState != null) return;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        Fragment fragment = Fragment.instantiate(getSelf(), fragmentName);
        transaction.replace(R.id.frame_holder, fragment, fragmentName);
        transaction.commit();
    }

    private void goBack(View view) {
        onBackPressed();
    }
}
