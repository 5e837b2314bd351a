/*
 * Holder for a comment row with avatar, name, time, description text and an image grid. Its fields
 * are filled by ButterKnife when the holder is constructed.
 */
package com.quanofen.main.recycler.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.quanofen.main.R;
import com.quanofen.main.view.ExpandGridView;
import com.quanofen.main.view.GridyDraweeView;

public class CommentViewHolder extends BaseViewHolder{

    @InjectView(R.id.avatar)
    public GridyDraweeView avatar;

    @InjectView(R.id.name)
    public TextView nameText;

    @InjectView(R.id.text_time)
    public TextView timeText;

    @InjectView(R.id.text_desc)
    public TextView descText;

    /**
     * The grid is typed ExpandGridView, so the layout must use that class for this id.
     */
    @InjectView(R.id.gridview_desc)
    public ExpandGridView gridView;

    public CommentViewHolder(View itemView) {
        super(itemView);
        // Injection runs after super has stored the row view, so every field is set once
        // construction ends.
        ButterKnife.inject(this, itemView);
    }

}
