package unnamed;

import com.quanofen.main.fragment.seckill.BaseSecKillEditDetailFragment;

import rx.functions.Action0;

/**
 * A stateless Action0 shared as one instance, which calls noOp.
 */
public final class SecKillEditVoidAction implements Action0 {
  private static final SecKillEditVoidAction INSTANCE = new SecKillEditVoidAction();

  private SecKillEditVoidAction() {
  }

  @Override
  public void call() {
    BaseSecKillEditDetailFragment.noOp();
  }

  public static Action0 getInstance() {
    return INSTANCE;
  }
}
