package unnamed;

import com.quanofen.main.fragment.view.ShopActivityListFragment;

import java.util.List;

import rx.functions.Func1;

/**
 * Stateless shared mapper taking a List to its first text; the raw cast does not check element
 * types.
 */
public final class ShopActivityListMapper implements Func1 {
  private static final ShopActivityListMapper INSTANCE = new ShopActivityListMapper();

  private ShopActivityListMapper() {
  }

  @java.lang.Override
  public Object call(Object value) {
    return ShopActivityListFragment.ActivityAdapter2.firstText((List) value);
  }

  public static Func1 instance() {
    return INSTANCE;
  }
}
