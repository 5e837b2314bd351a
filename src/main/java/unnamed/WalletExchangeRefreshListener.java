/*
 * Swipe-to-refresh listener that reruns onBindData on the fragment captured by create.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;

import com.quanofen.main.fragment.wallet.WalletExchangeFragment;

public final class WalletExchangeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    private final WalletExchangeFragment fragment;

    private WalletExchangeRefreshListener(WalletExchangeFragment fragment) { this.fragment = fragment; }

    public static SwipeRefreshLayout.OnRefreshListener create(WalletExchangeFragment fragment) {
        return new WalletExchangeRefreshListener(fragment);
    }

    private static SwipeRefreshLayout.OnRefreshListener newInstance(WalletExchangeFragment fragment) {
        return new WalletExchangeRefreshListener(fragment);
    }

    /**
     * This listener never calls setRefreshing, so stopping the refresh indicator is left to
     * onBindData or code it triggers.
     */
    @Override
    public void onRefresh() { fragment.onBindData(); }

}
