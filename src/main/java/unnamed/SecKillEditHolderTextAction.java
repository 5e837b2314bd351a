/*
 * Passes each String emitted by an RxJava stream, together with a captured ViewHolder, to
 * BaseSecKillEditDetailFragment's static loadAvatarImageForDelete.
 */
package unnamed;

import com.quanofen.main.fragment.seckill.BaseSecKillEditDetailFragment;

import rx.functions.Action1;

/**
 * Adapts an Action1 callback onto loadAvatarImageForDelete, bound to a ViewHolder instead of the fragment.
 */
public final class SecKillEditHolderTextAction implements Action1 {
  /**
   * No fragment is captured, so the holder is the only context the static method receives; each
   * holder needs its own action instance.
   */
  private final BaseSecKillEditDetailFragment.ViewHolder holder;

  private SecKillEditHolderTextAction(BaseSecKillEditDetailFragment.ViewHolder holder) {
    this.holder = holder;
  }

  @Override
  public void call(Object item) {
    BaseSecKillEditDetailFragment.loadAvatarImageForDelete(holder, (java.lang.String) item);
  }

  public static Action1 create(BaseSecKillEditDetailFragment.ViewHolder holder) {
    return new SecKillEditHolderTextAction(holder);
  }

  private static Action1 newInstance(BaseSecKillEditDetailFragment.ViewHolder holder) {
    return new SecKillEditHolderTextAction(holder);
  }
}
