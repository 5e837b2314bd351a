/*
 * Shows a grid of member avatars with names, optionally followed by an add cell and a delete cell.
 * getCount appends those extra cells after the items, and getView fills the avatar cells before
 * overwriting the trailing positions with the add or delete icon. Each image view is tagged with
 * either its item position or a negative tag. One shared click listener reads that tag: the delete
 * cell turns on edit mode, the add cell opens a member-picking screen for a result, and in edit
 * mode an avatar click removes that item. Edit mode is the state the cells share, and toggling it
 * redraws the grid so the per-avatar delete badges appear or disappear.
 */
package com.quanofen.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanofen.lib.entity.ActivityMyFriendEntity;
import com.quanofen.main.R;
import com.quanofen.main.activity.FragmentParentToolbarActivity;
import com.quanofen.main.activity.contact.TagEditActivity;
import com.quanofen.main.fragment.contact.TagMemberFragment;
import com.quanofen.main.util.LoadImageUtil;
import com.quanofen.main.view.GridyDraweeView;

import java.util.List;

public class ImageViewEditMemberAdapter extends ArrayListAdapter<ActivityMyFriendEntity> {

    /**
     * Negative, so it can never equal an avatar position, because positions start at 0.
     */
    private static final int TAG_DELETE = -11;

    private Long entityId;

    private Boolean editMode = false;

    private Boolean showAddButton = true;

    private int type = 0;

    private int maxCount = 8;

    /**
     * Also negative, and different from TAG_DELETE, so the click listener can tell the three kinds
     * of cell apart by tag alone.
     */
    private static final int TAG_ADD = -10;

    public ImageViewEditMemberAdapter(Context parent, List<ActivityMyFriendEntity> objects) {
        super(parent);
        setData(objects);
    }

    public ImageViewEditMemberAdapter(Context parent) {
        super(parent);
    }

    public ImageViewEditMemberAdapter(Context parent, List<ActivityMyFriendEntity> objects, boolean showAddButton) {
        super(parent);
        setData(objects);
        setShowAddButton(showAddButton);
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setEntityId(Long entityId) {
        this.entityId = entityId;
    }

    /**
     * Refreshes the grid so every visible avatar re-runs getView and shows or hides its delete
     * badge.
     */
    @Override
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    @Override
    public boolean isEditMode() {
        return editMode;
    }

    /**
     * 是否显示底部添加和删除按钮
     */
    public void setShowAddButton(boolean show) {
        showAddButton = show;
    }

    public boolean getShowAddButton() {
        return showAddButton;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * With the add button on, 3 items give 5 cells: avatars at 0 to 2, add at 3 and delete at 4.
     * No items give a single add cell, because there is nothing to delete. With the button off,
     * the count is just the item count.
     */
    @Override
    public int getCount() {
        int avatarCount = 0;
        if (showAddButton) {
            if ((avatarCount = items.size()) > 0) {
                avatarCount += 2;
            } else {
                avatarCount += 1;
            }
        } else {
            avatarCount = items.size();
        }
        return avatarCount;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;

        // This is the item count, not getCount, so positions below it are avatar cells and
        // positions at or above it are the add or delete cells.
        int avatarCount = items.size();
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(getContext(), R.layout.gridy_roundimageview_layout, null);
            holder.image = (GridyDraweeView) convertView.findViewById(R.id.imageview);
            holder.image.setPressedStateOverlayId(R.color.color_transparent_half);
            holder.nameText = (TextView) convertView.findViewById(R.id.text_name);
            // All cells share one listener, and what it does depends only on the tag set on the
            // image later in this method.
            holder.image.setOnClickListener(clickListener);
            holder.deleteButton = (ImageView) convertView.findViewById(R.id.btn_del);
            holder.deleteButton.setVisibility(View.GONE);
            // The badge forwards its click to the image view stored in its tag, so removal goes
            // through clickListener with that avatar's position.
            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImageView imageView = (ImageView) v.getTag();
                    imageView.performClick();
                }
            });
            convertView.setTag(holder);
        } else holder = (ViewHolder) convertView.getTag();

        // Only avatar cells set the badge from edit mode here. The add and delete cells hide it
        // explicitly below, because a recycled view may still show a badge.
        if (position < avatarCount) {
            if (editMode) {
                holder.deleteButton.setVisibility(View.VISIBLE);
            } else {
                holder.deleteButton.setVisibility(View.GONE);
            }
        }
        // Cleared on every bind so a recycled view never keeps an old name, and so the add and
        // delete cells show no name.
        holder.nameText.setText("");
        if (holder.image != null && position < avatarCount) {
            // The position becomes the index that clickListener passes to removeItemAt.
            holder.image.setTag(position);
            holder.deleteButton.setTag(holder.image);
            if (getItem(position) != null) {
                LoadImageUtil.Builder().imageOptions(R.drawable.icon_face_default, R.drawable.icon_face_default)
                        .load(getItem(position).getLogo_s())
                        .displayImage(holder.image);
                holder.nameText.setText(getItem(position).getShowName());
            }

        }
        // This holds only when the add button is shown and items exist. The add cell then sits
        // second from last; with 3 items getCount is 5, so the add cell is at position 3.
        if (avatarCount < getCount() && avatarCount > 0) {
            if (position == getCount() - 2) {
                holder.image.setTag(TAG_ADD);
                LoadImageUtil.Builder()
                        .imageOptions(R.drawable.icon_add_normal, R.drawable.icon_add_normal)
                        .load(R.drawable.icon_add_normal).drawable()
                        .displayImage(holder.image);

                holder.deleteButton.setVisibility(View.GONE);
            }
        }

        if (showAddButton) {
            // With items present, the last cell is the delete cell that switches on edit mode.
            if (avatarCount > 0 && position == getCount() - 1) {
                holder.image.setTag(TAG_DELETE);
                LoadImageUtil.Builder()
                        .imageOptions(R.drawable.icon_del_normal, R.drawable.icon_del_normal)
                        .load(R.drawable.icon_del_normal).drawable()
                        .displayImage(holder.image);
                holder.deleteButton.setVisibility(View.GONE);
            }

            // With an empty list, getCount is 1, so position 0 is the lone add cell.
            if (avatarCount == 0 && position == getCount() - 1) {
                holder.image.setTag(TAG_ADD);
                LoadImageUtil.Builder()
                        .imageOptions(R.drawable.icon_add_normal, R.drawable.icon_add_normal)
                        .load(R.drawable.icon_add_normal).drawable()
                        .displayImage(holder.image);
                holder.deleteButton.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    public class ViewHolder {
        TextView nameText;
        GridyDraweeView image;
        ImageView deleteButton;
    }

    /**
     * Dispatches on the image's tag: TAG_DELETE, TAG_ADD, or an item position.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int index = (Integer) v.getTag();
            if (index == TAG_DELETE) {
                setEditMode(true);
            } else if (index == TAG_ADD) {
                // Opens the member-picking fragment with the current items, using request code
                // 1003, so the hosting activity has to handle that result.
                Intent intent = new Intent(getBaseActivity(), FragmentParentToolbarActivity.class);
                intent.putExtra("KEY_FRAGMENT", TagMemberFragment.class);
                intent.putExtra("KEY_NO_ACTIONBAR", false);
                intent.putExtra("KEY_ENTITY", items);
                // KEY_TYPE is 20 when the hosting activity is a TagEditActivity and 0 otherwise.
                intent.putExtra("KEY_TYPE", getBaseActivity() instanceof TagEditActivity ? 20 : 0);
                getBaseActivity().startActivityForResult(intent, 1003);
                getBaseActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
            } else {
                // Outside edit mode, avatar clicks do nothing.
                if (editMode) {
                    removeItemAt(index);
                    // Leaves edit mode once the last member is removed, since the grid is then
                    // down to the single add cell.
                    if (items.size() == 0) {
                        setEditMode(false);
                    }
                }
            }
        }
    };

    public int getMaxCount() {
        return maxCount;
    }

    public int getType() {
        return type;
    }

    public Long getEntityId() {
        return entityId;
    }
}
