/*
 * Wraps one grid image cell. After injecting its two views, it sets a pressed overlay on the
 * image, hides the delete button, and can force the image to a square of the given pixel size.
 */
package com.quanofen.main.recycler.holder;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.quanofen.main.R;
import com.quanofen.main.view.GridyDraweeView;

public class GridImageViewHolder extends BaseViewHolder {

    @InjectView(R.id.image)
    public GridyDraweeView avatar;
    @InjectView(R.id.btn_del)
    public ImageView delBtn;

    private static final int ADD = -10;
    private static final int DEL = -11;
    private static final String KEY_ADD = "KEY_ADD1";
    private static final String KEY_DEL = "KEY_DEL1";

    public GridImageViewHolder(View view,@Nullable Fragment fragment,@Nullable int size) {
        super(view);
        ButterKnife.inject(this,view);

        avatar.setPressedStateOverlayId(R.color.color_transparent_half);
        delBtn.setVisibility(View.GONE);

        // Only force a square size when a real size was passed in
        if(size > 10) {
            // For example, size 200 gives the image a 200 by 200 FrameLayout frame. A size of 10
            // or less, including 0, keeps the layout's own params.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size,size);
            avatar.setLayoutParams(params);
        }
    }
}
