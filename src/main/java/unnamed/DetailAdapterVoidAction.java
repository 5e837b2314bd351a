/*
 * Wraps a money-log adapter as an RxJava Action0, so every run calls the adapter's
 * reloadFromAdapter. No value is passed in, so the adapter works only from its own state.
 */
package unnamed;

import com.quanofen.main.fragment.wallet.MoneyLogFragment;

import rx.functions.Action0;

public final class DetailAdapterVoidAction implements Action0 {
  private final MoneyLogFragment.DetailAdapter adapter;

  private DetailAdapterVoidAction(MoneyLogFragment.DetailAdapter adapter) {
    this.adapter = adapter;
  }

  public static Action0 create(MoneyLogFragment.DetailAdapter adapter) {
    return new DetailAdapterVoidAction(adapter);
  }

  private static Action0 newInstance(MoneyLogFragment.DetailAdapter adapter) {
    return new DetailAdapterVoidAction(adapter);
  }

  @Override
  public void call() {
    adapter.reloadFromAdapter();
  }
}
