package unnamed;

import com.quanofen.main.fragment.wallet.MoneySendFragment;

import rx.functions.Action1;

/**
 * Action1 forwarding an emitted status value with the captured fragment to handleStatus.
 */
public final class MoneySendPositionAction implements Action1 {

    private final MoneySendFragment fragment;

    private MoneySendPositionAction( MoneySendFragment fragment ) { this.fragment = fragment; }

    public static Action1 create(MoneySendFragment fragment) {
        return new MoneySendPositionAction(fragment);
    }

    private static Action1 newInstance(MoneySendFragment fragment) {
        return new MoneySendPositionAction(fragment);
    }

    @Override
    public void call(Object position) {
        // Non-Integer emissions fail the cast before handleStatus runs.
        fragment.handleStatus( (Integer) position );
    }
}
