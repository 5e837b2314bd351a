/*
 * A click listener bound to one dialog. Each click passes that dialog and the clicked view to the
 * static onDialogClick, and each call to of returns a new listener.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.quanofen.main.fragment.seckill.SecKillDetailFragment;

public final class DialogClickHandler implements View.OnClickListener {
     private final Dialog dialog;

     private DialogClickHandler(Dialog dialog) {
          this.dialog = dialog;
     }

     public static View.OnClickListener of(Dialog dialog) {
          return create(dialog);
     }

     private static View.OnClickListener create(Dialog dialog) {
          return new DialogClickHandler(dialog);
     }

     @Override
     public void onClick(View view) {
          SecKillDetailFragment.onDialogClick(dialog,view);
     }
}
