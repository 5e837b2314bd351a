/*
 * Shared stateless dialog button listener; every click forwards the dialog and button index to
 * ProductCategoryListFragment.dismissDialog, with no fragment bound.
 */
package unnamed;

import android.content.DialogInterface;

import com.quanofen.main.fragment.shop.ProductCategoryListFragment;

public final class ProductCategoryDialogClickListener implements DialogInterface.OnClickListener {
    /**
     * One instance serves every dialog because the class holds no state.
     */
    private static final ProductCategoryDialogClickListener INSTANCE = new ProductCategoryDialogClickListener();

    private ProductCategoryDialogClickListener() {
    }

    public static DialogInterface.OnClickListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int n) {
        ProductCategoryListFragment.dismissDialog(dialogInterface, n);
    }
}
