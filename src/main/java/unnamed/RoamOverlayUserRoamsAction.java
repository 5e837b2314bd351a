/*
 * Built through create around one overlay fragment; each emitted list is handed to that fragment's
 * setUserRoams.
 */
package unnamed;

import com.quanofen.main.fragment.map.RoamOverlayFragment;

import java.util.List;

import rx.functions.Action1;

/**
 * Receives the user's own roam list; the elements are cast without a check and passed on as a raw
 * List.
 */
public final class RoamOverlayUserRoamsAction implements Action1 {
  private final RoamOverlayFragment fragment;

  private RoamOverlayUserRoamsAction(RoamOverlayFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void call(Object list) {
    // A value that is not a List throws ClassCastException here; null is passed on as is.
    fragment.setUserRoams((List) list);
  }

  public static Action1 create(RoamOverlayFragment fragment) {
    return new RoamOverlayUserRoamsAction(fragment);
  }
}
