/*
 * Stateless Action1 error callback that casts each value to Throwable and passes it to the list
 * item holder's static error handler. One instance is shared.
 */
package unnamed;

import com.quanofen.main.fragment.coupon.CouponListFragment;

import rx.functions.Action1;

public final class CouponUrlErrorAction implements Action1 {
    private static final CouponUrlErrorAction instance;

    static {
        instance = new CouponUrlErrorAction();
    }

    private CouponUrlErrorAction() {
        super();
    }

    public static Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object object) {
        // A value that is not a Throwable throws ClassCastException.
        CouponListFragment.CouponItemHolder.handleError((Throwable)object);
    }
}
