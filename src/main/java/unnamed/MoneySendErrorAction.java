/*
 * One instance is built per fragment through create, and it carries no state besides that fragment
 * reference.
 */
package unnamed;

import com.quanofen.main.fragment.wallet.MoneySendFragment;

import rx.functions.Action1;

/**
 * Error callback that forwards the failure with the captured fragment to showErrorToast.
 */
public final class MoneySendErrorAction implements Action1 {
    private final MoneySendFragment fragment;

    private MoneySendErrorAction( MoneySendFragment fragment ) { this.fragment = fragment; }

    public static Action1 create(MoneySendFragment fragment) {
        return new MoneySendErrorAction(fragment);
    }

    private static Action1 newInstance(MoneySendFragment fragment) {
        return new MoneySendErrorAction(fragment);
    }

    @Override
    public void call(Object thrown) {
        // The cast expects a Throwable, which is what an Rx error callback delivers; any other
        // object throws ClassCastException here.
        fragment.showErrorToast( (Throwable) thrown );
    }
}
