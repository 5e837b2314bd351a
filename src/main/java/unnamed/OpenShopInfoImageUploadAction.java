/*
 * Binds one OpenShopInfoFragment to an Action1 so that each ImageUploadEntity emitted by a stream
 * is passed to the fragment's static applyUploadImage method along with that fragment.
 */
package unnamed;

import com.quanofen.main.fragment.shop.OpenShopInfoFragment;
import com.quanofen.model.entity.util.ImageUploadEntity;

import rx.functions.Action1;

public final class OpenShopInfoImageUploadAction implements Action1 {
    private final OpenShopInfoFragment fragment;

    private OpenShopInfoImageUploadAction(OpenShopInfoFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(OpenShopInfoFragment fragment) {
        return new OpenShopInfoImageUploadAction(fragment);
    }

    private static Action1 newInstance(OpenShopInfoFragment fragment) {
        return new OpenShopInfoImageUploadAction(fragment);
    }

    @Override
    public void call(Object object) {
        // Items of any other type throw ClassCastException here instead of reaching
        // applyUploadImage.
        OpenShopInfoFragment.applyUploadImage(fragment, (ImageUploadEntity) object);
    }
}
