/*
 * Binds a wallet menu fragment to a click. create returns a listener that, on each click, calls
 * the fragment's openLuckyCreate with the clicked view.
 */
package unnamed;

import android.view.View;

import com.quanofen.main.fragment.wallet.MoneyMenuFragment;

/**
 * Click listener that forwards the clicked view and captured fragment to openLuckyCreate.
 */
public final class MoneyMenuLuckyCreateClickListener implements View.OnClickListener {
    private final MoneyMenuFragment fragment;

    private MoneyMenuLuckyCreateClickListener( MoneyMenuFragment fragment ) { this.fragment = fragment; }

    /**
     * Each call returns a new listener holding the given fragment. That reference keeps the
     * fragment reachable for as long as a view holds the listener.
     */
    public static View.OnClickListener create(MoneyMenuFragment fragment) {
        return new MoneyMenuLuckyCreateClickListener(fragment);
    }

    private static View.OnClickListener newInstance( MoneyMenuFragment fragment) {
        return new MoneyMenuLuckyCreateClickListener(fragment);
    }

    @Override
    public void onClick(View trigger) {
        // The trigger view is passed on so the handler can tell which view was clicked.
        fragment.openLuckyCreate( trigger );
    }
}
