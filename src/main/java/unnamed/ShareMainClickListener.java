/*
 * Click listener bound to one fragment when created. Each click passes that fragment and the
 * clicked view to the fragment's static go-back method.
 */
package unnamed;

import android.view.View;

import com.quanofen.main.fragment.share.ShareMainFragment;

public final class ShareMainClickListener implements View.OnClickListener {
  private final ShareMainFragment fragment;

  private ShareMainClickListener(ShareMainFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(ShareMainFragment fragment) {
    return new ShareMainClickListener(fragment);
  }

  @Override
  public void onClick(View view) {
    ShareMainFragment.goBackFor(fragment, view);
  }
}
