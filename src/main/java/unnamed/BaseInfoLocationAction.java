/*
 * Action1 that keeps one fragment and applies each Location emitted by an Rx stream to it through
 * setLocation.
 */
package unnamed;

import com.quanofen.lib.entity.Location;
import com.quanofen.main.fragment.activity.BaseInfoFragment;

import rx.functions.Action1;

/**
 * <p/>
 * Auto-generated action.
 *
 * @see Action1
 */
public final class BaseInfoLocationAction
        implements Action1 {


    public static Action1 create(BaseInfoFragment fragment) {
        return new BaseInfoLocationAction(fragment);
    }

    private static Action1 createInternal(BaseInfoFragment fragment) {
        return new BaseInfoLocationAction(fragment);
    }

    private final BaseInfoFragment fragment;

    private BaseInfoLocationAction(BaseInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Object args) {
        // A non-Location emission throws ClassCastException here, while a null emission reaches
        // setLocation as null.
        fragment.setLocation((Location) args);
    }
}
