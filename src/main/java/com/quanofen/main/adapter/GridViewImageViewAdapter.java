/*
 * Shows a grid of captioned icons: each item string is the caption, and the icon at the same
 * position comes from imageResIds. That resource is loaded as both placeholder and failure
 * drawable with no URL. imageResIds must be set and hold at least as many ids as there are items
 * before the grid draws.
 */
package com.quanofen.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.quanofen.main.R;
import com.quanofen.main.util.LoadImageUtil;
import com.quanofen.main.view.GridyDraweeView;

import java.util.List;

public class GridViewImageViewAdapter extends ArrayListAdapter<String> {
    private int imageResIds[];
    /**
     * 0 keeps the layout's own icon size. A value is applied only when a cell is first inflated,
     * so it must be set before the grid draws.
     */
    private int imageSize = 0;

    public GridViewImageViewAdapter(Context context) {
        super(context);
    }

    public GridViewImageViewAdapter(Context context, List<String> items) {
        super(context);
        setData(items);
    }

    public void setImageSize(int size){
        imageSize = size;
    }

    public void setImageResIds(int[] ids) {
        this.imageResIds = ids;
    }

    public int[] getImageResIds() {
        return imageResIds;
    }

    public class ViewHolder {
        GridyDraweeView icon;
        TextView nameText;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflated without a parent, so the layout's root parameters are not applied.
            convertView = View.inflate(getContext(), R.layout.gridview_imageview_layout, null);
            viewHolder.icon = (GridyDraweeView) convertView.findViewById(R.id.icon);
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.text_name);
            if(imageSize > 0){
                // A fixed square size also switches the icon to CENTER_INSIDE so the whole
                // drawable fits.
                viewHolder.icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                viewHolder.icon.setLayoutParams(new LinearLayout.LayoutParams(imageSize, imageSize));
            }

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        //model
        viewHolder.nameText.setText(getItem(position));

        viewHolder.icon.setPlaceholderScaleType(ScalingUtils.ScaleType.CENTER_INSIDE);
        LoadImageUtil.Builder()
                .imageOptions(imageResIds[position], imageResIds[position]) //drawable默认，drawableFail
                .displayImage(viewHolder.icon);

        // Stores the drawable id on the icon so it can be read back from the view.
        viewHolder.icon.setTag(imageResIds[position]);

        return convertView;
    }
}
