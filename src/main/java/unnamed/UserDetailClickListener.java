/*
 * Click listener that calls onBackClick on the held UserDetailFragment with the clicked view.
 */
package unnamed;

import android.view.View;

import com.quanofen.main.fragment.shop.UserDetailFragment;

public final class UserDetailClickListener implements View.OnClickListener {
  private final UserDetailFragment fragment;

  private UserDetailClickListener(UserDetailFragment fragment) {
    this.fragment = fragment;
  }

  @java.lang.Override
  public void onClick(View view) {
    fragment.onBackClick(view);
  }

  /**
   * Returns the View.OnClickListener interface, so callers pass it to setOnClickListener without
   * depending on this class.
   */
  public static View.OnClickListener create(UserDetailFragment fragment) {
    return new UserDetailClickListener(fragment);
  }

  private static View.OnClickListener of(UserDetailFragment fragment) {
    return new UserDetailClickListener(fragment);
  }
}
