/*
 * Renders a notification row from a MessageUserEntity parsed out of the message's "json"
 * attribute, with an optional user strip showing avatar, nickname and id. The constructor has
 * ButterKnife fill the annotated view fields, and NotifySimpleViewHolder reuses those fields.
 * handleMessage hides the row when parsing yields nothing. Otherwise it sets the header, read
 * marker, titles and content, toggles the user strip, and installs a click handler that opens
 * clickUrl in this app and persists the read flag. setTimestamp is overridden with an empty body.
 */
package com.quanofen.main.recycler.chat;

import android.content.Intent;
import android.net.Uri;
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
import com.quanofen.main.util.LoadImageUtil;
import com.quanofen.main.util.TimeUtil;
import com.quanofen.main.util.Utils;
import com.quanofen.main.view.GridyDraweeView;
import com.quanofen.main.view.drawable.DrawableHelper;
import com.quanofen.model.entity.message.MessageUserEntity;

public class NotifyUserInfoViewHolder extends BaseNotifyViewHolder {
    /**
     * Every id bound below must exist in the item layout, because the generated injector uses a
     * required lookup for each one.
     */
    @InjectView(R.id.text_header)
    TextView textHeader;
    @InjectView(R.id.text_header_time)
    TextView textHeaderTime;


    @InjectView(R.id.icon_header)
    ImageView iconHeader;

    @InjectView(R.id.text_title)
    TextView textTitle;

    @InjectView(R.id.text_content)
    TextView textContent;

    @InjectView(R.id.line2)
    View line2;

    @InjectView(R.id.avatar)
    GridyDraweeView avatar;

    @InjectView(R.id.text_name)
    TextView textName;

    @InjectView(R.id.text_tag)
    TextView textTag;

    @InjectView(R.id.arrow)
    View arrow;

    /**
     * Reassigned on every bind. The click listener reads it when tapped, not when the listener is
     * created.
     */
    MessageUserEntity entity;

    public NotifyUserInfoViewHolder(View itemView) {
        super(itemView);
        // Runs after super so the annotated fields are filled before any handleMessage call, in
        // this class and in its subclasses.
        ButterKnife.inject(this, itemView);

    }

    @Override
    public void handleMessage(final EMMessage message) {



        // A missing attribute gives "". Gson parses that to null, and the row is then hidden.
        String json = message.getStringAttribute("json", "");
        // Parse errors leave the entity null, so a recycled holder does not keep the entity from
        // its last bind.
        try {
            entity = gson.fromJson(json, new TypeToken<MessageUserEntity>() {
            }.getType());
        } catch (Exception ex) {
            entity = null;
        }

        if (entity == null) {
            // Nothing else is reset on this path. A later successful bind makes the row visible
            // again.
            itemView.setVisibility(View.GONE);
        } else {
            {
                itemView.setVisibility(View.VISIBLE);
                iconHeader.setImageDrawable(DrawableHelper.getDrawable(R.raw.ic_message_read));

                // A message without TYPE_STATUS_MARK counts as unread, so the marker is hidden.
                boolean isReadStatus = message.getBooleanAttribute("TYPE_STATUS_MARK", false);
                iconHeader.setVisibility(isReadStatus ? View.VISIBLE : View.GONE);


                textHeader.setText(entity.msgTitle==null?"":entity.msgTitle);
                textHeaderTime.setText(TimeUtil.formatYYYYMMDDHHmmSS(entity.msgTime));

                // msgTitle and secondTitle are guarded against null, and msgContent is checked
                // before it goes into Html.fromHtml.
                textTitle.setText(Html.fromHtml(entity.secondTitle==null?"":entity.secondTitle));

                // A radius of 8 dp is converted to pixels for the current density.
                avatar.setRoundedCornerRadius(Utils.dip2px(getContext(), 8));

                if(!TextUtils.isEmpty(entity.msgContent)) {
                    textContent.setVisibility(View.VISIBLE);
                    textContent.setText(Html.fromHtml(entity.msgContent));
                } else {
                    textContent.setVisibility(View.GONE);
                }

                // With a user, all five strip views are shown and filled. Without one, all five
                // are hidden, so a recycled row does not keep the previous user's strip.
                if (entity.user != null) {
                    line2.setVisibility(View.VISIBLE);
                    textName.setVisibility(View.VISIBLE);
                    textTag.setVisibility(View.VISIBLE);
                    avatar.setVisibility(View.VISIBLE);
                    LoadImageUtil.Builder().setNotifyAvatar(avatar, entity.user.logo);
                    textName.setText(entity.user.getNickname());
                    // The tag reads as the localized label, a colon, then the id. For example, id
                    // 42 gives "<label>:42".
                    textTag.setText(textTag.getResources().getString(R.string.text_gridy_id) + ":" + entity.user.id);
                    arrow.setVisibility(View.VISIBLE);
                } else {
                    line2.setVisibility(View.GONE);
                    textName.setVisibility(View.GONE);
                    textTag.setVisibility(View.GONE);
                    avatar.setVisibility(View.GONE);
                    arrow.setVisibility(View.GONE);
                }

                // opening the link marks the message as read
                containerLayout.setOnClickListener(view -> {
                    // Without a clickUrl a tap does nothing and the read flag stays as it was.
                    if (entity.clickUrl != null) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        Uri contentUrl = Uri.parse(entity.clickUrl);
                        intent.setData(contentUrl);
                        // setPackage restricts the ACTION_VIEW intent to this app. If no activity
                        // here matches the URL, startActivity throws ActivityNotFoundException.
                        intent.setPackage(getContext().getPackageName());
                        getContext().startActivity(intent);
                        message.setAttribute("TYPE_STATUS_MARK", true);
                        // The read flag is persisted through the chat manager, then the marker is
                        // shown immediately without a rebind.
                        EMChatManager.getInstance().updateMessageBody(message);
                        iconHeader.setVisibility(View.VISIBLE);
                    }
                });
            }

        }
    }

    /**
     * The empty body means none of the superclass's version runs for these notification rows.
     */
    @Override
    public void setTimestamp(EMMessage message, EMMessage prevAuth,int position) {
    }
}
