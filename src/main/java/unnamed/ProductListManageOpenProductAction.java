/*
 * create binds a RecommendsHolder and a Long, and each emitted item leads to one openProduct call
 * on that holder.
 */
package unnamed;

import com.quanofen.main.fragment.product.ProductListManageFragment;

import rx.functions.Action1;

/**
 * Adapts an Action1 callback onto RecommendsHolder.openProduct, carrying the holder and a fixed
 * Long captured at creation.
 */
public final class ProductListManageOpenProductAction implements Action1 {
  private final ProductListManageFragment.RecommendsHolder holder;
  private final Long value;

  private ProductListManageOpenProductAction(ProductListManageFragment.RecommendsHolder holder,
      Long value) {
    this.holder = holder;
    this.value = value;
  }

  @Override
  public void call(Object item) {
    // The Long fixed at creation goes first and the emitted item second, passed uncast, so any
    // type reaches openProduct.
    holder.openProduct(value, item);
  }

  /**
   * Each call gives a new action; neither argument is checked for null.
   */
  public static Action1 create(ProductListManageFragment.RecommendsHolder holder, Long value) {
    return new ProductListManageOpenProductAction(holder, value);
  }

  private static Action1 newInstance(ProductListManageFragment.RecommendsHolder holder, Long value) {
    return new ProductListManageOpenProductAction(holder, value);
  }
}
