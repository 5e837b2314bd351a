/*
 * Hosts the single-activity order screen. It sets the frame layout and, only on a fresh start,
 * adds an OrderActivityFragment into the frame holder.
 */
package com.quanofen.main.activity.order;

import android.os.Bundle;

import com.quanofen.main.R;
import com.quanofen.main.activity.BaseActivity;
import com.quanofen.main.fragment.order.OrderActivityFragment;
import com.quanofen.main.fragment.order.OrderPreviewFragment;

import android.support.v4.app.FragmentTransaction;

public class OrderActivityActivity extends BaseActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frame_layout);
        // When the activity is recreated, the fragment manager restores the existing fragment, so
        // returning here avoids adding a second copy.
        if (savedInstanceState != null) return;

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        OrderActivityFragment fragment = new OrderActivityFragment();
        transaction.add(R.id.frame_holder, fragment, OrderPreviewFragment.class.getName());
        transaction.commit();
    }
}
