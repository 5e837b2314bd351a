/*
 * Dialog button listener that carries one ProductCategoryListFragment into the static
 * onConfirmClick, along with the clicked dialog and the button index Android reports.
 */
package unnamed;

import android.content.DialogInterface;

import com.quanofen.main.fragment.shop.ProductCategoryListFragment;

public final class ProductCategoryDialogFragmentListener implements DialogInterface.OnClickListener {
    private final ProductCategoryListFragment fragment;

    private ProductCategoryDialogFragmentListener(ProductCategoryListFragment fragment) {
        this.fragment = fragment;
    }

    public static DialogInterface.OnClickListener create(ProductCategoryListFragment fragment) {
        return new ProductCategoryDialogFragmentListener(fragment);
    }

    private static DialogInterface.OnClickListener newInstance(ProductCategoryListFragment fragment) {
        return new ProductCategoryDialogFragmentListener(fragment);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int n) {
        // The int is the button index Android supplies, such as DialogInterface.BUTTON_POSITIVE
        // (-1), forwarded unchanged.
        ProductCategoryListFragment.onConfirmClick(fragment, dialogInterface, n);
    }
}
