package unnamed;

import android.view.View;

import com.quanofen.main.fragment.wallet.MoneyMenuFragment;

/**
 * Second click listener on the same fragment, routing to openNormalCreate instead of openLuckyCreate.
 */
public final class MoneyMenuAltClickListener implements View.OnClickListener {
    private final MoneyMenuFragment fragment;

    private MoneyMenuAltClickListener( MoneyMenuFragment fragment ) { this.fragment = fragment; }

    public static View.OnClickListener create(MoneyMenuFragment fragment) {
        return new MoneyMenuAltClickListener(fragment);
    }

    private static View.OnClickListener newInstance(MoneyMenuFragment fragment) {
        return new MoneyMenuAltClickListener(fragment);
    }

    @Override
    public void onClick(View trigger) {
        // The trigger view is passed on unchanged.
        fragment.openNormalCreate( trigger );
    }
}
