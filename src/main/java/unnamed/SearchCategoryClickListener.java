/*
 * Click listener bound to one search category base fragment. Every click passes the fragment and
 * the clicked view to SearchCategoryBaseFragment.dispatchTabClick, so the same listener may be set
 * on several views, with each click carrying its own view. Creation goes through the static
 * factories.
 */
package unnamed;

import android.view.View;

import com.quanofen.main.fragment.nearby.SearchCategoryBaseFragment;

public final class SearchCategoryClickListener implements View.OnClickListener
{
  private final SearchCategoryBaseFragment fragment;

  private SearchCategoryClickListener(SearchCategoryBaseFragment searchCategoryBaseFragment)
  {
    this.fragment = searchCategoryBaseFragment;
  }

  public static View.OnClickListener create(SearchCategoryBaseFragment searchCategoryBaseFragment)
  {
    return new SearchCategoryClickListener(searchCategoryBaseFragment);
  }

  private static View.OnClickListener createPrivate(SearchCategoryBaseFragment searchCategoryBaseFragment)
  {
    return new SearchCategoryClickListener(searchCategoryBaseFragment);
  }

  @Override
  public void onClick(View view)
  {
    SearchCategoryBaseFragment.dispatchTabClick(this.fragment, view);
  }
}
