/*
 * Tab change listener bound to one search category base fragment. On each tab switch, TabHost
 * supplies the new tab's id string, which is passed with the fragment to dispatchBackground.
 * Because the constructor is private, instances come only from the static factory methods.
 */
package unnamed;

import android.widget.TabHost;

import com.quanofen.main.fragment.nearby.SearchCategoryBaseFragment;

public final class SearchCategoryTabChangeListener implements TabHost.OnTabChangeListener
{
  private final SearchCategoryBaseFragment fragment;

  private SearchCategoryTabChangeListener(SearchCategoryBaseFragment searchCategoryBaseFragment)
  {
    this.fragment = searchCategoryBaseFragment;
  }

  public static TabHost.OnTabChangeListener create(SearchCategoryBaseFragment searchCategoryBaseFragment)
  {
    return new SearchCategoryTabChangeListener(searchCategoryBaseFragment);
  }

  private static TabHost.OnTabChangeListener createPrivate(SearchCategoryBaseFragment searchCategoryBaseFragment)
  {
    return new SearchCategoryTabChangeListener(searchCategoryBaseFragment);
  }

  @Override
  public void onTabChanged(String s)
  {
    SearchCategoryBaseFragment.dispatchBackground(this.fragment, s);
  }
}
