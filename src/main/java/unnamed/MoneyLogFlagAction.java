package unnamed;

import com.quanofen.main.fragment.wallet.MoneyLogFragment;

import rx.functions.Action1;

/**
 * Action1 forwarding an emitted flag with the captured adapter to setLoadingInAdapter.
 */
public final class MoneyLogFlagAction implements Action1 {
    private final MoneyLogFragment.DetailAdapter adapter;

    private MoneyLogFlagAction(MoneyLogFragment.DetailAdapter adapter) { this.adapter = adapter; }

    public static Action1 create( MoneyLogFragment.DetailAdapter adapter) { return new MoneyLogFlagAction( adapter ); }

    private static Action1 newInstance( MoneyLogFragment.DetailAdapter adapter) {
        return new MoneyLogFlagAction(adapter);
    }

    @Override
    public void call(Object flag) {
        // Non-Boolean emissions fail the cast before setLoadingInAdapter runs.
        adapter.setLoadingInAdapter( (Boolean) flag );
    }
}
