/*
 * Adapts an AboutMeStatusFragment to the support library's swipe-to-refresh callback by holding a
 * final reference to it and calling loadComments on every pull.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;

import com.quanofen.main.fragment.status.AboutMeStatusFragment;

/**
 * Swipe-to-refresh callback that reloads comments on each pull; whatever stops the refresh
 * indicator happens in loadComments.
 */
public final class AboutMeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
  private final AboutMeStatusFragment fragment;

  private AboutMeRefreshListener(AboutMeStatusFragment fragment) {
    this.fragment = fragment;
  }

  @java.lang.Override
  public void onRefresh() {
    fragment.loadComments();
  }

  /**
   * Returns the interface type, so callers pass it to setOnRefreshListener and never depend on
   * this class.
   */
  public static SwipeRefreshLayout.OnRefreshListener create(AboutMeStatusFragment fragment) {
    return new AboutMeRefreshListener(fragment);
  }

  private static SwipeRefreshLayout.OnRefreshListener of(AboutMeStatusFragment fragment) {
    return new AboutMeRefreshListener(fragment);
  }
}
