package unnamed;

import com.quanofen.main.fragment.view.ShopHeaderFragment;

import java.util.List;

import rx.functions.Action1;

/**
 * Adapts an Action1 to ShopHeaderFragment.showTimelinePics. The List is cast raw, so element
 * types are not checked here.
 */
public final class ShopHeaderListCallback implements Action1 {
  private final ShopHeaderFragment fragment;

  private ShopHeaderListCallback(ShopHeaderFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(ShopHeaderFragment fragment) {
    return new ShopHeaderListCallback(fragment);
  }

  private static Action1 newInstance(ShopHeaderFragment fragment) {
    return new ShopHeaderListCallback(fragment);
  }

  @Override public void call(Object value) {
    // A non-List emission throws ClassCastException before the fragment is reached.
    fragment.showTimelinePics((List) value);
  }
}
