/*
 * Adapts the sticky-headers library's header cache to the HeaderViewProvider interface, passing
 * the adapter and the first-visible-position provider straight to the library.
 */
package unnamed;

import com.timehop.stickyheadersrecyclerview.caching.HeaderViewCache;

/**
 * Builds each header view once per header id and keeps it (the library's HeaderViewCache).
 */
public class CachingHeaderViewProvider extends HeaderViewCache implements HeaderViewProvider {
    public CachingHeaderViewProvider(StickyHeaderAdapter adapter, FirstVisiblePositionProvider orientationProvider) {
        super(adapter, orientationProvider);
    }
}
