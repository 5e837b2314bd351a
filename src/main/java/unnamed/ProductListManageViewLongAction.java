/*
 * Adapts an RxJava Action1 into a call on a RecommendsHolder, so each emitted item is forwarded
 * together with the view captured when the action was created.
 */
package unnamed;

import android.view.View;

import com.quanofen.main.fragment.product.ProductListManageFragment;

import rx.functions.Action1;

public final class ProductListManageViewLongAction implements Action1 {
  private final ProductListManageFragment.RecommendsHolder holder;
  private final View view;

  private ProductListManageViewLongAction(ProductListManageFragment.RecommendsHolder holder,
      View view) {
    this.holder = holder;
    this.view = view;
  }

  @Override
  public void call(Object item) {
    // The raw Action1 receives Object, so the item must be a Long; any other type throws
    // ClassCastException here before bindClicks runs.
    holder.bindClicks(view, (java.lang.Long) item);
  }

  public static Action1 create(ProductListManageFragment.RecommendsHolder holder, View view) {
    return new ProductListManageViewLongAction(holder, view);
  }

  private static Action1 newInstance(ProductListManageFragment.RecommendsHolder holder, View view) {
    return new ProductListManageViewLongAction(holder, view);
  }
}
