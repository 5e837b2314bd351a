/*
 * Finishes the activity that hosts the captured ProductServiceFragment when the view is clicked.
 */
package unnamed;

import android.view.View;

import com.quanofen.main.fragment.order.ProductServiceFragment;

/**
 * The close button of a service's page: closes it.
 */
public final class EditClickListener implements View.OnClickListener {
    private final ProductServiceFragment fragment;

    public EditClickListener(ProductServiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // getActivity returns null once the fragment is detached, so the click has to arrive while
        // the fragment is attached.
        fragment.getActivity().finish();
    }
}
