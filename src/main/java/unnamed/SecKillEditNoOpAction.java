/*
 * Exposes the static noOp as a shared RxJava Action0, so callers that need a completion callback
 * can pass it without creating new objects.
 */
package unnamed;

import com.quanofen.main.fragment.seckill.BaseSecKillEditDetailFragment;

import rx.functions.Action0;

/**
 * A stateless Action0 shared as one instance, which calls noOp.
 */
public final class SecKillEditNoOpAction implements Action0 {
  private static final SecKillEditNoOpAction INSTANCE = new SecKillEditNoOpAction();

  private SecKillEditNoOpAction() {
  }

  @Override
  public void call() {
    BaseSecKillEditDetailFragment.noOp();
  }

  public static Action0 getInstance() {
    return INSTANCE;
  }
}
