/*
 * RxJava error callback that casts the received value to Throwable and passes it, with the bound
 * fragment, to ImageDownQRFragment.reportError.
 */
package unnamed;

import com.quanofen.main.fragment.image.ImageDownQRFragment;

import rx.functions.Action1;

public final class ImageDownQrErrorAction implements Action1 {
  private final ImageDownQRFragment fragment;

  private ImageDownQrErrorAction(ImageDownQRFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void call(Object throwable) {
    // Action1 is used raw, so the argument arrives as Object; anything that is not a Throwable
    // fails here with ClassCastException.
    ImageDownQRFragment.reportError(fragment, (Throwable) throwable);
  }

  public static Action1 create(ImageDownQRFragment fragment) {
    return new ImageDownQrErrorAction(fragment);
  }
}
