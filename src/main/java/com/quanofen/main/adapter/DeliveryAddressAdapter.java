/*
 * Shows delivery addresses as rows with consignee name, phone, location name and a default label.
 * In edit mode each row also shows a radio button whose checked state is read from the hosting
 * ListView's checked items. Selection is therefore tracked by the ListView and not by this
 * adapter.
 */
package com.quanofen.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.quanofen.lib.entity.Address;
import com.quanofen.main.R;

import java.util.List;

public class DeliveryAddressAdapter extends ArrayListAdapter<Address>{

    public DeliveryAddressAdapter(Context context) {
        super(context);
    }

    public DeliveryAddressAdapter(Context context, List<Address> items) {
        super(context);
        setData(items);
    }

    /**
     * Holds a row's child views, stored on the row with setTag so recycled rows reuse them.
     */
    class ViewHolder{
        RadioButton radioButton;
        TextView defaultLabel;
        TextView nameText;
        TextView phoneText;
        TextView addressText;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if(convertView == null){
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.row_delivery_address, parent, false);
            viewHolder.radioButton = (RadioButton) convertView.findViewById(R.id.radio_button);
            viewHolder.defaultLabel = (TextView) convertView.findViewById(R.id.address_default);
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.text_name);
            viewHolder.phoneText = (TextView) convertView.findViewById(R.id.text_phone);
            viewHolder.addressText = (TextView) convertView.findViewById(R.id.text_address);

            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        //model
        Address address = items.get(position);

        // Only the address flagged as default shows the label; the others hide it so recycled rows
        // do not keep it.
        if(address.getAddressIsDefault()){
            viewHolder.defaultLabel.setVisibility(View.VISIBLE);
        }else{
            viewHolder.defaultLabel.setVisibility(View.GONE);
        }

        viewHolder.nameText.setText(address.getConsigneeName());
        viewHolder.phoneText.setText(address.getPhone());
        // Each address must have a non-null location, since its name is read directly.
        viewHolder.addressText.setText(address.getLocation().getLocationName());
        // Hidden first on every bind, so a row recycled from edit mode does not keep its radio
        // button.
        viewHolder.radioButton.setVisibility(View.GONE);
        if(isEditMode()){
            viewHolder.radioButton.setVisibility(View.VISIBLE);
            // Expects parent to be a ListView; the cast fails for any other container.
            ListView listView = (ListView) parent;
            viewHolder.radioButton.setChecked(listView.isItemChecked(position));
        }
        return convertView;
    }
}
