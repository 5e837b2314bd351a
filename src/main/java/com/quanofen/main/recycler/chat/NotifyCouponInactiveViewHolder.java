/*
 * Renders a chat notification about a coupon that is not yet active. The constructor binds the
 * views through ButterKnife, then handleMessage parses the message's "json" attribute into a
 * MessageInactiveCouponEntity with the inherited gson. If no entity results, the row is hidden.
 * Otherwise it fills the header, title, shop block and the two optional sections. Read state lives
 * on the message itself as the boolean attribute "TYPE_STATUS_MARK". The click handler sets that
 * attribute and persists it through EMChatManager.
 */
package com.quanofen.main.recycler.chat;

import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.google.common.reflect.TypeToken;
import com.quanofen.main.R;
import com.quanofen.main.activity.order.OrderLehuiActivity;
import com.quanofen.main.util.LoadImageUtil;
import com.quanofen.main.util.TimeUtil;
import com.quanofen.main.util.Utils;
import com.quanofen.main.view.GridyDraweeView;
import com.quanofen.main.view.drawable.DrawableHelper;
import com.quanofen.model.entity.message.MessageInactiveCouponEntity;

import java.lang.reflect.Type;

/**
 * 未激活优惠劵通知
 */
public class NotifyCouponInactiveViewHolder extends BaseNotifyViewHolder {
    @InjectView(R.id.text_header)
    TextView textHeader;
    @InjectView(R.id.text_header_time)
    TextView textHeaderTime;
    @InjectView(R.id.icon_header)
    ImageView iconHeader;
    @InjectView(R.id.text_title)
    TextView textTitle;
    @InjectView(R.id.text_active)
    TextView textActive;
    @InjectView(R.id.text_active_)
    TextView textActiveContent;
    @InjectView(R.id.line1)
    View line1;
    @InjectView(R.id.text_action)
    TextView textAction;
    @InjectView(R.id.text_action_)
    TextView textActionContent;
    @InjectView(R.id.line2)
    View line2;
    @InjectView(R.id.avatar)
    GridyDraweeView avatar;
    @InjectView(R.id.text_name)
    TextView textName;
    @InjectView(R.id.text_tag)
    TextView textTag;


    /**
     * Holds the payload from the latest handleMessage call; it is set to null when parsing throws.
     */
    MessageInactiveCouponEntity entity;


    public NotifyCouponInactiveViewHolder(View v) {
        super(v);
        // Binding must happen here, before any handleMessage call, because every view used there
        // is one of the injected fields.
        ButterKnife.inject(this, v);
    }

    /**
     * Does nothing, so this holder sets no separate timestamp; the only time shown is
     * entity.msgTime in the header.
     */
    @Override
    public void setTimestamp(EMMessage mm, EMMessage emMessage, int position) {
    }

    @Override
    public void handleMessage(final EMMessage emMessage) {
        // A missing attribute yields "". Any exception from parsing is caught and turned into
        // entity = null, so an unreadable payload hides the row instead of failing the bind.
        String json = emMessage.getStringAttribute("json", "");
        try {
            Type type = new TypeToken<MessageInactiveCouponEntity>(){}.getType();
            entity = gson.fromJson(json, type);

        } catch (Exception e) { entity = null; }

        if (entity == null)
        {
            // Holders are reused across rows, so the row is hidden on failure and explicitly made
            // visible again on success; otherwise a holder hidden once would stay hidden for a
            // later valid message.
            itemView.setVisibility(View.GONE);
            return;
        }
        itemView.setVisibility(View.VISIBLE);

        textHeader.setText(entity.msgTitle);
        textHeaderTime.setText(TimeUtil.formatYYYYMMDDHHmmSS(entity.msgTime));

        // A null secondTitle is replaced by "" before Html.fromHtml renders its markup.
        textTitle.setText(Html.fromHtml(entity.secondTitle==null?"":entity.secondTitle));

        // The shop fields are read without a null check, so the payload is expected to carry a
        // shop.
        textName.setText(entity.shop.name);
        textTag.setText(entity.shop.tags);

        // The corner radius is given as 8dp and converted to pixels for the current screen
        // density.
        avatar.setRoundedCornerRadius(Utils.dip2px(getContext(), 8));
        iconHeader.setImageDrawable(DrawableHelper.getDrawable(R.raw.ic_message_read));

        // When the attribute is absent, it defaults to false, so a new message shows no read icon.
        boolean isMark = emMessage.getBooleanAttribute("TYPE_STATUS_MARK", false);
        iconHeader.setVisibility(isMark ? View.VISIBLE : View.GONE);

        LoadImageUtil.Builder()
                .setNotifyAvatar(avatar, entity.shop.logo);

        // Each optional section hides or shows its label, content and divider together, and both
        // branches set visibility so a reused holder never keeps the previous row's state.
        if (TextUtils.isEmpty(entity.activateWay))
        {
            textActive.setVisibility(View.GONE);
            textActiveContent.setVisibility(View.GONE);
            line1.setVisibility(View.GONE);
        }
        else
        {
            textActive.setVisibility(View.VISIBLE);
            textActiveContent.setVisibility(View.VISIBLE);
            line1.setVisibility(View.VISIBLE);
            textActiveContent.setText(Html.fromHtml(entity.activateWay));
        }
        if (TextUtils.isEmpty(entity.notes))
        {
            textAction.setVisibility(View.GONE);
            textActionContent.setVisibility(View.GONE);
            line2.setVisibility(View.GONE);
        }
        else
        {
            textAction.setVisibility(View.VISIBLE);
            textActionContent.setVisibility(View.VISIBLE);
            line2.setVisibility(View.VISIBLE);
            textActionContent.setText(Html.fromHtml(entity.notes));
        }

        // 打开乐惠订单页并标记为已读
        containerLayout.setOnClickListener(v -> {
            // The extras are constants rather than values from entity, so every inactive-coupon
            // row opens the same order screen.
            Intent lehuiIntent = new Intent(getContext(), OrderLehuiActivity.class);
            lehuiIntent.putExtra("KEY_ID", 405);
            lehuiIntent.putExtra("amount", "1");
            getContext().startActivity(lehuiIntent);
            // The mark is stored on the message and persisted, so the next bind reads it back. The
            // icon is also shown at once so the row updates without a rebind.
            emMessage.setAttribute("TYPE_STATUS_MARK", true);
            EMChatManager.getInstance().updateMessageBody(emMessage);
            iconHeader.setVisibility(View.VISIBLE);
        });
    }
}
