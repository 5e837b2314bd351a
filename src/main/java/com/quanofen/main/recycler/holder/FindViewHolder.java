/*
 * Row holder with an avatar, expandable text, and good and comment buttons. The constructor binds
 * the views and sets the button icons and the avatar's pressed overlay, and setOnClickListener
 * sends clicks from both buttons to one listener.
 */
package com.quanofen.main.recycler.holder;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.quanofen.main.R;
import com.quanofen.main.view.AutoLinearLayout;
import com.quanofen.main.view.ExpandableTextView;
import com.quanofen.main.view.GridyDraweeView;
import com.quanofen.main.view.drawable.DrawableHelper;

public class FindViewHolder extends BaseViewHolder {
    public @InjectView(R.id.avatar) GridyDraweeView avatar;
    public @InjectView(R.id.name) TextView name;
    public @InjectView(R.id.expandable_text) TextView desc;
    public @InjectView(R.id.distance) TextView distance;
    public @InjectView(R.id.text2) TextView arrow;
    public @InjectView(R.id.text_comment) TextView comment;
    public @InjectView(R.id.text_good) TextView good;
    public @InjectView(R.id.text_from) TextView from;
    public @InjectView(R.id.btn_del) TextView del;
    public @InjectView(R.id.expand_text_view) ExpandableTextView expandableTextView;
    public @InjectView(R.id.btn_comment) ImageButton commentBtn;
    public @InjectView(R.id.btn_good) ImageButton goodBtn;
    public @InjectView(R.id.list_item_layout) LinearLayout commentLayout;
    public @InjectView(R.id.ll_chatcontent) View containerView;
    public @InjectView(R.id.auto_layout) AutoLinearLayout autoLinearLayout;

    /**
     * One listener serves both buttons, and Android passes it the clicked button as its View
     * argument.
     */
    private View.OnClickListener mOnClickListener;
    public FindViewHolder(View itemView) {
        super(itemView);
        ButterKnife.inject(this, itemView);
        // goodBtn gets a selector built from the normal and filled good icons, while commentBtn
        // gets a single fixed drawable.
        goodBtn.setImageDrawable(DrawableHelper.newSelector(itemView.getContext(),
                R.drawable.ic_good_vector_36_normal,
                R.drawable.ic_good_vector_36));
        commentBtn.setImageDrawable(DrawableHelper.getDrawable(itemView.getContext(), R.drawable.ic_comment_vector_36));
        // Uses the color_transparent_half resource as the avatar's pressed overlay.
        avatar.setPressedStateOverlayId(R.color.color_transparent_half);
    }


    /**
     * Replaces any listener set earlier on both buttons. It works only after construction, because
     * the buttons are bound in the constructor.
     */
    public void setOnClickListener(View.OnClickListener listener) {
        this.mOnClickListener = listener;
        this.commentBtn.setOnClickListener(this.mOnClickListener);
        this.goodBtn.setOnClickListener(this.mOnClickListener);
    }

}
