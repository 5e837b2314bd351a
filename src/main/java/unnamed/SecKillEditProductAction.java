/*
 * Action1 that casts each emitted value to ProductListChooseFragment.ProductSelection and passes
 * it to bindProduct on the captured BaseSecKillEditDetailFragment.
 */
package unnamed;

import com.quanofen.main.fragment.product.ProductListChooseFragment;
import com.quanofen.main.fragment.seckill.BaseSecKillEditDetailFragment;

import rx.functions.Action1;

public final class SecKillEditProductAction implements Action1 {
  private final BaseSecKillEditDetailFragment fragment;

  private SecKillEditProductAction(BaseSecKillEditDetailFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Returns a new action per call, bound to the given fragment.
   */
  public static Action1 create(BaseSecKillEditDetailFragment fragment) {
    return new SecKillEditProductAction(fragment);
  }

  private static Action1 newInstance(BaseSecKillEditDetailFragment fragment) {
    return new SecKillEditProductAction(fragment);
  }

  @Override
  public void call(Object value) {
    // Any value that is not a ProductSelection throws ClassCastException before bindProduct runs,
    // and null is passed through.
    fragment.bindProduct((ProductListChooseFragment.ProductSelection) value);
  }
}
