/*
 * Supplies the Func2 an Rx operator needs to merge two Long values into a String. Each pair is
 * handed, together with the fragment captured by create, to
 * BaseCreateCouponFragment.buildFullText, and its String becomes the result.
 */
package unnamed;

import com.quanofen.main.fragment.business.BaseCreateCouponFragment;

import rx.functions.Func2;

/**
 * Combines two Long values into one String through the fragment.
 */
public final class BaseCreateCouponPairFunc implements Func2<Long, Long, String> {
  private final BaseCreateCouponFragment fragment;

  private BaseCreateCouponPairFunc(BaseCreateCouponFragment fragment) {
    this.fragment = fragment;
  }

  public static Func2<Long, Long, String> create(BaseCreateCouponFragment fragment) {
    return new BaseCreateCouponPairFunc(fragment);
  }

  private static Func2<Long, Long, String> newInstance(BaseCreateCouponFragment fragment) {
    return new BaseCreateCouponPairFunc(fragment);
  }

  @Override
  public String call(Long aLong, Long bLong) {
    // The first Long stays first and the second stays second; swapping them would change what
    // buildFullText receives.
    return BaseCreateCouponFragment.buildFullText(fragment, aLong, bLong);
  }
}
