/*
 * Mirrors the load-more error action for refresh: each emitted error is cast to Throwable and
 * handed, with the bound RefreshListener, to its static onRefreshFailure.
 */
package unnamed;

import com.quanofen.main.fragment.nearby.RefreshListener;

import rx.functions.Action1;

/**
 * Error action bound to the refresh listener held inside the fragment, so failures reach the
 * refresh flow and not the fragment.
 */
public final class NearbyContextInnerRefreshErrorAction implements Action1 {
  private final com.quanofen.main.fragment.nearby.RefreshListener fragment;

  private NearbyContextInnerRefreshErrorAction(com.quanofen.main.fragment.nearby.RefreshListener fragment) {
    this.fragment = fragment;
  }

  @Override
  public void call(Object throwable) {
    // A value that is not a Throwable throws ClassCastException here; null passes through as null.
    RefreshListener.onRefreshFailure(fragment, (Throwable) throwable);
  }

  public static Action1 create(com.quanofen.main.fragment.nearby.RefreshListener fragment) {
    return new NearbyContextInnerRefreshErrorAction(fragment);
  }
}
