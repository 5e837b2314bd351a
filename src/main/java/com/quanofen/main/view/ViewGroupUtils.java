/*
 * Converts a descendant view's bounds into an ancestor ViewGroup's coordinates. The static
 * initializer picks one implementation by API level: Honeycomb and later delegate to
 * ViewGroupUtilsHoneycomb, older releases use the framework's offsetDescendantRectToMyCoords.
 */
package com.quanofen.main.view;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

public class ViewGroupUtils {
    private static final ViewGroupUtilsImpl IMPL;

    ViewGroupUtils() {
    }

    /**
     * Starts from the descendant's own bounds at the origin; in the base path a 100x50 child
     * placed at (20,30), with no scroll between, becomes (20,30,120,80).
     */
    static void getDescendantRect(ViewGroup parent, View descendant, Rect out) {
        out.set(0, 0, descendant.getWidth(), descendant.getHeight());
        offsetDescendantRect(parent, descendant, out);
    }

    static void offsetDescendantRect(ViewGroup parent, View child, Rect rect) {
        IMPL.offsetDescendantRect(parent, child, rect);
    }

    static {
        // Runs once at class load, so IMPL is set before any static method uses it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            IMPL = new ViewGroupUtilsImplHoneycomb();
        } else {
            IMPL = new ViewGroupUtilsImplBase();
        }
    }


    interface ViewGroupUtilsImpl {
        void offsetDescendantRect(ViewGroup viewGroup, View child, Rect rect);
    }

    static class ViewGroupUtilsImplBase implements ViewGroupUtilsImpl {
        private ViewGroupUtilsImplBase() {
        }

        public void offsetDescendantRect(ViewGroup parent, View child, Rect rect) {
            parent.offsetDescendantRectToMyCoords(child, rect);
        }
    }

    static class ViewGroupUtilsImplHoneycomb implements ViewGroupUtilsImpl {
        private ViewGroupUtilsImplHoneycomb() {
        }

        public void offsetDescendantRect(ViewGroup parent, View child, Rect rect) {
            ViewGroupUtilsHoneycomb.offsetDescendantRect(parent, child, rect);
        }
    }
}
