/*
 * Row holder for an address item with an edit button, a default-address label and name and phone
 * texts. ButterKnife fills these fields from the row view when the holder is constructed.
 */
package com.quanofen.main.recycler.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.quanofen.main.R;

public class AddressViewHolder extends BaseViewHolder {
    @InjectView(R.id.btn_edit)
    public ImageView btnEdit;

    @InjectView(R.id.address_default)
    public TextView defaultText;

    @InjectView(R.id.text_name)
    public TextView name;

    @InjectView(R.id.text_phone)
    public TextView phone;

    public AddressViewHolder(View itemView) {
        super(itemView);
        // Binding happens after super so that the fields are ready as soon as the holder exists.
        ButterKnife.inject(this,itemView);
    }

}
