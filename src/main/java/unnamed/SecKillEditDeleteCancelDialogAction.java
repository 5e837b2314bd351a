/*
 * Having no fields, one shared object serves every dialog; each click passes the dialog and the
 * pressed button to the static dismissDeleteDialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.quanofen.main.fragment.seckill.BaseSecKillEditDetailFragment;

/**
 * A stateless dialog click listener kept as one shared instance, forwarding to dismissDeleteDialog.
 */
public final class SecKillEditDeleteCancelDialogAction implements DialogInterface.OnClickListener {
  private static final SecKillEditDeleteCancelDialogAction INSTANCE = new SecKillEditDeleteCancelDialogAction();

  private SecKillEditDeleteCancelDialogAction() {
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    BaseSecKillEditDetailFragment.dismissDeleteDialog(dialog, which);
  }

  public static DialogInterface.OnClickListener getInstance() {
    return INSTANCE;
  }
}
