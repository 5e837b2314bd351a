/*
 * Shows three comment fragments in a ViewPager linked to a TabLayout, with the KEY_ENTITY name as
 * the title. All three pages are kept alive, and updateTabTitles lets a caller rewrite the tab
 * labels with counts once the tabs exist. Back navigation is wired through
 * CommentListClickListener.
 */
package com.quanofen.main.activity.contact;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.quanofen.main.R;
import com.quanofen.main.activity.BaseNoToolbarActivity;
import com.quanofen.main.fragment.order.CommentGoodListFragment;
import com.quanofen.main.fragment.order.CommentMiddleListFragment;
import com.quanofen.main.fragment.order.CommentPoorListFragment;
import com.quanofen.main.view.drawable.DrawableHelper;

import unnamed.CommentListClickListener;

/**
 * 商户(KEY_IS_SHOP)或商品的评价: 好评、中评、差评三页, 标题是 KEY_ENTITY 名称, 各页数量由好评页取回后写入标签.
 */
public class CommentListActivity extends BaseNoToolbarActivity {

    private static final String[] TITLES = {"好评", "中评", "差评"};

    private TabLayout tabLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_list);

        Toolbar toolbar = (Toolbar) findViewOrThrow(R.id.toolbar);
        toolbar.setNavigationIcon(DrawableHelper.getBackDrawable());
        // handleNavigationClick offers the same back action as a static method that takes the
        // activity.
        toolbar.setNavigationOnClickListener(CommentListClickListener.create(this));
        toolbar.setTitle(getIntent().getStringExtra("KEY_ENTITY"));

        // The fragments are created up front and held in this array, and the adapter always
        // returns these same instances.
        final Fragment[] pages = {new CommentGoodListFragment(), new CommentMiddleListFragment(), new CommentPoorListFragment()};
        ViewPager viewPager = (ViewPager) findViewOrThrow(R.id.viewpager);
        // A limit equal to the page count keeps all three fragments alive, so none is rebuilt
        // while swiping.
        viewPager.setOffscreenPageLimit(pages.length);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
        tabLayout = (TabLayout) findViewOrThrow(R.id.tabs);
        // setupWithViewPager builds the tabs from getPageTitle, so the order of TITLES must match
        // the order of pages.
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Must be called after onCreate, because tabLayout is set there, and the arguments go in
     * TITLES order. For example, ("12", "3", "1") appends (12), (3) and (1) to the three titles in
     * turn.
     */
    public void updateTabTitles(String good, String middle, String poor) {
        String[] counts = {good, middle, poor};
        for (int i = 0; i < counts.length; i++) {
            tabLayout.getTabAt(i).setText(TITLES[i] + "(" + counts[i] + ")");
        }
    }

    public static void handleNavigationClick(CommentListActivity activity, View v) {
        activity.onBackPressed();
    }
}
