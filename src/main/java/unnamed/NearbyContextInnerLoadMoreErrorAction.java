/*
 * Sends a load-more failure to LoadMoreListener's static onMoreFailure, passing the bound listener
 * instance and the error. The matching refresh-error action does the same for RefreshListener.
 */
package unnamed;

import com.quanofen.main.fragment.nearby.LoadMoreListener;

import rx.functions.Action1;

/**
 * Error action bound to the load-more listener, so paging failures are handled apart from refresh
 * failures.
 */
public final class NearbyContextInnerLoadMoreErrorAction implements Action1 {
  private final com.quanofen.main.fragment.nearby.LoadMoreListener fragment;

  private NearbyContextInnerLoadMoreErrorAction(com.quanofen.main.fragment.nearby.LoadMoreListener fragment) {
    this.fragment = fragment;
  }

  @Override
  public void call(Object throwable) {
    // onMoreFailure is static and takes the listener explicitly, so the result depends on the
    // listener given to create.
    LoadMoreListener.onMoreFailure(fragment, (Throwable) throwable);
  }

  public static Action1 create(com.quanofen.main.fragment.nearby.LoadMoreListener fragment) {
    return new NearbyContextInnerLoadMoreErrorAction(fragment);
  }
}
