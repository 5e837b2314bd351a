package unnamed;

import com.quanofen.main.fragment.wallet.MoneyLogFragment;

import rx.functions.Action1;

/**
 * Adapts an Rx Action1 to DetailAdapter.applySentStyle, capturing the adapter and header holder
 * at creation so the emitted value is forwarded with both.
 */
public final class MoneyLogHeaderBindAction implements Action1 {
    private final MoneyLogFragment.DetailAdapter adapter;
    private final MoneyLogFragment.DetailAdapter.HeaderViewHolder  holder;

    private MoneyLogHeaderBindAction(MoneyLogFragment.DetailAdapter adapter , MoneyLogFragment.DetailAdapter.HeaderViewHolder  holder ) {
        this.adapter = adapter;
        this.holder  = holder;
    }

    public static Action1 create( MoneyLogFragment.DetailAdapter adapter, MoneyLogFragment.DetailAdapter.HeaderViewHolder holder ) {
        return new MoneyLogHeaderBindAction( adapter , holder );
    }

    private static Action1 newInstance( MoneyLogFragment.DetailAdapter adapter, MoneyLogFragment.DetailAdapter.HeaderViewHolder holder ) {
        return new MoneyLogHeaderBindAction( adapter , holder );
    }

    @Override
    public void call(Object e) {
        // The emitted value is passed through untyped; any cast is left to applySentStyle.
        adapter.applySentStyle( holder, e );
    }
}
