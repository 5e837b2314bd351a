/*
 * Dialog button listener bound to one main fragment instance. Each press forwards the dialog and
 * the button index to that fragment's invite-code confirmation method.
 */
package unnamed;

import android.content.DialogInterface;

import com.quanofen.main.fragment.coupon.CouponMainFragment;

public final class CouponMainDialogListener implements DialogInterface.OnClickListener {
    private final CouponMainFragment fragment;

    private CouponMainDialogListener(CouponMainFragment couponMainFragment) {
        super();
        this.fragment = couponMainFragment;
    }

    public static DialogInterface.OnClickListener create(CouponMainFragment couponMainFragment) {
        return CouponMainDialogListener.newInstance(couponMainFragment);
    }

    private static DialogInterface.OnClickListener newInstance(CouponMainFragment couponMainFragment) {
        return new CouponMainDialogListener(couponMainFragment);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // which is the button identifier Android supplies, for example
        // DialogInterface.BUTTON_POSITIVE (-1) for the positive button. It is passed on unchanged.
        this.fragment.confirmInviteCode(dialogInterface, which);
    }
}
