/*
 * Hosts the add-address form in frame_holder. When the user presses back while the map-location
 * fragment is showing, it swaps the form back in before the default back handling runs. The form
 * fragment is kept in a field so the same instance is used for that swap.
 */
package com.quanofen.main.activity.order;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.quanofen.main.R;
import com.quanofen.main.activity.BaseActivity;
import com.quanofen.main.fragment.AddAddressFragment;
import com.quanofen.main.fragment.map.BaiduMapLocationFragment;

import android.support.v4.app.FragmentTransaction;

/**
 * 添加地址
 *
 */
public class AddAddressActivity extends BaseActivity{
    AddAddressFragment addressFragment;
    @Override
    public void onBackPressed() {
//        logic add mapfragment back
        Fragment map=getSupportFragmentManager().findFragmentByTag(BaiduMapLocationFragment.class.getName());
        // The map fragment is found by its class-name tag, so this only matches if it was added
        // under that tag. The replace is committed before super.onBackPressed runs.
        if(map!=null&&map.isVisible()){
            FragmentTransaction transaction=getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.frame_holder, addressFragment);
            transaction.commit();
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frame_layout);
        FragmentTransaction transaction=getSupportFragmentManager().beginTransaction();
        // The field is null on every newly created activity, so a new form is made here and
        // replaces whatever frame_holder held.
        if(addressFragment==null)
            addressFragment=new AddAddressFragment();
        transaction.replace(R.id.frame_holder,addressFragment);
        transaction.commit();
    }
}
