/*
 * Built through create around one edit fragment; each emitted error is handed to that fragment's
 * showErrorMessage.
 */
package unnamed;

import com.quanofen.main.fragment.seckill.BaseSecKillEditDetailFragment;

import rx.functions.Action1;

/**
 * Adapts the delete request's Action1 error callback onto showErrorMessage.
 */
public final class SecKillEditDeleteErrorAction implements Action1 {
  private final BaseSecKillEditDetailFragment fragment;

  private SecKillEditDeleteErrorAction(BaseSecKillEditDetailFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void call(Object item) {
    // A value that is not a Throwable throws ClassCastException; null is passed on as is.
    fragment.showErrorMessage((java.lang.Throwable) item);
  }

  public static Action1 create(BaseSecKillEditDetailFragment fragment) {
    return new SecKillEditDeleteErrorAction(fragment);
  }

  private static Action1 newInstance(BaseSecKillEditDetailFragment fragment) {
    return new SecKillEditDeleteErrorAction(fragment);
  }
}
