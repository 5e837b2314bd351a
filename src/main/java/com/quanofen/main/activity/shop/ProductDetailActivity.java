/*
 * Hosts ProductDetailFragment in frame_holder and passes activity results on to the latest
 * ShareHelper delivered to onEventMainThread, so share flows get their callbacks here.
 */
package com.quanofen.main.activity.shop;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.quanofen.main.R;
import com.quanofen.main.activity.BaseNoToolbarActivity;
import com.quanofen.main.fragment.product.ProductDetailFragment;
import com.quanofen.main.helper.ShareHelper;

import android.support.v4.app.FragmentTransaction;

public class ProductDetailActivity extends BaseNoToolbarActivity {

    ShareHelper shareHelper;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(shareHelper!=null) {
            shareHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Each delivered helper replaces the previous one; results arriving before any delivery are
     * not forwarded.
     */
    public void onEventMainThread(ShareHelper helper) {
        shareHelper = helper;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.frame_layout);

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

        // No arguments are passed; the class-name tag lets the fragment be found by that name
        // later.
        Fragment f = ProductDetailFragment.instantiate(getSelf(), ProductDetailFragment.class.getName(), null);

        ft.replace(R.id.frame_holder,f ,ProductDetailFragment.class.getName());

        ft.commit();
    }

}
