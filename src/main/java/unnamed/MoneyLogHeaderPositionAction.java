/*
 * Binds a header holder from an Rx emission. create fixes the adapter and holder once, and each
 * later call passes the emitted value to bindReceivedCount for that holder.
 */
package unnamed;

import com.quanofen.main.fragment.wallet.MoneyLogFragment;

import rx.functions.Action1;

public final class MoneyLogHeaderPositionAction implements Action1 {
    /**
     * The adapter and header holder are captured at creation and never change, so every emission
     * is applied to this same pair.
     */
    private final MoneyLogFragment.DetailAdapter adapter;
    private final MoneyLogFragment.DetailAdapter.HeaderViewHolder holder;

    private MoneyLogHeaderPositionAction(MoneyLogFragment.DetailAdapter adapter , MoneyLogFragment.DetailAdapter.HeaderViewHolder holder ) {
        this.adapter = adapter;
        this.holder  = holder;
    }

    public static Action1 create( MoneyLogFragment.DetailAdapter adapter, MoneyLogFragment.DetailAdapter.HeaderViewHolder holder) {
        return new MoneyLogHeaderPositionAction( adapter, holder );
    }

    private static Action1 newInstance( MoneyLogFragment.DetailAdapter adapter, MoneyLogFragment.DetailAdapter.HeaderViewHolder holder) {
        return new MoneyLogHeaderPositionAction( adapter , holder );
    }

    @Override
    public void call(Object position) {
        // Only an Integer passes the cast; any other type throws ClassCastException before
        // bindReceivedCount runs, while null goes through the cast unchanged.
        adapter.bindReceivedCount( holder, (Integer) position );
    }

}
