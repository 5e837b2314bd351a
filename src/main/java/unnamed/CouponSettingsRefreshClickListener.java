/*
 * Click listener holding one fragment. Each click passes that fragment and the clicked view to the
 * fragment's static step-removal method, so the view identifies which step is meant.
 */
package unnamed;

import android.view.View;

import com.quanofen.main.fragment.shop.CouponSettingsFragment;

public final class CouponSettingsRefreshClickListener implements View.OnClickListener {
  private final CouponSettingsFragment fragment;

  private CouponSettingsRefreshClickListener(CouponSettingsFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(CouponSettingsFragment fragment) {
    return new CouponSettingsRefreshClickListener(fragment);
  }

  @Override
  public void onClick(View view) {
    CouponSettingsFragment.removeStep(fragment, view);
  }
}
