/*
 * Runnable holding one search category fragment. Its run method passes that fragment to the static
 * dispatchShowRefreshing method, so it can be posted to a handler or view and executed later on
 * whichever thread runs it.
 */
package unnamed;

import com.quanofen.main.fragment.nearby.SearchCategoryFragment;

public final class SearchCategoryRunnable implements Runnable
{
  private final SearchCategoryFragment fragment;

  private SearchCategoryRunnable(SearchCategoryFragment searchCategoryFragment)
  {
    this.fragment = searchCategoryFragment;
  }

  public static Runnable create(SearchCategoryFragment searchCategoryFragment)
  {
    return new SearchCategoryRunnable(searchCategoryFragment);
  }

  private static Runnable createPrivate(SearchCategoryFragment searchCategoryFragment)
  {
    return new SearchCategoryRunnable(searchCategoryFragment);
  }

  public void run()
  {
    SearchCategoryFragment.dispatchShowRefreshing(this.fragment);
  }
}
