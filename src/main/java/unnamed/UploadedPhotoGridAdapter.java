/*
 * Backs a photo-upload grid with a list of path strings, one per cell. getView shows an add icon
 * for empty entries and, for filled ones, a loaded image with a remove icon. Tapping an empty cell
 * starts PhotoActivity for a result, through the fragment if one is set and otherwise through the
 * activity. Paths come back in through addImage, setImage or setImages. addImage and removeImage
 * change the list without refreshing, so the caller must call notifyDataSetChanged afterwards;
 * setImage, setImages, removeImageAt and setShowAddIcon refresh the grid themselves.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.quanofen.lib.common.ImageStringToList;
import com.quanofen.main.R;
import com.quanofen.main.activity.BaseActivity;
import com.quanofen.main.fragment.base.BaseFragment;
import com.quanofen.main.photo.PhotoActivity;
import com.quanofen.main.util.LoadImageUtil;
import com.quanofen.main.view.GridyDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of image slots backed by a fixed-size list where an empty string marks a free slot that
 * shows the add icon.
 */
public class UploadedPhotoGridAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private ArrayList<String> images;
    /**
     * getView shows the remove icon on filled cells only while this is true.
     */
    private boolean showAddIcon = true;
    /**
     * When set, the picker result goes to this fragment instead of the hosting activity.
     */
    private BaseFragment fragment;

    /**
     * Sent to the picker as KEY_COUNT. It is separate from the number of slots, so the default 8
     * holds even for a four-slot grid unless setMaxCount is called.
     */
    private int maxCount = 8;
    /**
     * Row layout used for every cell; it stays null until a constructor or the first getView sets
     * it.
     */
    private Integer addLayoutRes;

    public UploadedPhotoGridAdapter(Context context, int maxSize) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        images = new ArrayList<String>();
        // Pre-fills maxSize empty slots, so the grid always shows that many cells, e.g. maxSize 4
        // gives four add icons.
        for (int i = 0; i < maxSize; i++) {
            images.add("");
        }
    }

    /**
     * Same as the two-argument constructor but inflates the given row layout instead of the
     * default one.
     */
    public UploadedPhotoGridAdapter(Context context, int addLayoutRes, int maxSize) {
        this.context = context;
        this.addLayoutRes = addLayoutRes;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        images = new ArrayList<String>();
        for (int i = 0; i < maxSize; i++) {
            images.add("");
        }
    }

    /**
     * Slot count equals initSource size; later setImage and setImages cannot grow it.
     */
    public UploadedPhotoGridAdapter(Context context, List<String> initSource) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        images = new ArrayList<String>();
        // Entries are copied into a new list, so later changes to initSource do not reach the
        // grid.
        images.addAll(initSource);
    }

    public void setMaxCount(int maxCount)
    {
        this.maxCount = maxCount;
    }

    /**
     * position must be an existing slot index, from 0 to getCount() minus one, or images.set
     * throws.
     */
    public void setImage(int position, String path) {
        images.set(position, path);
        notifyDataSetChanged();
    }

    /**
     * Reloads one cell from its current entry without notifyDataSetChanged. v must be a row from
     * getView, whose tag holds the ViewHolder.
     */
    public void loadImage(View v, int position)
    {
        try {
            ViewHolder viewHolder = (ViewHolder) v.getTag();
            if (viewHolder != null && viewHolder.image != null) {
                LoadImageUtil.Builder().imageOptions(R.drawable.icon_image_default_59, R.drawable.icon_image_default_59)
                        .load(getImage(position))
                        .displayImage(viewHolder.image);
            }
        }catch (Exception e){}
    }

    public void setFragment(BaseFragment fragment)
    {
        this.fragment = fragment;
    }

    /**
     * Slots past source.size() keep what they held: with 8 slots and 3 paths, slots 3 to 7 are
     * unchanged.
     */
    public void setImages(List<String> source)
    {
        // Overwrites slots by index only; a source longer than the slot list throws
        // IndexOutOfBoundsException.
        for (int i = 0; i < source.size(); i++) {
            images.set(i, source.get(i));
        }
        notifyDataSetChanged();
    }

    public void setShowAddIcon(boolean show)
    {
        showAddIcon = show;
        notifyDataSetChanged();
    }

    public boolean isShowAddIcon()
    {
        return showAddIcon;
    }

    /**
     * Fills the first null or empty slot and returns false when the path is empty or every slot is
     * taken. The grid is not refreshed here.
     */
    public boolean addImage(String path)
    {
        boolean is = false;
        if (path != null && !path.isEmpty()) {
            for (int i = 0; i < images.size(); i++) {
                // Null and empty both count as free, but getPics and getView call length() on
                // entries, so a null entry would throw there.
                if (images.get(i) == null || "".equals(images.get(i))) {
                    images.set(i, path);
                    is = true;
                    break;
                }
            }
        }
        return is;
    }

    /**
     * Only entries longer than four characters are treated as real images, so empty slots are
     * skipped.
     */
    public ArrayList<String> getPics()
    {
        ArrayList<String> source = new ArrayList<String>();
        for (String image : images) {
            if (image.length() > 4) {
                // The result's size counts filled slots, e.g. 3 images in 8 slots gives 3, which
                // is the value sent as KEY_HAS_COUNT.
                source.add(ImageStringToList.thumb2Pics(image));
            }
        }
        return source;
    }

    /**
     * Zero until setImageSize is called. It applies only to rows inflated after it is set, because
     * getView sizes the image only when it creates a row.
     */
    private int imageSize;

    public void setImageSize(int pixelDimensionRes)
    {
        // getDimension returns pixels as a float and the cast truncates, e.g. 72.6 becomes 72.
        this.imageSize = (int) context.getResources().getDimension(pixelDimensionRes);
    }

    /**
     * Clears every slot holding this path, not just the first, and does not refresh the grid.
     */
    public boolean removeImage(String path)
    {
        boolean is = false;
        if (path != null && !path.isEmpty()) {
            for (int i = 0; i < images.size(); i++) {
                if (images.get(i) != null && path.equals(images.get(i))) {
                    images.set(i, "");
                    is = true;
                }
            }
        }
        return is;
    }

    /**
     * Unlike removeImage, this clears one index and refreshes the grid. The slot stays in place as
     * an empty add cell, so the positions of other images do not shift.
     */
    public void removeImageAt(int postion)
    {
        String currentPath  = images.get(postion);
        images.set(postion, "");
        notifyDataSetChanged();
    }

    public String getImage(int position) {
        return images.get(position);
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object getItem(int position) {
        return getImage(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // The default layout is stored into the field on first inflate, so later rows reuse
            // the same resource.
            if (addLayoutRes == null) {
                addLayoutRes = R.layout.grid_item_add_photo_image;
            }
            convertView = inflater.inflate(addLayoutRes, null);

            // The row layout must provide views with the ids image and isselected. The holder
            // keeps them so that recycled rows skip the lookups.
            holder.image = (GridyDraweeView) convertView.findViewById(R.id.image);
            holder.selectedIcon = (ImageView) convertView.findViewById(R.id.isselected);

            // Sizes of ten pixels or less, including the unset zero, keep the layout's own size.
            if (imageSize > 10) {
                // These params fit only when the image's parent is a RelativeLayout.
                holder.image.setLayoutParams(new RelativeLayout.LayoutParams(imageSize, imageSize));
            }
            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The position rides on the tag because the holder and its listeners are reused across
        // recycled rows.
        holder.selectedIcon.setTag(position);
        holder.selectedIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeImageAt((Integer) v.getTag());
                notifyDataSetChanged();
            }
        });

        if (holder.image != null) {
            // An empty entry shows the add icon, loaded as a drawable resource. Any other entry is
            // loaded as a path, with the default image as both placeholder and fail image.
            if (TextUtils.isEmpty(getImage(position))) {
                LoadImageUtil.Builder().imageOptions(R.drawable.icon_add_big, R.drawable.icon_add_big)
                        .load(Integer.valueOf(R.drawable.icon_add_big))
                        .drawable()
                        .displayImage(holder.image);
            }else {
                LoadImageUtil.Builder().imageOptions(R.drawable.icon_image_default_59, R.drawable.icon_image_default_59)
                        .load(getImage(position))
                        .displayImage(holder.image);
            }
        }

        // Tagging the path lets the click handler read the current slot, not the one from when the
        // listener was first set.
        holder.image.setTag(getImage(position));
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String imagePath = (String) view.getTag();
                // Only empty slots open the picker; tapping an existing image does nothing.
                if (imagePath.trim().length() == 0) {
                    Intent intent = new Intent(context, PhotoActivity.class);
                    intent.putExtra("KEY_COUNT", maxCount);
                    // Passes the limit and the number already chosen so the picker can cap the new
                    // selection.
                    intent.putExtra("KEY_HAS_COUNT", getPics().size());

                    // Result code 1003 goes to the fragment when one is set so its
                    // onActivityResult receives it; otherwise context must be a BaseActivity or
                    // the cast throws.
                    if (fragment != null)
                        fragment.startActivityForResult(intent, PhotoActivity.REQUEST_CODE_PHOTO);
                    else
                        ((BaseActivity)context).startActivityForResult(intent, PhotoActivity.REQUEST_CODE_PHOTO);
                }
            }
        });

        // The remove icon shows only for real images and only while add icons are enabled.
        if (showAddIcon && getImage(position).length() > 4) {
            holder.selectedIcon.setVisibility(View.VISIBLE);
        }
        else {
            holder.selectedIcon.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Non-static inner class stored in each row's tag; getView and loadImage read it back.
     */
    class ViewHolder {
        private GridyDraweeView image;
        private ImageView selectedIcon;
    }
}
