/*
 * Applies the same role update as the checked-change listener, but on clicks. By the time onClick
 * runs, the CheckBox has already toggled, so isChecked reads the new state.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;

import com.quanofen.lib.entity.ActivityMyFriendEntity;
import com.quanofen.main.adapter.PinnedContactMemberAdapter;

/**
 * A tap on a member's checkbox picks (role 0) or drops (role -1) the contact in its tag.
 */
public final class MemberCheckClickListener implements View.OnClickListener {
    private final PinnedContactMemberAdapter adapter;

    public MemberCheckClickListener(PinnedContactMemberAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The view must be a CheckBox with the contact as its tag; otherwise one of the casts
        // fails.
        ActivityMyFriendEntity contact = (ActivityMyFriendEntity) v.getTag();
        contact.setRole(((CheckBox) v).isChecked() ? ActivityMyFriendEntity.ROLE_USER : ActivityMyFriendEntity.ROLE_NOT_USER);
    }
}
