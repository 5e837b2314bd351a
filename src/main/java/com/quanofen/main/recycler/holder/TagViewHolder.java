/*
 * Holds one row with an icon and a label, and all three views are optional in the layout.
 * bindViewHolder sets the image and text resources and the click listener on the holder passed to
 * it, which need not be this one.
 */
package com.quanofen.main.recycler.holder;

import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.Optional;

import com.quanofen.main.R;

public class TagViewHolder extends BaseViewHolder {
    @InjectView(R.id.avatar)
    @Optional
    public ImageView avatar;

    @InjectView(R.id.name)
    @Optional
    public TextView nameText;

    @InjectView(R.id.unread_msg_number)
    @Optional
    public TextView unreadText;


    public TagViewHolder(View itemView) {
        super(itemView);
        ButterKnife.inject(this, itemView);
        // The unread badge starts hidden, and nothing in this class shows it again.
        unreadText.setVisibility(View.GONE);
    }

    public void bindViewHolder(TagViewHolder holder,View.OnClickListener listener  ,@DrawableRes int Image,@StringRes int text){
        holder.avatar.setImageResource(Image);
        holder.nameText.setText(text);
        holder.itemView.setOnClickListener(listener);
    }
}
