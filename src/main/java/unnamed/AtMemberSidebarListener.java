/*
 * Forwards each letter change reported by a Sidebar to AtMemberFragment.scrollToKeyword, passing
 * the string exactly as the Sidebar gives it.
 */
package unnamed;

import com.quanofen.main.fragment.contact.AtMemberFragment;
import com.quanofen.main.view.Sidebar;

public final class AtMemberSidebarListener implements Sidebar.OnTouchingLetterChangedListener {
  /**
   * The one fragment this listener scrolls; fixed when create builds the listener.
   */
  private final AtMemberFragment fragment;
  
  private AtMemberSidebarListener(AtMemberFragment fragment) {
    this.fragment = fragment;
  }
  
  public static Sidebar.OnTouchingLetterChangedListener create(AtMemberFragment fragment) {
    return new AtMemberSidebarListener(fragment);
  }
  
  private static Sidebar.OnTouchingLetterChangedListener newInstance(AtMemberFragment fragment) {
    return new AtMemberSidebarListener(fragment);
  }
  
  @java.lang.Override
  public void onTouchingLetterChanged(String s) {
    // No check is made on the string here, so an empty or null value reaches the fragment as
    // given.
    this.fragment.scrollToKeyword(s);
  }
}
