/*
 * Renders a notification chat row from a JSON string kept in the message's "json" attribute.
 * handleMessage parses it with the inherited gson into a MessageSimpleEntity and hides the whole
 * row when no entity comes out. Otherwise it fills the header, read marker, titles and content,
 * plus the bottom strip, using views the parent NotifyUserInfoViewHolder injects. The strip here
 * shows a fixed logo and text rather than user data, and the tag view stays hidden. A tap on the
 * container opens the entity's clickUrl inside this app's package and stores the read flag on the
 * message.
 */
package com.quanofen.main.recycler.chat;

import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.google.common.reflect.TypeToken;
import com.quanofen.main.R;
import com.quanofen.main.util.LoadImageUtil;
import com.quanofen.main.util.TimeUtil;
import com.quanofen.main.util.Utils;
import com.quanofen.main.view.drawable.DrawableHelper;
import com.quanofen.model.entity.message.MessageSimpleEntity;

public class NotifySimpleViewHolder extends NotifyUserInfoViewHolder {


    /**
     * Hides the parent's entity field with this subclass's type. The click listener reads this
     * field when the tap happens, so it sees whatever entity the latest bind parsed.
     */
    MessageSimpleEntity entity;
    /**
     * The parent constructor injects every view this class touches, so nothing else is set up
     * here.
     */
    public NotifySimpleViewHolder(View itemView) {
        super(itemView);

    }

    @Override
    public void handleMessage(final EMMessage message) {



        // A missing attribute gives "". Gson turns that into null, so the row is hidden, as it is
        // when parsing throws.
        String json = message.getStringAttribute("json", "");
        // A parse failure is swallowed and leaves the entity null, so a recycled holder does not
        // keep the previous message's entity.
        try {
            entity = gson.fromJson(json, new TypeToken<MessageSimpleEntity>() {
            }.getType());
        } catch (Exception ex) {
            entity = null;
        }

        // A recycled view that was hidden earlier is made visible again when an entity is
        // present.
        if (entity == null) {
            itemView.setVisibility(View.GONE);
        } else {
            itemView.setVisibility(View.VISIBLE);
            {
                // The marker drawable is set on every bind. Its visibility then follows the stored
                // TYPE_STATUS_MARK flag, and a message without the flag counts as unread, so the
                // marker is hidden.
                iconHeader.setImageDrawable(DrawableHelper.getDrawable(R.raw.ic_message_read));

                boolean isReadStatus = message.getBooleanAttribute("TYPE_STATUS_MARK", false);
                iconHeader.setVisibility(isReadStatus ? View.VISIBLE : View.GONE);

                // A 4 dp radius is converted to pixels for the current screen density.
                avatar.setRoundedCornerRadius(Utils.dip2px(getContext(), 4));

                textHeader.setText(entity.msgTitle==null?"":entity.msgTitle);
                textHeaderTime.setText(TimeUtil.formatYYYYMMDDHHmmSS(entity.msgTime));

                // Both msgTitle and secondTitle fall back to "" when null.
                textTitle.setText(Html.fromHtml(entity.secondTitle==null?"":entity.secondTitle));

                // TextUtils.isEmpty covers both null and "", so empty content hides the line
                // instead of leaving a blank gap.
                if(!TextUtils.isEmpty(entity.msgContent)) {
                    textContent.setVisibility(View.VISIBLE);
                    textContent.setText(Html.fromHtml(entity.msgContent));
                } else {
                    textContent.setVisibility(View.GONE);
                }

                // Logo and info text are toggled independently, so either one can appear without
                // the other.
                if (entity.bottomLogo != null) {
                    avatar.setVisibility(View.VISIBLE);
                    LoadImageUtil.Builder().setNotifyAvatar(avatar, entity.bottomLogo);
                } else {
                    avatar.setVisibility(View.GONE);
                }

                if (entity.bottomInfo != null) {
                    textName.setText(entity.bottomInfo);
                    textName.setVisibility(View.VISIBLE);
                } else {
                    textName.setVisibility(View.GONE);
                }


                // This entity has nothing to put in the tag line, so it is hidden on every bind.
                textTag.setVisibility(View.GONE);


                // The avatar is forced to 48x48 dp on every bind. The cast requires the avatar's
                // parent to be a RelativeLayout.
                RelativeLayout.LayoutParams layoutParams =(RelativeLayout.LayoutParams)avatar.getLayoutParams();
                layoutParams.width = Utils.dip2px(getContext(),48);
                layoutParams.height = Utils.dip2px(getContext(),48);

                avatar.setLayoutParams(layoutParams);

                // The divider and arrow show when at least one of logo or info is present. They
                // hide only when both are null.
                if (entity.bottomInfo == null && entity.bottomLogo == null) {
                    arrow.setVisibility(View.GONE);
                    line2.setVisibility(View.GONE);
                } else {
                    line2.setVisibility(View.VISIBLE);
                    arrow.setVisibility(View.VISIBLE);
                }

                // opening the link marks the message as read
                containerLayout.setOnClickListener(view -> {
                    // Without a clickUrl a tap does nothing and the read flag stays as it was.
                    if (entity.clickUrl != null) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        Uri contentUrl = Uri.parse(entity.clickUrl);
                        intent.setData(contentUrl);
                        // setPackage limits the ACTION_VIEW intent to this app's own activities.
                        // The URL must therefore match one of its intent filters, or startActivity
                        // throws ActivityNotFoundException.
                        intent.setPackage(getContext().getPackageName());
                        getContext().startActivity(intent);
                        // The flag is written to the message and persisted through
                        // updateMessageBody. The marker is then shown at once rather than waiting
                        // for a rebind.
                        message.setAttribute("TYPE_STATUS_MARK", true);
                        EMChatManager.getInstance().updateMessageBody(message);
                        iconHeader.setVisibility(View.VISIBLE);
                    }
                });
            }

        }
    }
}
