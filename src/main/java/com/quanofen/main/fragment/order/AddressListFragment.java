/*
 * Shows the user's addresses as a single-choice list while an order is being confirmed. Building
 * the fragment starts the address load, and the results arrive through onNext, which hands them to
 * setAddresses. On the first delivery, any default address is posted on the event bus. Tapping a
 * row posts that address and goes back.
 */
package com.quanofen.main.fragment.order;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.google.common.collect.Lists;
import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.entity.Address;
import com.quanofen.main.R;
import com.quanofen.main.fragment.base.BaseAddressFragment;
import com.quanofen.main.util.EventBusUtil;

import java.util.ArrayList;

/**
 * 地址列表界面(待确定订单)
 *
 */
public class AddressListFragment extends BaseAddressFragment{

    /**
     * Cleared after the first setAddresses call, so later reloads never post the default again.
     */
    boolean firstLoad = true;

    public AddressListFragment() {
        firstLoad = true;

        // The command is started during construction, before initViews has run.
        addressCommand = GCCoreManager.getInstance().GetAddress(this);
        // 加载地址
        addressCommand.Execute();


    }
    @Override
    public void initViews() {
        super.initViews();

        toolbar.setTitle(R.string.text_base_info_contact);

        mListView.setChoiceMode(mListView.CHOICE_MODE_SINGLE);


    }

    @Override
    public void setAddresses(ArrayList<Address> addresses) {
        super.setAddresses(addresses);

        // 遍历是否有默认地址,只在第一次进入的时候发送
        for (Address address : Lists.newArrayList(addresses)) {
            // If several addresses are marked default, each one is posted, but only on the first
            // delivery.
            if(address.getAddressIsDefault() && firstLoad){
                EventBusUtil.getInitialize().post(address);
            }
        }

        firstLoad = false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The click position is used directly as an index into the inherited addresses list.
        EventBusUtil.getInitialize().post(addresses.get(position));

        getActivity().onBackPressed();
    }

    @Override
    public void onNext(Object o) {
        // A result that is not an ArrayList throws ClassCastException here.
        setAddresses((ArrayList<Address>) o);
    }
}
