package unnamed;

import android.app.Dialog;
import android.view.View;

import com.quanofen.main.fragment.seckill.SecKillDetailFragment;

/**
 * A click listener bound to one dialog. It passes the dialog and the clicked view to the
 * fragment's static onDialogClick handler.
 */
public final class DialogViewClickHandler implements View.OnClickListener {
     private final Dialog dialog;

     private DialogViewClickHandler(Dialog dialog) {
          this.dialog = dialog;
     }

     public static View.OnClickListener of(Dialog dialog) {
          return create(dialog);
     }

     private static View.OnClickListener create(Dialog dialog) {
          return new DialogViewClickHandler(dialog);
     }

     @Override
     public void onClick(View view) {
          SecKillDetailFragment.onDialogClick(dialog,view);
     }
}
