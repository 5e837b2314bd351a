/*
 * Shows the seller's orders as tabs whose set depends on the logged-in user. Delivery employees
 * get two tabs (handled and finished) and other users get four (waiting, handled, finished and
 * tab_lehui). Toolbar menu item 0 holds a SearchView: expanding it hides the tabs and shows the
 * OrderSearchFragment in fragment_holder, and closing it or pressing back reverses that. Errors
 * from SellConfirmOrderViewModel are shown as toasts, the opening tab is picked from the
 * KEY_ENTITY extra, and activity results and OrderWaitFoAcceptEvent refreshes go to the
 * waiting-orders fragment.
 */
package com.quanofen.main.activity.order;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.common.collect.Lists;
import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.entity.UserInfo;
import com.quanofen.main.R;
import com.quanofen.main.activity.BaseNoToolbarActivity;
import com.quanofen.main.activity.MainActivity;
import com.quanofen.main.adapter.FragmentAdapter;
import com.quanofen.main.fragment.business.list.OrderAcceptedListFragment;
import com.quanofen.main.fragment.business.list.OrderFinishListFragment;
import com.quanofen.main.fragment.business.list.OrderLehuiListFragment;
import com.quanofen.main.fragment.business.list.OrderSearchFragment;
import com.quanofen.main.fragment.business.list.OrderSellDetailFragment;
import com.quanofen.main.util.ActivityStackManager;
import com.quanofen.main.util.Utils;
import com.quanofen.main.view.FloatingActionButton;
import com.quanofen.main.view.SearchView;
import com.quanofen.main.view.drawable.DrawableHelper;
import com.quanofen.model.entity.event.OrderWaitFoAcceptEvent;
import com.quanofen.viewmodel.order.SellConfirmOrderViewModel;

import java.util.ArrayList;
import java.util.List;

import unnamed.MyOrderSaleListErrorAction;
import android.support.v4.app.FragmentTransaction;
import unnamed.MyOrderSaleListClickListener;
import unnamed.MyOrderSaleListReloadRunnable;
import unnamed.MyOrderSaleListRunnable;

/**
 * 我销售的订单
 *
 */
public class MyOrderSaleListActivity extends BaseNoToolbarActivity {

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
     * Found inside the search item's action view near the end of onCreate, so these are null
     * before then.
     */
    protected EditText searchEdit;
    protected Button searchButton;
    @NonNull
    protected List<String> tabTitles;
    protected FragmentAdapter pagerAdapter;
    Dialog dialog;
    /**
     * Holds either the instance the fragment manager restored into fragment_holder or a new one
     * added in onCreate.
     */
    OrderSearchFragment searchFragment;
    private SellConfirmOrderViewModel sellConfirmViewModel;
    /**
     * Both this method and expandSearchBar open menu item 0, the search item added in onCreate, so
     * neither may run before onCreate has added it.
     */
    private void initToolbar() {
        MenuItem item=mToolbar.getMenu().findItem(0);
        item.expandActionView();
    }

    private void expandSearchBar() {
        MenuItem item = mToolbar.getMenu().findItem(0);
        item.expandActionView();
    }

    /**
     * These static entries let outside callbacks reach the private handlers. onSearchBarExpand and
     * onSearchViewExpand both open the search item, onNavigationClick runs the back handling, and
     * onErrorEvent shows an error.
     */
    public static void onSearchBarExpand(MyOrderSaleListActivity activity) {
        activity.expandSearchBar();
    }

    public static void onNavigationClick(MyOrderSaleListActivity activity, View view) {
        activity.resetView(view);
    }

    public static void onErrorEvent(MyOrderSaleListActivity activity, Throwable e) {
        activity.handleError(e);
    }

    private void resetView(View view) {
        onBackPressed();
    }

    public static void onSearchViewExpand(MyOrderSaleListActivity activity) {
        activity.initToolbar();
    }

    /**
     * Always hides progress. Only a non-null error is shown as a toast and then cleared in the
     * view model, so a null emission just stops the spinner.
     */
    private void handleError(Throwable e) {
        setProgressVisible(false);
        if(e!=null) {
            showToast(getErrorMessage(e));
            sellConfirmViewModel.clearError();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For delivery employees this fragment is never created, so results are not forwarded.
        if (sellDetailFragment != null) {
            sellDetailFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // Hidden tabs mean search mode is open. Back then collapses the search item, shows the
        // tabs again, hides the search holder and stays on this screen.
        if(mTabLayout.getVisibility()== View.GONE){
            MenuItem item=mToolbar.getMenu().findItem(0);
            item.collapseActionView();
            mTabLayout.setVisibility(View.VISIBLE);
            frameLayout.setVisibility(View.GONE);
            return;
        }
        // Outside search mode, back returns to MainActivity with CLEAR_TOP and REORDER_TO_FRONT
        // and then calls ActivityStackManager.finishExceptMain, without calling
        // super.onBackPressed.
        Intent in = new Intent(getSelf(), MainActivity.class);
        in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        in.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(in);
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
        ActivityStackManager.finishExceptMain();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unlike the purchase list, this screen sets fragment_tablayout directly. As a result
        // fragment_holder is both the search container and the view bound to frameLayout.
        setContentView(R.layout.fragment_tablayout);
        final FrameLayout holder = (FrameLayout) findViewOrThrow(R.id.fragment_holder);
        ButterKnife.inject(this);
        sellConfirmViewModel = new SellConfirmOrderViewModel(this);
        bindAndSubscribe(sellConfirmViewModel.getError(), MyOrderSaleListErrorAction.create(this));
        mToolbar.setTitle(R.string.text_my_sale_order);
        mToolbar.setNavigationIcon(DrawableHelper.getBackDrawable());
        mToolbar.setNavigationOnClickListener(MyOrderSaleListClickListener.create(this));
        mViewPager.setOffscreenPageLimit(2);
        fab.setVisibility(View.GONE);
        UserInfo userInfo = GCCoreManager.getInstance().getUserInfo();
        // The same role check decides the fragment list below. The two branches must stay in step
        // so that titles and fragments line up by index.
        if(userInfo.isEmployeeDelivery())
            tabTitles = Lists.newArrayList(
                    getString(R.string.text_order_handle),
                    getString(R.string.tab_finished));
        else
            tabTitles = Lists.newArrayList(
                    getString(R.string.text_order_wait_handle),
                    getString(R.string.text_order_handle),
                    getString(R.string.tab_finished),
                    getString(R.string.tab_lehui));
        List<Fragment> list = new ArrayList<>();
        if(userInfo.isEmployeeDelivery()) {
            list.add(new OrderAcceptedListFragment());
            list.add(new OrderFinishListFragment());
        } else {
            list.add(sellDetailFragment = new OrderSellDetailFragment());
            list.add(new OrderAcceptedListFragment());
            list.add(new OrderFinishListFragment());
            list.add(new OrderLehuiListFragment());
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // After recreation the fragment manager has already restored the search fragment into
        // fragment_holder, and reusing it avoids adding a second copy. The transaction is
        // committed even when nothing was added.
        Fragment restoredSearch = getSupportFragmentManager().findFragmentById(R.id.fragment_holder);
        if (restoredSearch instanceof OrderSearchFragment) {
            searchFragment = (OrderSearchFragment) restoredSearch;
        } else {
            transaction.add(R.id.fragment_holder, searchFragment=new OrderSearchFragment());
        }
        transaction.commit();
        pagerAdapter = new FragmentAdapter(getSupportFragmentManager(), list, tabTitles);
        mViewPager.setAdapter(pagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.setTabsFromPagerAdapter(pagerAdapter);
        // This replaces the earlier limit of 2. With at most four pages, a limit of 4 keeps every
        // tab's fragment alive.
        mViewPager.setOffscreenPageLimit(4);
        // Item id 0 is the id that every findItem(0) call relies on.
        // SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW makes the SearchView collapsible, so
        // expandActionView and collapseActionView have an effect.
        mToolbar.getMenu().add(0,0,0,R.string.btn_search).setIcon(DrawableHelper.getDrawable(getSelf(), R.drawable.icon_search_big)).setActionView(new SearchView(getSelf())).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS|MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        final MenuItem item=mToolbar.getMenu().findItem(0);
        SearchView searchView = (SearchView) item.getActionView();
        searchView.setSearchBtn(true);
        // Expanding hides the tabs and shows the search holder, and closing does the opposite.
        // onBackPressed checks this tab visibility to detect search mode.
        searchView.setOnExpandCloseListener(new SearchView.OnExpandCloseListener() {

            @Override
            public boolean onExpand() {
                mTabLayout.setVisibility(View.GONE);
                holder.setVisibility(View.VISIBLE);
                return false;
            }

            @Override
            public boolean onClose() {
                mTabLayout.setVisibility(View.VISIBLE);
                holder.setVisibility(View.GONE);
                return false;
            }
        });
        searchEdit = (EditText) item.getActionView().findViewById(R.id.edit_search);
        searchButton = (Button) item.getActionView().findViewById(R.id.btn_search);
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // Before Lollipop, add a small bottom margin under the tabs
            AppBarLayout.LayoutParams lp = (AppBarLayout.LayoutParams) mTabLayout.getLayoutParams();
            lp.bottomMargin = Utils.dip2px(getSelf(), 2.f);
            mTabLayout.setLayoutParams(lp);
        }

        // The opening tab is picked by comparing the extra with the localized tab titles, and the
        // index depends on the role. For example, the tab_finished title opens page 1 for a
        // delivery employee and page 2 otherwise. A missing or unmatched value posts a runnable
        // instead.
        String string = getIntent().getStringExtra("KEY_ENTITY");
        if(userInfo.isEmployeeDelivery()) {
            if (getString(R.string.text_order_handle).equals(string)) {
                mViewPager.setCurrentItem(0);
            } else if (getString(R.string.tab_finished).equals(string)) {
                mViewPager.setCurrentItem(1);
            } else {
                // Posted to the toolbar, which is attached to the window (the collapsed
                // searchView never is), so it runs after onCreate returns, not during setup.
                mToolbar.post(MyOrderSaleListRunnable.create(this));
            }
        } else {
            if (getString(R.string.text_order_wait_handle).equals(string)) {
                mViewPager.setCurrentItem(0);
            } else if (getString(R.string.text_order_handle).equals(string)) {
                mViewPager.setCurrentItem(1);
            } else if (getString(R.string.tab_finished).equals(string)) {
                mViewPager.setCurrentItem(2);
            } else if (getString(R.string.tab_lehui).equals(string)) {
                mViewPager.setCurrentItem(3);
            } else {
                mToolbar.post(MyOrderSaleListReloadRunnable.create(this));
            }
        }
    }

    /**
     * Set only in the four-tab branch of onCreate, so it stays null for delivery employees.
     */
    OrderSellDetailFragment sellDetailFragment;

    /**
     * Reloads the waiting-orders fragment only when orderId is above 0 or exactly -1. For example,
     * 0 or -5 is ignored, and so is every event while sellDetailFragment is null.
     */
    public void onEventMainThread(OrderWaitFoAcceptEvent event){
        if(event!=null&&sellDetailFragment!=null&&(event.orderId>0||event.orderId==-1))
            sellDetailFragment.ensureLoaded();

    }

    @Override
    public void onStart() {
        super.onStart();
    }

}
