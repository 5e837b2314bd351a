/*
 * Has the same shape as the lucky-create listener, but clicks reach openNormalCreate. The listener
 * a view is given therefore decides which create flow runs.
 */
package unnamed;

import android.view.View;

import com.quanofen.main.fragment.wallet.MoneyMenuFragment;

/**
 * Click listener on the same fragment as MoneyMenuLuckyCreateClickListener, routing to
 * openNormalCreate instead of openLuckyCreate.
 */
public final class MoneyMenuNormalCreateClickListener implements View.OnClickListener {
    private final MoneyMenuFragment fragment;

    private MoneyMenuNormalCreateClickListener( MoneyMenuFragment fragment ) { this.fragment = fragment; }

    /**
     * Each call returns a new listener. A null fragment is accepted here and fails with
     * NullPointerException only at the first click.
     */
    public static View.OnClickListener create(MoneyMenuFragment fragment) {
        return new MoneyMenuNormalCreateClickListener(fragment);
    }

    private static View.OnClickListener newInstance(MoneyMenuFragment fragment) {
        return new MoneyMenuNormalCreateClickListener(fragment);
    }

    @Override
    public void onClick(View trigger) {
        // The trigger view is passed on unchanged.
        fragment.openNormalCreate( trigger );
    }
}
