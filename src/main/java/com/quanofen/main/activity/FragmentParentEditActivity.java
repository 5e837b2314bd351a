package com.quanofen.main.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;

import com.quanofen.main.R;
import com.quanofen.main.fragment.nearby.ChooseCityFragment;
import com.quanofen.main.view.Workaround;
import com.quanofen.main.view.drawable.DrawableHelper;

import android.support.v4.app.FragmentTransaction;

/**
 * @Description: 带toolBar的编辑页
 */
public class FragmentParentEditActivity extends BaseNoToolbarActivity {
    public static final String EXTRA_FRAGMENT = "KEY_FRAGMENT";
    public static final String EXTRA_NO_ACTIONBAR = "KEY_NO_ACTIONBAR";

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frame_with_toolbar_layout);

        Toolbar toolbar = (Toolbar) findViewOrThrow(R.id.toolbar);
        // set navigation icon
        toolbar.setNavigationIcon(DrawableHelper.getBackDrawable());
        toolbar.setNavigationOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Applied after the layout is set, so it acts on the inflated content.
        Workaround.assistActivity(this);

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
        // The class name doubles as the fragment tag.
        transaction.replace(R.id.frame_holder, fragment, fragmentName);

        transaction.commit();
    }
}
