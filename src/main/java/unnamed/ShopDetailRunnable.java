/*
 * Wraps one shop detail fragment's focusHeader call as a Runnable so it can be posted or
 * scheduled. The fragment is captured at creation, and the call runs on whichever thread executes
 * run.
 */
package unnamed;

import com.quanofen.main.fragment.shop.ShopDetailFragment;

public final class ShopDetailRunnable implements Runnable {

    private final ShopDetailFragment fragment;

    private ShopDetailRunnable(ShopDetailFragment shopDetailFragment) {
        this.fragment = shopDetailFragment;
    }

    public static Runnable of(ShopDetailFragment shopDetailFragment) {
        return new ShopDetailRunnable(shopDetailFragment);
    }

    private static Runnable create(ShopDetailFragment shopDetailFragment) {
        return new ShopDetailRunnable(shopDetailFragment);
    }

    @Override
    public void run() {
         this.fragment.focusHeader();
    }
}
