/*
 * Passes each ImageUploadEntity emitted by an Rx stream to the captured comment fragment's
 * onImageUploaded.
 */
package unnamed;

import com.quanofen.main.fragment.order.OrderCommentFragment;
import com.quanofen.model.entity.util.ImageUploadEntity;

import rx.functions.Action1;

public final class OrderCommentImageAction implements Action1 {
  private final OrderCommentFragment fragment;

  private OrderCommentImageAction(OrderCommentFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(OrderCommentFragment fragment) {
    return new OrderCommentImageAction(fragment);
  }

  private static Action1 newInstance(OrderCommentFragment fragment) {
    return new OrderCommentImageAction(fragment);
  }

  @Override
  public void call(Object o) {
    // The raw value is cast to ImageUploadEntity, so other types throw ClassCastException, while
    // null passes through to onImageUploaded.
    fragment.onImageUploaded((ImageUploadEntity) o);
  }
}
