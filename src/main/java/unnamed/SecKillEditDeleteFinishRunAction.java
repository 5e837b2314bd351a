/*
 * Binds one BaseSecKillEditDetailFragment into an RxJava Action0. Each call runs onDeleteSuccess
 * on that fragment, with no arguments and no result.
 */
package unnamed;

import com.quanofen.main.fragment.seckill.BaseSecKillEditDetailFragment;

import rx.functions.Action0;

/**
 * Action0 completion callback that forwards to onDeleteSuccess for the captured fragment.
 */
public final class SecKillEditDeleteFinishRunAction implements Action0 {
  /**
   * Set once by the constructor. Every call goes to this same fragment, so each fragment needs its
   * own action from create.
   */
  private final BaseSecKillEditDetailFragment fragment;

  private SecKillEditDeleteFinishRunAction(BaseSecKillEditDetailFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void call() {
    fragment.onDeleteSuccess();
  }

  public static Action0 create(BaseSecKillEditDetailFragment fragment) {
    return new SecKillEditDeleteFinishRunAction(fragment);
  }

  private static Action0 newInstance(BaseSecKillEditDetailFragment fragment) {
    return new SecKillEditDeleteFinishRunAction(fragment);
  }
}
