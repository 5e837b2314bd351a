package unnamed;

import com.quanofen.main.fragment.business.BaseCreateCouponFragment;

import rx.functions.Func3;

/**
 * Combines two Longs and an Integer into one Boolean through the fragment.
 */
public final class BaseCreateCouponTripleFunc implements Func3<Long, Long, Integer, Boolean> {
  private final BaseCreateCouponFragment fragment;

  private BaseCreateCouponTripleFunc(BaseCreateCouponFragment fragment) {
    this.fragment = fragment;
  }

  public static Func3<Long, Long, Integer, Boolean> create(BaseCreateCouponFragment fragment) {
    return new BaseCreateCouponTripleFunc(fragment);
  }

  /**
   * Same as create; never called in this class.
   */
  private static Func3<Long, Long, Integer, Boolean> newInstance(BaseCreateCouponFragment fragment) {
    return new BaseCreateCouponTripleFunc(fragment);
  }

  @Override
  public Boolean call(Long aLong, Long bLong, Integer integer) {
    // The arguments reach handler a in the order they arrive, with no reordering.
    return BaseCreateCouponFragment.a(fragment, aLong, bLong, integer);
  }
}
