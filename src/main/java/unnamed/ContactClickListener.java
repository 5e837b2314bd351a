/*
 * View click listener that keeps one register adapter and forwards every click, with the clicked
 * view, to the adapter's onAddClicked.
 */
package unnamed;

import android.view.View;

import com.quanofen.main.fragment.activity.ActivityRegisterManageFragment;

/**
 * <p/>
 * Auto-generated OnClickListener.
 *
 * @see android.view.View.OnClickListener
 */
public final class ContactClickListener
        implements View.OnClickListener {


    public static View.OnClickListener create(ActivityRegisterManageFragment.RegisterAdapter holder) {
        return new ContactClickListener(holder);
    }

    private static View.OnClickListener createInternal(ActivityRegisterManageFragment.RegisterAdapter holder) {
        return new ContactClickListener(holder);
    }

    /**
     * This is a strong final reference, so the adapter stays reachable for as long as the view
     * holding this listener does.
     */
    private final ActivityRegisterManageFragment.RegisterAdapter holder;

    private ContactClickListener(ActivityRegisterManageFragment.RegisterAdapter holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        holder.onAddClicked(view);
    }
}
