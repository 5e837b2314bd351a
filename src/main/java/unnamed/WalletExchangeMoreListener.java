/*
 * Receives the recycler's request for more items and passes all three counts, in the order
 * received, to loadNextPage on the fragment captured by create.
 */
package unnamed;

import com.quanofen.main.fragment.wallet.WalletExchangeFragment;
import com.malinskiy.superrecyclerview.OnMoreListener;

public final class WalletExchangeMoreListener implements OnMoreListener {
    private final WalletExchangeFragment fragment;

    private WalletExchangeMoreListener( WalletExchangeFragment fragment ) { this.fragment = fragment; }

    public static OnMoreListener create(WalletExchangeFragment fragment) {
        return new WalletExchangeMoreListener(fragment);
    }

    private static OnMoreListener newInstance( WalletExchangeFragment fragment) {
        return new WalletExchangeMoreListener(fragment);
    }

    @Override
    public void onMoreAsked(int numberOfItems, int numberBeforeMore, int currentItemPos) {
        // There is no threshold check here; whether another page is fetched is decided entirely
        // inside loadNextPage.
        fragment.loadNextPage(numberOfItems, numberBeforeMore, currentItemPos);
    }
}
