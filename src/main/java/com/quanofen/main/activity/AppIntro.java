/*
 * A base activity that lays out an intro pager over a launch screen. onCreate wires the skip and
 * done buttons to the abstract callbacks and then calls init. A subclass can then call
 * setIntroEnabled and startIntro. startIntro does nothing unless the intro was enabled first. The
 * pager adds and removes the slide fragments itself through the fragment manager, instead of using
 * a fragment pager adapter.
 */
package com.quanofen.main.activity;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;

import com.quanofen.main.R;
import com.quanofen.main.fragment.image.LaunchImageFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页基类: 闪屏放在 frame_holder, 首次启动时在 introView 上翻看引导页, 跳过或完成交给子类.
 */
public abstract class AppIntro extends AppCompatActivity {

    /**
     * Set in onCreate before init runs, so setIntroEnabled works from init but would throw if
     * called earlier.
     */
    protected View introView;
    private ViewPager pager;
    /**
     * Gates startIntro; it changes only through setIntroEnabled.
     */
    private boolean introEnabled;
    /**
     * Filled by startIntro and read by the adapter's getCount and instantiateItem, so its contents
     * are the pager's pages.
     */
    private final List<Fragment> slides = new ArrayList<>();

    public abstract void init(@Nullable Bundle savedInstanceState);

    public abstract void onSkipPressed();

    public abstract void onDonePressed();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_intro);
        introView = findViewById(R.id.intro_view);
        pager = (ViewPager) findViewById(R.id.intro_pager);
        findViewById(R.id.intro_skip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSkipPressed();
            }
        });
        findViewById(R.id.intro_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDonePressed();
            }
        });
        // Runs last, after the views and click listeners exist, so a subclass's init can show the
        // intro or use the buttons.
        init(savedInstanceState);
    }

    public void setIntroEnabled(boolean enabled) {
        introEnabled = enabled;
        // Hides the intro with GONE, so it takes no layout space while disabled.
        introView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    /**
     * 装入引导页并从第一页开始.
     */
    public void startIntro() {
        if (!introEnabled) {
            return;
        }
        // Clearing first keeps a second call from adding the same slide twice.
        slides.clear();
        slides.add(LaunchImageFragment.createInstance(R.drawable.background_startup, Color.WHITE));
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return slides.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                Fragment slide = slides.get(position);
                if (!slide.isAdded()) {
                    // The slide is added to the pager container itself. commitAllowingStateLoss
                    // lets this run even after the activity's state is saved.
                    getFragmentManager().beginTransaction().add(container.getId(), slide).commitAllowingStateLoss();
                    // Running the transaction now creates the fragment's view, so isViewFromObject
                    // can match it during this layout pass.
                    getFragmentManager().executePendingTransactions();
                }
                return slide;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                getFragmentManager().beginTransaction().remove((Fragment) object).commitAllowingStateLoss();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // A page belongs to a slide only when that slide's current view is the exact view
                // instance.
                return ((Fragment) object).getView() == view;
            }
        });
        pager.setCurrentItem(0);
    }
}
