package unnamed;

import com.quanofen.main.fragment.order.OrderCommentFragment;

import rx.functions.Func1;

/**
 * Stateless Func1 singleton that pulls the images out of a UploadedPhotoGridAdapter.
 */
public final class OrderCommentMapper implements Func1 {
  private static final OrderCommentMapper INSTANCE = new OrderCommentMapper();

  private OrderCommentMapper() {
  }

  public static Func1 getInstance() {
    return INSTANCE;
  }

  @Override
  public Object call(Object o) {
    // The cast expects only UploadedPhotoGridAdapter inputs.
    return OrderCommentFragment.imagesOf((UploadedPhotoGridAdapter) o);
  }
}
