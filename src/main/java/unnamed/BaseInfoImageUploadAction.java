/*
 * Action1 holding one fragment that receives upload results from an Rx chain and hands each
 * ImageUploadEntity to the fragment's showUploadedImage.
 */
package unnamed;

import com.quanofen.main.fragment.activity.BaseInfoFragment;
import com.quanofen.model.entity.util.ImageUploadEntity;

import rx.functions.Action1;

/**
 * <p/>
 * Auto-generated action.
 *
 * @see Action1
 */
public final class BaseInfoImageUploadAction
        implements Action1 {


    public static Action1 create(BaseInfoFragment fragment) {
        return new BaseInfoImageUploadAction(fragment);
    }

    private static Action1 createInternal(BaseInfoFragment fragment) {
        return new BaseInfoImageUploadAction(fragment);
    }

    private final BaseInfoFragment fragment;

    private BaseInfoImageUploadAction(BaseInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Object args) {
        // The emitted object must be an ImageUploadEntity or null; otherwise the cast throws
        // ClassCastException before the fragment is reached.
        fragment.showUploadedImage((ImageUploadEntity) args);
    }
}
