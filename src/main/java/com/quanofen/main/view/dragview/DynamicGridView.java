/*
 * GridView whose cells can be dragged into new positions while edit mode is on. A press on a cell
 * starts a drag when the adapter is a BaseDynamicGridAdapter and allows that position. Each move
 * over a different reorderable cell moves the item there in the adapter and the drag follows it.
 * Up or cancel ends the drag but not edit mode; stopEditMode ends both.
 */
package com.quanofen.main.view.dragview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;
import android.widget.ListAdapter;

/**
 * GridView 在编辑模式下可拖动格子换位置 (适配器为 BaseDynamicGridAdapter 时).
 */
public class DynamicGridView extends GridView {

    public interface OnDragListener {
        void onDragStarted(int position);

        void onDragPositionsChanged(int oldPosition, int newPosition);
    }

    private boolean editMode;
    private boolean wobbleInEditMode = true;
    /**
     * INVALID_POSITION means no drag is in progress.
     */
    private int dragPosition = INVALID_POSITION;
    private OnDragListener onDragListener;

    public DynamicGridView(Context context) {
        super(context);
    }

    public DynamicGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnDragListener(OnDragListener onDragListener) {
        this.onDragListener = onDragListener;
    }

    public void setWobbleInEditMode(boolean wobbleInEditMode) {
        this.wobbleInEditMode = wobbleInEditMode;
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void startEditMode() {
        editMode = true;
    }

    public void startEditMode(int position) {
        // Edit mode turns on even if startDrag refuses the position.
        editMode = true;
        startDrag(position);
    }

    public void stopEditMode() {
        editMode = false;
        dragPosition = INVALID_POSITION;
    }

    private BaseDynamicGridAdapter dynamicAdapter() {
        ListAdapter adapter = getAdapter();
        // Any other adapter type yields null, which disables dragging.
        return adapter instanceof BaseDynamicGridAdapter ? (BaseDynamicGridAdapter) adapter : null;
    }

    private void startDrag(int position) {
        BaseDynamicGridAdapter adapter = dynamicAdapter();
        // pointToPosition gives INVALID_POSITION for touches outside any item, so such presses
        // start nothing.
        if (position != INVALID_POSITION && adapter != null && adapter.canReorder(position)) {
            dragPosition = position;
            if (onDragListener != null) {
                onDragListener.onDragStarted(position);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!editMode) {
            // Outside edit mode the grid handles touches as usual.
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A drag already started by startEditMode(position) is kept rather than replaced
                // by the touched cell.
                if (dragPosition == INVALID_POSITION) {
                    startDrag(pointToPosition((int) ev.getX(), (int) ev.getY()));
                }
                break;
            case MotionEvent.ACTION_MOVE:
                int target = pointToPosition((int) ev.getX(), (int) ev.getY());
                BaseDynamicGridAdapter adapter = dynamicAdapter();
                // For example, dragging item 1 over cell 4 calls reorderItems(1, 4), reports (1,
                // 4) and sets dragPosition to 4, so the next move is measured from 4.
                if (dragPosition != INVALID_POSITION && target != INVALID_POSITION && target != dragPosition
                        && adapter != null && adapter.canReorder(target)) {
                    adapter.reorderItems(dragPosition, target);
                    if (onDragListener != null) {
                        onDragListener.onDragPositionsChanged(dragPosition, target);
                    }
                    dragPosition = target;
                }
                // Moves are consumed without reaching GridView, so the grid does not scroll while
                // in edit mode.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragPosition = INVALID_POSITION;
                break;
        }
        // Down, up and cancel still reach GridView.
        return super.onTouchEvent(ev);
    }
}
