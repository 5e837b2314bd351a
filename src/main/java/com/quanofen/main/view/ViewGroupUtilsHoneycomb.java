/*
 * Computes a descendant's rect in an ancestor's coordinates. A matrix is built by walking from the
 * child up to the group, and the rect is then mapped through it and rounded.
 */
package com.quanofen.main.view;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

/**
 * Maps a child's rect into an ancestor's coordinates, taking each view's scroll and transform
 * (translation, scale, rotation) into account.
 */
class ViewGroupUtilsHoneycomb {

    static void offsetDescendantRect(ViewGroup group, View child, Rect rect) {
        Matrix matrix = new Matrix();
        // On return, the matrix carries every position, scroll and transform between the group and
        // the child.
        offsetDescendantMatrix(group, child, matrix);
        RectF rectF = new RectF(rect);
        matrix.mapRect(rectF);
        // Adding 0.5 before the int cast rounds non-negative coordinates to the nearest pixel.
        rect.set((int) (rectF.left + 0.5f), (int) (rectF.top + 0.5f),
                (int) (rectF.right + 0.5f), (int) (rectF.bottom + 0.5f));
    }

    private static void offsetDescendantMatrix(ViewParent target, View view, Matrix m) {
        ViewParent parent = view.getParent();
        // Recursing first puts ancestors' offsets at the outer end of the matrix. Stopping at the
        // target leaves out the group's own position and scroll.
        if (parent instanceof View && parent != target) {
            View vp = (View) parent;
            offsetDescendantMatrix(target, vp, m);
            // The parent's scroll shifts its children, so it is subtracted.
            m.preTranslate(-vp.getScrollX(), -vp.getScrollY());
        }
        // Pre-operations apply innermost first: the view's own transform is applied to the rect,
        // then its offset in the parent.
        m.preTranslate(view.getLeft(), view.getTop());
        if (!view.getMatrix().isIdentity()) {
            m.preConcat(view.getMatrix());
        }
    }
}
