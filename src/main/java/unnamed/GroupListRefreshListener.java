/*
 * Calls GroupListFragment.requestGroupRefresh whenever the SwipeRefreshLayout it is registered on
 * reports a pull-to-refresh gesture.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;

import com.quanofen.main.fragment.contact.GroupListFragment;

public final class GroupListRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
  /**
   * The single fragment refreshed by this listener; fixed at construction.
   */
  private final GroupListFragment fragment;
  
  private GroupListRefreshListener(GroupListFragment fragment) {
    this.fragment = fragment;
  }
  
  public static SwipeRefreshLayout.OnRefreshListener create(GroupListFragment fragment) {
    return new GroupListRefreshListener(fragment);
  }
  
  private static SwipeRefreshLayout.OnRefreshListener newInstance(GroupListFragment fragment) {
    return new GroupListRefreshListener(fragment);
  }
  
  @java.lang.Override
  public void onRefresh() {
    // onRefresh carries no argument, so the stored fragment decides what to reload.
    this.fragment.requestGroupRefresh();
  }
}
