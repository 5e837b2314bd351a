/*
 * Stateless view click listener: one shared instance forwards each click and its view to the
 * fragment's static doNothing.
 */
package unnamed;

import android.view.View;

import com.quanofen.main.fragment.wallet.MoneyLogDetailFragment;

public final class MoneyLogDetailClickStatic implements View.OnClickListener {
  /**
   * Shared because it holds no state.
   */
  private static final MoneyLogDetailClickStatic INSTANCE = new MoneyLogDetailClickStatic();

  private MoneyLogDetailClickStatic() {
  }

  public static View.OnClickListener get() {
    return INSTANCE;
  }

  @Override
  public void onClick(View view) {
    MoneyLogDetailFragment.doNothing(view);
  }
}
