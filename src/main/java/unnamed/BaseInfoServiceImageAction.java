/*
 * Adapts the product package's BaseInfoFragment to a raw Action1 that passes each emitted value,
 * cast to ImageUploadEntity, to appendServiceImage, one call per value.
 */
package unnamed;

import com.quanofen.main.fragment.product.BaseInfoFragment;
import com.quanofen.model.entity.util.ImageUploadEntity;

import rx.functions.Action1;

/** Lambda implementation: ImageUploadEntity -> void */
public final class BaseInfoServiceImageAction implements Action1 {
    /**
     * The fragment reference lives as long as the action does, so an outstanding subscription
     * keeps it reachable.
     */
    private final BaseInfoFragment fragment;

    private BaseInfoServiceImageAction(BaseInfoFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Each call builds a new action bound to this fragment; because Action1 is raw here, the
     * compiler does not check that the source emits ImageUploadEntity values, so a mismatch shows
     * up only when a value arrives.
     */
    public static Action1 create(BaseInfoFragment fragment) {
        return new BaseInfoServiceImageAction(fragment);
    }

    /**
     * Private and never called here; create is the only entry point from outside.
     */
    private static Action1 createAlt(BaseInfoFragment fragment) {
        // Duplicate of create
        return new BaseInfoServiceImageAction(fragment);
    }

    @Override
    public void call(Object value) {
        // Only an ImageUploadEntity is accepted; any other type throws ClassCastException, and
        // null passes to appendServiceImage.
        fragment.appendServiceImage((ImageUploadEntity) value);
    }
}
