/*
 * Backs a drag-reorderable photo grid whose items are image URL strings followed by two
 * placeholder strings that draw as an add cell and a delete cell. The constructors (for an empty
 * list), set and setList put the placeholders in; insertItem puts later images in front of them,
 * and getDataItems strips them again for callers. In onItemClick, tapping the delete cell turns on
 * edit mode, which shows a remove badge on each image. Tapping the add cell opens PhotoActivity
 * for a result, and tapping an image either removes it in edit mode or opens the gallery. The
 * editMode flag is kept in step with the DynamicGridView's own edit mode, and the grid is found by
 * the id gridview_pic when no reference is held.
 */
package com.quanofen.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.quanofen.main.R;
import com.quanofen.main.activity.GalleryUrlActivity;
import com.quanofen.main.fragment.base.BaseFragment;
import com.quanofen.main.photo.PhotoActivity;
import com.quanofen.main.util.LoadImageUtil;
import com.quanofen.main.view.GridyDraweeView;
import com.quanofen.main.view.dragview.BaseDynamicGridAdapter;
import com.quanofen.main.view.dragview.DynamicGridView;

import java.util.ArrayList;
import java.util.List;

public class GridyImageViewEditAdapter extends BaseDynamicGridAdapter implements AdapterView.OnItemClickListener {
    /**
     * 是否处于编辑状态
     */
    private boolean editMode;
    private int columnCount = 1;
    /**
     * Grid whose drag edit mode follows editMode; getView and the click handlers look it up by
     * gridview_pic when needed.
     */
    private DynamicGridView gridView;

    private BaseFragment fragment;

    /**
     * Side in pixels for the square image cells; getView applies it only when above 10, otherwise
     * the layout's own size stands.
     */
    private int imageSize;

    /**
     * Tags put on the placeholder image views so click handlers can tell them apart from image
     * cells, whose tags hold a position and so are never negative.
     */
    private static final int ADD_TAG = -10;
    private static final int DEL_TAG = -11;

    // placeholder items for the add and delete cells
    private static final String ADD_KEY = "KEY_ADD1";
    private static final String DEL_KEY = "KEY_DEL1";

    /**
     * With an empty list the first insertItem call sees a count of 0 and the second a count of 1,
     * so both append, giving add then delete.
     */
    public GridyImageViewEditAdapter(Context context, List<String> list) {
        super(context, list, 4);
        if(list.size() == 0){
            insertItem(ADD_KEY);
            insertItem(DEL_KEY);
        }
    }

    public GridyImageViewEditAdapter(Context context, List list, int columnCount) {
        super(context, list, columnCount);
        if(list.size() == 0){
            insertItem(ADD_KEY);
            insertItem(DEL_KEY);
        }
    }

    public BaseFragment getFragment() {
        return fragment;
    }

    /**
     * Copies the list and appends add then delete unless the add key is already there, so repeated
     * set or setList calls never double the placeholders; the caller's list is left unchanged.
     */
    public List<String> withPlaceholders(List<String> list) {
        List<String> itemsCopy = new ArrayList<String>();
        itemsCopy.addAll(list);
        if(!itemsCopy.contains(ADD_KEY)) {
            itemsCopy.add(ADD_KEY);
            itemsCopy.add(DEL_KEY);
        }
        return itemsCopy;
    }

    public void setImageSize(float imageSize) {
        this.imageSize = (int) imageSize;
    }
    public void setImageSizeFromRes(int resId){
        // getDimension yields pixels as a float, which is truncated here.
        imageSize = (int) getActivity().getResources().getDimension(resId);
    }
    public void setFragment(BaseFragment fragment) {
        this.fragment = fragment;
    }

    public void setGridView(DynamicGridView gridView) {
        this.gridView = gridView;
    }

    /**
     * Once at least two items exist, new entries go to index 0, so the newest image shows first
     * and placeholders at the end stay there, e.g. [a, ADD, DEL] plus b gives [b, a, ADD, DEL].
     */
    public void insertItem(String item) {
        if (getCount() >= 2) {
            super.add(0, item);
        } else {
            super.add(item);
        }
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        // Redraws every visible cell so the badges match the new state.
        notifyDataSetChanged();
    }

    @Override
    public void add(Object object) {
        // Routed through insertItem so plain add calls keep the placeholders last; the item must
        // be a String.
        insertItem((String)object);
    }

    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
    }

    public boolean isEditMode() {
        return editMode;
    }

    public String[] toStringArray(List<String> data) {
        String[] strs = new String[data.size()];
        int i = 0;
        for (String str : data) {
            strs[i] = str;
            i++;
        }
        return strs;
    }

    /**
     * Returns only image URLs; because the placeholders sit after all images, each image keeps the
     * same index here as its grid position.
     */
    public List<String> getDataItems() {
        List<String> itemsCopy = new ArrayList<String>();
        itemsCopy.addAll(getItems());
        if(itemsCopy.contains(ADD_KEY)) {
            itemsCopy.remove(ADD_KEY);
            itemsCopy.remove(DEL_KEY);
        }
        return itemsCopy;
    }

    @Override
    public boolean canReorder(int position) {
        // Keeps both placeholder cells from being dragged; the match ignores case.
        return !((String) getItem(position)).equalsIgnoreCase(ADD_KEY)
                && !((String) getItem(position)).equalsIgnoreCase(DEL_KEY);
    }

    public int getColumnCount() {
        return columnCount;
    }

    @Override
    public int getCount() {
        // Counts the placeholders too, so a grid with no images reports 2.
        return super.getItems().size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final int currentPos = position;

        ImageEditHolder holder;
        if (convertView == null) {
            holder = new ImageEditHolder();
            // Inflated against the parent without attaching, so the layout's params resolve for
            // the grid.
            convertView = getActivity().getLayoutInflater().inflate(R.layout.gridy_imageview, parent, false);
            holder.image = (GridyDraweeView) convertView.findViewById(R.id.image);
            holder.image.setPressedStateOverlayId(R.color.color_transparent_half);
            holder.delButton = (ImageView) convertView.findViewById(R.id.btn_del);
            holder.delButton.setVisibility(View.GONE);
            holder.delButton.setOnClickListener(clickListener);
            if (imageSize > 10) {
                holder.image.setLayoutParams(new FrameLayout.LayoutParams(imageSize, imageSize));
            }
            convertView.setTag(holder);
        } else {
            holder = (ImageEditHolder) convertView.getTag();
        }
        // Badge visibility follows editMode first; the placeholder branches below hide it again.
        if (editMode) {
            holder.delButton.setVisibility(View.VISIBLE);
        } else {
            holder.delButton.setVisibility(View.GONE);
        }
        String url = (String) getItem(currentPos);
        holder.image.setVisibility(View.VISIBLE);
        holder.image.setBackgroundColor(Color.TRANSPARENT);
        if (url.equalsIgnoreCase(ADD_KEY)) {
            holder.delButton.setVisibility(View.GONE);
            // The add cell turns grey when isEnabled rejects it.
            if(!isEnabled(currentPos)){
                holder.image.setBackgroundColor(Color.GRAY);
            }
            holder.image.setTag(ADD_TAG);
            LoadImageUtil.Builder().imageOptions(R.drawable.icon_add_little,R.drawable.icon_add_little).load(Integer.valueOf(R.drawable.icon_add_little))
                    .displayImage(holder.image);
        }else if (url.equalsIgnoreCase(DEL_KEY)) {
            holder.delButton.setVisibility(View.GONE);
            // A count of 2 means only the placeholders remain, so with nothing to delete the
            // delete cell is hidden.
            if(getCount() == 2){
                holder.image.setVisibility(View.GONE);
            }
            holder.image.setTag(DEL_TAG);
            LoadImageUtil.Builder().imageOptions(R.drawable.icon_del_pic,R.drawable.icon_del_pic).load(Integer.valueOf(R.drawable.icon_del_pic))
                    .displayImage(holder.image);
        } else {
            // A hidden badge here means edit mode is off, so the grid's drag mode is stopped as
            // well; when no grid is held yet, it is only found in the window.
            if(holder.delButton.getVisibility() == View.GONE){
                View rootView = getActivity().getWindow().getDecorView();
                if(gridView != null){
                    gridView.stopEditMode();
                }else{
                    gridView = (DynamicGridView) rootView.findViewById(R.id.gridview_pic);
                }
            }
            // Both views carry the position, which onItemClick and the badge listener read back as
            // the index to remove or open.
            holder.image.setTag(currentPos);
            holder.delButton.setTag(currentPos);
            LoadImageUtil.Builder().imageOptions(R.color.background_color).load(url)
                    .displayImage(holder.image);
        }
        return convertView;
    }



    @Override
    public boolean isEnabled(int position) {
        // Disables the cell only when the add placeholder sits at position 8; since placeholders
        // stay last, that happens with eight images, e.g. [8 URLs, ADD, DEL].
        return (position == 8 && ((String) getItem(position)).equalsIgnoreCase(ADD_KEY)) ? false : super.isEnabled(position);
    }

    /**
     * Attached only to the remove badges; it reads the badge's int tag, and outside edit mode a
     * position tag does nothing.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int action = (Integer) v.getTag();

            if(action == DEL_TAG) {
                View rootView = v.getRootView();
                gridView = (DynamicGridView) rootView.findViewById(R.id.gridview_pic);
                // The grid is fetched again from the tapped view's root before its drag edit mode
                // starts.
                gridView.startEditMode(action);
                setEditMode(true);
            } else if (action == ADD_TAG) {
                Intent intent = new Intent(getContext(), PhotoActivity.class);
                // The picker gets the current number of images and 8 as KEY_COUNT; starting it
                // through the fragment, when one is set, sends the result to that fragment.
                intent.putExtra("KEY_HAS_COUNT", getDataItems().size());
                intent.putExtra("KEY_COUNT", 8);
                if(getFragment() != null){
                    getFragment().startActivityForResult(intent, PhotoActivity.REQUEST_CODE_PHOTO);
                } else {
                    getActivity().startActivityForResult(intent, PhotoActivity.REQUEST_CODE_PHOTO);
                }
                getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
            } else if(editMode) {
                remove(action);
                // Only real images are counted, so edit mode ends once the last one is removed.
                if(getDataItems().size() == 0){
                    setEditMode(false);
                    View rootView = v.getRootView();
                    gridView = (DynamicGridView) rootView.findViewById(R.id.gridview_pic);
                    gridView.stopEditMode();
                }
            }
        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tag on the cell's image view decides the action: one of the placeholder tags, or the
        // image's position.
        final int action = (Integer) view.findViewById(R.id.image).getTag();
        if(action == DEL_TAG) {
            // Only the adapter's flag changes here; unlike the badge handler, this branch does not
            // start the grid's drag edit mode.
            setEditMode(true);
        } else if (action == ADD_TAG) {
            Intent intent = new Intent(getContext(), PhotoActivity.class);
            intent.putExtra("KEY_HAS_COUNT", getDataItems().size());
            intent.putExtra("KEY_COUNT", 8);
            if(getFragment() != null){
                getFragment().startActivityForResult(intent, PhotoActivity.REQUEST_CODE_PHOTO);
            } else {
                getActivity().startActivityForResult(intent, PhotoActivity.REQUEST_CODE_PHOTO);
            }
            getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
        } else if(editMode) {
            remove(action);
            // As in the badge handler, edit mode ends once no real image remains.
            if(getDataItems().size() == 0){
                View rootView = view.getRootView();
                gridView = (DynamicGridView) rootView.findViewById(R.id.gridview_pic);
                gridView.stopEditMode();
                setEditMode(false);
            }
        } else {
            List<String> data = getDataItems();
            // The gallery gets the URL array with the tapped position as its start index, which
            // lines up because the placeholders follow all images.
            Intent intent = new Intent(getActivity(), GalleryUrlActivity.class);
            intent.putExtra("KEY_TYPE", 2);

            intent.putExtra("KEY_ENTITY", toStringArray(data));
            intent.putExtra("index", action);
            getActivity().startActivityForResult(intent, 0);
        }
    }

    @Override
    public void set(List data) {
        // Both replacement paths add the placeholders before the data is stored.
        super.set(withPlaceholders(data));
    }

    @Override
    public void setList(List data) {
        super.setList(withPlaceholders(data));
    }

    /**
     * handling holder item
     *
     */
    public class ImageEditHolder {
        GridyDraweeView image;
        ImageView delButton;
    }
}
