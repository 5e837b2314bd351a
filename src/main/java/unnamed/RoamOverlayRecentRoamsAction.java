/*
 * Built through create around one overlay fragment; each emitted list is handed to that fragment's
 * setRecentRoams.
 */
package unnamed;

import com.quanofen.main.fragment.map.RoamOverlayFragment;

import java.util.List;

import rx.functions.Action1;

/**
 * Receives the recent roam list from a stream; the raw List cast accepts any element type
 * unchecked.
 */
public final class RoamOverlayRecentRoamsAction implements Action1 {
  private final RoamOverlayFragment fragment;

  private RoamOverlayRecentRoamsAction(RoamOverlayFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void call(Object list) {
    // A value that is not a List throws ClassCastException here; null is passed on as is.
    fragment.setRecentRoams((List) list);
  }

  public static Action1 create(RoamOverlayFragment fragment) {
    return new RoamOverlayRecentRoamsAction(fragment);
  }
}
