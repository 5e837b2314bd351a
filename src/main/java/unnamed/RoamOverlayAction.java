/*
 * RxJava Action0 that, when invoked, calls the static RoamOverlayFragment.refreshRoams with the
 * fragment bound at creation. It takes no arguments.
 */
package unnamed;

import com.quanofen.main.fragment.map.RoamOverlayFragment;

import rx.functions.Action0;

public final class RoamOverlayAction implements Action0 {
  private final RoamOverlayFragment fragment;

  private RoamOverlayAction(RoamOverlayFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void call() {
    RoamOverlayFragment.refreshRoams(fragment);
  }

  public static Action0 create(RoamOverlayFragment fragment) {
    return new RoamOverlayAction(fragment);
  }
}
