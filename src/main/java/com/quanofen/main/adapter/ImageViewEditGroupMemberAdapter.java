/*
 * Shows the members of a group or activity as round avatars with names, followed by an add cell
 * and a delete cell when showActions is set. getCount and getView must agree on where those two
 * cells sit; both depend on showActions and the member count. Each image view's tag carries the
 * meaning of a tap: a member's index, or ADD_TAG or DEL_TAG for the action cells. In the click
 * handler, DEL_TAG turns on edit mode. In edit mode, members whose role the memberType allows get
 * a badge, and a tap sends a kick request and drops them from the list. Outside edit mode, a
 * member tap opens that user's detail page.
 */
package com.quanofen.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.entity.ActivityMyFriendEntity;
import com.quanofen.main.R;
import com.quanofen.main.util.LoadImageUtil;
import com.quanofen.main.view.GridyDraweeView;

import java.util.ArrayList;
import java.util.List;

public class ImageViewEditGroupMemberAdapter extends ArrayListAdapter<ActivityMyFriendEntity> {
    private static final int ADD_TAG = -10;
    private static final int DEL_TAG = -11;
    /**
     * While true, only members whose role passes the memberType checks in getView show a badge and
     * react to taps, and those taps kick them.
     */
    private Boolean editMode = false;
    /**
     * When true, getCount adds the trailing action cells.
     */
    private Boolean showActions = true;
    private Long groupId;
    /**
     * A value of 12 selects the group kick request in kickMember; any other value uses the
     * activity kick.
     */
    private int sourceType = 0;
    /**
     * Only stored and returned in the shown code; it defaults to 8.
     */
    private int maxCount = 8;
    /**
     * Decides in edit mode which roles can be removed: 2 allows ROLE_USER and ROLE_ADMIN, 1 allows
     * only ROLE_USER, and any other value, including the default 0, allows none.
     */
    private int memberType;

    public ImageViewEditGroupMemberAdapter(Context mContext) {
        super(mContext);
    }

    public ImageViewEditGroupMemberAdapter(Context mContext, List<ActivityMyFriendEntity> list) {
        super(mContext);
        setData(list);
    }

    public ImageViewEditGroupMemberAdapter(Context mContext, List<ActivityMyFriendEntity> list, boolean showActions) {
        super(mContext);
        setData(list);
        setShowActions(showActions);
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    /**
     * Sends a kick request for one user id through GCCoreManager and reports to the base
     * activity's finishOnCompleteObserver; the click handler removes the member locally as soon as
     * this call returns.
     */
    public void kickMember(Long groupId, ActivityMyFriendEntity activityMyFriendEntity) {
        ArrayList<Long> list = new ArrayList<>();
        // source type 12 is a group, otherwise an activity
        if(sourceType == 12){
            list.add(activityMyFriendEntity.getUserId());
            GCCoreManager.getInstance()
                    .GetGroupKickOutGroupMember(getBaseActivity().finishOnCompleteObserver, groupId, list)
                    .Execute();
        } else {
            list.add(activityMyFriendEntity.getUserId());
            GCCoreManager.getInstance()
                    .GetActivityKickOutMember(getBaseActivity().finishOnCompleteObserver, groupId, list)
                    .Execute();
        }
    }

    @Override
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    @Override
    public boolean isEditMode() {
        return editMode;
    }

    public void setShowActions(boolean showActions) {
        this.showActions = showActions;
        notifyDataSetChanged();
    }

    public boolean isShowActions() {
        return showActions;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public void setMemberType(int memberType) {
        this.memberType = memberType;
    }

    @Override
    public int getCount() {
        // For example, 3 members give 5 cells, with the add cell at position 3 and the delete cell
        // at 4; no members give 1 cell, the add cell alone.
        if(showActions){
            int size = items.size();
            if(items.size()>0){
                size += 2;
            }else{
                size += 1;
            }
            return size;
        } else {
            return items.size();
        }
    }

    public int getMaxCount() {
        return maxCount;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        // Positions below this count are members; positions at or above it are action cells.
        final int itemIndex = items.size();
        MemberHolder holder;
        if (convertView == null) {
            holder = new MemberHolder();
            convertView = View.inflate(getContext(), R.layout.gridy_roundimageview_layout, null);
            holder.image = (GridyDraweeView) convertView.findViewById(R.id.imageview);
            holder.image.setPressedStateOverlayId(R.color.color_transparent_half);
            holder.nameText = (TextView) convertView.findViewById(R.id.text_name);
            holder.deleteButton = (ImageView) convertView.findViewById(R.id.btn_del);
            holder.deleteButton.setVisibility(View.GONE);
            // The badge's tag holds its cell's image view, so a badge tap replays a tap on the
            // image and runs that view's listener.
            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((ImageView)v.getTag()).performClick();
                }
            });
            convertView.setTag(holder);
        } else {
            holder = (MemberHolder) convertView.getTag();
        }

        // Cleared first because a recycled view may still carry the listener of the member it
        // showed before.
        holder.image.setOnClickListener(null);
        //进入管理模式
        if (position < itemIndex) {
            if(editMode){
                holder.deleteButton.setVisibility(View.GONE);
                if(memberType == 2 && (getItem(position).getRole() == ActivityMyFriendEntity.ROLE_USER || getItem(position).getRole() == ActivityMyFriendEntity.ROLE_ADMIN)) {
                    holder.deleteButton.setVisibility(View.VISIBLE);
                    holder.image.setOnClickListener(memberClickListener);
                }
                if(memberType == 1 && getItem(position).getRole() == ActivityMyFriendEntity.ROLE_USER) {
                    holder.deleteButton.setVisibility(View.VISIBLE);
                    holder.image.setOnClickListener(memberClickListener);
                }
            } else {
                holder.deleteButton.setVisibility(View.GONE);
            }
        }

        // Cleared so action cells never show a name left over from a recycled member view.
        holder.nameText.setText("");
        if (holder.image != null && position < itemIndex) {
            holder.image.setTag(position);
            holder.deleteButton.setTag(holder.image);
            if(getItem(position) != null){
                // Outside edit mode every member cell gets the listener; in edit mode only the
                // role checks above set it.
                if (!editMode) {
                    holder.image.setOnClickListener(memberClickListener);
                }

                holder.nameText.setText(getItem(position).getShowName());
                LoadImageUtil.Builder().imageOptions(R.drawable.icon_face_default,R.drawable.icon_face_default)
                        .load(getItem(position).getLogo_s()).displayImage(holder.image);
            }
        }

        //添加和删除按钮
        if(position >= 0){
            //添加
            if (itemIndex < getCount() && itemIndex > 0 && (position == getCount() - 2)) {
                // The add cell is second to last. itemIndex is below getCount only when
                // showActions adds cells, so this branch never runs without them.
                holder.image.setTag(ADD_TAG);
                LoadImageUtil.Builder().imageOptions(R.drawable.icon_add_normal,R.drawable.icon_add_normal)
                        .load("").displayImage(holder.image);
                holder.deleteButton.setVisibility(View.GONE);
            }

            if(showActions){
                //删除
                if (itemIndex > 0 && (position == getCount() - 1)) {
                    // Whenever members exist, the delete cell is the last one.
                    holder.image.setTag(DEL_TAG);
                    LoadImageUtil.Builder().imageOptions(R.drawable.icon_del_normal,R.drawable.icon_del_normal)
                            .load("").displayImage(holder.image);
                    holder.deleteButton.setVisibility(View.GONE);
                }
                // With no members, the only cell is position 0.
                if(itemIndex == 0 && (position == getCount() - 1)){
                    holder.image.setTag(ADD_TAG);
                    LoadImageUtil.Builder().imageOptions(R.drawable.icon_add_normal,R.drawable.icon_add_normal)
                            .load("").displayImage(holder.image);
                    holder.deleteButton.setVisibility(View.GONE);
                }
            }
        }

        return convertView;
    }

    public class MemberHolder {
        GridyDraweeView image;
        TextView nameText;
        ImageView deleteButton;
    }

    public int getSourceType() {
        return sourceType;
    }

    public Long getGroupId() {
        return groupId;
    }

    public int getMemberType() {
        return memberType;
    }

    View.OnClickListener memberClickListener =  new View.OnClickListener(){
        @Override
        public void onClick(View v) {
            // DEL_TAG turns on edit mode, and ADD_TAG does nothing here. Any other value is a
            // member index: in edit mode that member is kicked and removed, and otherwise that
            // user's page opens.
            int action = (Integer) v.getTag();

            if(action == DEL_TAG) {
                setEditMode(true);
            } else if (action != ADD_TAG) {
                if(editMode) {
                    kickMember(groupId, items.get(action));
                    removeItemAt(action);
                    if(items.size() == 0){
                        // Edit mode ends once the last member is gone.
                        setEditMode(false);
                    }
                } else {
                    long ownerUid = getItem(action).getUserId();
                    getBaseActivity().openShopDetail(Long.valueOf(ownerUid));
                }
            }
        }
    };


}
