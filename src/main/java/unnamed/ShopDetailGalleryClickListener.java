/*
 * Click listener holding one ShopDetailFragment. On each tap it calls the fragment's openGallery
 * with the tapped view. Build it through of, the public factory, which makes a new instance on
 * every call.
 */
package unnamed;

import android.view.View;

import com.quanofen.main.fragment.shop.ShopDetailFragment;

/**
 * Sends view clicks to the fragment's gallery opener. The clicked view is passed along.
 */
public final class ShopDetailGalleryClickListener implements View.OnClickListener {

    private final ShopDetailFragment fragment;

    private ShopDetailGalleryClickListener(ShopDetailFragment shopDetailFragment) {
        this.fragment = shopDetailFragment;
    }

    public static View.OnClickListener of(ShopDetailFragment shopDetailFragment) {
        return new ShopDetailGalleryClickListener(shopDetailFragment);
    }

    private static View.OnClickListener create(ShopDetailFragment shopDetailFragment) {
        return new ShopDetailGalleryClickListener(shopDetailFragment);
    }

    @Override
    public void onClick(View view) {
         // Passing the view lets openGallery know which view was tapped.
         this.fragment.openGallery(view);
    }
}
