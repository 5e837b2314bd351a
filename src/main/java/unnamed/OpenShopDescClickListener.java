/*
 * Click listener holding a PhotoPicker rather than a fragment. Each click passes it and the
 * clicked view to the fragment's static photo-picker opener.
 */
package unnamed;

import android.view.View;

import com.quanofen.main.fragment.shop.OpenShopDescFragment;

public final class OpenShopDescClickListener implements View.OnClickListener {
  private final PhotoPicker presenter;

  private OpenShopDescClickListener(PhotoPicker presenter) {
    this.presenter = presenter;
  }

  public static View.OnClickListener create(PhotoPicker presenter) {
    return new OpenShopDescClickListener(presenter);
  }

  @Override
  public void onClick(View view) {
    OpenShopDescFragment.openPhotoPicker(presenter, view);
  }
}
