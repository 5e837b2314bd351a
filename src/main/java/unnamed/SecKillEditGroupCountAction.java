/*
 * Turns each Integer from an RxJava stream into a call to the static setGroupCount, passing the
 * fragment captured by create as the first argument.
 */
package unnamed;

import com.quanofen.main.fragment.seckill.BaseSecKillEditDetailFragment;

import rx.functions.Action1;

/**
 * Adapts an Action1 callback onto setGroupCount for the captured fragment.
 */
public final class SecKillEditGroupCountAction implements Action1 {
  private final BaseSecKillEditDetailFragment fragment;

  private SecKillEditGroupCountAction(BaseSecKillEditDetailFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void call(Object item) {
    // setGroupCount is static, so the fragment is handed in explicitly. A non-Integer item throws
    // ClassCastException before the call, and a null passes the cast.
    BaseSecKillEditDetailFragment.setGroupCount(fragment, (java.lang.Integer) item);
  }

  public static Action1 create(BaseSecKillEditDetailFragment fragment) {
    return new SecKillEditGroupCountAction(fragment);
  }

  private static Action1 newInstance(BaseSecKillEditDetailFragment fragment) {
    return new SecKillEditGroupCountAction(fragment);
  }
}
