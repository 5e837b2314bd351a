/*
 * One shared Func1 maps each Integer through the static integerToPercentText. It holds no state,
 * so the single instance can serve every stream.
 */
package unnamed;

import com.quanofen.main.fragment.shop.ShopDetailFragment;

import rx.functions.Func1;

/**
 * Stateless shared mapper turning an Integer into percent text; a non-Integer value throws
 * ClassCastException.
 */
public final class ShopDetailGoodRateTextMapper implements Func1 {
  private static final ShopDetailGoodRateTextMapper INSTANCE = new ShopDetailGoodRateTextMapper();

  private ShopDetailGoodRateTextMapper() {
  }

  @java.lang.Override
  public Object call(Object value) {
    // Uses the percent converter, unlike the two count mappers, which use integerToText.
    return ShopDetailFragment.integerToPercentText((java.lang.Integer) value);
  }

  public static Func1 instance() {
    return INSTANCE;
  }
}
