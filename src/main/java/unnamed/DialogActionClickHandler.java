/*
 * A click listener that holds a dialog and an Action0. On each click it passes both, with the
 * clicked view, to the static onDialogConfirmClick.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.quanofen.main.fragment.seckill.SecKillDetailFragment;

import rx.functions.Action0;

public final class DialogActionClickHandler implements View.OnClickListener {
     private final Dialog dialog;

     /**
      * Not run here; whether and when it runs is left to onDialogConfirmClick.
      */
     private final Action0 action;

     private DialogActionClickHandler(Dialog dialog, Action0 action) {
          this.dialog = dialog;
          this.action = action;
     }

     public static View.OnClickListener of(Dialog dialog, Action0 action) {
          return create(dialog, action);
     }

     private static View.OnClickListener create(Dialog dialog, Action0 action) {
          return new DialogActionClickHandler(dialog, action);
     }

     @Override
     public void onClick(View view) {
          SecKillDetailFragment.onDialogConfirmClick(dialog,action,view);
     }
}
