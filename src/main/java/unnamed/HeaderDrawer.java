/*
 * Sticky-header renderer for the list, built from a FirstVisiblePositionProvider; all drawing is
 * done by the library's HeaderRenderer.
 */
package unnamed;

import com.timehop.stickyheadersrecyclerview.rendering.HeaderRenderer;

/**
 * Draws a sticky header onto the list (the library's HeaderRenderer).
 */
public class HeaderDrawer extends HeaderRenderer {
    public HeaderDrawer(FirstVisiblePositionProvider orientationProvider) {
        super(orientationProvider);
    }
}
