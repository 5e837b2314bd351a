/*
 * Fills list rows with nearby entries, each showing an avatar, a name with a gender mark, tags and
 * a distance-and-time line. getView recycles rows through a NearbyViewHolder stored as the row's
 * tag and keeps the bound entity on the avatar view. onClick reads both tags back to open
 * UserDetailActivity for that entity, so both tags must stay in place for clicks to work.
 */
package com.quanofen.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanofen.lib.entity.ActivitySearchShopEntity;
import com.quanofen.main.R;
import com.quanofen.main.activity.shop.UserDetailActivity;
import com.quanofen.main.util.LoadImageUtil;
import com.quanofen.main.util.Utils;
import com.quanofen.main.view.GridyDraweeView;

import java.util.List;

public class NearbyAdapter extends ArrayListAdapter<ActivitySearchShopEntity> implements View.OnClickListener {

    public NearbyAdapter(Context context) {
        super(context);
    }

    public NearbyAdapter(Context context, List<ActivitySearchShopEntity> items) {
        super(context);
        setData(items);
    }

    @Override
    public View getView(int position, View _v, ViewGroup parent) {
        NearbyViewHolder holder;
        if (_v == null) {
            holder = new NearbyViewHolder();
            _v = inflater.inflate(R.layout.row_nearby_layout, parent, false);
            holder.avatarView = (GridyDraweeView) _v.findViewById(R.id.avatar);
            holder.nameView = (TextView) _v.findViewById(R.id.name);
            holder.descView = (TextView) _v.findViewById(R.id.desc);
            holder.timeView = (TextView) _v.findViewById(R.id.time);
            _v.setTag(holder);
        } else {
            holder = (NearbyViewHolder) _v.getTag();
        }

        ActivitySearchShopEntity entity = items.get(position);

        LoadImageUtil
                .Builder()
                .imageOptions(R.drawable.icon_face_default, R.drawable.icon_face_default)
                .load(entity.getLogos())
                .displayImage(holder.avatarView);

        // onClick reads the entity back from this tag, so it is set on every bind, not only at
        // inflation.
        holder.avatarView.setTag(entity);

        holder.nameView.setText(entity.getName());
        holder.descView.setText(entity.getTags());

        // A score of exactly zero is replaced by 6 and written into the entity itself, so the
        // change outlives this row.
        if (entity.getAvgScore() == 0.0f) {
            entity.setAvgScore(6);
        }

        holder.timeView.setText(Utils.getDistanceAndTime(Double.valueOf(entity.getLat()), Double.valueOf(entity.getLon()), true, Long.valueOf(entity.getLastActiveTime())));

        // Gender 1 and 2 pick an icon; 0 sets a white color resource instead; any other value sets
        // nothing here.
        if (entity.getGender() == 1) {
            setRightDrawable(holder.nameView, R.drawable.icon_boy_sign);
        }
        if (entity.getGender() == 2) {
            setRightDrawable(holder.nameView, R.drawable.icon_girl_sign);
        }
        if (entity.getGender() == 0) {
            setRightDrawable(holder.nameView, R.color.color_white);
        }

        return _v;
    }


    @Override
    public void onClick(View v) {
        // Expects the row view carrying the holder tag, not the avatar, as the clicked view.
        NearbyAdapter.NearbyViewHolder holder = (NearbyAdapter.NearbyViewHolder) v.getTag();
        Object tag = holder.avatarView.getTag();
        Intent it = new Intent();
        it.putExtra("KEY_ENTITY", (ActivitySearchShopEntity) tag);
        it.setClass(getBaseActivity(), UserDetailActivity.class);
        getBaseActivity().startActivity(it);
        getBaseActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }


    class NearbyViewHolder {
        TextView nameView;
        TextView descView;
        TextView timeView;
        GridyDraweeView avatarView;
    }

}
