/*
 * Holds picture strings for a grid and draws each as a square ImageView loaded through
 * LoadImageUtil. addPic appends until maxCount is reached and redraws. getPics hands out a copy,
 * so callers cannot change the grid through it.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.quanofen.main.R;
import com.quanofen.main.util.LoadImageUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Pictures attached to a comment, one square cell each; at most maxCount are kept.
 */
public class PicGridAdapter extends BaseAdapter {
    private final Context context;
    private final List<String> pics;
    /**
     * Used for both the width and height of every cell; stays WRAP_CONTENT until setItemSizeRes
     * sets a pixel size.
     */
    private int itemSize = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int maxCount;

    public PicGridAdapter(Context context, int initSize) {
        this.context = context;
        this.pics = new ArrayList<String>(initSize);
        this.maxCount = initSize;
    }

    public void setItemSizeRes(int dimenRes) {
        itemSize = context.getResources().getDimensionPixelSize(dimenRes);
    }

    /**
     * Lowering the limit below the current count keeps existing pictures and only blocks further
     * adds.
     */
    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    /**
     * Adds a picture unless the grid is full; the grid redraws.
     */
    public void addPic(String pic) {
        if (pics.size() < maxCount) {
            pics.add(pic);
            notifyDataSetChanged();
        }
    }

    public List<String> getPics() {
        return new ArrayList<String>(pics);
    }

    @Override
    public int getCount() {
        return pics.size();
    }

    @Override
    public Object getItem(int position) {
        return pics.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled convertView is reused only when it is an ImageView; anything else is replaced
        // by a new one.
        ImageView view = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        view.setLayoutParams(new AbsListView.LayoutParams(itemSize, itemSize));
        LoadImageUtil.Builder().imageOptions(R.drawable.default_contact_logo, R.drawable.default_contact_logo)
                .load(pics.get(position)).displayImage(view);
        return view;
    }
}
