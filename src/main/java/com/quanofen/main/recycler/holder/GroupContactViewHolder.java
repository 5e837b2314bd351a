/*
 * Fills one list row with either an activity or a group. The constructor injects the views and
 * hides an arrow if the layout has one. Each bind method copies the entity's logo, name, distance,
 * member count and tags into the row. With isHasClick set, the button is shown and styled
 * according to the entity's status code. Both bind methods write to the holder argument rather
 * than to this instance, and both tag the avatar and button with the entity.
 */
package com.quanofen.main.recycler.holder;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.Optional;

import com.quanofen.lib.entity.ActivityGroupEntity;
import com.quanofen.lib.entity.UIActivityEntity;
import com.quanofen.main.R;
import com.quanofen.main.util.LoadImageUtil;
import com.quanofen.main.util.Utils;
import com.quanofen.main.view.CycleView;

public class GroupContactViewHolder extends BaseViewHolder{

    @InjectView(R.id.avatar)
    public CycleView avatar;
    @InjectView(R.id.name)
    public TextView name;
    @InjectView(R.id.distance)
    public TextView distance;
    @InjectView(R.id.desc)
    public TextView desc;
    @InjectView(R.id.people_count)
    public TextView count;
    @Optional
    @InjectView(R.id.line)
    public View line;
    @InjectView(R.id.unread_msg_number)
    public ImageView unreadText;
    @InjectView(R.id.btn_click)
    public Button btn;

    @InjectView(R.id.btn_new_person)
    public ImageView newBtn;

    @InjectView(R.id.rl_checked)
    public View checkView;
    @InjectView(R.id.checkbox)
    public CheckBox checkBox;

    @Optional
    @InjectView(R.id.time)
    public TextView time;

    public GroupContactViewHolder(View view) {
        super(view);
        ButterKnife.inject(this,view);
        if(view.findViewById(R.id.arrow) != null) view.findViewById(R.id.arrow).setVisibility(View.GONE);

    }

    /**
     * Requires a layout that contains the time view, because time is written here without a null
     * check even though its field is optional.
     */
    public void bindActivityHolder(GroupContactViewHolder holder,UIActivityEntity activityEntity,boolean isHasClick) {
        LoadImageUtil.Builder().imageOptions(R.drawable.icon_activity_default, R.drawable.icon_activity_default).load(activityEntity.getLogo_s()).displayImage(holder.avatar);

        holder.name.setText(activityEntity.getName());

        holder.desc.setText(activityEntity.getTags());
        holder.desc.setVisibility(View.GONE);
        holder.distance.setText(Utils.getDistance(activityEntity.getLat(), activityEntity.getLon(),true));
        holder.avatar.setTag(activityEntity);
        holder.time.setText(activityEntity.getActivityEndTimeString());
        // The member count is turned into a string by concatenation and passed as the format
        // argument of text_people_join.
        holder.count.setText(holder.itemView.getResources().getString(R.string.text_people_join,"" + activityEntity.getMemberCount()));
        holder.btn.setTag(activityEntity);
        // The size_avatar_little dimension, truncated to whole pixels, becomes the right padding
        // used when the button is shown: one margin for the name and two for the time.
        int margin = (int)holder.itemView.getResources().getDimension(R.dimen.size_avatar_little);
        // Both paddings are zeroed first so that a recycled row, bound earlier with the button,
        // does not keep the extra space.
        holder.name.setPadding(0,0,0,0);
        holder.time.setPadding(0,0,0,0);
        // When isHasClick is false the button is not touched, so its visibility, text and state
        // stay as the layout or an earlier bind left them.
        if(isHasClick) {
            holder.btn.setVisibility(View.VISIBLE);
            holder.btn.setTextColor(Color.WHITE);
            holder.btn.setBackgroundResource(R.drawable.btn_green_background_selector);
            holder.name.setPadding(0, 0, margin, 0);
            holder.time.setPadding(0,0,margin*2,0);
            // Status 1 gives an enabled agree button. Status 2 gives a disabled, gray need-approve
            // label on a transparent background. Status 0 gives a disabled added button. Any other
            // value keeps the white-on-green style along with the button's earlier text and
            // enabled state.
            if(activityEntity.getMyStatus() == 1) {
                holder.btn.setText(R.string.btn_agree);
                holder.btn.setEnabled(true);
            }
            if(activityEntity.getMyStatus() == 2) {
                holder.btn.setText(R.string.btn_need_approve);
                holder.btn.setEnabled(false);
                holder.btn.setTextColor(holder.itemView.getResources().getColor(R.color.color_text_gray));
                holder.btn.setBackgroundResource(android.R.color.transparent);
            }
            if(activityEntity.getMyStatus() == 0) {
                holder.btn.setText(R.string.btn_added);
                holder.btn.setEnabled(false);
            }
        }
    }

    /**
     * Binds a group row the same way as bindActivityHolder, with these differences: the group
     * default icon, the members string, no time view, and a fixed 40-pixel right padding on the
     * name when the button is shown.
     */
    public void bindGroupHolder(GroupContactViewHolder holder,ActivityGroupEntity groupEntity,boolean isHasClick) {
        LoadImageUtil.Builder().imageOptions(R.drawable.icon_group_default, R.drawable.icon_group_default).load(groupEntity.getLogo_s()).displayImage(holder.avatar);
        holder.avatar.setTag(groupEntity);
        holder.name.setText(groupEntity.getName());

        holder.desc.setText(groupEntity.getTags());
        holder.desc.setVisibility(View.GONE);
        holder.distance.setText(Utils.getDistance(groupEntity.getLat(), groupEntity.getLon(),true));
        holder.btn.setTag(groupEntity);
        holder.count.setText(holder.itemView.getResources().getString(R.string.text_people_members,"" + groupEntity.getMemberCount()));
        holder.name.setPadding(0,0,0,0);
        if(isHasClick) {
            holder.btn.setVisibility(View.VISIBLE);
            holder.btn.setTextColor(Color.WHITE);
            holder.btn.setBackgroundResource(R.drawable.btn_green_background_selector);
            holder.name.setPadding(0, 0, 40, 0);
            if(groupEntity.getMyStatus() == 1) {
                holder.btn.setText(R.string.btn_agree);
                holder.btn.setEnabled(true);
            }
            if(groupEntity.getMyStatus() == 2) {
                holder.btn.setText(R.string.btn_need_approve);
                holder.btn.setEnabled(false);
                holder.btn.setTextColor(holder.itemView.getResources().getColor(R.color.color_text_gray));
                holder.btn.setBackgroundResource(android.R.color.transparent);
            }
            if(groupEntity.getMyStatus() == 0) {
                holder.btn.setText(R.string.btn_added);
                holder.btn.setEnabled(false);
            }
        }
    }


}
