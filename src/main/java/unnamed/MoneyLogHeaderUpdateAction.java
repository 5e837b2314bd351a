package unnamed;

import com.quanofen.main.fragment.wallet.MoneyLogFragment;

import rx.functions.Action1;

/**
 * Action1 that forwards each emitted value, together with the captured adapter and header holder,
 * to DetailAdapter.applySentStyleDefault.
 */
public final class MoneyLogHeaderUpdateAction implements Action1 {
    private final MoneyLogFragment.DetailAdapter adapter;
    private final MoneyLogFragment.DetailAdapter.HeaderViewHolder holder;

    private MoneyLogHeaderUpdateAction( MoneyLogFragment.DetailAdapter adapter , MoneyLogFragment.DetailAdapter.HeaderViewHolder holder ) {
        this.adapter = adapter;
        this.holder  = holder;
    }

    public static Action1 create( MoneyLogFragment.DetailAdapter adapter, MoneyLogFragment.DetailAdapter.HeaderViewHolder holder ) {
        return new MoneyLogHeaderUpdateAction( adapter , holder );
    }

    private static Action1 newInstance( MoneyLogFragment.DetailAdapter adapter, MoneyLogFragment.DetailAdapter.HeaderViewHolder holder ) {
        return new MoneyLogHeaderUpdateAction( adapter, holder );
    }

    @Override
    public void call(Object e) {
        // No cast here, so a value of any type reaches applySentStyleDefault unchanged.
        adapter.applySentStyleDefault( holder, e );
    }

}
