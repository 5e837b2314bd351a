/*
 * Click listener that calls openAddContact on one captured ContactMainFragment. create gives each
 * view its own instance holding that fragment.
 */
package unnamed;

import android.view.View;

import com.quanofen.main.fragment.contact.ContactMainFragment;

/**
 * A click listener for the same fragment type as ContactMainClickListener, kept apart so each view
 * routes to its own handler.
 */
public final class ContactMainAddContactClickListener implements View.OnClickListener {
  private final ContactMainFragment fragment;
  
  private ContactMainAddContactClickListener(ContactMainFragment fragment) {
    this.fragment = fragment;
  }
  
  /**
   * Returns a new listener on each call; the fragment stays referenced as long as the view keeps
   * the listener.
   */
  public static View.OnClickListener create(ContactMainFragment fragment) {
    return new ContactMainAddContactClickListener(fragment);
  }
  
  private static View.OnClickListener newInstance(ContactMainFragment fragment) {
    return new ContactMainAddContactClickListener(fragment);
  }
  
  @java.lang.Override
  public void onClick(View view) {
    // The clicked view is forwarded unchanged.
    this.fragment.openAddContact(view);
  }
}
