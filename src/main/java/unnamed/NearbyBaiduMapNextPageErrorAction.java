/*
 * Routes failures of the next-page map search to showErrorToast, while failures of a new search go
 * to showErrorMessage through their own action.
 */
package unnamed;

import com.quanofen.main.fragment.nearby.NearbyBaiduMapFragment;

import rx.functions.Action1;

/**
 * Failure callback matching the next-page map search flow; it casts the value to Throwable.
 */
public final class NearbyBaiduMapNextPageErrorAction implements Action1 {
  private final NearbyBaiduMapFragment fragment;

  private NearbyBaiduMapNextPageErrorAction(NearbyBaiduMapFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void call(Object throwable) {
    // A null value passes the cast and reaches showErrorToast as null.
    fragment.showErrorToast((Throwable) throwable);
  }

  public static Action1 create(NearbyBaiduMapFragment fragment) {
    return new NearbyBaiduMapNextPageErrorAction(fragment);
  }
}
