/*
 * Renders a shared-address chat message. After the inherited text binding, it parses the message
 * into an Address and sets the bubble text to three labelled lines: contact name, phone and
 * location name.
 */
package com.quanofen.main.recycler.chat;

import android.view.View;
import android.widget.TextView;

import com.easemob.chat.EMMessage;
import com.quanofen.lib.entity.Address;
import com.quanofen.main.R;

import unnamed.MessageFactory;

//地址分享holder
public class AddressViewHolder extends TextViewHolder {

    public TextView addressDetailText;
    public TextView addressNameText;
    public TextView addressPhoneText;

    public TextView distanceText;

    public AddressViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void handleMessage(EMMessage emMessage) {
        super.handleMessage(emMessage);

        Address address = MessageFactory.parseAddress(emMessage);

        StringBuilder sb = new StringBuilder();
        // Each line is a localized label, a colon and a value, for example
        // "<contact>:Name\n<tel>:Phone\n<address>:Place". The Address must have a non-null
        // location for the last line.
        String s = sb.append(activity.getString(R.string.tab_contact)).append(":").append(address.getConsigneeName()).append("\n")
                .append(activity.getString(R.string.address_contact_tel)).append(":").append(address.getPhone()).append("\n")
                .append(activity.getString(R.string.text_address)).append(":").append(address.getLocation().getLocationName()).toString();

        messageText.setText(s);
    }
}
