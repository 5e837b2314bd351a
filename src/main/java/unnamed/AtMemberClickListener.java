/*
 * Holds one AtMemberFragment and, on a click on any view it is set on, calls that fragment's
 * onBackClicked with the clicked view.
 */
package unnamed;

import android.view.View;

import com.quanofen.main.fragment.contact.AtMemberFragment;

/**
 * Click listener that sends one member fragment's view clicks to its handler.
 */
public final class AtMemberClickListener implements View.OnClickListener {
  /**
   * Set once in the private constructor, so every click on every view sharing this listener goes
   * to the same fragment.
   */
  private final AtMemberFragment fragment;
  
  private AtMemberClickListener(AtMemberFragment fragment) {
    this.fragment = fragment;
  }
  
  /**
   * Builds a new listener on each call; callers use this because the constructor is private.
   */
  public static View.OnClickListener create(AtMemberFragment fragment) {
    return new AtMemberClickListener(fragment);
  }
  
  private static View.OnClickListener newInstance(AtMemberFragment fragment) {
    return new AtMemberClickListener(fragment);
  }
  
  @java.lang.Override
  public void onClick(View view) {
    this.fragment.onBackClicked(view);
  }
}
