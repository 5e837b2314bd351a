/*
 * Binds a detail fragment into a view click listener. Each click calls the fragment's openShare
 * with the clicked view.
 */
package unnamed;

import android.view.View;

import com.quanofen.main.fragment.wallet.MoneyLogDetailFragment;

public final class MoneyLogDetailClickAction implements View.OnClickListener {
  private final MoneyLogDetailFragment fragment;

  private MoneyLogDetailClickAction(MoneyLogDetailFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(MoneyLogDetailFragment fragment) {
    return new MoneyLogDetailClickAction(fragment);
  }

  private static View.OnClickListener newInstance(MoneyLogDetailFragment fragment) {
    return new MoneyLogDetailClickAction(fragment);
  }

  @Override
  public void onClick(View view) {
    // The clicked view is forwarded as is, and the listener keeps no state besides the fragment.
    fragment.openShare(view);
  }
}
