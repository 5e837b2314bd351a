/*
 * CategoryChange callback tied to one search category fragment. Each call() passes that fragment
 * to the static dispatchReapplyFilters method and takes no arguments of its own. Callers obtain
 * instances through create, since the constructor is private.
 */
package unnamed;

import com.quanofen.lib.cache.CategoryChange;
import com.quanofen.main.fragment.nearby.SearchCategoryFragment;

public final class SearchCategoryChangeListener implements CategoryChange
{
  private final SearchCategoryFragment fragment;

  private SearchCategoryChangeListener(SearchCategoryFragment searchCategoryFragment)
  {
    this.fragment = searchCategoryFragment;
  }

  public static CategoryChange create(SearchCategoryFragment searchCategoryFragment)
  {
    return new SearchCategoryChangeListener(searchCategoryFragment);
  }

  private static CategoryChange createPrivate(SearchCategoryFragment searchCategoryFragment)
  {
    return new SearchCategoryChangeListener(searchCategoryFragment);
  }

  /**
   * The callback gets no data, so the fragment captured at creation is the only context given to
   * the handler.
   */
  public void call()
  {
    SearchCategoryFragment.dispatchReapplyFilters(this.fragment);
  }
}
