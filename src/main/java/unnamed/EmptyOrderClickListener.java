/*
 * Shares one click listener with no fields that hands the clicked View to a static
 * EmptyOrderFragment handler.
 */
package unnamed;

import android.view.View;

import com.quanofen.main.fragment.business.EmptyOrderFragment;

public final class EmptyOrderClickListener implements View.OnClickListener {
  /**
   * Built once when the class loads and returned by every getInstance call.
   */
  private static final EmptyOrderClickListener INSTANCE = new EmptyOrderClickListener();

  private EmptyOrderClickListener() {
  }

  public static View.OnClickListener getInstance() {
    return INSTANCE;
  }

  @Override
  public void onClick(View view) {
    EmptyOrderFragment.postWaitAcceptEvent(view);
  }
}
