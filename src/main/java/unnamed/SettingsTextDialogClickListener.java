/*
 * Dialog button listener that keeps the fragment and a MaterialEditText captured when it is
 * created. On a press, it calls the fragment's completeSellOrder with that edit text, the dialog
 * and the pressed button.
 */
package unnamed;

import android.content.DialogInterface;

import com.quanofen.main.fragment.MySettingsFragment;
import com.quanofen.main.view.text.MaterialEditText;

public final class SettingsTextDialogClickListener implements DialogInterface.OnClickListener {
    private final MySettingsFragment fragment;
    /**
     * The same MaterialEditText object given at creation. Whatever state it holds when the button
     * is pressed is what completeSellOrder receives.
     */
    private final MaterialEditText editText;

    private SettingsTextDialogClickListener(MySettingsFragment fragment, MaterialEditText editText) {
        this.fragment = fragment;
        this.editText = editText;
    }

    private static DialogInterface.OnClickListener get(MySettingsFragment fragment, MaterialEditText editText) {
        return new SettingsTextDialogClickListener(fragment, editText);
    }

    public static DialogInterface.OnClickListener create(MySettingsFragment fragment, MaterialEditText editText) {
        return new SettingsTextDialogClickListener(fragment, editText);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog and which are passed through unchanged, so completeSellOrder can tell which
        // button was pressed.
        this.fragment.completeSellOrder(this.editText, dialog, which);
    }
}
