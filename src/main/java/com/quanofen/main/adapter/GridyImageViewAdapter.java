/*
 * Shows a grid of images loaded from the item strings through LoadImageUtil, with a delete button
 * on each cell in edit mode. Edit state lives in this class's own flag, which overrides the base
 * edit mode, and setEditMode redraws the grid. Cell size, rounded border and whether cells accept
 * clicks are set from outside, and the several size setters all end in setSize or
 * setSizeFromResource.
 */
package com.quanofen.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.quanofen.main.R;
import com.quanofen.main.util.LoadImageUtil;
import com.quanofen.main.util.Utils;
import com.quanofen.main.view.GridyDraweeView;

import java.util.List;

public class GridyImageViewAdapter extends ArrayListAdapter<String> {
    private boolean editable;
    /**
     * Cell side in pixels, truncated from the float passed in; for example, 120.7 becomes 120.
     */
    private int size;
    private boolean roundedBorder;
    /**
     * Combined with the base check in isEnabled to switch off clicks on every cell at once.
     */
    private boolean itemsEnabled = true;

    public GridyImageViewAdapter(Context context) {
        super(context);
    }

    public GridyImageViewAdapter(Context context, List<String> items) {
        super(context);
        setData(items);
    }

    public void setSize(float v) {
        this.size = (int) v;
    }

    public void setSizeFromResource(int resId) {
        this.size = (int) getBaseActivity().getResources().getDimension(resId);
    }

    /**
     * Aliases of setSize and setSizeFromResource, kept as separate entry points with the same
     * effect.
     */
    public void setImageSize(float v) {
        setSize(v);
    }

    public void setItemWidth(float v) {
        setSize(v);
    }

    public void setImageSizeRes(int resId) {
        setSizeFromResource(resId);
    }

    public void setPics(List<String> pics) {
        setData(pics);
    }

    @Override
    public void setEditMode(boolean b) {
        editable = b;
        notifyDataSetChanged();
    }

    @Override
    public boolean isEditMode() {
        return editable;
    }

    public class ViewHolder {
        GridyDraweeView image;
        ImageView deleteButton;
    }

    public int getSize() {
        return size;
    }

    public void setRoundedBorder(boolean b) {
        roundedBorder = b;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(getContext(), R.layout.gridy_imageview, null);
            viewHolder.image = (GridyDraweeView) convertView.findViewById(R.id.image);
            viewHolder.image.setPressedStateOverlayId(R.color.color_transparent_half);
            viewHolder.deleteButton = (ImageView) convertView.findViewById(R.id.btn_del);
            viewHolder.deleteButton.setVisibility(View.GONE);

            // The border is applied only when a cell is first created, so setRoundedBorder must
            // come before the grid draws.
            if (roundedBorder) {
                viewHolder.image.setRoundingBorderWidth(Utils.dip2px(getContext(), 4f));
            }
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Sizes of 10 pixels or less leave the layout's own size, so the default 0 changes
        // nothing.
        if (size > 10) {
            viewHolder.image.setLayoutParams(new FrameLayout.LayoutParams(size, size));
        }

        // Only positions inside items load an image; any other position returns the cell
        // unchanged.
        if(position < items.size()) {
            // Tags the image with its position so a listener can find which item it shows.
            viewHolder.image.setTag(position);
            LoadImageUtil.Builder()
                    .imageOptions(R.color.background_color, R.color.background_color) //drawable默认，drawableFail
                    .load(getItem(position))
                    .displayImage(viewHolder.image);

            // Shown or hidden on every bind, so recycled cells follow the current edit state.
            if (editable) {
                viewHolder.deleteButton.setVisibility(View.VISIBLE);
            }else{
                viewHolder.deleteButton.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    @Override
    public boolean isEnabled(int position) {
        // A cell is enabled only when both the base check and itemsEnabled allow it;
        // setItemsEnabled does not call notifyDataSetChanged.
        return super.isEnabled(position) && itemsEnabled;
    }

    public void setItemsEnabled(boolean enabled) {
        itemsEnabled = enabled;
    }
}
