/*
 * Click listener that calls the static BaseInfoAdapter.onTelClick with the adapter fixed at
 * creation and the view that was tapped. Attach it to the views whose taps should reach that
 * adapter.
 */
package unnamed;

import android.view.View;

import com.quanofen.main.fragment.view.ShopBaseInfoFragment;

/**
 * Routes click events to BaseInfoAdapter.onTelClick. It targets the adapter, not the fragment, so
 * it is bound to the adapter instance that created it.
 */
public final class ShopBaseInfoTelClickListener implements View.OnClickListener {
  private final ShopBaseInfoFragment.BaseInfoAdapter clickTarget;

  private ShopBaseInfoTelClickListener(ShopBaseInfoFragment.BaseInfoAdapter clickTarget) {
    this.clickTarget = clickTarget;
  }

  /**
   * Builds a new listener on every call, with nothing cached. One listener may be set on several
   * views, because each tap passes its own view.
   */
  public static View.OnClickListener create(ShopBaseInfoFragment.BaseInfoAdapter clickTarget) {
    return new ShopBaseInfoTelClickListener(clickTarget);
  }

  private static View.OnClickListener newInstance(ShopBaseInfoFragment.BaseInfoAdapter clickTarget) {
    return new ShopBaseInfoTelClickListener(clickTarget);
  }

  @Override public void onClick(View view) {
    // The clicked view is forwarded, so the adapter can tell which row or number was tapped.
    ShopBaseInfoFragment.BaseInfoAdapter.onTelClick(clickTarget, view);
  }
}
