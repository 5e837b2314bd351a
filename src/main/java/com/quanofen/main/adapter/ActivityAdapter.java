/*
 * Renders each activity entity as a list row. getView reuses the row view and its
 * ActivityViewHolder, then fills the image, name, distance, date range, member count, status badge
 * and price from the item at that position. Status text and badge color come from bindStatus,
 * which getView calls on every bind.
 */
package com.quanofen.main.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanofen.lib.application.GridyApplication;
import com.quanofen.lib.entity.UIActivityEntity;
import com.quanofen.main.R;
import com.quanofen.main.recycler.holder.ActivityViewHolder;
import com.quanofen.main.util.LoadImageUtil;
import com.quanofen.main.util.PriceUtil;
import com.quanofen.main.util.Utils;

import java.util.List;

public class ActivityAdapter extends ArrayListAdapter<UIActivityEntity> {
    public ActivityAdapter(Context context) {
        super(context);
    }

    /**
     * Items are copied into the adapter by setData, so later changes to the passed list do not
     * show in the rows.
     */
    public ActivityAdapter(Context context, List<UIActivityEntity> activityEntities) {
        super(context);
        setData(activityEntities);
    }

    /**
     * Maps the activity start status to a label and a badge color: 0 is begin, 1 is run and 2 is
     * end. Any other value only clears the text, so the background keeps whatever color the reused
     * view last had.
     */
    void bindStatus(TextView tv,int status)
    {
        switch (status)
        {
            case 0:
            {
                tv.setText(GridyApplication.getAppContext().getString(R.string.status_activity_begin));
                tv.setBackgroundColor(Color.parseColor("#c7e2ae"));
                break;
            }
            case 1:
            {
                tv.setText(GridyApplication.getAppContext().getString(R.string.status_activity_run));
                tv.setBackgroundColor(Color.parseColor("#88d7fa"));
                break;
            }
            case 2:
            {
                tv.setText(GridyApplication.getAppContext().getString(R.string.status_activity_end));
                tv.setBackgroundColor(Color.parseColor("#ced1d7"));
                break;
            }
            default:
            {
                tv.setText("");
                break;
            }
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ActivityViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.row_activity_layout, viewGroup, false);
            viewHolder = new ActivityViewHolder(convertView);

            // The action button is hidden once, when the row is inflated. Reused rows keep it
            // hidden because nothing here shows it again.
            convertView.findViewById(R.id.btn_click).setVisibility(View.GONE);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ActivityViewHolder) convertView.getTag();
        }

        UIActivityEntity activity = items.get(position);
        LoadImageUtil.Builder().imageOptions(R.drawable.ic_activity_bg).load(activity.getPicsLogo()).displayImage(viewHolder.avatar);
        viewHolder.name.setText(activity.getName());
        viewHolder.distance.setText(Utils.getDistance(activity.getLat(),activity.getLon(),true));
        viewHolder.time.setText(Utils.getFormatDateTimeZone(activity.getFromTime(), activity.getToTime()));
        // The member count is turned into a string before it fills the format placeholder, so 12
        // becomes "12".
        viewHolder.count.setText(getContext().getResources().getString(R.string.text_people_members, "" + activity.getMemberCount()));
        bindStatus(viewHolder.state, activity.startStatus);
        // PriceUtil builds an HTML snippet, and Html.fromHtml turns it into styled text for the
        // price view.
        viewHolder.price.setText(Html.fromHtml(PriceUtil.toActivityPriceRedHtml(activity.signUpPrice)));
        return convertView;
    }
}
