/*
 * Built through create around one edit fragment; each click passes the dialog and the pressed
 * button index to that fragment's confirmDelete.
 */
package unnamed;

import android.content.DialogInterface;

import com.quanofen.main.fragment.seckill.BaseSecKillEditDetailFragment;

/**
 * Dialog click listener that forwards to confirmDelete for the captured fragment.
 */
public final class SecKillEditDeleteConfirmDialogAction implements DialogInterface.OnClickListener {
  /**
   * Captured at creation; every click on any dialog given this listener goes to this same
   * fragment.
   */
  private final BaseSecKillEditDetailFragment fragment;

  private SecKillEditDeleteConfirmDialogAction(BaseSecKillEditDetailFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    fragment.confirmDelete(dialog, which);
  }

  public static DialogInterface.OnClickListener create(BaseSecKillEditDetailFragment fragment) {
    return new SecKillEditDeleteConfirmDialogAction(fragment);
  }

  private static DialogInterface.OnClickListener newInstance(BaseSecKillEditDetailFragment fragment) {
    return new SecKillEditDeleteConfirmDialogAction(fragment);
  }
}
