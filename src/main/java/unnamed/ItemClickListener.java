/*
 * Grid item click handler for a service's pictures: it reads the URL list stored as the grid's
 * tag, copies it into a String array and opens GalleryUrlActivity at the tapped position.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.quanofen.main.activity.GalleryUrlActivity;
import com.quanofen.main.fragment.order.ProductServiceFragment;

import java.util.List;

/**
 * A tap on one of the service's pictures shows them full size from that one on (the picture list
 * is the grid's tag).
 */
public final class ItemClickListener implements AdapterView.OnItemClickListener {
    private final ProductServiceFragment fragment;

    public ItemClickListener(ProductServiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tag must be a List of URL strings set before any tap; the unchecked cast does not
        // check element types.
        List<String> pics = (List<String>) parent.getTag();
        Intent intent = new Intent(fragment.getActivity(), GalleryUrlActivity.class);
        intent.putExtra("KEY_ENTITY", pics.toArray(new String[pics.size()]));
        // The adapter position becomes the gallery's start index, so the grid's order must match
        // the list's: tapping the third picture opens index 2.
        intent.putExtra("index", position);
        fragment.startActivity(intent);
    }
}
