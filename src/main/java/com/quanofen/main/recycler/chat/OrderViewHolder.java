/*
 * Shows an order card in the chat list. The constructor looks up the views once. handleMessage
 * runs the base binding first, then parses the order from the message through MessageFactory. It
 * fills id, description, product image, price and receiver address, and sets a fixed confirm
 * status in blue. The message itself is stored as the container's tag, for whatever handles taps
 * elsewhere.
 */
package com.quanofen.main.recycler.chat;

import android.view.View;
import android.widget.TextView;

import com.easemob.chat.EMMessage;
import com.quanofen.lib.entity.UIOrderEntity;
import com.quanofen.main.R;
import com.quanofen.main.util.LoadImageUtil;
import com.quanofen.main.util.PriceUtil;
import com.quanofen.main.view.GridyDraweeView;

import unnamed.MessageFactory;

public class OrderViewHolder extends BaseChatHolder {
    public TextView orderIdText;
    public TextView orderStatusText;
    public TextView orderPriceText;
    public TextView orderDescText;
    public TextView orderAddressText;
    public GridyDraweeView productIcon;
    public View addressView;
    public OrderViewHolder(View itemView) {
        super(itemView);
        orderIdText = (TextView)itemView.findViewById(R.id.text_order_id);
        orderStatusText = (TextView)itemView.findViewById(R.id.text_order_status);
        orderPriceText = (TextView)itemView.findViewById(R.id.text_order_price);
        orderDescText = (TextView)itemView.findViewById(R.id.text_order_desc);
        orderAddressText= (TextView)itemView.findViewById(R.id.text_order_address);
        productIcon = (GridyDraweeView)itemView.findViewById(R.id.image_order_icon);
        addressView = itemView.findViewById(R.id.rl_address);
    }
    @Override
    public void handleMessage(EMMessage message) {
        super.handleMessage(message);
        UIOrderEntity entity = MessageFactory.parseOrderEntity(message);
        orderStatusText.setTextColor(activity.getResources().getColor(R.color.color_btn_blue));
        // The order id is followed directly by a localized suffix, with no separator added here.
        orderIdText.setText(entity.getIdString() + getContext().getString(R.string.text_order_id_desc));
        orderDescText.setText(entity.getSellerDescription());
        // The same default drawable serves both as the placeholder and as the failure image.
        LoadImageUtil.Builder().imageOptions(R.drawable.icon_image_default_59,R.drawable.icon_image_default_59).load(entity.getServiceLogo_s()).displayImage(productIcon);
        orderPriceText.setText(PriceUtil.getPrice(entity.getAmount()));
        // The tag carries the whole message. No click listener is set in this class.
        containerLayout.setTag(message);
        orderStatusText.setText(R.string.text_order_status_confirm);
        orderAddressText.setText(entity.getReceiverAddress());
        // The address row is made visible on every bind, so it shows even when the receiver
        // address is empty.
        orderAddressText.setVisibility(View.VISIBLE);
        addressView.setVisibility(View.VISIBLE);
        orderStatusText.setTextColor(activity.getResources().getColor(R.color.color_btn_blue));
    }
}
