/*
 * Click handler on a service's logo: it opens GalleryUrlActivity with a one-element URL array
 * taken from the view's tag, starting at index 0.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.quanofen.main.activity.GalleryUrlActivity;
import com.quanofen.main.fragment.order.ProductServiceFragment;

/**
 * A tap on the service's logo shows it full size (the logo URL is the view's tag).
 */
public final class LogoClickListener implements View.OnClickListener {
    private final ProductServiceFragment fragment;

    public LogoClickListener(ProductServiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Without a tag there is no logo URL, so the tap does nothing; a tag that is not a String
        // would fail the cast below.
        if (v.getTag() == null) {
            return;
        }
        Intent intent = new Intent(fragment.getActivity(), GalleryUrlActivity.class);
        intent.putExtra("KEY_ENTITY", new String[]{(String) v.getTag()});
        intent.putExtra("index", 0);
        fragment.startActivity(intent);
    }
}
