/*
 * Writes a checkbox's checked state onto the contact entity stored as the box's tag, so the
 * picker's selection lives in the entities rather than in the views.
 */
package unnamed;

import android.widget.CompoundButton;

import com.quanofen.lib.entity.ActivityMyFriendEntity;
import com.quanofen.main.adapter.PinnedContactMemberAdapter;

/**
 * Keeps the contact in a checkbox's tag picked (role 0) or not (role -1) as the box changes.
 */
public final class MemberCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    private final PinnedContactMemberAdapter adapter;

    public MemberCheckChangeListener(PinnedContactMemberAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // The tag must be an ActivityMyFriendEntity: a missing tag makes setRole throw
        // NullPointerException, and another type fails the cast. The listener also fires when code
        // calls setChecked.
        ActivityMyFriendEntity contact = (ActivityMyFriendEntity) button.getTag();
        contact.setRole(isChecked ? ActivityMyFriendEntity.ROLE_USER : ActivityMyFriendEntity.ROLE_NOT_USER);
    }
}
