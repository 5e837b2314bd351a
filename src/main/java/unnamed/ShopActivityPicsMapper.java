/*
 * One shared Func1 passes a List to ActivityAdapter2.firstPicOf and returns whatever that gives
 * back. It holds no state, so the single instance can serve every stream.
 */
package unnamed;

import com.quanofen.main.fragment.view.ShopActivityListFragment;

import java.util.List;

import rx.functions.Func1;

/**
 * Stateless shared mapper taking a List to its first text; the raw cast does not check element
 * types.
 */
public final class ShopActivityPicsMapper implements Func1 {
  private static final ShopActivityPicsMapper INSTANCE = new ShopActivityPicsMapper();

  private ShopActivityPicsMapper() {
  }

  @java.lang.Override
  public Object call(Object value) {
    // A value that is not a List throws ClassCastException here.
    return ShopActivityListFragment.ActivityAdapter2.firstPicOf((List) value);
  }

  public static Func1 instance() {
    return INSTANCE;
  }
}
