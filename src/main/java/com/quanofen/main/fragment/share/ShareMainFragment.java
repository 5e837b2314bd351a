/*
 * Builds a share screen where the user ticks recipients across recent, contact and group tabs or a
 * search list, then sends one chat message to each ticked recipient. onCreate creates the
 * checkedItems map and tab titles, and initViews needs both: it passes that map to the search
 * fragment and counts it for the toolbar. Toolbar item 1 opens the search overlay and item 0
 * starts sending. The back key closes the overlay first through shouldIntercept.
 * ShareMainSendThread reads checkedItems and shareType, and calls createMessageFor for each
 * recipient, which builds the message from the launching intent's extras.
 */
package com.quanofen.main.fragment.share;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.easemob.chat.EMMessage;
import com.google.common.collect.Lists;
import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.entity.ActivityGroupEntity;
import com.quanofen.lib.entity.ActivityMyCommoditieEntity;
import com.quanofen.lib.entity.UIActivityEntity;
import com.quanofen.lib.entity.UIShopDetailInfo;
import com.quanofen.lib.entity.UserInfo;
import com.quanofen.main.R;
import com.quanofen.main.activity.BaseActivity;
import com.quanofen.main.adapter.FragmentAdapter;
import com.quanofen.main.fragment.base.BaseTabLayoutFragment;
import com.quanofen.main.recycler.adapter.SearchShareAdapter;
import com.quanofen.main.view.drawable.DrawableHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import android.support.v4.app.FragmentTransaction;
import unnamed.MessageFactory;
import unnamed.ShareMainClickListener;
import unnamed.ShareMainMenuListener;

public class ShareMainFragment extends BaseTabLayoutFragment implements BaseActivity.BackInterceptor{
    protected SearchShareContactFragment searchContactFragment;
    protected EditText searchEditText;
    protected View searchBar;
    /**
     * Maps recipient id to whether it is ticked; entries holding false count as not chosen, both
     * in updateCheckedCount and in the send thread.
     */
    protected HashMap<String, Boolean> checkedItems;
    /**
     * Read by ShareMainSendThread on its own thread to pick which message createMessage builds.
     */
    int shareType;

    @Override
    public void initViews() {
        super.initViews();
        toolbar.addView(getLayoutInflater(null).inflate(R.layout.actionbar_search_layout, toolbar, false));
        // Defaults to 11, the shop-card or image case in createMessage, when the launching intent
        // carries no KEY_TYPE.
        shareType = getActivity().getIntent().getIntExtra("KEY_TYPE", 11);
        searchContactFragment = new SearchShareContactFragment();
        // The search list gets the same map the tabs use, so a tick made while searching is
        // counted and sent like any other.
        searchContactFragment.setCheckedMap(checkedItems);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // The search results fragment is placed once here; handleMenuItem and shouldIntercept
        // afterwards only toggle visibility.
        transaction.replace(R.id.fragment_holder, searchContactFragment);
        transaction.commit();
        fab.setVisibility(View.GONE);
        toolbar.setNavigationIcon(DrawableHelper.getBackDrawable());
        toolbar.setNavigationOnClickListener(ShareMainClickListener.create(ShareMainFragment.this));
        toolbar.setTitle(R.string.btn_share);
        // Id 1 is the search action and id 0 the send action whose title shows the ticked count;
        // handleMenuItem, shouldIntercept and updateCheckedCount find them by these ids, so the
        // ids must stay unchanged.
        toolbar.getMenu().add(Menu.NONE, 1, 0, R.string.btn_search).setIcon(R.drawable.icon_search_big).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        toolbar.getMenu().add(Menu.NONE, 0, 0, getString(R.string.btn_checked_count, 0)).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        searchBar = findViewOrThrow(toolbar, R.id.search_bar);
        searchBar.setVisibility(View.GONE);
        searchEditText = (EditText) findViewOrThrow(toolbar, R.id.edit_search);
        toolbar.setOnMenuItemClickListener(ShareMainMenuListener.create(ShareMainFragment.this));
        // Starts the send item disabled, since the map is empty on first creation and the count is
        // 0.
        updateCheckedCount();
        setupViewPager();
    }


    public HashMap<String, Boolean> getCheckedItems() {
        return checkedItems;
    }

    public void setupViewPager() {
        // Builds the pager only once; a later call keeps the existing adapter and pages.
        if(adapter == null){
            mViewPager.removeAllViews();
            // A limit of 4 exceeds the three pages, so all of them stay alive and keep their state
            // while switching tabs.
            mViewPager.setOffscreenPageLimit(4);
            List<Fragment> fragmentList = new ArrayList<>();

            // Page order must match tabTitles from onCreate, and shouldIntercept relies on
            // ContactFragment being page 1.
            fragmentList.add(new RecentFragment());
            fragmentList.add(new ContactFragment());
            fragmentList.add(new GroupFragment());
            adapter = new FragmentAdapter(getChildFragmentManager(),fragmentList,tabTitles);
            mViewPager.setAdapter(adapter);
            mTabLayout.setupWithViewPager(mViewPager);
            mTabLayout.setTabsFromPagerAdapter(adapter);
        }
    }

    @Override
    public boolean shouldIntercept() {
        boolean result = false;
        // Consumes the back press only while the search overlay is open, returning true after
        // restoring the tab layout; otherwise it returns false and back behaves normally.
        if(searchBar.getVisibility() == View.VISIBLE) {
            hideKeyboard();
            mTabLayout.setVisibility(View.VISIBLE);
            frameLayout.setVisibility(View.GONE);
            toolbar.getMenu().findItem(1).setVisible(true);
            searchEditText.setText("");
            searchEditText.clearFocus();
            searchBar.setVisibility(View.GONE);
            // The current page is refreshed so ticks changed during search show up; page 1 reloads
            // friends, and the other pages are cast to BaseShareListFragment and redrawn.
            if(mViewPager.getCurrentItem() == 1){
                ((ContactFragment)adapter.getItem(mViewPager.getCurrentItem())).reloadFriends();
            } else {
                ((BaseShareListFragment)adapter.getItem(mViewPager.getCurrentItem())).refreshAdapter();
            }
            searchContactFragment.refreshAdapter();
            result = true;
        }

        return result;
    }

    public void updateCheckedCount() {
        // Counts only true values, e.g. {a=true, b=false, c=true} gives 2, so the send item is
        // enabled and titled with 2.
        int n = 0;
        for (Boolean isChecked : checkedItems.values()) {
            if (isChecked) {
                n += 1;
            }
        }

        toolbar.getMenu().findItem(0).setEnabled(n!=0);
        toolbar.getMenu().findItem(0).setTitle(getString(R.string.btn_checked_count, n));
    }

    /**
     * Static entry points that let code outside the class reach the private back and menu
     * handlers.
     */
    public static void goBackFor(ShareMainFragment shareMainFragment, View view) {
        shareMainFragment.goBack(view);
    }

    public static boolean handleMenuItemFor(ShareMainFragment shareMainFragment, MenuItem item) {
        return shareMainFragment.handleMenuItem(item);
    }

    private void goBack(View view) {
        getActivity().onBackPressed();
    }

    private boolean handleMenuItem(MenuItem item) {
        // Always returns true, so every toolbar item click counts as handled.
        if (item.getItemId() == 0) {
            startShare();
        } else if (item.getItemId() == 1) {
            // Hides the search icon while the overlay is open; shouldIntercept shows it again.
            item.setVisible(false);
            searchEditText.requestFocus();

            searchBar.setVisibility(View.VISIBLE);
            mTabLayout.setVisibility(View.GONE);
            frameLayout.setVisibility(View.VISIBLE);
        }
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        checkedItems = new HashMap<>();
        tabTitles = Lists.newArrayList(getString(R.string.tab_recent), getString(R.string.tab_contact), getString(R.string.tab_group));
    }

    /**
     * Any SearchShareAdapter event delivered on the main thread triggers a recount, keeping the
     * toolbar count in step with ticks made in the search list.
     */
    public void onEventMainThread(SearchShareAdapter adapter) {
        updateCheckedCount();
    }

    /**
     * Shows loading and sends on a background thread, so the UI thread is not held by the sends.
     */
    public void startShare() {
        setLoading(true);
        new ShareMainSendThread(this).start();
    }

    static EMMessage createMessageFor(ShareMainFragment fragment, int shareType) {
        return fragment.createMessage(shareType);
    }

    /**
     * Reads the intent extras again on each call, so each recipient gets a freshly built message;
     * a shareType outside 11 to 16 returns null.
     */
    private EMMessage createMessage(int shareType) {

        EMMessage message = null;

        Parcelable parcelable = getActivity().getIntent().getParcelableExtra("KEY_ENTITY");
        UserInfo userInfo = GCCoreManager.getInstance().getUserInfo();
        switch (shareType){
            case 11:
                // With no parcelable under KEY_ENTITY, the same key is read as a string for an
                // image message; otherwise it is cast to a shop detail card.
                if(parcelable == null)
                    message = MessageFactory.createImageMessage(getActivity().getIntent().getStringExtra("KEY_ENTITY"));
                else {
                    message = MessageFactory.createShopCardMessage((UIShopDetailInfo) parcelable);
                }

                break;
            case 16:
                // In this case KEY_ENTITY holds an int amount (-1 if missing), KEY_ID a long
                // coupon id (0 if missing) and KEY_MESSAGE an image string.
                int money = getActivity().getIntent().getIntExtra("KEY_ENTITY",-1);
                long coupon = getActivity().getIntent().getLongExtra("KEY_ID",0);
                String couponImg = getActivity().getIntent().getStringExtra("KEY_MESSAGE");
                message = MessageFactory.createMoneyMessage(money,couponImg,coupon);
                break;
            case 15:
                long shopid = getActivity().getIntent().getLongExtra("KEY_ID", 0);
                // Uses the signed-in user's id and shop name, so this case needs a user that has a
                // shop.
                message = MessageFactory.createCouponMessage(shopid,userInfo.getUserId(),userInfo.getShop().getName());
                break;
            case 14:
                message = MessageFactory.createServiceMessage((ActivityMyCommoditieEntity)parcelable);
                break;
            case 13:
                message = MessageFactory.createActivityCardMessage((UIActivityEntity) parcelable);
                break;
            case 12:
                message = MessageFactory.createGroupCardMessage((ActivityGroupEntity) parcelable);
                break;

        }

        return message;
    }

    public SearchShareContactFragment getSearchContactFragment() {
        return searchContactFragment;
    }
}
