/*
 * Dialog button listener that holds an Observable and an Action1 instead of a fragment, and on
 * each click passes both, with the dialog and button index, to the static cancelEdit.
 */
package unnamed;

import android.content.DialogInterface;

import com.quanofen.main.fragment.shop.ProductCategoryListFragment;

import rx.Observable;
import rx.functions.Action1;

public final class ProductCategoryDialogObservableListener implements DialogInterface.OnClickListener {
    /**
     * Raw Observable and Action1 types: no element type is checked when these are stored or
     * forwarded.
     */
    private final Observable observable;
    private final Action1 action;

    private ProductCategoryDialogObservableListener(Observable observable, Action1 action) {
        this.observable = observable;
        this.action = action;
    }

    public static DialogInterface.OnClickListener create(Observable observable, Action1 action) {
        return new ProductCategoryDialogObservableListener(observable, action);
    }

    private static DialogInterface.OnClickListener newInstance(Observable observable, Action1 action) {
        return new ProductCategoryDialogObservableListener(observable, action);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int n) {
        // Every click forwards the same stored pair.
        ProductCategoryListFragment.cancelEdit(observable, action, dialogInterface, n);
    }
}
