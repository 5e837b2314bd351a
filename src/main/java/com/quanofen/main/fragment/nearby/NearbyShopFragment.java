/*
 * Shows shops of one category near a location taken from the launching activity's intent, with an
 * action-bar button that toggles a category picker over the list. initViews reads the category and
 * location, wires pull-to-refresh and load-more, and starts a delayed first load. First-page
 * requests report to refreshObserver, which replaces the adapter's list, and next-page requests
 * report to moreObserver, which appends to it. A new category comes from the picker via
 * onCategoryChosen or from a filter event; either one replaces the shared category field and
 * reloads. The roaming listener registered in initViews is removed in onDestroy.
 */
package com.quanofen.main.fragment.nearby;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanofen.lib.cache.CategoryCache;
import com.quanofen.lib.cache.CategoryChange;
import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.entity.Location;
import com.quanofen.lib.entity.UICategory;
import com.quanofen.lib.entity.UISearch2;
import com.quanofen.lib.result.GCSearchResult;
import com.quanofen.main.R;
import com.quanofen.main.util.Utils;
import com.malinskiy.superrecyclerview.OnMoreListener;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;

import android.support.v4.app.FragmentTransaction;

public class NearbyShopFragment extends SearchCategoryBaseFragment implements NearbyCategoryFragment.OnCategorySelectedListener {

    /**
     * Row above the list that shows the location name; it is hidden while the picker is open, and
     * tapping it goes back.
     */
    protected LinearLayout topLayout;

    protected ImageView icon;

    protected TextView title;

    /**
     * Created on the first tap of the category button and reused afterwards; it stays null until
     * then, which the roaming listener and shouldIntercept both check.
     */
    private NearbyCategoryFragment categoryFragment;

    private Button clickButton;

    /**
     * Read once from the intent in initViews and passed unchanged with every first-page request;
     * initViews calls getLocationName on it and has no fallback, so the intent must carry it.
     */
    private Location location;

    /**
     * monitor roaming category change
     */
    private CategoryChange roamChangeListener = new CategoryChange() {
        // Redraws an open picker with the current category, or with the default one when none is
        // set; any exception thrown while redrawing is swallowed.
        @Override
        public void call() {
            //update category fragment
            if (categoryFragment != null) {
                try {
                    UICategory tmp = category;
                    if (tmp == null) {
                        tmp = UICategory.getDefaultCategory();
                    }
                    categoryFragment.showCategory(tmp);
                } catch (Exception e) {

                }
            }
        }
    };

    /**
     * 点击商家分类按钮
     */
    View.OnClickListener categoryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Toggles the picker: it is added to fragment_holder on first use, then hidden if
            // visible and shown otherwise, and topLayout is set to the opposite state.
            FragmentTransaction trans = getActivity().getSupportFragmentManager().beginTransaction();
            trans.setCustomAnimations(R.anim.top_in, R.anim.down_out);
            if (categoryFragment == null)
                categoryFragment = new NearbyCategoryFragment();
            categoryFragment.setListener(NearbyShopFragment.this);
            if (!categoryFragment.isAdded()) {
                trans.add(R.id.fragment_holder, categoryFragment, NearbyCategoryFragment.class.getName());
            }
            if (categoryFragment.isVisible()) {
                topLayout.setVisibility(View.VISIBLE);
                // topLayout is made visible at once and again 300 ms later, while the hide
                // animation runs.
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        topLayout.setVisibility(View.VISIBLE);
                    }
                }, 300L);
                trans.hide(categoryFragment);
            } else {
                topLayout.setVisibility(View.GONE);
                trans.show(categoryFragment);
            }
            // commitAllowingStateLoss lets the toggle commit even after the activity has saved its
            // state.
            trans.commitAllowingStateLoss();
        }
    };

    @Override
    public void initViews() {
        super.initViews();
        // Gives fragmentHolder a zero top margin.
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) fragmentHolder.getLayoutParams();
        params.topMargin = Utils.dip2px(getActivity(), 0);
        fragmentHolder.setLayoutParams(params);
        topLayout = getViewOrThrow(R.id.top_layout);
        ((View) getViewOrThrow(R.id.top_layout).getParent()).setVisibility(View.VISIBLE);

        getViewOrThrow(R.id.ll_sort).setVisibility(View.GONE);

        tabHost.setVisibility(View.GONE);

        //get category and location from intent
        category = getActivity().getIntent().getParcelableExtra("KEY_ENTITY");
        location = getActivity().getIntent().getParcelableExtra("LOCATION_KEY");
        // Only category gets a default; location is used as received.
        if (category == null) {
            category = UICategory.getDefaultCategory();
        }
        // Registered here and removed in onDestroy, so the two calls must stay paired.
        CategoryCache.getInitialize().addRoamChange(roamChangeListener);

        //change action bar
        actionBar.setCustomView(R.layout.actionbar_custom_view_layout);
        actionBar.setDisplayShowCustomEnabled(true);
        TextView title = (TextView) findViewOrThrow(actionBar.getCustomView(), R.id.text_title);
        title.setText(R.string.roaming_addr);
        clickButton = (Button) findViewOrThrow(actionBar.getCustomView(), R.id.btn_click);
        clickButton.setOnClickListener(categoryClickListener);
        // Button label rule: attrName when id equals attrId, name otherwise. For example, id 5
        // with attrId 5 shows attrName, while id 5 with attrId 3 shows name.
        String nameNow = category.id == category.attrId ? category.attrName : category.name;
        clickButton.setText(nameNow);
        clickButton.setMaxWidth(Utils.dip2px(getActivity(), 160));

        Drawable arrow = getBaseActivity().getDrawableSized(R.drawable.abc_spinner_mtrl_am_alpha);
        clickButton.setCompoundDrawables(null, null, arrow, null);

        icon = getViewOrThrow(R.id.icon);
        this.title = getViewOrThrow(R.id.title);

        icon.setImageResource(R.drawable.icon_map_dot_address);
        this.title.setText(location.getLocationName());
        this.title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        this.title.setTextColor(getResources().getColor(R.color.color_text_888));
        icon.setOnClickListener(null);

        topLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                getActivity().onBackPressed();

            }
        });

        recyclerView.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reruns the first-page query with whatever category is current at
                // that moment.
                executeCommand(GCCoreManager.getInstance().GetByCategoryShops(refreshObserver, category.id, location));
            }
        });

        recyclerView.setupMoreListener(new OnMoreListener() {
            @Override
            public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
                // Unlike the first-page request, the next-page call passes no category or
                // location, only the observer.
                executeCommand(GCCoreManager.getInstance().GetByCategoryShopsNext(moreObserver));
            }
        }, 15);

        // The first load starts 300 ms after setup and shows the refresh spinner before the
        // request runs.
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                recyclerView.getSwipeToRefresh().setRefreshing(true);
                executeCommand(GCCoreManager.getInstance().GetByCategoryShops(refreshObserver, category.id, location));
            }
        }, 300);
    }

    @Override
    public void onCategoryChosen(UICategory entity) {

        // Closes the picker, restores the location row, swaps in the chosen category and reloads
        // from page one.
        topLayout.setVisibility(View.VISIBLE);
        FragmentTransaction trans = getActivity().getSupportFragmentManager().beginTransaction();
        trans.setCustomAnimations(R.anim.top_in, R.anim.down_out);
        trans.hide(categoryFragment);
        trans.commitAllowingStateLoss();
        category = entity;
        reloadResults();
    }

    /**
     * Observer for first-page loads; each result replaces the whole adapter list.
     */
    protected Observer<GCSearchResult> refreshObserver = new Observer<GCSearchResult>() {

        List<UISearch2> items;

        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
            recyclerView.refreshComplete();
            recyclerView.setLoadCount(true);
            setLoading(false);
        }

        @Override
        public void onNext(GCSearchResult baseResult) {
            handleResult(baseResult);
        }

        public void handleResult(GCSearchResult baseResult) {
            recyclerView.refreshComplete();
            setLoading(false);
            // A result without page details sets setLoadCount(true), whatever the list holds.
            if (baseResult.getPageDetailedEntity() == null) {
                recyclerView.setLoadCount(true);
            }
            // A missing list becomes an empty one, so the adapter is cleared instead of keeping
            // the previous category's shops.
            if (baseResult != null && baseResult.getSearch2List() != null) {
                items = baseResult.getSearch2List();
            } else {
                items = new ArrayList<>();
            }
            adapter.setList(items);
            recyclerView.setLoadCountHideMore(items);
        }
    };

    /**
     * Observer for next-page loads; results are appended to the current list.
     */
    Observer<GCSearchResult> moreObserver = new Observer<GCSearchResult>() {

        List<UISearch2> items;

        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
            setLoading(false);
            recyclerView.refreshComplete();
            recyclerView.setLoadCount(true);
        }

        @Override
        public void onNext(GCSearchResult baseResult) {
            handleResult(baseResult);
        }

        public void handleResult(GCSearchResult baseResult) {
            setLoading(false);
            recyclerView.refreshComplete();
            items = baseResult.getSearch2List();
            // An empty or null page appends nothing and sets setLoadCount(true) instead.
            if (items != null && items.size() != 0) {
                adapter.addList(items);
                recyclerView.setLoadCountHideMore(items);
            } else {
                recyclerView.setLoadCount(true);
            }

            adapter.notifyDataSetChanged();
        }
    };

    @Override
    public void reloadResults() {
        // With no category nothing is requested and the loading state is left unchanged.
        if (category != null) {
            setLoading(true);
            executeCommand(GCCoreManager.getInstance().GetByCategoryShops(refreshObserver, category.id, location));
        }
    }

    @Override
    public boolean shouldIntercept() {
        // Returns true only when it closes an open picker; otherwise it returns false and changes
        // nothing.
        if (categoryFragment != null && categoryFragment.isVisible()) {
            FragmentTransaction trans = getActivity().getSupportFragmentManager().beginTransaction();
            trans.setCustomAnimations(R.anim.top_in, R.anim.down_out);
            trans.hide(categoryFragment);
            trans.commitAllowingStateLoss();
            return true;
        }
        return false;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        CategoryCache.getInitialize().removeRoamChange(roamChangeListener);
    }

    @Override
    public void onEventMainThread(SearchCategoryFilterEvent event) {
        // Same flow as a picker choice: the event's category replaces the current one, the button
        // is relabelled by the rule in initViews, and results reload.
        category = event.category;
        String nameNow = category.id == category.attrId ? category.attrName : category.name;
        clickButton.setText(nameNow);
        reloadResults();
    }
}
