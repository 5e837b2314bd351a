/*
 * Fills address rows with name, consignee, phone, location name, a default marker and a selection
 * checkbox, from an empty or a given list, and both constructors call initCheckedStates after the
 * data is set.
 */
package com.quanofen.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanofen.lib.entity.Address;
import com.quanofen.main.R;

import java.util.List;

import unnamed.DeleteAddressListener;

/**
 * Address list. Each row's checkbox shows checkedStates for its position.
 */
public class AddressAdapter extends ArrayListAdapter<Address> {

    public AddressAdapter(Context context) {
        super(context);
        initCheckedStates();
    }

    public AddressAdapter(Context context, List<Address> list) {
        super(context);
        setData(list);
        initCheckedStates();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // 创建View
        if (convertView==null) {
            // Rows are inflated without a parent, and views are looked up on each call because no
            // holder is kept.
            convertView = View.inflate(getContext(),R.layout.item_address,null);
        }
        CheckBox selectBox  =  (CheckBox) convertView.findViewById(R.id.cb_select);
        // The box is not clickable, so taps reach the list row and the checked state comes only
        // from checkedStates.
        selectBox.setClickable(false);

        TextView nameView = (TextView) convertView.findViewById(R.id.tv_name);
        TextView consigneeName =(TextView)convertView.findViewById(R.id.tv_receiverName);
        TextView phoneView = (TextView) convertView.findViewById(R.id.tv_phone);
        TextView addressView = (TextView) convertView.findViewById(R.id.tv_address);
        TextView defaultView = (TextView) convertView.findViewById(R.id.tv_default);
        ImageView deleteView =(ImageView) convertView.findViewById(R.id.iv_delete);

        Address address = getItem(position);


        nameView.setText(address.getName());
        consigneeName.setText(address.getConsigneeName());
        phoneView.setText(address.getPhone());
        addressView.setText(address.getLocation().getLocationName());

        // The default marker shows only for an address flagged as default.
        if (address.getAddressIsDefault())
            defaultView.setVisibility(View.VISIBLE);
        else
            defaultView.setVisibility(View.GONE);

        // The checked state is read for this position on every bind, so a recycled row never keeps
        // an earlier row's box state.
        selectBox.setChecked(checkedStates.get(position)
                ? true
                : false);

        // The delete icon carries its address for DeleteAddressListener but is hidden, so it takes
        // no taps in this state.
        deleteView.setTag(address);
        deleteView.setVisibility(View.GONE);
        deleteView.setOnClickListener(new DeleteAddressListener(this));
        return convertView;
    }
}
