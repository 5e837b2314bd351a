/*
 * Turns clicks into calls to BindCashStatusFragment.handleAction, with the fragment captured by
 * create and the clicked view. The handler can therefore tell which view triggered the click when
 * several share this listener.
 */
package unnamed;

import android.view.View;

import com.quanofen.main.fragment.bind.BindCashStatusFragment;

public final class BindCashStatusClickListener implements View.OnClickListener {
  private final BindCashStatusFragment fragment;

  private BindCashStatusClickListener(BindCashStatusFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(BindCashStatusFragment fragment) {
    return new BindCashStatusClickListener(fragment);
  }

  private static View.OnClickListener newInstance(BindCashStatusFragment fragment) {
    return new BindCashStatusClickListener(fragment);
  }

  @Override
  public void onClick(View v) {
    // The view is the clicked view Android hands to onClick.
    BindCashStatusFragment.handleAction(fragment, v);
  }
}
