/*
 * One shared Func1 maps each Integer through the static integerToText. It holds no state, so the
 * single instance can serve every stream.
 */
package unnamed;

import com.quanofen.main.fragment.shop.ShopDetailFragment;

import rx.functions.Func1;

/**
 * Stateless shared mapper turning an Integer into text; a non-Integer value throws
 * ClassCastException.
 */
public final class ShopDetailDealCountTextMapper implements Func1 {
  private static final ShopDetailDealCountTextMapper INSTANCE = new ShopDetailDealCountTextMapper();

  private ShopDetailDealCountTextMapper() {
  }

  @java.lang.Override
  public Object call(Object value) {
    // Uses the same converter as ShopDetailCommentCountTextMapper, so both counts read alike.
    return ShopDetailFragment.integerToText((java.lang.Integer) value);
  }

  public static Func1 instance() {
    return INSTANCE;
  }
}
