/*
 * Shows the detail page for the shop whose id comes in as "KEY_ID". A ShopDetailViewModel loads
 * the shop, and its error and load-complete streams drive showError and showShop. The content
 * frame stays hidden until the first load arrives. showShop then shows ShopDetailFragment if the
 * entity is a shop, or UserDetailFragment if not. A return from OpenShopActivity triggers a fresh
 * load.
 */
package com.quanofen.main.activity.shop;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quanofen.main.R;
import com.quanofen.main.fragment.shop.ShopDetailFragment;
import com.quanofen.main.fragment.shop.UserDetailFragment;
import com.quanofen.main.helper.ShareHelper;
import com.quanofen.viewmodel.shop.ShopDetailViewModel;

import android.support.v4.app.FragmentTransaction;

public class ShopDetailActivity extends UserDetailActivity {

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads after the open-shop flow whatever its result code, so a newly opened shop is
        // shown.
        if(requestCode == OpenShopActivity.REQUEST_CODE_SHOP) {
            onNewIntent(getIntent());
        }
        if(shareHelper!=null){
            shareHelper.onActivityResult(requestCode, resultCode, data);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setProgressVisible(true) ;

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Committed now without a view model; showShop supplies it once data exists.
        shopDetailFragment = (ShopDetailFragment)ShopDetailFragment.instantiate(getSelf(), ShopDetailFragment.class.getName(), null);
        ft.replace(R.id.frame_holder, shopDetailFragment, ShopDetailFragment.class.getName());
        ft.commit();

        // The content frame is hidden until showShop has data, then made visible again.
        frameHolder.setVisibility(View.INVISIBLE);
        // Must exist before onNewIntent, which binds the id on it.
        shopDetailViewModel = new ShopDetailViewModel(this);
        onNewIntent(getIntent());
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    /**
     * Runs on each load-complete emission; the emitted value is not used, as the data is read from
     * the view model.
     */
    public void showShop(Object o) {
        setProgressVisible(false);

        shareHelper = new ShareHelper(getSelf(),shopDetailViewModel.getShopDetailEntity());
        shopDetailFragment.setShareHelper(shareHelper);

        frameHolder.setVisibility(View.VISIBLE);

        updateActionButtons(shopDetailViewModel.getShopDetailEntity().shop);
        // Non-shop users get UserDetailFragment, tagged with the ShopDetailFragment class name, so
        // a lookup by that tag finds whichever fragment is shown.
        if(!shopDetailViewModel.getShopDetailEntity().shop) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            UserDetailFragment f =new UserDetailFragment();
            f.setShareHelper(shareHelper);
            f.setViewModel(shopDetailViewModel);
            ft.replace(R.id.frame_holder,f, ShopDetailFragment.class.getName());
            ft.commit();
        } else {
            shopDetailFragment.setViewModel(shopDetailViewModel);
            // Re-adds the shop fragment if a previous load had replaced it with the user fragment.
            if(!shopDetailFragment.isAdded()) {
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.replace(R.id.frame_holder, shopDetailFragment, ShopDetailFragment.class.getName());
                ft.commit();
            }
        }
    }

    public void showError(Throwable e) {
        setProgressVisible(false);
        if(e != null)
        {
            showToast(getErrorMessage(e));
        }
    }

    ShareHelper shareHelper;

    ShopDetailFragment shopDetailFragment;

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Reads getIntent(), not the passed intent, and uses -1 when the id is missing.
        long shopId = getIntent().getLongExtra("KEY_ID", -1);

        shopDetailViewModel.bindShop(shopId);

        // Sends view model errors to showError and completed loads to showShop.
        bindAndSubscribe(shopDetailViewModel.getError(), this::showError);
        bindAndSubscribe(shopDetailViewModel.getLoadComplete(), this::showShop);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The view model may be null if onCreate did not get as far as creating it.
        if(shopDetailViewModel != null) {
            shopDetailViewModel.onDestroy();
        }
    }

}
