/*
 * Click listener holding a PhotoPicker rather than a fragment. Each click passes it and the
 * clicked view to the fragment's static image-picker opener.
 */
package unnamed;

import android.view.View;

import com.quanofen.main.fragment.shop.OpenShopInfoFragment;

public final class OpenShopInfoClickListener implements View.OnClickListener {
  private final PhotoPicker presenter;

  private OpenShopInfoClickListener(PhotoPicker presenter) {
    this.presenter = presenter;
  }

  public static View.OnClickListener create(PhotoPicker presenter) {
    return new OpenShopInfoClickListener(presenter);
  }

  @Override
  public void onClick(View view) {
    OpenShopInfoFragment.openImagePicker(presenter, view);
  }
}
