/*
 * Renders a coupon message. It shows the shop name or a default coupon label, colours the bubble
 * by whether a shop id is present, and opens a coupon detail screen on tap. The fragment is chosen
 * by message direction, sender's or receiver's.
 */
package com.quanofen.main.recycler.chat;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.easemob.chat.EMMessage;
import com.quanofen.main.R;
import com.quanofen.main.activity.FragmentParentToolbarActivity;
import com.quanofen.main.fragment.coupon.CouponDetailFragment;
import com.quanofen.main.fragment.coupon.CouponReceivedDetailFragment;
import com.quanofen.main.util.Utils;

import unnamed.CouponMessage;
import unnamed.MessageFactory;

//优惠券会话
public class CouponViewHolder extends BaseChatHolder {

    public TextView nameText;

    public CouponViewHolder(View itemView) {
        super(itemView);

        nameText = (TextView) itemView.findViewById(R.id.text_name);
    }

    @Override
    public void handleMessage(EMMessage emMessage) {
        super.handleMessage(emMessage);

        CouponMessage couponMessage = MessageFactory.parseCouponInfo(emMessage);

        if(!TextUtils.isEmpty(couponMessage.shopName)){
            nameText.setText(couponMessage.shopName);
        }else{
            nameText.setText(R.string.text_coupon_message);
        }

        // If Utils.getLong(shopId) is 0, the action-bar colour is used; any other value gets the
        // pink one. ll_chatcontent must exist inside the container.
        containerLayout.findViewById(R.id.ll_chatcontent).setBackgroundResource(Utils.getLong(couponMessage.shopId) == 0 ? R.color.color_actionbar : R.color.color_pink_pressed);

        containerLayout.setTag(couponMessage);
        containerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                CouponMessage cm = (CouponMessage) v.getTag();

                Intent intent = new Intent(getContext(), FragmentParentToolbarActivity.class);
                // Sent coupons open CouponDetailFragment and received ones open
                // CouponReceivedDetailFragment. The shop and coupon ids come from the
                // CouponMessage stored as the tag.
                intent.putExtra("KEY_FRAGMENT", emMessage.direct == EMMessage.Direct.SEND ? CouponDetailFragment.class : CouponReceivedDetailFragment.class );
                intent.putExtra("KEY_USER_ID", cm.shopId);
                intent.putExtra("KEY_ID", cm.couponId);
                activity.startActivity(intent);
            }
        });


    }
}
