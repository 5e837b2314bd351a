package unnamed;

import com.timehop.stickyheadersrecyclerview.util.OrientationProvider;

/**
 * Tells the sticky-header decoration how the list is laid out (the library's OrientationProvider).
 */
public interface FirstVisiblePositionProvider extends OrientationProvider {
}
