/*
 * Lists activity groups with a footer-capable base adapter. Each row shows the group's logo, with
 * a default icon as placeholder and fallback, and also its name, a summary line, its distance and
 * its member count. Tapping a row opens GroupDetailActivity with that group's id under "KEY_ID".
 */
package com.quanofen.main.recycler.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.quanofen.lib.entity.ActivityGroupEntity;
import com.quanofen.main.R;
import com.quanofen.main.activity.group.GroupDetailActivity;
import com.quanofen.main.recycler.holder.BaseViewHolder;
import com.quanofen.main.recycler.holder.GroupViewHolder;
import com.quanofen.main.util.LoadImageUtil;
import com.quanofen.main.util.Utils;

import java.util.List;

public class GroupAdapter extends BaseFooterViewAdapter<ActivityGroupEntity> {

    public GroupAdapter(Context context, List<ActivityGroupEntity> list) {
        super(context);
        setList(list);
    }

    public GroupAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GroupViewHolder(inflater(parent, R.layout.row_group_layout));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder,final int position) {

        GroupViewHolder holder1 = (GroupViewHolder) holder;
        holder1.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), GroupDetailActivity.class);
                // The entity is looked up when the click happens, using the position captured at
                // bind time.
                intent.putExtra("KEY_ID", mList.get(position).getId());
                v.getContext().startActivity(intent);
            }
        });
        ActivityGroupEntity entity = mList.get(position);
        LoadImageUtil.Builder()
                .imageOptions(R.drawable.icon_group_default, R.drawable.icon_group_default)
                .load(entity.getLogo_s()).displayImage(holder1.avatar);
        holder1.name.setText(entity.getName());
        // Tags are shown when present. When they are null or empty, the description is shown
        // instead.
        holder1.desc.setText(TextUtils.isEmpty(entity.getTags()) ? entity.getDescription() : entity.getTags());
        holder1.distance.setText(Utils.getDistance(entity.getLat(), entity.getLon(),true));
        // The member count is turned into a string and placed into the text_people_members format.
        holder1.count.setText(holder1.itemView.getResources().getString(R.string.text_people_members, "" + entity.getMemberCount()));
    }
}
