/*
 * Captures a RoamOverlayFragment and a RoamLocationEntity so that, when this Action0 runs, the
 * static RoamOverlayFragment.dispatchAddRoam receives both.
 */
package unnamed;

import com.quanofen.main.fragment.map.RoamOverlayFragment;
import com.quanofen.model.entity.user.RoamLocationEntity;

import rx.functions.Action0;

public final class RoamOverlayLocationAction implements Action0 {
  private final RoamOverlayFragment fragment;

  /**
   * The entity is fixed when the action is created, so running the action more than once passes
   * the same object each time.
   */
  private final RoamLocationEntity entity;

  private RoamOverlayLocationAction(RoamOverlayFragment fragment, RoamLocationEntity entity) {
    this.fragment = fragment;
    this.entity = entity;
  }

  @Override
  public void call() {
    RoamOverlayFragment.dispatchAddRoam(fragment, entity);
  }

  public static Action0 create(RoamOverlayFragment fragment, RoamLocationEntity entity) {
    return new RoamOverlayLocationAction(fragment, entity);
  }
}
