package unnamed;

import android.content.DialogInterface;

import com.quanofen.main.fragment.seckill.BaseSecKillEditDetailFragment;

/**
 * A stateless dialog click listener kept as one shared instance, forwarding to dismissDialog3.
 */
public final class SecKillEditDialogClickAction implements DialogInterface.OnClickListener {
  private static final SecKillEditDialogClickAction INSTANCE = new SecKillEditDialogClickAction();

  private SecKillEditDialogClickAction() {
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    BaseSecKillEditDetailFragment.dismissDialog3(dialog, which);
  }

  public static DialogInterface.OnClickListener getInstance() {
    return INSTANCE;
  }
}
