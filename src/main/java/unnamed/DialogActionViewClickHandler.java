package unnamed;

import android.app.Dialog;
import android.view.View;

import com.quanofen.main.fragment.seckill.SecKillDetailFragment;

import rx.functions.Action0;

/**
 * A click listener that holds a dialog and an Action0. A click forwards both of them, with the
 * view, to onDialogConfirmClick. That method decides what runs and in what order.
 */
public final class DialogActionViewClickHandler implements View.OnClickListener {
     private final Dialog dialog;

     private final Action0 action;

     private DialogActionViewClickHandler(Dialog dialog, Action0 action) {
          this.dialog = dialog;
          this.action = action;
     }

     public static View.OnClickListener of(Dialog dialog, Action0 action) {
          return create(dialog, action);
     }

     private static View.OnClickListener create(Dialog dialog, Action0 action) {
          return new DialogActionViewClickHandler(dialog, action);
     }

     @Override
     public void onClick(View view) {
          SecKillDetailFragment.onDialogConfirmClick(dialog,action,view);
     }
}
