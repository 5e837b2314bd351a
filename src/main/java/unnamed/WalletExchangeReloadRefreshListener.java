/*
 * Swipe-to-refresh listener that, unlike the one calling onBindData, sends each pull to
 * onBindRetry on the fragment captured by create.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;

import com.quanofen.main.fragment.wallet.WalletExchangeFragment;

public final class WalletExchangeReloadRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    private final WalletExchangeFragment fragment;

    private WalletExchangeReloadRefreshListener(WalletExchangeFragment fragment) { this.fragment = fragment; }

    public static SwipeRefreshLayout.OnRefreshListener create(WalletExchangeFragment fragment) {
        return new WalletExchangeReloadRefreshListener(fragment);
    }

    private static SwipeRefreshLayout.OnRefreshListener newInstance(WalletExchangeFragment fragment) {
        return new WalletExchangeReloadRefreshListener(fragment);
    }

    @Override
    public void onRefresh() {
        // Called once per refresh gesture; this listener never calls setRefreshing, so stopping
        // the indicator is left to onBindRetry or later code.
        fragment.onBindRetry();
    }
}
