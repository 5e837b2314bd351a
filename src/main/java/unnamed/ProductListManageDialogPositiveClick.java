/*
 * Android dialog-button listener that keeps one ProductListManageFragment and, when pressed, hands
 * the dialog and button index to discardChangesAndFinish.
 */
package unnamed;

import android.content.DialogInterface;

import com.quanofen.main.fragment.product.ProductListManageFragment;

/**
 * Dialog button listener that forwards the dialog and the pressed button index to discardChangesAndFinish.
 */
public final class ProductListManageDialogPositiveClick implements DialogInterface.OnClickListener {
    /**
     * Fixed at construction, so every press goes to this same fragment.
     */
    private final ProductListManageFragment fragment;

    private ProductListManageDialogPositiveClick(ProductListManageFragment fragment) {
        this.fragment = fragment;
    }

    public static DialogInterface.OnClickListener of(ProductListManageFragment fragment) {
        return new ProductListManageDialogPositiveClick(fragment);
    }

    private static DialogInterface.OnClickListener ofInternal(ProductListManageFragment fragment) {
        return new ProductListManageDialogPositiveClick(fragment);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog and the which index are forwarded exactly as the framework supplied them,
        // with no check on which button was pressed.
        fragment.discardChangesAndFinish(dialog, which);
    }
}
