/*
 * Static utility that sets a view's elevation through ViewCompat.
 */
package unnamed;

import android.support.v4.view.ViewCompat;
import android.view.View;

/**
 * Lifts a panel above the content below it by the given elevation in pixels.
 */
public final class ViewHelper {
    private ViewHelper() {
    }

    /**
     * The int is widened to float; before Lollipop, ViewCompat ignores elevation.
     */
    public static void apply(View view, int elevationPx) {
        ViewCompat.setElevation(view, elevationPx);
    }
}
