/*
 * Adds no behaviour of its own. It narrows the adapter parameter to StickyHeaderAdapter and hands
 * all four collaborators unchanged to HeaderPositionCalculator.
 */
package unnamed;

import com.timehop.stickyheadersrecyclerview.HeaderPositionCalculator;

/**
 * Works out where each sticky header goes (the library's HeaderPositionCalculator).
 */
public class StickyHeaderDecoration extends HeaderPositionCalculator {
    public StickyHeaderDecoration(StickyHeaderAdapter adapter, HeaderViewProvider headerProvider,
                                  FirstVisiblePositionProvider orientationProvider, DecorInsetsProvider dimensionCalculator) {
        super(adapter, headerProvider, orientationProvider, dimensionCalculator);
    }
}
