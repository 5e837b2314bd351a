package unnamed;

import com.timehop.stickyheadersrecyclerview.util.LinearLayoutOrientationProvider;

/**
 * Layout facts of a list with a LinearLayoutManager (the library's provider).
 */
public class LinearFirstVisiblePositionProvider extends LinearLayoutOrientationProvider implements FirstVisiblePositionProvider {
}
