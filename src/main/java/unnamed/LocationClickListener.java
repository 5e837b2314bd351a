/*
 * Click handler on a service page's choose bar: it returns RESULT_OK with the fragment's entity
 * under KEY_ENTITY and finishes the host activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.quanofen.main.fragment.order.ProductServiceFragment;

/**
 * The choose bar of a service's page: hands the service back to the caller (KEY_ENTITY) and
 * closes the page.
 */
public final class LocationClickListener implements View.OnClickListener {
    private final ProductServiceFragment fragment;

    public LocationClickListener(ProductServiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The result must be set before finish, or the caller would not receive it.
        fragment.getActivity().setResult(Activity.RESULT_OK, new Intent().putExtra("KEY_ENTITY", fragment.getEntity()));
        fragment.getActivity().finish();
    }
}
