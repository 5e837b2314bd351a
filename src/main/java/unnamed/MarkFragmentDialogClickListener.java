/*
 * Adapts the mark fragment's download-confirmation method to a dialog button listener: a click
 * passes the dialog and the pressed button's index straight to that method.
 */
package unnamed;

import android.content.DialogInterface;

import com.quanofen.main.fragment.activity.ActivityMemberMarkFragment;

public final class MarkFragmentDialogClickListener implements DialogInterface.OnClickListener {

  private final ActivityMemberMarkFragment fragment;

  private MarkFragmentDialogClickListener(ActivityMemberMarkFragment fragment) {
    this.fragment = fragment;
  }

  public static DialogInterface.OnClickListener create(ActivityMemberMarkFragment fragment) {
    return new MarkFragmentDialogClickListener(fragment);
  }

  private static DialogInterface.OnClickListener newInstance(ActivityMemberMarkFragment fragment) {
    return new MarkFragmentDialogClickListener(fragment);
  }

  /**
   * which is the value Android supplies for the pressed button (BUTTON_POSITIVE is -1, for
   * example) and is passed on unchanged.
   */
  @Override
  public void onClick(DialogInterface dialog, int which) {
    this.fragment.confirmDownload(dialog, which);
  }
}
