/*
 * Hosts one fragment chosen by the launching intent. The class is named in KEY_FRAGMENT, given
 * either as a string or as a serialized Class, and defaults to ChooseCityFragment.
 * KEY_NO_ACTIONBAR, default true, picks between the plain frame layout and the toolbar layout.
 */
package com.quanofen.main.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.quanofen.main.R;
import com.quanofen.main.fragment.nearby.ChooseCityFragment;

import android.support.v4.app.FragmentTransaction;

public class FragmentParentActivity extends BaseNoToolbarActivity {
    public static final String EXTRA_FRAGMENT = "KEY_FRAGMENT";
    public static final String EXTRA_NO_ACTIONBAR = "KEY_NO_ACTIONBAR";

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        boolean isNoActionbar = getIntent().getBooleanExtra(EXTRA_NO_ACTIONBAR,true);
        super.onCreate(savedInstanceState);
        if (isNoActionbar){
            setContentView(R.layout.frame_layout);
        }else {
            setContentView(R.layout.frame_with_toolbar_layout);
        }

        String fragmentName = getIntent().getStringExtra(EXTRA_FRAGMENT);

        // A Class passed with putExtra is stored as Serializable, so it only shows up here when
        // the string read came back empty.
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

        // On re-creation the fragment manager restores the fragment under its class-name tag, so a
        // fresh instance is not added on top.
        if (getSupportFragmentManager().findFragmentByTag(fragmentName) != null) {
            return;
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        Fragment fragment = Fragment.instantiate(getSelf(), fragmentName);
        transaction.replace(R.id.frame_holder, fragment, fragmentName);
        transaction.commit();
    }
}
