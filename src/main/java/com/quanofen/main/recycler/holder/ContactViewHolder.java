/*
 * Recycler row for a friend or shop contact. Views are bound in the constructor, and bindHolder
 * then fills the avatar, name, shop tags and gender sign from an ActivityMyFriendEntity.
 */
package com.quanofen.main.recycler.holder;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.quanofen.lib.entity.ActivityMyFriendEntity;
import com.quanofen.main.R;
import com.quanofen.main.util.LoadImageUtil;
import com.quanofen.main.view.GridyDraweeView;

public class ContactViewHolder extends RxRecyclerViewHolder {
    public @InjectView(R.id.name) TextView nameText;

    public @InjectView(R.id.text_time) TextView timeText;

    public @InjectView(R.id.desc) TextView descText;

    public @InjectView(R.id.avatar) GridyDraweeView avatar;

    public @InjectView(R.id.checkbox) CheckBox checkBox;

    public @InjectView(R.id.line) View line;

    public @InjectView(R.id.line1) View line1;

    public @InjectView(R.id.rl_checked) View checkLayout;

    public @InjectView(R.id.btn_click) Button agreeBtn;

    /**
     * Injection has to come before the visibility calls, because line and agreeBtn are null until
     * it runs. Both views start hidden in every new row.
     */
    public ContactViewHolder(View itemView) {
        super(itemView);
        ButterKnife.inject(this, itemView);

        line.setVisibility(View.GONE);
        agreeBtn.setVisibility(View.GONE);
    }

    /**
     * Writes into the views of the holder argument rather than this instance's fields. It stores
     * the entity as the item view's tag so code holding only the view can read it back.
     */
    public void bindHolder(ContactViewHolder holder, ActivityMyFriendEntity entity) {
        // The default face icon is passed as both image options before getLogo_s is loaded into
        // the avatar.
        LoadImageUtil
                .Builder()
                .imageOptions(R.drawable.icon_face_default,
                        R.drawable.icon_face_default)
                .load(entity.getLogo_s())
                .displayImage(holder.avatar);

        holder.nameText.setText(entity.getShowName());
        holder.itemView.setTag(entity);
        holder.itemView.setTag(entity);

        // Shops show their tag text. Other contacts set the description to GONE, so it takes no
        // space in the row.
        if (entity.isShop()) {
            holder.descText.setVisibility(View.VISIBLE);
            holder.descText.setText(entity.getShopTags());
        } else {
            holder.descText.setVisibility(View.GONE);
        }

        // Gender 1 and 2 pick the boy and girl signs, and 0 passes a color resource. Any other
        // value makes no call, so the name keeps the right drawable it already had.
        if (entity.getGender() == 1) {
            setViewDrawableRight(holder.nameText, R.drawable.icon_boy_sign);
        }

        if (entity.getGender() == 2) {
            setViewDrawableRight(holder.nameText, R.drawable.icon_girl_sign);
        }

        if (entity.getGender() == 0) {
            setViewDrawableRight(holder.nameText, R.color.color_white);
        }

        // Hidden again on every bind, matching the constructor.
        holder.line.setVisibility(View.GONE);
    }
}
