/*
 * Top-level order screen that switches between the lehui order list and the sell detail view
 * through two tabs placed in the toolbar. Both child fragments stay added, and only which one is
 * shown changes. The search item (id 60) is enabled only with the first tab. Choosing the second
 * tab, this fragment becoming visible again and OrderWaitFoAcceptEvent each ask the detail view to
 * loadIfNeeded. Activity results are forwarded to the detail fragment.
 */
package com.quanofen.main.fragment.business;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.quanofen.main.R;
import com.quanofen.main.activity.FragmentParentToolbarActivity;
import com.quanofen.main.app.GridyApp;
import com.quanofen.main.fragment.base.BaseToolbarFragment;
import com.quanofen.model.entity.event.OrderWaitFoAcceptEvent;

public class OrderMainFragment extends BaseToolbarFragment {

    RadioGroup tabGroup;
    OrderListLehuiFragment lehuiFragment;
    OrderSellDetailFragment sellDetailFragment;
    /**
     * One drawable shared with the menu item; its colour filter is changed in place on every tab
     * switch.
     */
    Drawable searchIcon;

    public static void onViewClick(View v) {
    }

    public void onTabChecked(RadioGroup group, int checkedId) {
        // 60: id of the search menu item
        switch (checkedId) {
            case R.id.btn_1:
                // White and enabled while the order list is visible.
                searchIcon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
                toolbar.getMenu().findItem(60).setIcon(searchIcon).setEnabled(true);
                getChildFragmentManager().beginTransaction().show(lehuiFragment).hide(sellDetailFragment).commitAllowingStateLoss();
                break;
            case R.id.btn_2:

                // Tinted to the action bar colour and disabled while the detail view is showing.
                searchIcon.setColorFilter(GridyApp.getInstance().getActionBarColor(), PorterDuff.Mode.SRC_ATOP);
                toolbar.getMenu().findItem(60).setIcon(searchIcon).setEnabled(false);
                getChildFragmentManager().beginTransaction().show(sellDetailFragment).hide(lehuiFragment).commitAllowingStateLoss();

                // Asked to load each time its tab is picked; whether any work is done is left to
                // loadIfNeeded.
                sellDetailFragment.loadIfNeeded();
                break;
        }
    }

    public boolean onMenuItemSelected(MenuItem item) {
        if (item.getItemId() == 60) {
            // Navigate to search by using the Activity
            Intent intent = new Intent(getActivity(), FragmentParentToolbarActivity.class);
            // The fragment class travels as a Serializable extra under KEY_FRAGMENT.
            intent.putExtra("KEY_FRAGMENT", OrderSearchFragment.class);
            startActivity(intent);
        }
        return false;
    }

    @Override
    public void initViews() {
        super.initViews();

        searchIcon = getResources().getDrawable(R.drawable.icon_search_big);
        toolbar.getMenu().add(0, 60, 0, R.string.btn_search)
                .setIcon(searchIcon).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        toolbar.setOnMenuItemClickListener(this::onMenuItemSelected);

        lehuiFragment = new OrderListLehuiFragment();
        sellDetailFragment = new OrderSellDetailFragment();

        // Both fragments go into the same holder in separate transactions and stay added;
        // onTabChecked only shows one and hides the other.
        getChildFragmentManager().beginTransaction().add(R.id.fragment_holder, lehuiFragment, OrderListLehuiFragment.class.getName()).commitAllowingStateLoss();
        getChildFragmentManager().beginTransaction().add(R.id.fragment_holder, sellDetailFragment, OrderSellDetailFragment.class.getName()).commitAllowingStateLoss();

        // The radio group for the tabs is inflated into the toolbar itself and then looked up by
        // id below.
        toolbar.addView(getLayoutInflater(null).inflate(R.layout.tab_order_layout, toolbar, false));

        tabGroup = (RadioGroup) getViewOrThrow(R.id.group_order);
        // Set tab style
        RadioButton radioButton = (RadioButton) tabGroup.getChildAt(0);
        radioButton.setButtonDrawable(R.drawable.color_transparent);
        radioButton.setTextColor(getResources().getColorStateList(R.color.color_alipay_selector));
        radioButton.setBackgroundResource(R.drawable.btn_pay_background_selector);

        radioButton = (RadioButton) tabGroup.getChildAt(1);
        radioButton.setButtonDrawable(R.drawable.color_transparent);
        radioButton.setTextColor(getResources().getColorStateList(R.color.color_alipay_selector));
        radioButton.setBackgroundResource(R.drawable.btn_pay_background_selector);

        // The listener is set before check, so the initial check runs onTabChecked, which sets the
        // search icon state and hides the detail fragment.
        tabGroup.setOnCheckedChangeListener(this::onTabChecked);
        tabGroup.check(R.id.btn_1);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Removes the navigation icon; the click listener set next does nothing.
        toolbar.setNavigationIcon(null);

        toolbar.setNavigationOnClickListener(OrderMainFragment::onViewClick);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Forwarded explicitly to the detail fragment after the base handling.
        sellDetailFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Acts only when this fragment becomes visible again.
        if (hidden == false) {
            sellDetailFragment.loadIfNeeded();
        }
    }

    public void onEventMainThread(OrderWaitFoAcceptEvent event) {
        // Reacts to a positive order id or the value -1; for example, 0 or -2 are ignored.
        if (event != null && (event.orderId > 0 || event.orderId == -1)) {
            sellDetailFragment.loadIfNeeded();
        }
    }
}
