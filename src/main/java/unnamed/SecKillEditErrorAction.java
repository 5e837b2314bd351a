/*
 * Routes errors from an RxJava subscription to the fragment's own error display, making one call
 * for each Throwable received.
 */
package unnamed;

import com.quanofen.main.fragment.seckill.BaseSecKillEditDetailFragment;

import rx.functions.Action1;

/**
 * Adapts an Action1 error callback onto showErrorToast for the captured fragment.
 */
public final class SecKillEditErrorAction implements Action1 {
  private final BaseSecKillEditDetailFragment fragment;

  private SecKillEditErrorAction(BaseSecKillEditDetailFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void call(Object item) {
    // The item is cast to Throwable, so this action suits a callback that receives errors; a value
    // of another type throws ClassCastException.
    fragment.showErrorToast((java.lang.Throwable) item);
  }

  public static Action1 create(BaseSecKillEditDetailFragment fragment) {
    return new SecKillEditErrorAction(fragment);
  }

  private static Action1 newInstance(BaseSecKillEditDetailFragment fragment) {
    return new SecKillEditErrorAction(fragment);
  }
}
