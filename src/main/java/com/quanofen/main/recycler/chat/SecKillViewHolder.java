/*
 * Shows a SecKillEntity card in chat: sale price, struck-through original price, name, shop and
 * image. A tap opens SecKillDetailFragment inside FragmentParentToolbarActivity. The constructor
 * applies one-time styling, namely text size, showing icon1 and a red-bordered text1, so each bind
 * only sets content. The entity id is kept in the container tag and read back in the click
 * listener.
 */
package com.quanofen.main.recycler.chat;

import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import com.easemob.chat.EMMessage;
import com.quanofen.main.R;
import com.quanofen.main.activity.FragmentParentToolbarActivity;
import com.quanofen.main.fragment.seckill.SecKillDetailFragment;
import com.quanofen.main.util.LoadImageUtil;
import com.quanofen.main.util.PriceUtil;
import com.quanofen.main.view.GridyDraweeView;
import com.quanofen.main.view.drawable.DrawableHelper;
import com.quanofen.model.entity.seckill.SecKillEntity;

import unnamed.MessageFactory;

public class SecKillViewHolder extends BaseChatHolder {
    public TextView productDescText;
    public TextView productShopText;
    public TextView productNameText;
    public GridyDraweeView productIcon;
    public TextView discountText;

    public SecKillViewHolder(View itemView) {
        super(itemView);
        productDescText = (TextView)itemView.findViewById(R.id.text_order_desc);
        productShopText = (TextView)itemView.findViewById(R.id.text_order_id);
        productNameText = (TextView)itemView.findViewById(R.id.text_order_name);
        productIcon = (GridyDraweeView)itemView.findViewById(R.id.image_order_icon);
        TextView text1 = (TextView)itemView.findViewById(R.id.text1);
        discountText = (TextView)itemView.findViewById(R.id.text_discount_price);

        // setTextSize(float) takes scaled pixels, so this is 18 sp.
        productDescText.setTextSize(18.0f);
        itemView.findViewById(R.id.icon1).setVisibility(View.VISIBLE);
        // Gives text1 a transparent fill with a red stroke of width 2. setBackgroundDrawable is
        // the older name of setBackground.
        text1.setBackgroundDrawable(DrawableHelper.createShapeWithStrokeDrawable(itemView.getResources().getColor(R.color.color_transparent),itemView.getResources().getColor(R.color.color_red),2));
        text1.setVisibility(View.VISIBLE);
    }
    @Override
    public void handleMessage(EMMessage message) {
        super.handleMessage(message);
        SecKillEntity entity = MessageFactory.parseSecKillEntity(message);
        productDescText.setText(PriceUtil.formatRMBInteger(entity.seckillPrice));
        discountText.setText(PriceUtil.formatRMBInteger(entity.originalPrice));
        // setFlags replaces the paint's whole flag set rather than adding to it, leaving
        // strike-through as the only flag.
        discountText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        productNameText.setText(entity.name);
        productShopText.setText(entity.shopName);
        LoadImageUtil.Builder().imageOptions(R.drawable.icon_image_default_59,R.drawable.icon_image_default_59).load(entity.pic).displayImage(productIcon);
        // entity.id must box to a Long, since onClick casts the tag with (long).
        containerLayout.setTag(entity.id);
        containerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent viewProductIntent=new Intent(getContext(),FragmentParentToolbarActivity.class);
                // The fragment class goes in as a Serializable extra under KEY_FRAGMENT. KEY_ID
                // carries the id that the detail screen loads.
                viewProductIntent.putExtra("KEY_FRAGMENT",SecKillDetailFragment.class);
                viewProductIntent.putExtra("KEY_ID",(long)v.getTag());
                activity.startActivity(viewProductIntent);

            }
        });

    }
}
