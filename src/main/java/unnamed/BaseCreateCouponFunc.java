package unnamed;

import android.net.Uri;

import com.quanofen.main.fragment.business.BaseCreateCouponFragment;

import rx.functions.Func1;

/**
 * Stateless String-to-Uri mapper, shared as one instance.
 */
public final class BaseCreateCouponFunc implements Func1<String, Uri> {
  private static final BaseCreateCouponFunc INSTANCE = new BaseCreateCouponFunc();

  private BaseCreateCouponFunc() {
  }

  public static Func1<String, Uri> getInstance() {
    return INSTANCE;
  }

  @Override
  public Uri call(String s) {
    // The conversion lives in the fragment's static a(String).
    return BaseCreateCouponFragment.a(s);
  }
}
