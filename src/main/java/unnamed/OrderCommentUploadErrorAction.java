/*
 * Adapts the order comment fragment's showErrorMessage to a raw RxJava Action1 for the upload's
 * error path. create binds the fragment, and every emitted value is cast to Throwable and passed
 * on.
 */
package unnamed;

import com.quanofen.main.fragment.order.OrderCommentFragment;

import rx.functions.Action1;

/**
 * Routes an upload failure to the fragment; the emitted value must be a Throwable.
 */
public final class OrderCommentUploadErrorAction implements Action1 {
  private final OrderCommentFragment fragment;

  private OrderCommentUploadErrorAction(OrderCommentFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Returns a new action for each call. A null fragment is not caught here and fails with
   * NullPointerException at the first error.
   */
  public static Action1 create(OrderCommentFragment fragment) {
    return new OrderCommentUploadErrorAction(fragment);
  }

  private static Action1 createInternal(OrderCommentFragment fragment) {
    return new OrderCommentUploadErrorAction(fragment);
  }

  @Override
  public void call(Object value) {
    // Any other type reaching this error path throws ClassCastException inside the error callback
    // itself.
    fragment.showErrorMessage((Throwable) value);
  }
}
