/*
 * Lets the toolbar hand each menu click straight to the fragment captured by create, so the
 * fragment alone decides the result.
 */
package unnamed;

import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.quanofen.main.fragment.wallet.MoneyMenuFragment;

/**
 * Toolbar menu listener that delegates to the captured fragment's handler.
 */
public final class MoneyMenuItemSelectedListener implements Toolbar.OnMenuItemClickListener {
    private final MoneyMenuFragment fragment;

    private MoneyMenuItemSelectedListener( MoneyMenuFragment fragment ) { this.fragment = fragment; }

    public static Toolbar.OnMenuItemClickListener create(MoneyMenuFragment fragment) {
        return new MoneyMenuItemSelectedListener( fragment );
    }

    private static Toolbar.OnMenuItemClickListener newInstance( MoneyMenuFragment fragment) {
        return new MoneyMenuItemSelectedListener(fragment);
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // The boolean from openMoneyLog is returned unchanged. Under the Toolbar contract, true
        // marks the click as handled and false leaves it unhandled.
        return fragment.openMoneyLog( menuItem );
    }
}
