/*
 * Job test that walks the wallet password screens with a user registered on the spot, then checks
 * the final pay password directly through WalletModel. The helper type fills the six-digit code
 * view with one entry per call. The screens move on by themselves once six digits are in, so
 * consecutive calls on one screen act as its successive entries (old, new, confirm).
 */
package com.quanofen.main.job;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.EditText;

import com.quanofen.lib.command.CommandRun;
import com.quanofen.lib.command.WithRestServer;
import com.quanofen.main.R;
import com.quanofen.main.Screens;
import com.quanofen.main.activity.MainActivity;
import com.quanofen.model.pay.WalletModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static com.quanofen.model.order.OrderFixture.await;
import static org.junit.Assert.assertTrue;

/**
 * The wallet password: a new user's 我的钱包 asks for the login password (a wrong one is refused as
 * 密码错误) and sets a pay password (typed twice) before the wallet opens; afterwards 我的钱包 opens
 * the wallet at once, and the pay password is changed after a wrong one is refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1800dp")
public class WalletPasswordJobTest extends WithRestServer {

    /** Types the six digits into the pay password screen. */
    private static void type(Activity screen, String digits) {
        // The code view's second child is the EditText that takes the digits.
        ViewGroup code = (ViewGroup) screen.findViewById(R.id.numberCodeView);
        ((EditText) code.getChildAt(1)).setText(digits);
        // Lets the screen react to the complete code before the next entry.
        CommandRun.idle(10);
    }

    @Test
    public void payPasswordIsSetThenChanged() {
        CommandRun.registerAndLogin("13926000301", "login26", "钱包用户");
        MainActivity main = Screens.start();
        Screens.click(main, "我的");
        Screens.click(main, "我的钱包");
        Activity verify = Screens.next(main);
        ((EditText) verify.findViewById(R.id.edit_new_pwd)).setText("login62");
        // login62 is not the login26 registered above, so the check fails.
        Screens.click(verify, "下一步");
        // The password check answers asynchronously, so the test waits for its dialog.
        CommandRun.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(Screens.shown(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("密码错误"));
        Screens.clickInDialog("OK");
        ((EditText) verify.findViewById(R.id.edit_new_pwd)).setText("login26");
        Screens.click(verify, "下一步");
        Activity set = Screens.next(verify);
        // Entered twice: the pay password, then its confirmation.
        type(set, "260301");
        type(set, "260301");
        Activity wallet = Screens.next(set);
        assertTrue(Screens.shown(wallet).contains("支付管理"));

        // With a pay password set, 我的钱包 now opens the wallet directly.
        Screens.click(main, "我的钱包");
        wallet = Screens.next(main);
        Screens.click(wallet, "支付管理");
        Screens.clickInDialog("修改支付密码");
        Activity change = Screens.next(wallet);
        // A wrong old pay password is refused in a dialog before anything changes.
        type(change, "111111");
        assertTrue(Screens.shown(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("支付密码错误"));
        Screens.clickInDialog("确定");
        // The old password, then the new one twice.
        type(change, "260301");
        type(change, "262626");
        type(change, "262626");
        CommandRun.idleUntil(change::isFinishing);
        // The server confirms that the new pay password is the one now in place.
        assertTrue(await(WalletModel.checkWalletPwd("262626")).validateResult);
    }
}
