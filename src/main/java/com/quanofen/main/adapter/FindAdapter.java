/*
 * Backs a fixed menu list whose rows come from resource arrays of icons, titles and descriptions,
 * not from the Address items. getCount follows the titles array, so the resources set the row
 * count. Rows 0 and 1 format their descriptions with the current search city and the counts passed
 * in through setCounts. Row 2 can show an unread marker switched on by setShowUnread.
 */
package com.quanofen.main.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanofen.lib.entity.Address;
import com.quanofen.main.R;
import com.quanofen.main.app.GridyApp;
import com.quanofen.model.cache.LocationCache;

import java.util.List;

public class FindAdapter extends ArrayListAdapter<Address> {
    /**
     * Icon ids read from R.array.array_find_drawable; it must have at least as many entries as
     * titles.
     */
    TypedArray iconArray;
    String[] titles;
    String[] descriptions;
    String cityName = "";
    /**
     * Counts are stored as strings because they are passed as format arguments to string
     * resources.
     */
    String nearbyCount = "0";
    String groupCount = "0";
    boolean showUnread = false;

    public FindAdapter(Context context) {
        super(context);
        loadResources();
    }

    public FindAdapter(Context context, List<Address> items) {
        super(context);
        setData(items);
        loadResources();
    }

    /**
     * Called by both constructors after setData, so the arrays and city name exist before the
     * first getView.
     */
    private void loadResources(){
        iconArray = GridyApp.getInstance().getResources().obtainTypedArray(R.array.array_find_drawable);
        titles = getContext().getResources().getStringArray(R.array.array_find);
        descriptions = getContext().getResources().getStringArray(R.array.array_find_desc);
        cityName = LocationCache.getInstance().getSearchLocation().getCityName();
    }

    /**
     * Stores the counts, rereads the search city from LocationCache so the descriptions stay
     * current, and redraws.
     */
    public void setCounts(int nearby, int group){
        nearbyCount = nearby+"";
        groupCount = group+"";
        //城市
        cityName = LocationCache.getInstance().getSearchLocation().getCityName();

        notifyDataSetChanged();
    }

    public void setShowUnread(boolean showUnread){
        this.showUnread = showUnread;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null){
            convertView = inflater.inflate(R.layout.row_find_layout, parent, false);
        }
        // TypedArray returns the default -1 when the entry at this position has no resource id.
        int iconResId = iconArray.getResourceId(position, -1);
        TextView nameText = (TextView) convertView.findViewById(R.id.name);
        TextView descText = (TextView) convertView.findViewById(R.id.desc);
        ImageView imageView = (ImageView) convertView.findViewById(R.id.image_unread);

        ImageView avatarImage = (ImageView) convertView.findViewById(R.id.avatar);

        avatarImage.setImageResource(iconResId);
        nameText.setText(titles[position]);

        // Row 0 shows the city and nearby count and row 1 the city and group count; every other
        // row uses its fixed description at the same index.
        if(position == 0) {
            descText.setText(getContext().getResources().getString(R.string.text_nearby_activity_desc, cityName, nearbyCount));
        }else if(position == 1) {
            descText.setText(getContext().getResources().getString(R.string.text_group_desc, cityName, groupCount));
        }else{
            descText.setText(descriptions[position]);
        }
        // The unread marker applies only to row 2 and is hidden on all others, so recycled rows do
        // not keep it.
        if(position == 2 && showUnread) {
            imageView.setVisibility(View.VISIBLE);
        }else{
            imageView.setVisibility(View.GONE);
        }

        return convertView;
    }
}
