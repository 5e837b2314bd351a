/*
 * Turns a NearbyStatusFragment into a Runnable: run passes the held fragment to the static
 * NearbyStatusFragment.refresh, so whoever holds the Runnable decides when the refresh happens.
 */
package unnamed;

import com.quanofen.main.fragment.status.NearbyStatusFragment;

public final class NearbyStatusRunnable implements Runnable {
  private final NearbyStatusFragment fragment;

  private NearbyStatusRunnable(NearbyStatusFragment fragment) {
    this.fragment = fragment;
  }

  @java.lang.Override
  public void run() {
    NearbyStatusFragment.refresh(fragment);
  }

  public static Runnable create(NearbyStatusFragment fragment) {
    return new NearbyStatusRunnable(fragment);
  }

  private static Runnable of(NearbyStatusFragment fragment) {
    return new NearbyStatusRunnable(fragment);
  }
}
