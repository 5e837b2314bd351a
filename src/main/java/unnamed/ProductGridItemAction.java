/*
 * Action1 that binds one ProductListItemViewModel to its adapter and forwards each emitted value,
 * uncast, to the static ProductAdapter.handleClick, so every list item gets its own action
 * carrying its own model.
 */
package unnamed;

import com.quanofen.main.fragment.view.ProductGridViewFragment;
import com.quanofen.viewmodel.shop.ProductListItemViewModel;

import rx.functions.Action1;

public final class ProductGridItemAction implements Action1 {
  private final ProductGridViewFragment.ProductAdapter adapter;

  /**
   * The reference is fixed at creation, so a holder later bound to a different item needs a new
   * action to reach the new model.
   */
  private final ProductListItemViewModel model;

  private ProductGridItemAction(ProductGridViewFragment.ProductAdapter adapter,
      ProductListItemViewModel model) {
    this.adapter = adapter;
    this.model = model;
  }

  @java.lang.Override
  public void call(Object value) {
     ProductGridViewFragment.ProductAdapter.handleClick(adapter, model, value);
  }

  public static Action1 create(ProductGridViewFragment.ProductAdapter adapter,
      ProductListItemViewModel model) {
    return new ProductGridItemAction(adapter, model);
  }

  private static Action1 of(ProductGridViewFragment.ProductAdapter adapter,
      ProductListItemViewModel model) {
    return new ProductGridItemAction(adapter, model);
  }
}
