package unnamed;

import com.quanofen.main.fragment.business.BaseCreateCouponFragment;

import rx.functions.Func3;

/**
 * Combines two Longs and an Integer into one String through the fragment.
 */
public final class BaseCreateCouponTripleFunc implements Func3<Long, Long, Integer, String> {
  private final BaseCreateCouponFragment fragment;

  private BaseCreateCouponTripleFunc(BaseCreateCouponFragment fragment) {
    this.fragment = fragment;
  }

  public static Func3<Long, Long, Integer, String> create(BaseCreateCouponFragment fragment) {
    return new BaseCreateCouponTripleFunc(fragment);
  }

  /**
   * Same as create; never called in this class.
   */
  private static Func3<Long, Long, Integer, String> newInstance(BaseCreateCouponFragment fragment) {
    return new BaseCreateCouponTripleFunc(fragment);
  }

  @Override
  public String call(Long aLong, Long bLong, Integer integer) {
    // The arguments reach buildTimeText in the order they arrive, with no reordering.
    return BaseCreateCouponFragment.buildTimeText(fragment, aLong, bLong, integer);
  }
}
