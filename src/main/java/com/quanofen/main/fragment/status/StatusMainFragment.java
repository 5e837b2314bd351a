/*
 * Holds three tabs, nearby, friends and group, built by rebuildTabs from the login state, where a
 * user id above 0 counts as logged in. For a logged-out user, the friend and group tabs are
 * EmptyLoginFragment pages with their own prompt text. Tabs are rebuilt on every UserInfo event.
 * The floating button opens the editor for logged-in users, and the editor's result is passed on
 * to every child fragment so the feeds can reload.
 */
package com.quanofen.main.fragment.status;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.WindowManager;

import com.google.common.collect.Lists;
import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.entity.UserInfo;
import com.quanofen.main.R;
import com.quanofen.main.activity.TimeLineEditActivity;
import com.quanofen.main.adapter.FragmentAdapter;
import com.quanofen.main.fragment.base.BaseTabLayout3Fragment;
import com.quanofen.main.fragment.contact.EmptyLoginFragment;

import java.util.ArrayList;
import java.util.List;

import unnamed.StatusMainClickListener;

public class StatusMainFragment extends BaseTabLayout3Fragment {

    String nearbyTabTitle;
    String friendTabTitle;
    String groupTabTitle;

    @Override
    public void initViews() {
        // With SOFT_INPUT_ADJUST_NOTHING the keyboard does not resize or pan the window.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        super.initViews();

        toolbar.setTitle(R.string.title_find_status);
        // On KitKat and newer the toolbar padding is cleared to zero.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            toolbar.setPadding(0, 0, 0, 0);

        }
        Drawable background = getResources().getDrawable(R.color.color_actionbar);
        // 0xff is 255, which makes the action-bar colour fully opaque.
        background.setAlpha(0xff);
        toolbar.setBackgroundDrawable(background);

        rebuildTabs();

        GCCoreManager.getInstance().timeline().registerRedPoint();

    }

    /**
     * Rebuilds the pager from scratch each time: old pages are removed, then a new FragmentAdapter
     * is set and the tab layout is wired to it again.
     */
    public synchronized void rebuildTabs() {
        if (fab != null) {
            fab.setVisibility(View.VISIBLE);
            fab.show(true);
        }
        if (GCCoreManager.getInstance().getUserInfo().getUserId() > 0) {
            mViewPager.removeAllViews();
            List<Fragment> fragments = new ArrayList<>();

            // This order matches the title order in onAttach: nearby, friend, group.
            fragments.add(new NearbyStatusFragment());
            fragments.add(new FriendsStatusFragment());
            fragments.add(new GroupTabFragment());

            adapter = new FragmentAdapter(getChildFragmentManager(), fragments, tabTitles);
            mViewPager.setAdapter(adapter);
            mTabLayout.setupWithViewPager(mViewPager);
        } else if (GCCoreManager.getInstance().getUserInfo().getUserId() <= 0) {
            mViewPager.removeAllViews();

            // logged-out users see a login prompt in place of the friend and group tabs
            Bundle bundle = new Bundle();
            // Each prompt gets its own Bundle because KEY_ID carries a different string resource
            // for the friend tab and the group tab.
            bundle.putInt("KEY_ID", R.string.empty_no_login_from_friend_status);
            Bundle bundle1 = new Bundle();
            bundle1.putInt("KEY_ID", R.string.empty_no_login_from_group_status);

            List<Fragment> fragments = new ArrayList<>();
            fragments.add(new NearbyStatusFragment());
            fragments.add(Fragment.instantiate(getActivity(), EmptyLoginFragment.class.getName(), bundle));
            fragments.add(Fragment.instantiate(getActivity(), EmptyLoginFragment.class.getName(), bundle1));


            adapter = new FragmentAdapter(getChildFragmentManager(), fragments, tabTitles);
            mViewPager.setAdapter(adapter);
            mTabLayout.setupWithViewPager(mViewPager);
        }
        if (fab != null) {
            // The click listener is set again after every rebuild, built from this fragment.
            fab.setOnClickListener(StatusMainClickListener.create(this));
        }
    }

    @Override public void onEventMainThread(final UserInfo userInfo) {
        rebuildTabs();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The editor was started here; the feeds in the tabs reload on its RESULT_OK.
        for (Fragment fragment : getChildFragmentManager().getFragments()) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void openWriteIfLoggedIn(View view) {
        // When checkGuest returns true the editor is not opened.
        if (getBaseActivity().checkGuest()) return;
        Intent intent = new Intent(getActivity(), TimeLineEditActivity.class);
        // The editor gets 11 under KEY_ENTITY and the current user's id under KEY_ID.
        intent.putExtra("KEY_ENTITY", 11);
        intent.putExtra("KEY_ID", GCCoreManager.getInstance().getUserInfo().getUserId());
        startActivityForResult(intent, 0);
    }

    /**
     * Static entry point that lets the click listener reach the private method.
     */
    public static void handleWriteClick(StatusMainFragment statusMainFragment, View view) {
        statusMainFragment.openWriteIfLoggedIn(view);
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The titles are stored in the three fields and in tabTitles in one expression, in the
        // order the tab fragments are added in rebuildTabs.
        tabTitles = Lists.newArrayList(nearbyTabTitle = getString(R.string.tab_status_nearby),
                friendTabTitle = getString(R.string.tab_status_friend),
                groupTabTitle = getString(R.string.tab_group));
    }
}
