/*
 * RxJava Action1 that takes each emitted value as a String and hands it, with the view holder
 * fixed at creation, to ProductAdapter.showProductImage.
 */
package unnamed;

import com.quanofen.main.fragment.view.ProductGridViewFragment;
import com.quanofen.main.recycler.holder.ProductViewHolder;

import rx.functions.Action1;

public final class ProductGridHolderAction implements Action1 {
  private final ProductViewHolder holder;

  private ProductGridHolderAction(ProductViewHolder holder) {
    this.holder = holder;
  }

  @java.lang.Override
  public void call(Object value) {
     // The cast throws ClassCastException if the stream emits anything other than a String; a null
     // passes the cast unchanged.
     ProductGridViewFragment.ProductAdapter.showProductImage(holder, (java.lang.String) value);
  }

  public static Action1 create(ProductViewHolder holder) {
    return new ProductGridHolderAction(holder);
  }

  private static Action1 of(ProductViewHolder holder) {
    return new ProductGridHolderAction(holder);
  }
}
