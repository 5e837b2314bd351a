/*
 * Forwards clicks on a view to the static StatusMainFragment.handleWriteClick, passing the held
 * fragment and the clicked view.
 */
package unnamed;

import android.view.View;

import com.quanofen.main.fragment.status.StatusMainFragment;

public final class StatusMainClickListener implements View.OnClickListener {
  private final StatusMainFragment fragment;

  private StatusMainClickListener(StatusMainFragment fragment) {
    this.fragment = fragment;
  }

  @java.lang.Override
  public void onClick(View view) {
    // The fragment is passed explicitly because handleWriteClick is static and has no instance of
    // its own.
    StatusMainFragment.handleWriteClick(fragment, view);
  }

  public static View.OnClickListener create(StatusMainFragment fragment) {
    return new StatusMainClickListener(fragment);
  }

  private static View.OnClickListener of(StatusMainFragment fragment) {
    return new StatusMainClickListener(fragment);
  }
}
