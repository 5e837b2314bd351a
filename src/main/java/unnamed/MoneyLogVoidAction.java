package unnamed;

import com.quanofen.main.fragment.wallet.MoneyLogFragment;

import rx.functions.Action0;

/**
 * No-argument action that runs the fragment's action when the stream calls it.
 */
public final class MoneyLogVoidAction implements Action0 {
  private final MoneyLogFragment fragment;

  private MoneyLogVoidAction(MoneyLogFragment fragment) {
    this.fragment = fragment;
  }

  public static Action0 create(MoneyLogFragment fragment) {
    return new MoneyLogVoidAction(fragment);
  }

  private static Action0 newInstance(MoneyLogFragment fragment) {
    return new MoneyLogVoidAction(fragment);
  }

  @Override
  public void call() {
    // Nothing is emitted, only the fragment is passed.
    fragment.resetList();
  }
}
