/*
 * Bridges the SuperRecyclerView load-more callback to CommentBaseListFragment, keeping only the
 * fragment reference passed to create.
 */
package unnamed;

import com.quanofen.main.fragment.order.CommentBaseListFragment;
import com.malinskiy.superrecyclerview.OnMoreListener;

/**
 * Load-more listener for comment lists; it forwards paging requests to the fragment's
 * loader.
 */
public final class CommentListMoreListener implements OnMoreListener {
  private final CommentBaseListFragment fragment;

  private CommentListMoreListener(CommentBaseListFragment fragment) {
    this.fragment = fragment;
  }

  public static OnMoreListener create(CommentBaseListFragment fragment) {
    return new CommentListMoreListener(fragment);
  }

  private static OnMoreListener newInstance(CommentBaseListFragment fragment) {
    return new CommentListMoreListener(fragment);
  }

  @Override
  public void onMoreAsked(int itemCount, int maxLastVisiblePosition, int index) {
    // All three paging values from the recycler view are passed through unchanged to loadScores,
    // so that method alone decides whether and which page to fetch.
    fragment.loadScores(itemCount, maxLastVisiblePosition, index);
  }
}
