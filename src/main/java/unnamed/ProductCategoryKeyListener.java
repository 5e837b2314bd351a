/*
 * Key listener for a dialog that holds no fragment; its result comes entirely from
 * ProductCategoryListFragment.subscribeOnBack, given the stored pair plus the dialog, key code and
 * event.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.quanofen.main.fragment.shop.ProductCategoryListFragment;

import rx.Observable;
import rx.functions.Action1;

/**
 * Dialog key listener that carries an Observable and an Action1 into subscribeOnBack along with the
 * key event.
 */
public final class ProductCategoryKeyListener implements DialogInterface.OnKeyListener {
    private final Observable observable;
    private final Action1 action;

    private ProductCategoryKeyListener(Observable observable, Action1 action) {
        this.observable = observable;
        this.action = action;
    }

    public static DialogInterface.OnKeyListener create(Observable observable, Action1 action) {
        return new ProductCategoryKeyListener(observable, action);
    }

    private static DialogInterface.OnKeyListener newInstance(Observable observable, Action1 action) {
        return new ProductCategoryKeyListener(observable, action);
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int n, KeyEvent keyEvent) {
        // The returned boolean goes back to Android, where true marks the key event as consumed;
        // onKey may be called for both key down and key up events, so subscribeOnBack can see
        // each.
        return ProductCategoryListFragment.subscribeOnBack(observable, action, dialogInterface, n, keyEvent);
    }
}
