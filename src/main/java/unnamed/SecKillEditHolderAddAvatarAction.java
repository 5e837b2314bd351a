/*
 * Binds a ViewHolder of BaseSecKillEditDetailFragment into an RxJava Action1. Each emitted String
 * is passed, together with that holder, to the static loadAvatarImageForAdd.
 */
package unnamed;

import com.quanofen.main.fragment.seckill.BaseSecKillEditDetailFragment;

import rx.functions.Action1;

/**
 * Adapts an Action1 callback onto loadAvatarImageForAdd, bound to a ViewHolder.
 */
public final class SecKillEditHolderAddAvatarAction implements Action1 {
  /**
   * One holder per action, so an action built for one holder always targets that holder, even if
   * the holder shows other data later.
   */
  private final BaseSecKillEditDetailFragment.ViewHolder holder;

  private SecKillEditHolderAddAvatarAction(BaseSecKillEditDetailFragment.ViewHolder holder) {
    this.holder = holder;
  }

  @Override
  public void call(Object item) {
    // A non-String item throws ClassCastException before loadAvatarImageForAdd is reached.
    BaseSecKillEditDetailFragment.loadAvatarImageForAdd(holder, (java.lang.String) item);
  }

  public static Action1 create(BaseSecKillEditDetailFragment.ViewHolder holder) {
    return new SecKillEditHolderAddAvatarAction(holder);
  }

  private static Action1 newInstance(BaseSecKillEditDetailFragment.ViewHolder holder) {
    return new SecKillEditHolderAddAvatarAction(holder);
  }
}
