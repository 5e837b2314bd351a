/*
 * Dialog button listener capturing a category list fragment, an Observable, an Action1 and a long,
 * all fixed at creation; each click forwards the four, plus the dialog and button index, to the
 * static onEditConfirmed.
 */
package unnamed;

import android.content.DialogInterface;

import com.quanofen.main.fragment.shop.ProductCategoryListFragment;

import rx.Observable;
import rx.functions.Action1;

public final class ProductCategoryDialogTimedListener implements DialogInterface.OnClickListener {
    private final ProductCategoryListFragment fragment;
    private final Observable observable;
    private final Action1 action;
    /**
     * Kept as given at creation and passed to onEditConfirmed on every click; it is not refreshed
     * between clicks.
     */
    private final long time;

    private ProductCategoryDialogTimedListener(ProductCategoryListFragment fragment, Observable observable, Action1 action, long time) {
        this.fragment = fragment;
        this.observable = observable;
        this.action = action;
        this.time = time;
    }

    public static DialogInterface.OnClickListener create(ProductCategoryListFragment fragment, Observable observable, Action1 action, long time) {
        return new ProductCategoryDialogTimedListener(fragment, observable, action, time);
    }

    private static DialogInterface.OnClickListener newInstance(ProductCategoryListFragment fragment, Observable observable, Action1 action, long time) {
        return new ProductCategoryDialogTimedListener(fragment, observable, action, time);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int n) {
        // Argument order here must match onEditConfirmed's parameters: fragment, observable,
        // action, time, dialog, button.
        ProductCategoryListFragment.onEditConfirmed(fragment, observable, action, time, dialogInterface, n);
    }
}
