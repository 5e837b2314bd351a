/*
 * Forwards each emitted item to BindCashFragment.handleLoadComplete for the fragment captured by
 * create. Its Object parameter lets it subscribe to a stream of any element type.
 */
package unnamed;

import com.quanofen.main.fragment.bind.BindCashFragment;

import rx.functions.Action1;

public final class BindCashObjectAction implements Action1<Object> {
  private final BindCashFragment fragment;

  private BindCashObjectAction(BindCashFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1<Object> create(BindCashFragment fragment) {
    return new BindCashObjectAction(fragment);
  }

  private static Action1<Object> newInstance(BindCashFragment fragment) {
    return new BindCashObjectAction(fragment);
  }

  @Override
  public void call(Object object) {
    // The item goes on unchanged; any cast is up to the handler.
    BindCashFragment.handleLoadComplete(fragment, object);
  }
}
