/*
 * Handles a dialog click by passing the bound fragment, the bitmap captured at creation, the
 * dialog and the clicked index to the static BaseImageFragment.dispatchDecodeChoice.
 */
package unnamed;

import android.content.DialogInterface;
import android.graphics.Bitmap;

import com.quanofen.main.fragment.image.BaseImageFragment;

public final class ImageDialogClickListener implements DialogInterface.OnClickListener {
  private final BaseImageFragment fragment;

  /**
   * The bitmap is fixed when the listener is built, so every click on this dialog refers to the
   * same image.
   */
  private final Bitmap bitmap;

  private ImageDialogClickListener(BaseImageFragment fragment, Bitmap bitmap) {
    this.fragment = fragment;
    this.bitmap = bitmap;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    BaseImageFragment.dispatchDecodeChoice(fragment, bitmap, dialog, which);
  }

  public static DialogInterface.OnClickListener create(BaseImageFragment fragment, Bitmap bitmap) {
    return new ImageDialogClickListener(fragment, bitmap);
  }
}
