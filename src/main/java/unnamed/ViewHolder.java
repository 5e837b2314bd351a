/*
 * Groups the check box, logo, name, tags and status views of one row as public fields that callers
 * set directly, and keeps the ProductAdapter passed in.
 */
package unnamed;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import com.quanofen.main.adapter.ProductAdapter;

/**
 * Views of one product row, kept in the row's tag.
 */
public final class ViewHolder {
    public CheckBox checkBox;
    public ImageView logoView;
    public TextView nameView;
    public TextView tagsView;
    public TextView statusView;

    private final ProductAdapter adapter;

    public ViewHolder(ProductAdapter adapter) {
        this.adapter = adapter;
    }
}
