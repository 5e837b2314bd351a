/*
 * Drag shadow that follows the touch only along y. Each move re-centres the shadow drawable's
 * bounds vertically on the touch point, keeps its left and right, and returns true only when the
 * new bounds equal the old ones.
 */
package com.quanofen.main.recycler.drag;

import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.view.View;

public class VerticalShadowBuilder extends DraggableRecyclerView.ShadowBuilder {

    public VerticalShadowBuilder(View itemView) {
        super(itemView);
    }

    @Override
    protected boolean onMove(@NonNull Point touchPosition) {
        Drawable shadow = getShadow();
        Rect bounds = shadow.copyBounds();
        // Integer halving drops an odd pixel: a height of 81 gives h = 40 and a new height of 80.
        // With touch y = 300 and height 80, the bounds become top 260 and bottom 340.
        int h = bounds.height() / 2;    // half the height

        Rect newBounds = new Rect();
        newBounds.left = bounds.left;
        newBounds.top = touchPosition.y - h;
        newBounds.right = bounds.right;
        newBounds.bottom = touchPosition.y + h;
        shadow.setBounds(newBounds);
        // The old bounds are a copy taken before setBounds, so they still hold the previous
        // position for this comparison.
        return bounds.equals(newBounds);    // no moved if they are same
    }


}
