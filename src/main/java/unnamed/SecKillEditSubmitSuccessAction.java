/*
 * Routes each item of an RxJava stream to onSubmitSuccess on the fragment captured by create,
 * after casting the item to SecKillEntity.
 */
package unnamed;

import com.quanofen.main.fragment.seckill.BaseSecKillEditDetailFragment;

import rx.functions.Action1;

/**
 * Adapts an Action1 success callback onto onSubmitSuccess for the captured fragment.
 */
public final class SecKillEditSubmitSuccessAction implements Action1 {
  private final BaseSecKillEditDetailFragment fragment;

  private SecKillEditSubmitSuccessAction(BaseSecKillEditDetailFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void call(Object item) {
    // A different emitted type throws ClassCastException before the fragment is reached. A null
    // passes the cast and reaches onSubmitSuccess as null.
    fragment.onSubmitSuccess((com.quanofen.model.entity.seckill.SecKillEntity) item);
  }

  public static Action1 create(BaseSecKillEditDetailFragment fragment) {
    return new SecKillEditSubmitSuccessAction(fragment);
  }

  private static Action1 newInstance(BaseSecKillEditDetailFragment fragment) {
    return new SecKillEditSubmitSuccessAction(fragment);
  }
}
