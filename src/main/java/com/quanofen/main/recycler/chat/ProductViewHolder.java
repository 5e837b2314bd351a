/*
 * Shows a product card in chat and opens the product detail screen when tapped. handleMessage
 * binds the base row, parses the product from the message, and stores its id as the container tag.
 * The click listener reads the id back from the clicked view's tag, so the listener never holds
 * the entity.
 */
package com.quanofen.main.recycler.chat;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.easemob.chat.EMMessage;
import com.quanofen.lib.entity.ActivityMyCommoditieEntity;
import com.quanofen.main.R;
import com.quanofen.main.activity.shop.ProductDetailActivity;
import com.quanofen.main.util.LoadImageUtil;
import com.quanofen.main.view.GridyDraweeView;

import unnamed.MessageFactory;

public class ProductViewHolder extends BaseChatHolder {
    public TextView productDescText;
    public TextView productShopText;
    public TextView productNameText;
    public GridyDraweeView productIcon;

    public ProductViewHolder(View itemView) {
        super(itemView);
        productDescText = (TextView)itemView.findViewById(R.id.text_order_desc);
        productShopText = (TextView)itemView.findViewById(R.id.text_order_id);
        productNameText = (TextView)itemView.findViewById(R.id.text_order_name);
        productIcon = (GridyDraweeView)itemView.findViewById(R.id.image_order_icon);
    }
    @Override
    public void handleMessage(EMMessage message) {
        super.handleMessage(message);
        ActivityMyCommoditieEntity entity = MessageFactory.parseServiceEntity(message);
        // Falls back to the description when price is null or empty. For example, a price of ""
        // shows the description instead.
        String price = TextUtils.isEmpty(entity.price)?entity.getDescription():entity.price;
        productDescText.setText(price);
        productNameText.setText(entity.getName());
        productShopText.setText(entity.getUnapprovedReason());
        LoadImageUtil.Builder().imageOptions(R.drawable.icon_image_default_59,R.drawable.icon_image_default_59).load(entity.getLogo_s()).displayImage(productIcon);
        // The tag must be a Long, because onClick unboxes it with a (long) cast and would throw on
        // any other type.
        containerLayout.setTag(entity.getId());
        containerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent viewProductIntent = new Intent(getContext(),ProductDetailActivity.class);
                // The id travels under KEY_ID as a long extra for ProductDetailActivity to read.
                viewProductIntent.putExtra("KEY_ID",(long)v.getTag());
                activity.startActivity(viewProductIntent);

            }
        });

    }
}
