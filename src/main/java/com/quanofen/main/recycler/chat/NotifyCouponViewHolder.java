/*
 * Renders a coupon notification on top of NotifyUserInfoViewHolder. The parent's handleMessage
 * runs first. This class then hides the avatar, divider, name and tag views and parses its own
 * MessageCouponEntity from the "json" attribute to fill the header, title and content. A click
 * opens the coupon screen and records the read mark on the message.
 */
package com.quanofen.main.recycler.chat;

import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.google.common.reflect.TypeToken;
import com.quanofen.main.R;
import com.quanofen.main.activity.FragmentParentActivity;
import com.quanofen.main.fragment.coupon.CouponMainFragment;
import com.quanofen.main.util.TimeUtil;
import com.quanofen.main.view.drawable.DrawableHelper;
import com.quanofen.model.entity.message.MessageCouponEntity;

import java.lang.reflect.Type;

/**
 * 优惠劵通知
 */
public class NotifyCouponViewHolder extends NotifyUserInfoViewHolder {
    MessageCouponEntity entity;


    public NotifyCouponViewHolder(View v) {
        super(v);
    }

    @Override
    public void handleMessage(final EMMessage emMessage) {
        // The parent's binding runs first, so anything it set on the views handled below is
        // overridden here.
        super.handleMessage(emMessage);

        avatar.setVisibility(View.GONE);
        line2.setVisibility(View.GONE);
        textName.setVisibility(View.GONE);
        textTag.setVisibility(View.GONE);

        // Parsing failures are caught and treated like a missing entity, which hides the row.
        String json = emMessage.getStringAttribute("json", "");
        try {
            Type type = new TypeToken<MessageCouponEntity>(){}.getType();
            entity = gson.fromJson(json, type);

        } catch (Exception e) { entity = null; }

        if (entity == null)
        {
            itemView.setVisibility(View.GONE);
            return;
        }

        iconHeader.setImageDrawable(DrawableHelper.getDrawable(R.raw.ic_message_read));

        boolean isMark = emMessage.getBooleanAttribute("TYPE_STATUS_MARK", false);
        iconHeader.setVisibility(isMark ? View.VISIBLE : View.GONE);

        // Null title and subtitle are shown as empty text rather than passed on as null.
        textHeader.setText(entity.msgTitle == null ? "" : entity.msgTitle);
        textHeaderTime.setText(TimeUtil.formatYYYYMMDDHHmmSS(entity.msgTime));

        textTitle.setText(Html.fromHtml(entity.secondTitle == null ? "" : entity.secondTitle));

        // The content view appears only when msgContent is non-empty, and it is hidden explicitly
        // otherwise because holders are reused.
        if (!TextUtils.isEmpty(entity.msgContent))
        {
            textContent.setVisibility(View.VISIBLE);
            textContent.setText(Html.fromHtml(entity.msgContent));
        }
        else
        {
            textContent.setVisibility(View.GONE);
        }
        containerLayout.setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), FragmentParentActivity.class);
            // The fragment class is passed as a Serializable extra under KEY_FRAGMENT.
            intent.putExtra("KEY_FRAGMENT", CouponMainFragment.class);
            getContext().startActivity(intent);

            // Sets the same read flag that the next bind reads, persists it, and shows the icon
            // immediately.
            emMessage.setAttribute("TYPE_STATUS_MARK", true);
            EMChatManager.getInstance().updateMessageBody(emMessage);
            iconHeader.setVisibility(View.VISIBLE);
        });
    }
}
