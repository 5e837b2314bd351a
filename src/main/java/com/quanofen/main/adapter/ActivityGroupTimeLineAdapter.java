/*
 * Binds timeline entries to list rows with an avatar, name, distance, relative time, expandable
 * text, an image grid and a delete control, and opens a gallery when an image is tapped. getView
 * reuses rows through a TimeLineViewHolder stored as the view tag. It stores the row position on
 * the name view and the picture list on the grid, so onItemClick, which the adapter registers on
 * each grid, can rebuild the gallery request. Delete taps go through DeleteClickListener and
 * showDeleteDialog, whose buttons are handled by CancelClickListener and ConfirmDeleteListener.
 * Expanded text state is kept per position in one SparseBooleanArray shared by all rows.
 */
package com.quanofen.main.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanofen.lib.entity.UITimeLineGroupEntity;
import com.quanofen.main.R;
import com.quanofen.main.activity.GalleryUrlActivity;
import com.quanofen.main.util.LoadImageUtil;
import com.quanofen.main.util.RelativeDateFormat;
import com.quanofen.main.util.SmileUtils;
import com.quanofen.main.util.Utils;
import com.quanofen.main.view.CycleView;
import com.quanofen.main.view.ExpandGridView;
import com.quanofen.main.view.ExpandableTextView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.Observer;

import unnamed.ActivityService;
import unnamed.AvatarClickListener;
import unnamed.CancelClickListener;
import unnamed.ConfirmDeleteListener;
import unnamed.DeleteClickListener;
import unnamed.LoadingObserver;
import unnamed.TimeLineViewHolder;

public class ActivityGroupTimeLineAdapter extends ArrayListAdapter<UITimeLineGroupEntity>
        implements AdapterView.OnItemClickListener {
    /**
     * Selection state is exposed through the setters, getters and peekSelectedPosition; getView
     * does not read it.
     */
    private Integer selectedPosition;
    private Long selectedId;
    /**
     * When true, every row shows delete, not only the current user's own entries.
     */
    private Boolean deletable = false;

    public ActivityGroupTimeLineAdapter(Context context) {
        super(context);
        setData(new ArrayList<UITimeLineGroupEntity>());
        // Created in both constructors because getView passes it to every row's text view.
        expandStates = new SparseBooleanArray();
    }

    public ActivityGroupTimeLineAdapter(Context context, List<UITimeLineGroupEntity> list) {
        super(context);
        setData(list);
        expandStates = new SparseBooleanArray();
    }

    /**
     * Observer built around this adapter and public for callers.
     */
    public Observer<Boolean> loadingObserver = new LoadingObserver(this);
    private SparseBooleanArray expandStates;

    /**
     * Static accessor for the selected position; it returns null until a position is set.
     */
    public static Integer peekSelectedPosition(ActivityGroupTimeLineAdapter adapter) {
        return adapter.selectedPosition;
    }

    public void showDeleteDialog(final int position, final long id) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getBaseActivity());
        builder.setMessage(R.string.bt_delete_timeline);
        builder.setNegativeButton(R.string.bt_cancel, new CancelClickListener(this));
        // Delete is the neutral button, and ConfirmDeleteListener gets the row position and entity
        // id so it can act on the right entry.
        builder.setNeutralButton(R.string.bt_delete, new ConfirmDeleteListener(this, position, id));
        builder.create().show();
    }

    public void setDeletable(Boolean deletable) {
        this.deletable = deletable;
    }

    public void setSelectedPosition(Integer selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void setSelectedId(Long selectedId) {
        this.selectedId = selectedId;
    }

    public Integer getSelectedPosition() {
        return this.selectedPosition;
    }

    public Long getSelectedId() {
        return this.selectedId;
    }

    public Boolean getDeletable() {
        return this.deletable;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        UITimeLineGroupEntity entity;
        TimeLineViewHolder holder;
        // New rows inflate once and cache their child views in the holder; recycled rows take the
        // holder back from the tag.
        if (convertView == null) {
            holder = new TimeLineViewHolder(this);
            convertView = this.inflater.inflate(R.layout.item_activity_timeline, parent, false);
            holder.avatarView = (CycleView) convertView.findViewById(R.id.avatar);
            holder.nameText = ((TextView) convertView.findViewById(R.id.name));
            holder.extraText = ((TextView) convertView.findViewById(R.id.tv_distance));
            holder.timeText = ((TextView) convertView.findViewById(R.id.time));
            holder.distanceText = ((TextView) convertView.findViewById(R.id.tv_shop_name));
            holder.countText = ((TextView) convertView.findViewById(R.id.tv_gallery_count));
            holder.imageGrid = ((ExpandGridView) convertView.findViewById(R.id.grid));
            holder.deleteText = ((TextView) convertView.findViewById(R.id.tv_del));
            holder.contentText = ((ExpandableTextView) convertView.findViewById(R.id.expand_text_view));
            convertView.setTag(holder);
        } else {
            holder = (TimeLineViewHolder) convertView.getTag();
        }

        entity = items.get(position);
        LoadImageUtil.Builder().imageOptions(R.drawable.defalut_man, R.drawable.defalut_man).load(entity.getLogo_s()).displayImage(holder.avatarView);
        // Rows without a nickname show the user id, so id 7 shows "7".
        String name = TextUtils.isEmpty(entity.getNickname()) ? "" + entity.getUserId() : entity.getNickname();
        holder.nameText.setText(name);
        // onItemClick reads this tag to know which entry's images were tapped.
        holder.nameText.setTag(Integer.valueOf(position));

        String content = entity.getContent();
        Spannable smiledText = SmileUtils.getSmiledText(getBaseActivity(), content);

        holder.distanceText.setText(Utils.getDistance(entity.getLat(), entity.getLon()));
        holder.timeText.setText(RelativeDateFormat.format(new Date(entity.getSendTime())));
        holder.countText.setVisibility(View.GONE);

        // Only a non-null empty list hides the grid; a null list leaves it visible.
        if ((entity.getPics_s() != null) && (entity.getPics_s().size() == 0))
            holder.imageGrid.setVisibility(View.GONE);
        else
            holder.imageGrid.setVisibility(View.VISIBLE);

        GridyImageViewAdapter imageAdapter;
        // A recycled grid keeps its adapter and only gets new data below, so each grid has one
        // adapter.
        if (holder.imageGrid.getAdapter() == null)
            imageAdapter = new GridyImageViewAdapter(getBaseActivity(), entity.getPics_s());
        else
            imageAdapter = (GridyImageViewAdapter) holder.imageGrid.getAdapter();

        if (entity.getPics_s() != null) {
            // Cells are a third of 60 percent of the screen width. A 1080 px screen gives w 648, a
            // cell of 216, a column of 222 with 6 px added, and a 666 px grid for three columns.
            float w = getBaseActivity().getResources().getDisplayMetrics().widthPixels;
            w = w * 0.6F;
            float w2 = w / 3;
            if (entity.getPics_s().size() == 1)
                imageAdapter.setSizeFromResource(R.dimen.status_image_size_one);
            else
                imageAdapter.setSize(w2);
            LinearLayout.LayoutParams lp = null;
            int w3 = (int)w2+6;
            lp = new LinearLayout.LayoutParams(w3*3,ViewGroup.LayoutParams.WRAP_CONTENT);
            // One picture uses one column at a fixed dimension size. Four pictures use two columns
            // and, in the example above, a 444 px grid, giving a 2 by 2 layout; other counts use
            // three columns.
            if (entity.getPics_s().size()==1)
                holder.imageGrid.setNumColumns(1);
            else if (entity.getPics_s().size()==4) {
                holder.imageGrid.setNumColumns(2);
                lp = new LinearLayout.LayoutParams(w3*2,ViewGroup.LayoutParams.WRAP_CONTENT);
            } else
                holder.imageGrid.setNumColumns(3);
            holder.imageGrid.setLayoutParams(lp);
        }

        // Also done when the list is null, so a reused adapter never keeps the old images.
        imageAdapter.setData(entity.getPics_s());
        holder.imageGrid.setAdapter(imageAdapter);
        holder.imageGrid.setTag(entity.getPics_s());
        holder.imageGrid.setOnItemClickListener(this);
        // Hidden first so a recycled row does not keep the delete control of an earlier entry.
        holder.deleteText.setVisibility(View.GONE);
        // Shown for the current user's own entries, or for every entry when deletable is true; the
        // tag holds the entry id.
        if ((entity.getUserId() == ActivityService.getInstance().getCurrentUser().getUserId()) || (this.deletable)) {
            holder.deleteText.setTag(Long.valueOf(entity.getId()));
            holder.deleteText.setVisibility(View.VISIBLE);
            holder.deleteText.setOnClickListener(new DeleteClickListener(this, position));
        }
        holder.avatarView.setOnClickListener(new AvatarClickListener(this, position));

        // The expand state is looked up by position, so if items change it follows the position,
        // not the entry.
        holder.contentText.setText(smiledText, expandStates, position);

        return convertView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // parent is the image grid. The row comes from a name view's position tag, the picture
        // list from the grid tag, and the start index from the tag on the cell's ih_gallery view.
        int row = ((Integer) parent.getRootView().findViewById(R.id.name).getTag()).intValue();
        List<String> pics = (List<String>) parent.getTag();
        Integer index = (Integer) view.findViewById(R.id.ih_gallery).getTag();
        Intent intent = new Intent(getBaseActivity(), GalleryUrlActivity.class);
        intent.putExtra("KEY_ID", getItem(row).getId());
        // KEY_TYPE 6 and request code 0 are sent as they stand.
        intent.putExtra("KEY_TYPE", 6);
        intent.putExtra("KEY_ENTITY", pics.toArray());
        intent.putExtra("index", index);
        getBaseActivity().startActivityForResult(intent, 0);
    }
}
