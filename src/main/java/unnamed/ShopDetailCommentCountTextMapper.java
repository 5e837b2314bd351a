/*
 * One shared Func1 maps each Integer through the static integerToText. It holds no state, so the
 * single instance can serve every stream.
 */
package unnamed;

import com.quanofen.main.fragment.shop.ShopDetailFragment;

import rx.functions.Func1;

/**
 * Stateless shared mapper turning an Integer into a string value; a non-Integer value throws
 * ClassCastException.
 */
public final class ShopDetailCommentCountTextMapper implements Func1 {
  private static final ShopDetailCommentCountTextMapper INSTANCE = new ShopDetailCommentCountTextMapper();

  private ShopDetailCommentCountTextMapper() {
  }

  @java.lang.Override
  public Object call(Object value) {
    // Uses the same converter as ShopDetailDealCountTextMapper, so comment and deal counts come
    // out formatted alike.
    return ShopDetailFragment.integerToText((java.lang.Integer) value);
  }

  public static Func1 instance() {
    return INSTANCE;
  }
}
