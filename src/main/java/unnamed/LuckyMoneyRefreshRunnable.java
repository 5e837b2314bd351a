/*
 * Wraps a BaseLuckyMoneyFragment in a Runnable, so that the status-bar tint can be posted or
 * scheduled as a task.
 */
package unnamed;

import com.quanofen.main.fragment.wallet.BaseLuckyMoneyFragment;

public final class LuckyMoneyRefreshRunnable implements Runnable {
  private final BaseLuckyMoneyFragment fragment;

  private LuckyMoneyRefreshRunnable(BaseLuckyMoneyFragment fragment) {
    this.fragment = fragment;
  }

  public static Runnable create(BaseLuckyMoneyFragment fragment) {
    return new LuckyMoneyRefreshRunnable(fragment);
  }

  private static Runnable newInstance(BaseLuckyMoneyFragment fragment) {
    return new LuckyMoneyRefreshRunnable(fragment);
  }

  @Override public void run() {
    // Each run re-applies the tint to the same captured fragment.
    BaseLuckyMoneyFragment.tintStatusBarOf(fragment);
  }
}
