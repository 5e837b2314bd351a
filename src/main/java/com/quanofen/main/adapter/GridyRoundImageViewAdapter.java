/*
 * Binds image URL strings to round image cells, each with a remove badge that is visible only
 * while editMode is set. Each cell loads its URL through LoadImageUtil, with the default face
 * drawable as both placeholder and error image.
 */
package com.quanofen.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quanofen.main.R;
import com.quanofen.main.util.LoadImageUtil;
import com.quanofen.main.view.GridyDraweeView;

import java.util.List;

public class GridyRoundImageViewAdapter extends ArrayListAdapter<String> {
    /**
     * 是否处于编辑状态
     */
    private boolean editMode;

    @Override
    public void setEditMode(boolean editMode) {
        // Only stores the flag without notifying, so the badges change the next time the grid asks
        // for views.
        this.editMode = editMode;
    }

    @Override
    public boolean isEditMode() {
        return editMode;
    }

    public GridyRoundImageViewAdapter(Context mContext) {
        super(mContext);
    }

    public GridyRoundImageViewAdapter(Context mContext, List<String> list) {
        super(mContext);
        setData(list);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        RoundImageHolder holder;

        if (convertView == null) {
            holder = new RoundImageHolder();
            // Inflated with no parent, so the layout's root params are not applied here.
            convertView = View.inflate(getContext(), R.layout.gridy_roundimageview, null);
            holder.image = (GridyDraweeView) convertView.findViewById(R.id.imageview);
            holder.image.setPressedStateOverlayId(R.color.color_transparent_half);
            holder.delButton = (ImageView) convertView.findViewById(R.id.btn_del);
            holder.delButton.setVisibility(View.GONE);
            convertView.setTag(holder);
        } else {
            holder = (RoundImageHolder) convertView.getTag();
        }

        // Positions past the item list leave the recycled view as it was.
        if (position < items.size()) {
            LoadImageUtil.Builder().imageOptions(R.drawable.icon_face_default,R.drawable.icon_face_default).load(getItem(position))
                    .displayImage(holder.image);

            if (editMode) {
                holder.delButton.setVisibility(View.VISIBLE);
            } else {
                holder.delButton.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    /**
     * handling holder item
     */
    public class RoundImageHolder {
        GridyDraweeView image;
        ImageView delButton;
    }
}
