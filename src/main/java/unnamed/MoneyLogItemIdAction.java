/*
 * Connects an Rx emission to item-click binding. create captures the adapter and a row holder, and
 * each call hands the emitted value to bindItemClick as a Long.
 */
package unnamed;

import com.quanofen.main.fragment.wallet.MoneyLogFragment;

import rx.functions.Action1;

public final class MoneyLogItemIdAction implements Action1 {
    private final MoneyLogFragment.DetailAdapter adapter;
    /**
     * This is the row holder, not the header holder used by the header actions, and it stays fixed
     * for the life of this action.
     */
    private final MoneyLogFragment.DetailAdapter.ViewHolder    holder;

    private MoneyLogItemIdAction(MoneyLogFragment.DetailAdapter adapter , MoneyLogFragment.DetailAdapter.ViewHolder    holder) {
        this.adapter = adapter;
        this.holder  = holder;
    }

    public static Action1 create( MoneyLogFragment.DetailAdapter adapter, MoneyLogFragment.DetailAdapter.ViewHolder holder) {
        return new MoneyLogItemIdAction( adapter, holder );
    }

    private static Action1 newInstance( MoneyLogFragment.DetailAdapter adapter, MoneyLogFragment.DetailAdapter.ViewHolder holder) {
        return new MoneyLogItemIdAction( adapter , holder );
    }

    @Override
    public void call(Object id) {
        // Only a Long passes the cast; an Integer emission, for instance, throws
        // ClassCastException instead of widening.
        adapter.bindItemClick(holder, (Long) id );
    }
}
