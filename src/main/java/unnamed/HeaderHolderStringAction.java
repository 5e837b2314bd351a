/*
 * Wraps one money-log header holder as an RxJava Action1. Each emitted String goes to the
 * adapter's static loadAvatarImage together with that holder.
 */
package unnamed;

import com.quanofen.main.fragment.wallet.MoneyLogFragment;

import rx.functions.Action1;

public final class HeaderHolderStringAction implements Action1 {
  private final MoneyLogFragment.DetailAdapter.HeaderViewHolder holder;

  private HeaderHolderStringAction(
      MoneyLogFragment.DetailAdapter.HeaderViewHolder holder) {
    this.holder = holder;
  }

  public static Action1 create(MoneyLogFragment.DetailAdapter.HeaderViewHolder holder) {
    return new HeaderHolderStringAction(holder);
  }

  private static Action1 newInstance(MoneyLogFragment.DetailAdapter.HeaderViewHolder holder) {
    return new HeaderHolderStringAction(holder);
  }

  @Override
  public void call(Object value) {
    // The target is static, so no adapter instance is kept. A non-String emission throws
    // ClassCastException here.
    MoneyLogFragment.DetailAdapter.loadAvatarImage(holder, (String) value);
  }
}
