package unnamed;

import android.content.DialogInterface;

import com.quanofen.main.fragment.seckill.SecKillEditDetailFragment;

/**
 * A dialog dismiss listener bound to one edit fragment. On dismiss it passes the
 * dismissed dialog to the fragment's handleDismiss, whatever the cause of the dismissal.
 */
public final class EditDismissListener implements DialogInterface.OnDismissListener {
     private final SecKillEditDetailFragment fragment;

     private EditDismissListener(SecKillEditDetailFragment fragment) {
          this.fragment = fragment;
     }

     public static DialogInterface.OnDismissListener of(
             SecKillEditDetailFragment fragment) {
          return create(fragment);
     }

     private static DialogInterface.OnDismissListener create(
             SecKillEditDetailFragment fragment) {
          return new EditDismissListener(fragment);
     }

     @Override
     public void onDismiss(DialogInterface dialog) {
          fragment.handleDismiss(dialog);
     }
}
