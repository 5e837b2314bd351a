/*
 * Lists group entities as rows showing an avatar, name, description, distance, member count and an
 * optional status label. getView reuses row views through a ViewHolder stored in the view's tag
 * and rebinds every field from the entity at that position.
 */
package com.quanofen.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanofen.lib.entity.ActivityGroupEntity;
import com.quanofen.main.R;
import com.quanofen.main.util.LoadImageUtil;
import com.quanofen.main.util.Utils;
import com.quanofen.main.view.CycleView;

import java.util.List;

public class MyGroupAdapter extends ArrayListAdapter<ActivityGroupEntity> {

    public MyGroupAdapter(Context activity) {
        super(activity);
    }

    public MyGroupAdapter(Context context, List<ActivityGroupEntity> objects) {
        super(context);
        setData(objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(getContext(), R.layout.row_group_layout, null);
            holder.avatar = (CycleView) convertView.findViewById(R.id.avatar);
            holder.nameText = (TextView) convertView.findViewById(R.id.name);
            holder.descText = (TextView) convertView.findViewById(R.id.desc);
            holder.distanceText = (TextView) convertView.findViewById(R.id.distance);
            holder.peopleCountText = (TextView) convertView.findViewById(R.id.people_count);
            holder.statusText = (TextView) convertView.findViewById(R.id.text_status);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Reads the backing list directly, so the position must be within items.
        ActivityGroupEntity entity =  items.get(position);
        LoadImageUtil.Builder().imageOptions(R.drawable.icon_group_default, R.drawable.icon_group_default).load(entity.getLogo_s()).displayImage(holder.avatar);



        holder.nameText.setText(entity.getName());
        holder.descText.setText(entity.getDescription());
        // The distance is computed from the group's latitude and longitude by Utils.getDistance.
        holder.distanceText.setText(Utils.getDistance(entity.getLat(), entity.getLon(),true));
        // The member count is passed as the string argument of the text_people_members resource.
        holder.peopleCountText.setText(getContext().getResources().getString(R.string.text_people_members, ""+entity.getMemberCount()));


        // The label is hidden first because a recycled row may still show an old status. Status 1
        // or 20 shows the unconfirmed text, 5 shows the "no" text and 0 shows the deleted text.
        // These values never overlap, so at most one label applies, and any other status leaves
        // the label hidden.
        holder.statusText.setVisibility(View.GONE);
        if(entity.getStatus() == 1 || entity.getStatus() == 20) {
            holder.statusText.setText(R.string.text_group_status_unconfirm);
            holder.statusText.setVisibility(View.VISIBLE);
        }

        if(entity.getStatus() == 5) {
            holder.statusText.setText(R.string.text_group_status_no);
            holder.statusText.setVisibility(View.VISIBLE);
        }

        if(entity.getStatus() == 0) {
            holder.statusText.setText(R.string.text_group_status_del);
            holder.statusText.setVisibility(View.VISIBLE);
        }
        return convertView;
    }


    class ViewHolder {
        CycleView avatar;
        TextView nameText;
        TextView distanceText;
        TextView descText;
        TextView peopleCountText;
        TextView statusText;
    }
}
