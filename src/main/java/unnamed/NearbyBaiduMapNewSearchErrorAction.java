/*
 * Adapts the map fragment's showErrorMessage to a raw RxJava Action1, so a new map search can
 * report its failure there. create binds one fragment for each action.
 */
package unnamed;

import com.quanofen.main.fragment.nearby.NearbyBaiduMapFragment;

import rx.functions.Action1;

/**
 * Failure callback for the map search; it casts the value to Throwable and passes it to the
 * fragment.
 */
public final class NearbyBaiduMapNewSearchErrorAction implements Action1 {
  private final NearbyBaiduMapFragment fragment;

  private NearbyBaiduMapNewSearchErrorAction(NearbyBaiduMapFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void call(Object throwable) {
    // A non-Throwable value throws ClassCastException before the fragment sees it.
    fragment.showErrorMessage((Throwable) throwable);
  }

  public static Action1 create(NearbyBaiduMapFragment fragment) {
    return new NearbyBaiduMapNewSearchErrorAction(fragment);
  }
}
