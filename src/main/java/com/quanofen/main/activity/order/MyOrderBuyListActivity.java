/*
 * Shows the user's purchase orders as two swipeable tabs, unfinished and finished, inside a tab
 * layout that is inflated into frame_holder. Views are bound by ButterKnife after inflation, and
 * then the toolbar, the ViewPager's fragment adapter and the TabLayout are wired in that order.
 * Both back and the toolbar navigation icon return to MainActivity instead of simply popping this
 * screen.
 */
package com.quanofen.main.activity.order;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.common.collect.Lists;
import com.quanofen.main.R;
import com.quanofen.main.activity.BaseNoToolbarActivity;
import com.quanofen.main.activity.MainActivity;
import com.quanofen.main.adapter.FragmentAdapter;
import com.quanofen.main.fragment.order.MyOrderBuyFinishedListFragment;
import com.quanofen.main.fragment.order.MyOrderBuyListFragment;
import com.quanofen.main.util.ActivityStackManager;
import com.quanofen.main.util.Utils;
import com.quanofen.main.view.FloatingActionButton;
import com.quanofen.main.view.drawable.DrawableHelper;

import java.util.ArrayList;
import java.util.List;

import unnamed.MyOrderBuyListClickListener;

/**
 * 我购买的订单
 */
public class MyOrderBuyListActivity extends BaseNoToolbarActivity {

    @InjectView(R.id.tabs)
    protected TabLayout mTabLayout;

    @InjectView(R.id.appbar)
    protected AppBarLayout appBarLayout;

    @InjectView(R.id.viewpager)
    protected ViewPager mViewPager;

    @InjectView(R.id.fragment_holder)
    protected FrameLayout frameLayout;

    @InjectView(R.id.fab)
    protected FloatingActionButton fab;

    @InjectView(R.id.toolbar)
    protected Toolbar mToolbar;

    /**
     * Titles in adapter order: index 0 pairs with the unfinished list and index 1 with the
     * finished list.
     */
    @NonNull
    protected List<String> tabTitles;
    protected FragmentAdapter pagerAdapter;

    /**
     * Static entry that routes a navigation click to this activity. The clicked view is ignored
     * and the back handling runs.
     */
    public static void onNavigationClick(MyOrderBuyListActivity activity, View view) {
        activity.resetView(view);
    }

    private void resetView(View view) {
        onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * super.onBackPressed is not called, so leaving always goes through MainActivity. CLEAR_TOP
     * with REORDER_TO_FRONT brings an existing MainActivity forward, the left_in/right_out
     * animation is applied, and then ActivityStackManager.finishExceptMain is called.
     */
    @Override
    public void onBackPressed() {
        Intent in = new Intent(getSelf(), MainActivity.class);
        in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        in.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(in);
        overridePendingTransition(R.anim.left_in,R.anim.right_out);
        ActivityStackManager.finishExceptMain();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frame_layout);
        FrameLayout holder = (FrameLayout) findViewOrThrow(R.id.frame_holder);
        // The tab layout is inflated as a child of frame_holder. This must happen before
        // ButterKnife.inject, which requires every injected id to be present.
        getLayoutInflater().inflate(R.layout.fragment_tablayout, holder);
        ButterKnife.inject(this);
        mToolbar.setTitle(R.string.text_my_buy_order);
        mToolbar.setNavigationIcon(DrawableHelper.getBackDrawable());
        mToolbar.setNavigationOnClickListener(MyOrderBuyListClickListener.create(this));
        // Keeps up to two pages on each side alive, which covers both tabs here.
        mViewPager.setOffscreenPageLimit(2);
        fab.setVisibility(View.GONE);
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // Before Lollipop, add a small bottom margin under the tabs
            AppBarLayout.LayoutParams lp = (AppBarLayout.LayoutParams) mTabLayout.getLayoutParams();
            lp.bottomMargin = Utils.dip2px(getSelf(), 2.f);
            mTabLayout.setLayoutParams(lp);
        }
        tabTitles= Lists.newArrayList(
                getString(R.string.tab_unfinish),
                getString(R.string.tab_finished)
        );
        List<Fragment> list=new ArrayList<>();
        list.add(new MyOrderBuyListFragment());
        list.add(new MyOrderBuyFinishedListFragment());
        // The adapter pairs fragments with titles by position, so both lists must have the same
        // order and length.
        pagerAdapter=new FragmentAdapter(getSupportFragmentManager(),list,tabTitles);
        mViewPager.setAdapter(pagerAdapter);
        // setupWithViewPager links tab selection with paging, and setTabsFromPagerAdapter then
        // builds the tabs from the adapter's titles.
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.setTabsFromPagerAdapter(pagerAdapter);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

}
