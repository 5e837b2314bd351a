/*
 * One class serves two confirm actions. The view click finishes the member picker with its
 * selected friends as the result. The dialog click hands the button to a state fragment. Each
 * constructor fills one owner and leaves the other null, so an instance built for the fragment
 * must not be used as a view listener, and the reverse.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.quanofen.main.activity.contact.ContactMemberActivity;
import com.quanofen.main.fragment.BaseStateFragment;

/**
 * Confirm of the member picker (returns the picked contacts as KEY_ENTITY) and of the
 * give-up-editing dialog (handed to the fragment's onDialogClick).
 */
public final class ConfirmClickListener implements View.OnClickListener, DialogInterface.OnClickListener {
    private final ContactMemberActivity activity;
    private final BaseStateFragment fragment;

    public ConfirmClickListener(ContactMemberActivity activity) {
        this.activity = activity;
        this.fragment = null;
    }

    public ConfirmClickListener(BaseStateFragment fragment) {
        this.activity = null;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent data = new Intent();
        data.putParcelableArrayListExtra("KEY_ENTITY", activity.getSelectedFriends());
        activity.setResult(Activity.RESULT_OK, data);
        // The result is set before finish() so that it is delivered with the closing activity.
        activity.finish();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.onDialogClick(dialog, which);
    }
}
