/*
 * Turns view clicks into calls to BaseAddressFragment.onFabClick. The fragment is captured when
 * create builds the listener, and the clicked view is passed along on each click.
 */
package unnamed;

import android.view.View;

import com.quanofen.main.fragment.base.BaseAddressFragment;

public final class BaseAddressClickListener implements View.OnClickListener {
  private final BaseAddressFragment fragment;

  private BaseAddressClickListener(BaseAddressFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(BaseAddressFragment fragment) {
    return new BaseAddressClickListener(fragment);
  }

  private static View.OnClickListener newInstance(BaseAddressFragment fragment) {
    return new BaseAddressClickListener(fragment);
  }

  @Override
  public void onClick(View view) {
    // The fragment goes first and the clicked view second; the handler is static, so the fragment
    // must travel as an argument.
    BaseAddressFragment.onFabClick(fragment, view);
  }
}
