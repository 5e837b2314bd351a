/*
 * Dialog button listener that forwards the dialog and the pressed button index to the main
 * fragment's static dismissal handler.
 */
package unnamed;

import android.content.DialogInterface;

import com.quanofen.main.fragment.coupon.CouponMainFragment;

public final class CouponMainDialogConfirmListener implements DialogInterface.OnClickListener {
    /**
     * The listener holds no fragment, so one instance built at class initialisation can be shared
     * by every dialog.
     */
    private static final CouponMainDialogConfirmListener instance;

    static {
        instance = new CouponMainDialogConfirmListener();
    }

    private CouponMainDialogConfirmListener() {
        super();
    }

    public static DialogInterface.OnClickListener getInstance() {
        return instance;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        CouponMainFragment.dismissDialogNow(dialogInterface, which);
    }
}
