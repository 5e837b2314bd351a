/*
 * Shared click listener that hands every clicked view to the static emptyViewAction of
 * BaseSecKillEditDetailFragment.
 */
package unnamed;

import android.view.View;

import com.quanofen.main.fragment.seckill.BaseSecKillEditDetailFragment;

public final class SecKillEditClickHandler implements View.OnClickListener {
  /**
   * One instance is enough because the handler keeps no state.
   */
  private static final SecKillEditClickHandler INSTANCE = new SecKillEditClickHandler();

  private SecKillEditClickHandler() {
  }

  public static View.OnClickListener getInstance() {
    return INSTANCE;
  }

  @Override
  public void onClick(View v) {
    BaseSecKillEditDetailFragment.emptyViewAction(v);
  }
}
