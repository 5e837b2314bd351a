/*
 * ViewHolder base that adds a typed child-view lookup which throws on a missing id. It also has
 * helpers that load a drawable, give it bounds from its minimum size and set it as a TextView's
 * right compound drawable.
 */
package com.quanofen.main.recycler.holder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.quanofen.main.view.drawable.DrawableHelper;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public <T extends View> T getView(int id) {

        View view = this.itemView.findViewById(id);

        if (view == null) {
            // The id is shown in hex, the usual way resource ids are written, so the message can
            // be matched against the generated id constants.
            throw new IllegalArgumentException("view 0x" + Integer.toHexString(id)
                    + " doesn't exist");
        }

        // The cast is unchecked: a wrong T passes here and fails with ClassCastException where the
        // caller assigns the result.
        return (T) view;
    }

    public void setViewDrawableRight(TextView textView, int id) {
        // Left, top and bottom are passed as null, so any drawables already set on those sides are
        // removed.
        textView.setCompoundDrawables(null, null, getDrawable(textView.getContext(), id), null);
    }

    public Drawable getDrawable(Context context, int id) {
        Drawable drawableRight = DrawableHelper.getDrawable(context, id);
        // setCompoundDrawables draws using the bounds already on the drawable, so they are set
        // here from its minimum width and height; without bounds it would have no size to draw at.
        drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
        return drawableRight;
    }

}
