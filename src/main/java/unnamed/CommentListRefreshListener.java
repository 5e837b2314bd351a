/*
 * Connects a swipe-to-refresh gesture to CommentBaseListFragment: create binds the listener to one
 * fragment, and each refresh calls that fragment's resetAndLoad.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;

import com.quanofen.main.fragment.order.CommentBaseListFragment;

public final class CommentListRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
  private final CommentBaseListFragment fragment;

  private CommentListRefreshListener(CommentBaseListFragment fragment) {
    this.fragment = fragment;
  }

  public static SwipeRefreshLayout.OnRefreshListener create(CommentBaseListFragment fragment) {
    return new CommentListRefreshListener(fragment);
  }

  private static SwipeRefreshLayout.OnRefreshListener newInstance(CommentBaseListFragment fragment) {
    return new CommentListRefreshListener(fragment);
  }

  @Override
  public void onRefresh() {
    // onRefresh carries no arguments, so what gets reset and loaded depends only on the fragment's
    // own state.
    fragment.resetAndLoad();
  }
}
