package unnamed;

import com.quanofen.main.fragment.wallet.MoneyLogFragment;

import rx.functions.Action1;

/**
 * Action1 forwarding an emitted position with the captured adapter to checkAction.
 */
public final class MoneyLogPositionAction implements Action1 {
    private final MoneyLogFragment.DetailAdapter adapter;

    private MoneyLogPositionAction( MoneyLogFragment.DetailAdapter adapter ) { this.adapter = adapter; }

    public static Action1 create( MoneyLogFragment.DetailAdapter adapter) { return new MoneyLogPositionAction( adapter ); }

    private static Action1 newInstance( MoneyLogFragment.DetailAdapter adapter) {
        return new MoneyLogPositionAction( adapter );
    }

    @Override
    public void call(Object position) {
        // Non-Integer emissions fail the cast before checkAction runs.
        adapter.checkAction( (Integer) position );
    }
}
