/*
 * ProductAdapter whose edit mode is chosen at construction. setEditMode runs only after the parent
 * constructor has finished.
 */
package unnamed;

import android.content.Context;

import com.quanofen.main.adapter.ProductAdapter;

/**
 * The commodity list (ProductAdapter), built in or out of edit mode.
 */
public class CommodityAdapter extends ProductAdapter {
    public CommodityAdapter(Context context, boolean editMode) {
        super(context);
        setEditMode(editMode);
    }
}
