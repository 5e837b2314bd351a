/*
 * Having no fields, one shared object serves every dialog; each click passes the dialog and the
 * pressed button to the static dismissAddDialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.quanofen.main.fragment.seckill.BaseSecKillEditDetailFragment;

/**
 * A stateless dialog click listener kept as one shared instance, forwarding to dismissAddDialog.
 */
public final class SecKillEditAddCancelDialogAction implements DialogInterface.OnClickListener {
  private static final SecKillEditAddCancelDialogAction INSTANCE = new SecKillEditAddCancelDialogAction();

  private SecKillEditAddCancelDialogAction() {
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    BaseSecKillEditDetailFragment.dismissAddDialog(dialog, which);
  }

  public static DialogInterface.OnClickListener getInstance() {
    return INSTANCE;
  }
}
