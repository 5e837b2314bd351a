/*
 * Renders an order notification. handleMessage parses the "json" attribute into a
 * MessageOrderEntity and hides the row when nothing is parsed. Otherwise it fills the header,
 * order id, product summary, totals and note. It then shows either a shop line or the consignee's
 * name, phone and address. A click opens the order detail for entity.order.id and stores the read
 * mark on the message through EMChatManager.
 */
package com.quanofen.main.recycler.chat;

import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.google.common.reflect.TypeToken;
import com.quanofen.main.R;
import com.quanofen.main.activity.order.OrderDetailActivity;
import com.quanofen.main.util.PriceUtil;
import com.quanofen.main.util.TimeUtil;
import com.quanofen.main.util.Utils;
import com.quanofen.main.view.drawable.DrawableHelper;
import com.quanofen.model.entity.message.MessageOrderEntity;
import com.quanofen.model.entity.order.OrderProductItemEntity;

import java.lang.reflect.Type;

/**
 * 订单通知
 */
public class NotifyOrderInfoViewHolder extends BaseNotifyViewHolder {
    @InjectView(R.id.text_header)
    TextView textHeader;
    @InjectView(R.id.text_header_time)
    TextView textHeaderTime;
    @InjectView(R.id.icon_header)
    ImageView iconHeader;
    @InjectView(R.id.text_title)
    TextView textTitle;
    @InjectView(R.id.timestamp)
    TextView textWay;
    @InjectView(R.id.ll_timestamp)
    LinearLayout llTimestamp;
    @InjectView(R.id.text_order_id)
    TextView textOrderId;
    @InjectView(R.id.text_product)
    TextView textProduct;
    @InjectView(R.id.text_product_count)
    TextView textProductCount;
    @InjectView(R.id.text_total)
    TextView textTotal;
    @InjectView(R.id.text_pay_price)
    TextView textPayPrice;
    @InjectView(R.id.text_note)
    TextView textNote;
    @InjectView(R.id.line2)
    View line2;
    @InjectView(R.id.text_name)
    TextView textName;
    @InjectView(R.id.text_phone)
    TextView textPhone;
    @InjectView(R.id.text_address)
    TextView textAddress;

    /**
     * The click listener reads this field when it fires, so it uses the payload from the latest
     * handleMessage call on this holder.
     */
    MessageOrderEntity entity;

    public NotifyOrderInfoViewHolder(View v) {
        super(v);
        ButterKnife.inject(this, v);
    }

    @Override
    public void setTimestamp(EMMessage mm, EMMessage emMessage, int position) {
    }

    @Override
    public void handleMessage(final EMMessage emMessage) {
        // An absent attribute gives "". Any parse exception sets entity to null and takes the hide
        // path below.
        String json = emMessage.getStringAttribute("json", "");
        try {
            Type type = new TypeToken<MessageOrderEntity>(){}.getType();
            entity = gson.fromJson(json, type);

        } catch (Exception e) { entity = null; }

        if (entity == null)
        {
            itemView.setVisibility(View.GONE);
            return;
        }
        // Visibility is restored explicitly because a reused holder may have been hidden for an
        // earlier bad payload.
        itemView.setVisibility(View.VISIBLE);

        iconHeader.setImageDrawable(DrawableHelper.getDrawable(R.raw.ic_message_read));

        boolean isMark = emMessage.getBooleanAttribute("TYPE_STATUS_MARK", false);
        iconHeader.setVisibility(isMark ? View.VISIBLE : View.GONE);

        textHeader.setText(entity.msgTitle);
        textHeaderTime.setText(TimeUtil.formatYYYYMMDDHHmmSS(entity.msgTime));

        textTitle.setText(Html.fromHtml(entity.secondTitle==null?"":entity.secondTitle));

        // entity.order is dereferenced here and below without a check, so the payload must include
        // an order.
        textWay.setText(entity.order.payDeliveryInfo);
        textOrderId.setText(textOrderId.getResources().getString(R.string.text_order_id_) + entity.order.id);

        // Names are trimmed and joined with ", " and quantities are summed. For example, goods "
        // Tea " x2 and "Cake" x1 give "Tea, Cake, " and a count of 3.
        int productCount = 0;
        String productText = "";
        if (entity.goods != null)
        {
            for(OrderProductItemEntity item : entity.goods)
            {
                productText += item.name.trim() + ", ";
                productCount += item.quantity;
            }
        }
        textProduct.setText(productText);
        // The count is followed by the R.string.jian unit. The product row's parent is hidden when
        // the count is 0, which covers null goods, an empty list, or all quantities being zero.
        textProductCount.setText(productCount + getContext().getString(R.string.jian));
        ((View) textProduct.getParent()).setVisibility(productCount == 0 ? View.GONE : View.VISIBLE);
        // Each amount line is a localized label, a colon, and the amount formatted by
        // PriceUtil.formatRMBInteger.
        textTotal.setText(getContext().getString(R.string.text_total_price) + ":" + PriceUtil.formatRMBInteger(entity.order.orderAmount));
        textPayPrice.setText(getContext().getString(R.string.text_order_need_pay) + ":" + PriceUtil.formatRMBInteger(entity.order.payAmount));
        textNote.setText(getContext().getString(R.string.text_user_note) + ":" + entity.order.description);

        // The shop takes precedence over the consignee. When both are null, the name, phone and
        // address views are not touched in this call.
        if (entity.shop != null)
        {
            textName.setVisibility(View.GONE);
            textPhone.setVisibility(View.GONE);

            textAddress.setText(entity.shop.name);
            // The shop icon is drawn left of the address text with 5dp padding. The consignee
            // branch clears the drawables so a reused holder does not keep the icon.
            textAddress.setCompoundDrawablesWithIntrinsicBounds(DrawableHelper.getDrawable(R.drawable.ic_shop_20), null, null, null);
            textAddress.setCompoundDrawablePadding(Utils.dip2px(getContext(), 5));
        }
        else if (entity.consignee != null)
        {
            textName.setVisibility(View.VISIBLE);
            textPhone.setVisibility(View.VISIBLE);
            textAddress.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            textName.setText(entity.consignee.name);
            textPhone.setText(entity.consignee.tel);
            textAddress.setText(entity.consignee.address);
        }
        containerLayout.setOnClickListener(v -> {
            //订单详情
            Intent orderIntent = new Intent(getContext(), OrderDetailActivity.class);
            // Opens the detail screen for this order's id with KEY_BOOLEAN set to true.
            orderIntent.putExtra("KEY_BOOLEAN", true);
            orderIntent.putExtra("KEY_ID", entity.order.id);
            getContext().startActivity(orderIntent);

            // Persists the read flag that the next bind reads, and shows the icon at once.
            emMessage.setAttribute("TYPE_STATUS_MARK", true);
            EMChatManager.getInstance().updateMessageBody(emMessage);
            iconHeader.setVisibility(View.VISIBLE);
        });
    }
}
