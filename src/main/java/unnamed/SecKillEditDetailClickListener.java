/*
 * Click listener that hands each clicked view to the chooseProductFromName method of the
 * BaseSecKillEditDetailFragment it captured.
 */
package unnamed;

import android.view.View;

import com.quanofen.main.fragment.seckill.BaseSecKillEditDetailFragment;

public final class SecKillEditDetailClickListener implements View.OnClickListener {
  /**
   * Set once at construction, so every click goes to this same fragment for the listener's whole
   * life.
   */
  private final BaseSecKillEditDetailFragment fragment;

  private SecKillEditDetailClickListener(BaseSecKillEditDetailFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * A new listener is built on every call, one per fragment passed in.
   */
  public static View.OnClickListener create(BaseSecKillEditDetailFragment fragment) {
    return new SecKillEditDetailClickListener(fragment);
  }

  private static View.OnClickListener newInstance(BaseSecKillEditDetailFragment fragment) {
    return new SecKillEditDetailClickListener(fragment);
  }

  @Override
  public void onClick(View v) {
    // Passes the clicked view to the captured fragment's handler.
    fragment.chooseProductFromName(v);
  }
}
