/*
 * Click listener tied to one UserInfoAdapter and one String fixed at creation; each click calls
 * addTell with that string and the clicked view.
 */
package unnamed;

import android.view.View;

import com.quanofen.main.fragment.shop.UserDetailFragment;

public final class UserInfoAdapterClickListener implements View.OnClickListener {
  private final UserDetailFragment.UserInfoAdapter adapter;

  /**
   * The same string is sent on every click; it may be null, since nothing here checks it.
   */
  private final String name;

  private UserInfoAdapterClickListener(UserDetailFragment.UserInfoAdapter adapter, String name) {
    this.adapter = adapter;
    this.name = name;
  }

  @java.lang.Override
  public void onClick(View view) {
    adapter.addTell(name, view);
  }

  public static View.OnClickListener create(UserDetailFragment.UserInfoAdapter adapter,
      String name) {
    return new UserInfoAdapterClickListener(adapter, name);
  }

  private static View.OnClickListener of(UserDetailFragment.UserInfoAdapter adapter,
      String name) {
    return new UserInfoAdapterClickListener(adapter, name);
  }
}
