/*
 * Shows blocked users as rows with an avatar, a name and an ID, and in edit mode a delete button
 * on each row. Tapping delete records the user ID in selectedIds and drops the row from the list
 * at once. Callers read getSelectedIds to act on those removals. Edit mode is kept in this class's
 * own field, which getView reads.
 */
package com.quanofen.main.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanofen.lib.entity.UIUserBlacklistEntity;
import com.quanofen.main.R;
import com.quanofen.main.util.LoadImageUtil;
import com.quanofen.main.view.CycleView;

import java.util.ArrayList;
import java.util.List;

public class BlacklistAdapter extends BaseContactAdapter<UIUserBlacklistEntity> {
    /**
     * Shadows the base class's edit flag. The overridden setEditMode and isEditMode use this one.
     */
    private boolean editMode = false;
    /**
     * User IDs removed through the delete button, in the order they were tapped.
     */
    private List<Long> selectedIds;

    class BlacklistViewHolder
    {
        CycleView avatarView;
        TextView  nameView;
        TextView  gridyIdView;
        ImageView deleteButton;
    }

    public BlacklistAdapter(Context context)
    {
        super(context);
        selectedIds = new ArrayList<>();
    }

    public BlacklistAdapter(Context context,List<UIUserBlacklistEntity> entities)
    {
        super(context);
        // setData does not touch selectedIds, so creating the list afterwards is enough.
        setData(entities);
        selectedIds = new ArrayList<>();
    }

    @Override
    public void setEditMode(boolean edit)
    {
        this.editMode = edit;
        notifyDataSetChanged();
    }

    @Override
    public boolean isEditMode()
    {
        return editMode;
    }

    public List<Long> getSelectedIds()
    {
        return selectedIds;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        BlacklistViewHolder viewHolder;
        if (view == null) {
            viewHolder = new BlacklistViewHolder();
            view = View.inflate(getContext(), R.layout.row_blacklist_layout, null);
            viewHolder.avatarView = (CycleView)view.findViewById(R.id.avatar);
            viewHolder.nameView = (TextView)view.findViewById(R.id.name);
            viewHolder.gridyIdView = (TextView)view.findViewById(R.id.text_gridy_id);
            viewHolder.deleteButton = (ImageView)view.findViewById(R.id.btn_del);
            view.setTag(viewHolder);
        } else {
            viewHolder = (BlacklistViewHolder) view.getTag();
        }

        UIUserBlacklistEntity entity = items.get(position);
        LoadImageUtil.Builder().imageOptions(R.drawable.icon_face_default,R.drawable.icon_face_default).load(entity.getLogo_s()).displayImage(viewHolder.avatarView);

        // Users without a nickname are shown by their numeric user ID, so 1024 shows as "1024".
        String nickname = TextUtils.isEmpty(entity.getNickname())?"" + entity.getUserId() : entity.getNickname();
        viewHolder.nameView.setText(nickname);
        viewHolder.gridyIdView.setText(getBaseActivity().getResources().getString(R.string.text_gridy_id)+"："+entity.getUserId());

        if(editMode)viewHolder.deleteButton.setVisibility(View.VISIBLE);
        else viewHolder.deleteButton.setVisibility(View.GONE);

        viewHolder.deleteButton.setTag(entity);
        // A new listener is set on each bind, so the captured position matches the row's current
        // binding. removeItemAt refreshes the list, which rebinds the remaining rows with shifted
        // positions.
        viewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final UIUserBlacklistEntity entity = (UIUserBlacklistEntity)view.getTag();
                selectedIds.add(entity.getUserId());
                removeItemAt(position);
            }
        });
        return view;
    }
}
