/*
 * Runnable bound to one NearbyContextFragment that calls the static
 * NearbyContextFragment.showRefreshing with it each time it runs; create is the only way to get
 * one.
 */
package unnamed;

import com.quanofen.main.fragment.nearby.NearbyContextFragment;

public final class NearbyContextRunnable implements java.lang.Runnable {
  private final NearbyContextFragment fragment;

  private NearbyContextRunnable(NearbyContextFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void run() {
    NearbyContextFragment.showRefreshing(fragment);
  }

  public static Runnable create(NearbyContextFragment fragment) {
    return new NearbyContextRunnable(fragment);
  }
}
