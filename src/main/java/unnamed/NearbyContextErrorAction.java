/*
 * RxJava error callback for NearbyContextFragment that casts the received value to Throwable and
 * hands it, with the fragment bound at creation, to onSearchFailure.
 */
package unnamed;

import com.quanofen.main.fragment.nearby.NearbyContextFragment;

import rx.functions.Action1;

public final class NearbyContextErrorAction implements Action1 {
  private final NearbyContextFragment fragment;

  private NearbyContextErrorAction(NearbyContextFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void call(Object throwable) {
    // A non-Throwable argument fails here with ClassCastException.
    NearbyContextFragment.onSearchFailure(fragment, (Throwable) throwable);
  }

  public static Action1 create(NearbyContextFragment fragment) {
    return new NearbyContextErrorAction(fragment);
  }
}
