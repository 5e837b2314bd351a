/*
 * Wraps one detail row holder as an RxJava Action1. Each emitted Boolean goes to the adapter's
 * static setRowVisible together with that holder.
 */
package unnamed;

import com.quanofen.main.fragment.wallet.MoneyLogDetailFragment;

import rx.functions.Action1;

public final class DetailHolderBooleanAction implements Action1 {
  private final MoneyLogDetailFragment.DetailAdapter.ViewHolder holder;

  private DetailHolderBooleanAction(MoneyLogDetailFragment.DetailAdapter.ViewHolder holder) {
    this.holder = holder;
  }

  public static Action1 create(MoneyLogDetailFragment.DetailAdapter.ViewHolder holder) {
    return new DetailHolderBooleanAction(holder);
  }

  private static Action1 newInstance(MoneyLogDetailFragment.DetailAdapter.ViewHolder holder) {
    return new DetailHolderBooleanAction(holder);
  }

  @Override
  public void call(Object value) {
    // The target is static, so no adapter instance is kept. A non-Boolean emission throws
    // ClassCastException here.
    MoneyLogDetailFragment.DetailAdapter.setRowVisible(holder, (Boolean) value);
  }
}
