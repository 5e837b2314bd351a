/*
 * RxJava value callback that casts each emitted value to String and passes it, with the bound
 * fragment, to ImageDownQRFragment.applyImageUrl.
 */
package unnamed;

import com.quanofen.main.fragment.image.ImageDownQRFragment;

import rx.functions.Action1;

public final class ImageDownQrSuccessAction implements Action1 {
  private final ImageDownQRFragment fragment;

  private ImageDownQrSuccessAction(ImageDownQRFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void call(Object value) {
    // A null emission passes the cast and reaches applyImageUrl as null; a value of any other type
    // throws ClassCastException.
    ImageDownQRFragment.applyImageUrl(fragment, (String) value);
  }

  public static Action1 create(ImageDownQRFragment fragment) {
    return new ImageDownQrSuccessAction(fragment);
  }
}
