/*
 * Sends clicks on the views it is attached to into ContactMainFragment.emailClicked, giving that
 * method the clicked view.
 */
package unnamed;

import android.view.View;

import com.quanofen.main.fragment.contact.ContactMainFragment;

public final class ContactMainClickListener implements View.OnClickListener {
  /**
   * Fixed at construction; a different fragment needs a new listener from create.
   */
  private final ContactMainFragment fragment;
  
  private ContactMainClickListener(ContactMainFragment fragment) {
    this.fragment = fragment;
  }
  
  public static View.OnClickListener create(ContactMainFragment fragment) {
    return new ContactMainClickListener(fragment);
  }
  
  private static View.OnClickListener newInstance(ContactMainFragment fragment) {
    return new ContactMainClickListener(fragment);
  }
  
  @java.lang.Override
  public void onClick(View view) {
    // The view is passed on unchanged for the fragment to act on.
    this.fragment.emailClicked(view);
  }
}
