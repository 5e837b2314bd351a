/*
 * Action1 bound to a single fragment that forwards each emitted GroupEntity to the fragment's
 * showGroup, so an Rx subscription can update that fragment.
 */
package unnamed;

import com.quanofen.main.fragment.activity.BaseInfoFragment;
import com.quanofen.model.entity.group.GroupEntity;

import rx.functions.Action1;

/**
 * <p/>
 * Auto-generated action.
 *
 * @see Action1
 */
public final class BaseInfoGroupAction
        implements Action1 {


    public static Action1 create(BaseInfoFragment fragment) {
        return new BaseInfoGroupAction(fragment);
    }

    private static Action1 createInternal(BaseInfoFragment fragment) {
        return new BaseInfoGroupAction(fragment);
    }

    private final BaseInfoFragment fragment;

    private BaseInfoGroupAction(BaseInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Object args) {
        // Any emission that is not a GroupEntity fails with ClassCastException, and null is passed
        // on as null.
        fragment.showGroup((GroupEntity) args);
    }
}
