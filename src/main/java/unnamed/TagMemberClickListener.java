/*
 * Forwards view clicks to the static TagMemberFragment.onNavigationClick, passing the bound
 * fragment and then the clicked view.
 */
package unnamed;

import android.view.View;

import com.quanofen.main.fragment.contact.TagMemberFragment;

public final class TagMemberClickListener implements View.OnClickListener {
  /**
   * Fixed at construction; each fragment needs its own listener from create.
   */
  private final TagMemberFragment fragment;
  
  private TagMemberClickListener(TagMemberFragment fragment) {
    this.fragment = fragment;
  }
  
  public static View.OnClickListener create(TagMemberFragment fragment) {
    return new TagMemberClickListener(fragment);
  }
  
  private static View.OnClickListener newInstance(TagMemberFragment fragment) {
    return new TagMemberClickListener(fragment);
  }
  
  @java.lang.Override
  public void onClick(View view) {
    // The static method reaches the instance only through this first argument.
    TagMemberFragment.onNavigationClick(fragment, view);
  }
}
