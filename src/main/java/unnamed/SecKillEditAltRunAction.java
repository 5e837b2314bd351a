package unnamed;

import com.quanofen.main.fragment.seckill.BaseSecKillEditDetailFragment;

import rx.functions.Action0;

/**
 * Action0 completion callback that forwards to finishWithResult3 for the captured fragment.
 */
public final class SecKillEditAltRunAction implements Action0 {
  private final BaseSecKillEditDetailFragment fragment;

  private SecKillEditAltRunAction(BaseSecKillEditDetailFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void call() {
    fragment.finishWithResult3();
  }

  public static Action0 create(BaseSecKillEditDetailFragment fragment) {
    return new SecKillEditAltRunAction(fragment);
  }

  private static Action0 newInstance(BaseSecKillEditDetailFragment fragment) {
    return new SecKillEditAltRunAction(fragment);
  }
}
