package unnamed;

import com.timehop.stickyheadersrecyclerview.caching.HeaderProvider;

/**
 * Gives the header view for a position (the library's HeaderProvider).
 */
public interface HeaderViewProvider extends HeaderProvider {
}
