/*
 * Action1 that takes each emitted value as a Long and passes it with the held adapter to the
 * static ProductAdapter.openProductDetail.
 */
package unnamed;

import com.quanofen.main.fragment.view.ProductGridViewFragment;

import rx.functions.Action1;

public final class ProductGridLongAction implements Action1 {
  private final ProductGridViewFragment.ProductAdapter adapter;

  private ProductGridLongAction(ProductGridViewFragment.ProductAdapter adapter) {
    this.adapter = adapter;
  }

  @java.lang.Override
  public void call(Object value) {
     // Only a Long passes the cast; an Integer or other number throws ClassCastException instead
     // of being widened.
     ProductGridViewFragment.ProductAdapter.openProductDetail(adapter, (java.lang.Long) value);
  }

  public static Action1 create(ProductGridViewFragment.ProductAdapter adapter) {
    return new ProductGridLongAction(adapter);
  }

  private static Action1 of(ProductGridViewFragment.ProductAdapter adapter) {
    return new ProductGridLongAction(adapter);
  }
}
