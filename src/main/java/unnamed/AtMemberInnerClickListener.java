/*
 * Turns view clicks into calls to finishWithSelection on one AtMemberFragment.AtMemberAdapter,
 * passing the clicked view through unchanged.
 */
package unnamed;

import android.view.View;

import com.quanofen.main.fragment.contact.AtMemberFragment;

public final class AtMemberInnerClickListener implements View.OnClickListener {
  /**
   * Clicks reach this adapter instance, not the fragment; it is fixed at construction and cannot
   * be swapped later.
   */
  private final AtMemberFragment.AtMemberAdapter handler;
  
  private AtMemberInnerClickListener(AtMemberFragment.AtMemberAdapter handler) {
    this.handler = handler;
  }
  
  /**
   * Each call returns a distinct listener bound to the given adapter.
   */
  public static View.OnClickListener create(AtMemberFragment.AtMemberAdapter handler) {
    return new AtMemberInnerClickListener(handler);
  }
  
  private static View.OnClickListener newInstance(AtMemberFragment.AtMemberAdapter handler) {
    return new AtMemberInnerClickListener(handler);
  }
  
  @java.lang.Override
  public void onClick(View view) {
    this.handler.finishWithSelection(view);
  }
}
