package unnamed;

import com.timehop.stickyheadersrecyclerview.calculation.DimensionCalculator;

/**
 * Reads a header view's margins (the library's DimensionCalculator).
 */
public class DecorInsetsProvider extends DimensionCalculator {
}
