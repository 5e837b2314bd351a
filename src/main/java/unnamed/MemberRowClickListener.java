/*
 * Turns a tap on a row container into a click on its R.id.checkbox child, so the checkbox's own
 * listeners run just as they do for a direct tap.
 */
package unnamed;

import android.view.View;

import com.quanofen.main.R;
import com.quanofen.main.adapter.PinnedContactMemberAdapter;

/**
 * A tap on a member row's check area toggles its checkbox.
 */
public final class MemberRowClickListener implements View.OnClickListener {
    private final PinnedContactMemberAdapter adapter;

    public MemberRowClickListener(PinnedContactMemberAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // findViewById searches the tapped view and its descendants. A container without that
        // child ignores the tap.
        View checkBox = v.findViewById(R.id.checkbox);
        if (checkBox != null) {
            checkBox.performClick();
        }
    }
}
