/*
 * Binds an ActivityEditMainFragment to a View.OnClickListener. Each click goes to the static
 * ActivityEditMainFragment.onViewClicked with the fragment and the clicked view.
 */
package unnamed;

import android.view.View;

import com.quanofen.main.fragment.activity.ActivityEditMainFragment;

public final class EditMainClickListener implements View.OnClickListener {
    private final ActivityEditMainFragment fragment;

    private EditMainClickListener(ActivityEditMainFragment fragment) {
        this.fragment = fragment;
    }

    private static View.OnClickListener get(ActivityEditMainFragment fragment) {
        return new EditMainClickListener(fragment);
    }

    public static View.OnClickListener create(ActivityEditMainFragment fragment) {
        return new EditMainClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        // The handler is static, so the fragment is passed explicitly as the first argument
        // instead of being the receiver.
        ActivityEditMainFragment.onViewClicked(this.fragment, view);
    }
}
