/*
 * Shows a user's chosen images as a draggable grid that ends in two control tiles: an "add" tile
 * and a "delete" tile. setList(List) copies the image list and appends KEY_ADD and KEY_DEL, so the
 * item count always includes these two entries. getItemViewType finds the tiles by their position
 * at the end of the list. onBindViewHolder loads the images, opens the photo picker from the add
 * tile, and switches on edit mode from the delete tile. Long-pressing an image starts a drag on
 * the owning DraggableRecyclerView, and the drag ends in move().
 */
package com.quanofen.main.recycler.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.google.common.collect.Lists;
import com.quanofen.main.R;
import com.quanofen.main.fragment.base.BaseFragment;
import com.quanofen.main.recycler.drag.DraggableArrayAdapter;
import com.quanofen.main.recycler.drag.DraggableRecyclerView;
import com.quanofen.main.recycler.holder.GridImageViewHolder;
import com.quanofen.main.util.LoadImageUtil;

import java.util.List;

import unnamed.PhotoPicker;

public class GridImageViewAdapter extends DraggableArrayAdapter {
    public static final String KEY_ADD = "KEY_ADD1";
    private static final int ADD = -10;
    public static final String KEY_DEL = "KEY_DEL1";
    private static final int DEL = -11;
    private DraggableRecyclerView recyclerView;
    /**
     * The size is handed to each holder when it is created, so set it before the grid first lays
     * out.
     */
    private int imageSize;
    private boolean isEditMode;

    private BaseFragment fragment;

    public GridImageViewAdapter(RecyclerView owner) {
        super(owner.getContext());
        // The owner must be a DraggableRecyclerView, because this cast fails for any other
        // RecyclerView.
        this.recyclerView = (DraggableRecyclerView) owner;
    }

    @Override
    public BaseFragment getFragment() {
        return fragment;
    }

    public void setFragment(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public GridImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GridImageViewHolder(inflater(parent, R.layout.gridy_imageview), fragment, imageSize);
    }

    // The last two items are the "add" (1) and "delete" (2) buttons.
    @Override
    public int getItemViewType(int position) {
        // With 3 images the count is 5, so position 3 is the add tile (type 1) and position 4 is
        // the delete tile (type 2).
        return position == getItemCount() - 2 ? 1 : position == getItemCount() - 1 ? 2 : super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder,final int position) {

        GridImageViewHolder h = (GridImageViewHolder) holder;
        if (getItemViewType(position) == 0) { // display image
            LoadImageUtil.Builder()
                    .imageOptions(R.color.background_color)
                    .load(getItem(position).toString())
                    .displayImage(h.avatar);
            // setEditMode rebinds every row, so this visibility follows the current mode.
            h.delBtn.setVisibility(isEditMode ? View.VISIBLE : View.GONE);
            h.delBtn.setOnClickListener(v -> {
                // removeItem rebinds every row, so the position each row captures stays current.
                removeItem(position);
            });

            // A new drag starts only when none is running, and the long press is consumed only in
            // that case.
            h.itemView.setOnLongClickListener(v -> {
                boolean isExecute = false;
                recyclerView.requestDisallowInterceptTouchEvent(false);
                if (!recyclerView.isDragging()) {
                    recyclerView.startDrag(v, new DraggableRecyclerView.ShadowBuilder(v));

                    isExecute = true;
                }
                return isExecute;
            });
        } else if (getItemViewType(position) == 1) {
            h.delBtn.setVisibility(View.GONE);
            // The count includes both tiles, so with 7 images (count 9) the tile stays enabled,
            // and with 8 images (count 10) it is disabled.
            boolean isExecute = getCount() < 10;
            h.itemView.setEnabled(isExecute);
            h.avatar.setEnabled(isExecute);
            LoadImageUtil.Builder()
                    .imageOptions(R.drawable.icon_add_little)
                    .load("")
                    .displayImage(h.avatar);
            h.itemView.setOnLongClickListener(null);
            // With 3 images (count 5), the picker is asked for at most 5 more.
            h.itemView.setOnClickListener(v -> new PhotoPicker().attach(getActivity(), fragment)
                    .openPhotoPicker(10 - getCount()));
        } else if (getItemViewType(position) == 2) {
            h.delBtn.setVisibility(View.GONE);
            // Greater than 2 means at least one real image is present besides the two tiles.
            boolean isExecute = getCount() > 2;
            h.itemView.setEnabled(isExecute);
            h.avatar.setEnabled(isExecute);
            LoadImageUtil.Builder()
                    .imageOptions(R.drawable.icon_del_pic)
                    .load("")
                    .displayImage(h.avatar);
            h.itemView.setOnLongClickListener(null);
            h.itemView.setOnClickListener(v -> {
                setEditMode(true);
            });
        }
    }

    public void setImageSize(float imageSize) {
        this.imageSize = (int) imageSize;
    }
    public void setImageSize(int id) {
        // The id is a dimension resource, read in pixels and truncated to an int.
        this.imageSize = (int) getActivity().getResources().getDimension(id);
    }

    @Override
    public int getItemCount() {
        return getCount();
    }

    @Override
    public void setList(Object[] list) {
        super.setList(list);
    }

    @Override
    public void setList(List list) {
        // The caller's list is copied, so appending the two keys leaves it unchanged.
        List im = Lists.newArrayList(list);
        im.add(KEY_ADD);
        im.add(KEY_DEL);
        super.setList(im);
    }

    @Override
    public boolean isEditMode() {
        return isEditMode;
    }

    @Override
    public void setEditMode(boolean editMode) {
        this.isEditMode = editMode;
        notifyDataSetChanged();
    }

    @Override
    public boolean move(int oldPosition, int newPosition) {
    boolean isMove = false;
        try{
            // The parent is stopped from intercepting touches while items move, and a position out
            // of range makes the move return false instead of throwing.
            recyclerView.requestDisallowInterceptTouchEvent(true);
            isMove = super.move(oldPosition, newPosition);
        }catch (IndexOutOfBoundsException e){

        }

        return isMove;
    }
}
