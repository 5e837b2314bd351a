/*
 * Holder for a comment row: the author name, comment text, time, image grid and rating bar, plus
 * three numbered slots. Each slot has a name and a text, the first slot also has its own grid, and
 * each has an enclosing LinearLayout. ButterKnife fills all of these from the row view when the
 * holder is constructed.
 */
package com.quanofen.main.recycler.holder;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.quanofen.main.R;

public class CommentItemViewHolder extends BaseViewHolder{
    @InjectView(R.id.text_name)
    public TextView nameText;

    @InjectView(R.id.text_comment)
    public TextView descText;

    @InjectView(R.id.text_time)
    public TextView timeText;

    @InjectView(R.id.gridview)
    public GridView gridView;

    @InjectView(R.id.ratingbar)
    public RatingBar ratingBar;

    /**
     * name1 and text1 pair with gridView1 and layout1; the second and third slots have no grid.
     */
    @InjectView(R.id.name1)
    public TextView name1;

    @InjectView(R.id.text1)
    public TextView text1;

    @InjectView(R.id.gridview1)
    public GridView gridView1;

    @InjectView(R.id.name2)
    public TextView name2;

    @InjectView(R.id.text2)
    public TextView text2;

    @InjectView(R.id.name3)
    public TextView name3;

    @InjectView(R.id.text3)
    public TextView text3;

    /**
     * The layouts wrap the numbered slots, so callers can show or hide a whole slot through them.
     */
    @InjectView(R.id.ll_1)
    public LinearLayout layout1;

    @InjectView(R.id.ll_2)
    public LinearLayout layout2;

    @InjectView(R.id.ll_3)
    public LinearLayout layout3;

    public CommentItemViewHolder(View itemView) {
        super(itemView);
        // Every annotated field stays null until this injection fills it from the row view.
        ButterKnife.inject(this,itemView);
    }


}
