package com.quanofen.main.activity.contact;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.drawee.controller.AbstractDraweeControllerBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;

import com.quanofen.lib.command.CommandRun;
import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.command.WithRestServer;
import com.quanofen.lib.entity.UserSaveInfo;
import com.quanofen.lib.result.GCUserSaveInfoResult;
import com.quanofen.main.R;
import com.quanofen.main.Screens;
import com.quanofen.main.activity.MainActivity;
import com.quanofen.main.fragment.register.RegisterStateFragment;
import com.quanofen.main.fragment.register.RegisterVCodeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Method;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Register on the screen: mobile and password, the SMS code, then the success step with the new
 * account's id; the account then logs in.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest extends WithRestServer {

    private static final String MOBILE = "13902000001";

    /** The app's network waits run on real time and the looper's clock: both move on. */
    private static Fragment step(RegisterActivity activity, Class<?> type) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.frame_holder);
            if (type.isInstance(shown) && shown.getView() != null)
                return shown;
            Thread.sleep(100);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void registersWithTheSmsCode() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class);
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((EditText) activity.findViewById(R.id.edit_account)).setText(MOBILE);
        ((EditText) activity.findViewById(R.id.edit_pwd)).setText("reg123");
        activity.findViewById(R.id.btn_submit).performClick();

        Fragment vcode = step(activity, RegisterVCodeFragment.class);
        CommandRun<String> code = new CommandRun<>();
        code.run(GCCoreManager.getInstance().GetPollSmsCode(code, MOBILE));
        ((EditText) vcode.getView().findViewById(R.id.edit_vcode)).setText(code.value());
        vcode.getView().findViewById(R.id.btn_submit_vcode).performClick();

        Fragment state = step(activity, RegisterStateFragment.class);
        long userId = CommandRun.login(MOBILE, "reg123").getUserId();
        assertTrue(userId > 0);
        assertEquals(activity.getString(R.string.text_your_gridy_id, userId),
                ((TextView) state.getView().findViewById(R.id.text_gridy_id)).getText().toString());
    }

    /** The user leaves while a wrong code is being checked: its refusal comes to no screen. */
    @Test
    public void leavingWhileTheCodeIsCheckedIsQuiet() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class);
        ActivityController<RegisterActivity> screen = Robolectric.buildActivity(RegisterActivity.class, intent).setup();
        RegisterActivity activity = screen.get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((EditText) activity.findViewById(R.id.edit_account)).setText("13830000001");
        ((EditText) activity.findViewById(R.id.edit_pwd)).setText("reg123");
        activity.findViewById(R.id.btn_submit).performClick();

        Fragment vcode = step(activity, RegisterVCodeFragment.class);
        ((EditText) vcode.getView().findViewById(R.id.edit_vcode)).setText("0000");
        vcode.getView().findViewById(R.id.btn_submit_vcode).performClick();
        activity.onBackPressed();
        screen.pause().stop().destroy();
        CommandRun.idle(30);
    }

    /** The picture a Fresco view was last asked to show. */
    private static String shownImage(SimpleDraweeView view) throws ReflectiveOperationException {
        Method builder = SimpleDraweeView.class.getDeclaredMethod("getControllerBuilder");
        builder.setAccessible(true);
        return ((ImageRequest) ((AbstractDraweeControllerBuilder<?, ?, ?, ?>) builder.invoke(view))
                .getImageRequest()).getSourceUri().toString();
    }

    /** 我的 → the avatar, for a user with a photo: the edit screen keeps showing that photo. */
    @Test
    public void editingTheProfileKeepsShowingTheUsersPhoto() throws ReflectiveOperationException {
        CommandRun.registerAndLogin("13873000311", "photo31", "头像");
        UserSaveInfo info = new UserSaveInfo();
        info.setLogo("http://pic.example.com/mine31.png");
        CommandRun<GCUserSaveInfoResult> saved = new CommandRun<>();
        saved.run(GCCoreManager.getInstance().GetUserSaveInfo(saved, info)).value();
        CommandRun.login("13873000311", "photo31");
        MainActivity main = Screens.start();
        Screens.click(main, "我的");
        Screens.click(main, "头像");
        RegisterActivity edit = Screens.next(main);
        CommandRun.idle(30);
        assertEquals("http://pic.example.com/mine31.png",
                shownImage((SimpleDraweeView) edit.findViewById(R.id.image_head_s)));
    }
}
