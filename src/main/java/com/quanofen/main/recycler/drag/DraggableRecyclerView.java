/*
 * Lets the user drag an item to a new place. startDrag, given a ShadowBuilder snapshot, enters
 * drag mode. From then on this view takes every touch event, moves the snapshot under the finger
 * on each move, and asks the Adapter to move the dragged item when the finger is over another
 * item. dispatchDraw draws the snapshot above the children, and lifting or cancelling the touch
 * leaves drag mode.
 */
package com.quanofen.main.recycler.drag;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.quanofen.main.recycler.adapter.BaseAdapter;

/**
 * RecyclerView whose items can be dragged to a new place: a long press calls startDrag, the
 * item's shadow follows the finger, and passing over another item asks the adapter to move.
 */
public class DraggableRecyclerView extends RecyclerView {

    /**
     * Adapter that can move an item from one position to another.
     */
    public static abstract class Adapter<T, VH extends RecyclerView.ViewHolder> extends BaseAdapter<T, VH> {

        public Adapter(Context context) {
            super(context);
        }

        /**
         * The view updates the dragged item's tracked position only when this returns true.
         */
        public abstract boolean move(int position1, int position2);
    }

    /**
     * Snapshot of the dragged item, drawn where the finger is.
     */
    public static class ShadowBuilder {

        private final Drawable shadow;

        public ShadowBuilder(View itemView) {
            // At least 1 by 1, because a view not yet laid out has zero size and createBitmap
            // throws on zero dimensions.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(itemView.getWidth(), 1), Math.max(itemView.getHeight(), 1),
                    Bitmap.Config.ARGB_8888);
            itemView.draw(new Canvas(bitmap));
            shadow = new BitmapDrawable(itemView.getResources(), bitmap);
            // An alpha of 200 out of 255 makes the snapshot slightly see-through.
            shadow.setAlpha(200);
            // Starts exactly over the item's own place in parent coordinates.
            shadow.setBounds(itemView.getLeft(), itemView.getTop(), itemView.getRight(), itemView.getBottom());
        }

        public Drawable getShadow() {
            return shadow;
        }

        /**
         * Centres the shadow on the touch point; returns whether the bounds stayed the same.
         */
        protected boolean onMove(@NonNull Point touchPosition) {
            Rect bounds = new Rect(shadow.getBounds());
            Rect newBounds = new Rect(bounds);
            // With bounds 100 wide and 40 high and a touch at (300, 500), the new top-left is
            // (250, 480).
            newBounds.offsetTo(touchPosition.x - bounds.width() / 2, touchPosition.y - bounds.height() / 2);
            shadow.setBounds(newBounds);
            // Callers redraw only when this returns false.
            return bounds.equals(newBounds);
        }
    }

    private ShadowBuilder shadowBuilder;
    /**
     * Adapter position of the dragged item; NO_POSITION while idle or when the item had no
     * position.
     */
    private int dragPosition = NO_POSITION;

    public DraggableRecyclerView(Context context) {
        super(context);
    }

    public DraggableRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isDragging() {
        return shadowBuilder != null;
    }

    public void startDrag(View itemView, ShadowBuilder shadowBuilder) {
        this.shadowBuilder = shadowBuilder;
        // If the view has no adapter position, the shadow still follows the finger but no moves
        // are requested.
        this.dragPosition = getChildAdapterPosition(itemView);
        invalidate();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // While dragging, every event is intercepted so that children do not get the gesture.
        return isDragging() || super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!isDragging()) {
            return super.onTouchEvent(e);
        }
        switch (e.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // The view is redrawn only when the shadow actually moved.
                if (!shadowBuilder.onMove(new Point((int) e.getX(), (int) e.getY()))) {
                    invalidate();
                }
                View over = findChildViewUnder(e.getX(), e.getY());
                int target = over == null ? NO_POSITION : getChildAdapterPosition(over);
                // A move needs a real target other than the dragged item and an adapter of the
                // Adapter type; with any other adapter only the shadow moves.
                if (target != NO_POSITION && dragPosition != NO_POSITION && target != dragPosition
                        && getAdapter() instanceof Adapter && ((Adapter<?, ?>) getAdapter()).move(dragPosition, target)) {
                    // Follows the item, so dragging from 2 over 3 and then 4 asks move(2, 3) and
                    // then move(3, 4).
                    dragPosition = target;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Clearing the builder ends drag mode, and invalidate removes the shadow from the
                // screen.
                shadowBuilder = null;
                dragPosition = NO_POSITION;
                invalidate();
                break;
        }
        // While dragging, every event is consumed, including actions other than move, up and
        // cancel.
        return true;
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // Children are drawn first, so the shadow lies on top of them.
        super.dispatchDraw(canvas);
        if (shadowBuilder != null) {
            shadowBuilder.getShadow().draw(canvas);
        }
    }
}
