/*
 * Click listener holding one ShopDetailFragment. On each tap it calls the static backPressFor,
 * passing the fragment first and then the tapped view. Build it through of, the public factory.
 */
package unnamed;

import android.view.View;

import com.quanofen.main.fragment.shop.ShopDetailFragment;

/**
 * Sends view clicks to the fragment's back-press handling. The clicked view is passed along.
 */
public final class ShopDetailBackClickListener implements View.OnClickListener {

    private final ShopDetailFragment fragment;

    private ShopDetailBackClickListener(ShopDetailFragment shopDetailFragment) {
        this.fragment = shopDetailFragment;
    }

    public static View.OnClickListener of(ShopDetailFragment shopDetailFragment) {
        return new ShopDetailBackClickListener(shopDetailFragment);
    }

    private static View.OnClickListener create(ShopDetailFragment shopDetailFragment) {
        return new ShopDetailBackClickListener(shopDetailFragment);
    }

    @Override
    public void onClick(View view) {
         // Calls a static method rather than an instance one, so the held fragment is passed as
         // the first argument.
         ShopDetailFragment.backPressFor(this.fragment, view);
    }
}
