/*
 * Binds activity entities into rows of row_activity_layout, each showing a logo, name, distance,
 * time range, member count, a coloured status badge and an HTML-formatted price. Tapping a row
 * opens ActivityDetailActivity with the entity id under "KEY_ID". Data comes either from the list
 * passed to the constructor or from a later setList call. onCreateViewHolder supplies
 * ActivityViewHolder instances, which onBindViewHolder casts back and fills.
 */
package com.quanofen.main.recycler.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanofen.lib.application.GridyApplication;
import com.quanofen.lib.entity.UIActivityEntity;
import com.quanofen.main.R;
import com.quanofen.main.activity.group.ActivityDetailActivity;
import com.quanofen.main.recycler.holder.ActivityViewHolder;
import com.quanofen.main.recycler.holder.BaseViewHolder;
import com.quanofen.main.util.LoadImageUtil;
import com.quanofen.main.util.PriceUtil;
import com.quanofen.main.util.Utils;
import com.quanofen.main.view.drawable.DrawableHelper;

import java.util.List;

public class ActivityAdapter extends BaseFooterViewAdapter<UIActivityEntity> {
    /**
     * Fills the rows at construction by passing the list to setList; the one-argument constructor
     * leaves the list for a later setList call.
     */
    public ActivityAdapter(Context context,List<UIActivityEntity> list) {
        super(context);
        setList(list);
    }
    public ActivityAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        ActivityViewHolder viewHolder = (ActivityViewHolder) holder;
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener reads the id through mList.get(position) at click time, using the
                // position captured when this row was bound.
                Intent intent = new Intent(getActivity(),ActivityDetailActivity.class);
                intent.putExtra("KEY_ID",mList.get(position).getId());
                v.getContext().startActivity(intent);
            }
        });
        UIActivityEntity item = mList.get(position);
        // Loads the entity's logo into the avatar view through LoadImageUtil's builder, passing
        // ic_activity_bg as its image option.
        LoadImageUtil.Builder()
                .imageOptions(R.drawable.ic_activity_bg)
                .load(item.getPicsLogo()).displayImage(viewHolder.avatar);
        viewHolder.name.setText(item.getName());
        viewHolder.distance.setText(Utils.getDistance(item.getLat(),item.getLon(),true));
        viewHolder.time.setText(Utils.getFormatDateTimeZone(item.getFromTime(),item.getToTime()));
        // The member count is turned into a string and passed as the format argument of
        // text_people_members; a count of 12 fills the placeholder with "12".
        viewHolder.count.setText(viewHolder.itemView.getResources().getString(R.string.text_people_members,""+item.getMemberCount()));
        setState(viewHolder.state,item.startStatus);
        // PriceUtil returns HTML markup, so Html.fromHtml turns it into styled text before it is
        // shown.
        viewHolder.price.setText(Html.fromHtml(PriceUtil.toActivityPriceRedHtml(item.signUpPrice)));
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ActivityViewHolder(inflater(parent,R.layout.row_activity_layout));
    }
    /**
     * Maps the start status to a label and badge: 0 gives status_activity_begin with the unstart
     * shape, 1 gives status_activity_run with the start shape, and 2 gives status_activity_end
     * with the finish shape. The text colour is set to white first for every state.
     */
    void setState(TextView view,int state){
        view.setTextColor(Color.WHITE);
        switch (state){
            case 0:
                view.setText(GridyApplication.getAppContext().getString(R.string.status_activity_begin));
                view.setBackgroundDrawable(DrawableHelper.getDrawable(R.drawable.shape_activity_state_unstart));
                break;
            case 1:
                view.setText(GridyApplication.getAppContext().getString(R.string.status_activity_run));
                view.setBackgroundDrawable(DrawableHelper.getDrawable(R.drawable.shape_activity_state_start));
                break;
            case 2:
                view.setText(GridyApplication.getAppContext().getString(R.string.status_activity_end));
                view.setBackgroundDrawable(DrawableHelper.getDrawable(R.drawable.shape_activity_state_finish));
                break;
            // Any other value clears the text but leaves the background as it was, so a recycled
            // view keeps the previous row's badge shape.
            default:
                view.setText("");
                break;
        }

    }
}
