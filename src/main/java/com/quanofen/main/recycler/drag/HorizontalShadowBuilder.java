/*
 * Drag shadow that follows the touch only along x. Each move re-centres the shadow drawable's
 * bounds horizontally on the touch point, keeps its top and bottom, and returns true only when the
 * new bounds equal the old ones.
 */
package com.quanofen.main.recycler.drag;

import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.view.View;

public class HorizontalShadowBuilder extends DraggableRecyclerView.ShadowBuilder {

    public HorizontalShadowBuilder(View itemView) {
        super(itemView);
    }

    @Override
    protected boolean onMove(@NonNull Point touchPosition) {
        Drawable shadow = getShadow();
        Rect bounds = shadow.copyBounds();
        // Integer halving drops an odd pixel: a width of 101 gives w = 50 and a new width of 100.
        // With touch x = 200 and width 100, the bounds become left 150 and right 250.
        int w = bounds.width() / 2;    // half the width
        Rect newBounds = new Rect();
        newBounds.left = touchPosition.x - w;
        newBounds.top = bounds.top;
        newBounds.right = touchPosition.x + w;
        newBounds.bottom = bounds.bottom;
        shadow.setBounds(newBounds);
        // The old bounds come from copyBounds, so setBounds above has not changed them and this
        // comparison still sees the previous position.
        return bounds.equals(newBounds);    // no moved if they are same
    }


}
