/*
 * Action1 that keeps one ContactViewHolder and passes it, with each emitted value cast to String,
 * to the register adapter's static displayAvatar.
 */
package unnamed;

import com.quanofen.main.fragment.activity.ActivityRegisterManageFragment;
import com.quanofen.main.recycler.holder.ContactViewHolder;

import rx.functions.Action1;

/**
 * <p/>
 * Auto-generated action.
 *
 * @see Action1
 */
public final class ContactNameAction
        implements Action1 {


    public static Action1 create(final ContactViewHolder holder) {
        return new ContactNameAction(holder);
    }

    private static Action1 createInternal(final ContactViewHolder holder) {
        return new ContactNameAction(holder);
    }

    private final ContactViewHolder holder;

    private ContactNameAction(final ContactViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void call(Object args) {
        // Only String or null emissions are accepted; anything else throws ClassCastException
        // before displayAvatar runs.
        ActivityRegisterManageFragment.RegisterAdapter.displayAvatar(holder, (String) args);
    }
}
