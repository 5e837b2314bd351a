/*
 * Adapts the product package's BaseInfoFragment to a raw Action1 whose call casts each emitted
 * value to Integer and hands it to checkRadio, one call per value.
 */
package unnamed;

import com.quanofen.main.fragment.product.BaseInfoFragment;

import rx.functions.Action1;

/** Lambda implementation: Integer -> void */
public final class BaseInfoCheckRadioAction implements Action1 {
    /**
     * The fragment is held for this action's whole life, so the action keeps it reachable.
     */
    private final BaseInfoFragment fragment;

    private BaseInfoCheckRadioAction(BaseInfoFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Each call builds a new action; two actions made for the same fragment are distinct objects
     * that still route to the same handler.
     */
    public static Action1 create(BaseInfoFragment fragment) {
        return new BaseInfoCheckRadioAction(fragment);
    }

    /**
     * Private and never called here; create is the only path used from outside.
     */
    private static Action1 createAlt(BaseInfoFragment fragment) {
        // Duplicate of create
        return new BaseInfoCheckRadioAction(fragment);
    }

    @Override
    public void call(Object value) {
        // A non-Integer value throws ClassCastException; a null passes the cast and reaches
        // checkRadio.
        fragment.checkRadio((Integer) value);
    }
}
