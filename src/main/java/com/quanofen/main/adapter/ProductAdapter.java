/*
 * Binds product entities to list rows, each showing a name, tags, a logo image and an optional
 * status label. Rows come from the ArrayListAdapter base through setData. getView reuses recycled
 * rows through a holder kept in the view's tag, so the find-by-id lookups run only when a row is
 * first inflated. The status label starts hidden on every bind and is shown with text chosen from
 * the entity's status code.
 */
package com.quanofen.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanofen.lib.entity.ActivityMyCommoditieEntity;
import com.quanofen.main.R;
import com.quanofen.main.util.LoadImageUtil;

import java.util.ArrayList;
import java.util.List;

import unnamed.ViewHolder;

public class ProductAdapter extends ArrayListAdapter<ActivityMyCommoditieEntity> {

    private int selectedPosition = -1;


    public ProductAdapter(Context context) {
        super(context);
        // Starts with an empty list rather than leaving the data unset.
        setData(new ArrayList<ActivityMyCommoditieEntity>());
    }

    /**
     * This constructor takes its rows from the given list and skips the empty start list.
     */
    public ProductAdapter(Context context, List<ActivityMyCommoditieEntity> list) {
        super(context);
        setData(list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder(this);
            convertView = inflater.inflate(R.layout.list_item_goodsmgr_02, parent,false);
            // The left part of the shared row layout is hidden once, at inflation, and recycled
            // rows keep that state.
            convertView.findViewById(R.id.h_left).setVisibility(View.GONE);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);
            holder.logoView = (ImageView) convertView.findViewById(R.id.logo);
            holder.nameView = (TextView) convertView.findViewById(R.id.title);
            holder.tagsView = (TextView) convertView.findViewById(R.id.tags);
            holder.statusView = (TextView) convertView.findViewById(R.id.status);
            // The holder is stored in the tag, so a recycled row skips the lookups above and reads
            // it back in the else branch.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ActivityMyCommoditieEntity entity = getItem(position);

        holder.nameView.setText(entity.getName());
        holder.tagsView.setText(entity.getTags());
        LoadImageUtil.Builder().imageOptions(R.drawable.default_activity_header, R.drawable.default_activity_header).load(entity.getLogo_s()).displayImage(holder.logoView);
        // The label is hidden first because a recycled row may still show the label of an earlier
        // entity. Only the checks below make it visible again, so any other status code leaves it
        // hidden. Both pending-audit codes share one label.
        holder.statusView.setVisibility(View.GONE);
        if (entity.getStatus() == ActivityMyCommoditieEntity.STATUS_ADD_PENDING_AUDIT || entity.getStatus() == ActivityMyCommoditieEntity.STATUS_UPDAE_PENDING_AUDIT)
        {
            holder.statusView.setText(R.string.detial_title_begin);
            holder.statusView.setVisibility(View.VISIBLE);
        }
        if (entity.getStatus() == ActivityMyCommoditieEntity.STATUS_NOT_AUDIT)
        {
            holder.statusView.setText(R.string.detial_title_end);
            holder.statusView.setVisibility(View.VISIBLE);
        }
        if (entity.getStatus() == ActivityMyCommoditieEntity.STATUS_DELETE)
        {
            holder.statusView.setText(R.string.detial_title_deleted);
            holder.statusView.setVisibility(View.VISIBLE);
        }
        if (entity.getStatus() == ActivityMyCommoditieEntity.STATUS_UNDERCARRIAGE)
        {
            holder.statusView.setText(R.string.entity_end);
            holder.statusView.setVisibility(View.VISIBLE);
        }

        return convertView;
    }
}
