package com.quanofen.main.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.quanofen.main.fragment.nearby.ChooseCityFragment;

import android.support.v4.app.FragmentTransaction;

/**
 * @Description: 用于详情界面
 */
public class FragmentParentDetailActivity extends BaseNoToolbarActivity {
    public static final String EXTRA_FRAGMENT = "KEY_FRAGMENT";
    public static final String EXTRA_NO_ACTIONBAR = "KEY_NO_ACTIONBAR";

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // String name takes priority over a serialized Class; with neither, ChooseCityFragment is
        // used.
        String fragmentName = getIntent().getStringExtra(EXTRA_FRAGMENT);

        if (TextUtils.isEmpty(fragmentName)) {
            @SuppressWarnings("unchecked")
            Class<? extends Fragment> fragmentClass = (Class<? extends Fragment>) getIntent().getSerializableExtra(EXTRA_FRAGMENT);
            if (fragmentClass != null) {
                fragmentName = fragmentClass.getName();
            }
        }

        if (TextUtils.isEmpty(fragmentName)) {
            fragmentName = ChooseCityFragment.class.getName();
        }

        if (savedInstanceState != null) return;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        Fragment fragment = Fragment.instantiate(getSelf(), fragmentName);
        // Goes into android.R.id.content, since no layout of its own is inflated.
        transaction.replace(android.R.id.content, fragment, fragmentName);
        transaction.commit();
    }
}
