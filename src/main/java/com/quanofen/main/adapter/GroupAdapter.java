/*
 * Fills list rows from group entities with a round logo, the name, a short text, a distance and a
 * member count. Each row's views are looked up once and kept in a GroupHolder set as the row's
 * tag, so recycled rows skip those lookups.
 */
package com.quanofen.main.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanofen.lib.entity.ActivityGroupEntity;
import com.quanofen.main.R;
import com.quanofen.main.util.LoadImageUtil;
import com.quanofen.main.util.Utils;
import com.quanofen.main.view.CycleView;

import java.util.List;

public class GroupAdapter extends ArrayListAdapter<ActivityGroupEntity> {
    public GroupAdapter(Context mContext) {
        super(mContext);
    }

    public GroupAdapter(Context mContext, List<ActivityGroupEntity> list) {
        super(mContext);
        setData(list);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        GroupHolder holder;
        if (convertView == null) {
            holder = new GroupHolder();
            // Inflated against the list but not attached, so the row keeps the layout's params.
            convertView = inflater.inflate(R.layout.row_group_layout, viewGroup, false);
            holder.avatar = (CycleView) convertView.findViewById(R.id.avatar);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.desc = (TextView) convertView.findViewById(R.id.desc);
            holder.distance = (TextView) convertView.findViewById(R.id.distance);
            holder.peopleCount = (TextView) convertView.findViewById(R.id.people_count);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }

        // Read straight from items, so the position must be inside the list. The row shows the
        // tags when they are non-empty and the description otherwise. The distance comes from
        // Utils.getDistance on the entity's latitude and longitude, and the member count is turned
        // into a string for the text_people_members resource.
        ActivityGroupEntity entity = items.get(position);
        //头像
        LoadImageUtil.Builder().imageOptions(R.drawable.icon_group_default, R.drawable.icon_group_default).load(entity.getLogo_s())
                .displayImage(holder.avatar);
        //团活动名称
        holder.name.setText(entity.getName());
        //团活动描述
        holder.desc.setText(TextUtils.isEmpty(entity.getTags()) ? entity.getDescription() : entity.getTags());
        //团活动距离
        holder.distance.setText(Utils.getDistance(entity.getLat(),entity.getLon(), true));
        //人数
        holder.peopleCount.setText(getContext().getResources().getString(R.string.text_people_members, entity.getMemberCount()+""));
        return convertView;
    }

    class GroupHolder {
        CycleView avatar;
        TextView name;
        TextView desc;
        TextView distance;
        TextView peopleCount;
    }
}
