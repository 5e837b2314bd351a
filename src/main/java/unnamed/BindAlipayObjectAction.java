/*
 * Forwards each emitted item to BindAlipayFragment.handleSubmitClick for the fragment captured by
 * create. It accepts any Object, so the item's type is left for the handler to interpret.
 */
package unnamed;

import com.quanofen.main.fragment.bind.BindAlipayFragment;

import rx.functions.Action1;

public final class BindAlipayObjectAction implements Action1<Object> {
  private final BindAlipayFragment fragment;

  private BindAlipayObjectAction(BindAlipayFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1<Object> create(BindAlipayFragment fragment) {
    return new BindAlipayObjectAction(fragment);
  }

  private static Action1<Object> newInstance(BindAlipayFragment fragment) {
    return new BindAlipayObjectAction(fragment);
  }

  @Override
  public void call(Object object) {
    // The item is passed on unchanged, with no cast or check.
    BindAlipayFragment.handleSubmitClick(fragment, object);
  }
}
