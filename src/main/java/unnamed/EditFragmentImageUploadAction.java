/*
 * Delivers an upload result to the edit fragment: each emitted object is cast to ImageUploadEntity
 * and passed to the fragment's upload-complete handler.
 */
package unnamed;

import com.quanofen.main.fragment.activity.ActivityEditMainFragment;
import com.quanofen.model.entity.util.ImageUploadEntity;

import rx.functions.Action1;

public final class EditFragmentImageUploadAction implements Action1 {

  private final ActivityEditMainFragment fragment;

  private EditFragmentImageUploadAction(ActivityEditMainFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(ActivityEditMainFragment fragment) {
    return new EditFragmentImageUploadAction(fragment);
  }

  private static Action1 newInstance(ActivityEditMainFragment fragment) {
    return new EditFragmentImageUploadAction(fragment);
  }

  /**
   * The emission must be an ImageUploadEntity or null; a different type throws ClassCastException
   * before the fragment sees it.
   */
  @Override
  public void call(Object result) {
    this.fragment.onImageUploaded((ImageUploadEntity) result);
  }
}
