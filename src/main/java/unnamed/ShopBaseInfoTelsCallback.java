/*
 * Subscriber action that forwards each emitted value to the static applyTels, together with the
 * fragment given to create. A null emission passes the cast and reaches the fragment as a null
 * List.
 */
package unnamed;

import com.quanofen.main.fragment.view.ShopBaseInfoFragment;

import java.util.List;

import rx.functions.Action1;

/**
 * Adapts an Action1 to ShopBaseInfoFragment.applyTels. The List is cast raw, so element types are
 * not checked here and a wrong element fails only later.
 */
public final class ShopBaseInfoTelsCallback implements Action1 {
  private final ShopBaseInfoFragment fragment;

  private ShopBaseInfoTelsCallback(ShopBaseInfoFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Each call returns a new instance; nothing is cached or shared between calls.
   */
  public static Action1 create(ShopBaseInfoFragment fragment) {
    return new ShopBaseInfoTelsCallback(fragment);
  }

  private static Action1 newInstance(ShopBaseInfoFragment fragment) {
    return new ShopBaseInfoTelsCallback(fragment);
  }

  @Override public void call(Object value) {
    // A non-List emission throws ClassCastException before the fragment is reached.
    ShopBaseInfoFragment.applyTels(fragment, (List) value);
  }
}
