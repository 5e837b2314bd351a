/*
 * Shop-opening flows under Robolectric against the RestServer. The first test registers a user
 * through the screens with the SMS code fetched from the server, then follows 开店 through the
 * nickname screen, the two form steps, the category picker, the album, the map and 提交, and checks
 * the shop under 我的店铺, in its management screen and on its public page. Every screen that returns
 * a result is answered through back, which hands the result over and idles. The second test starts
 * the form from 我的; the third re-certifies an existing shop with a picture cropped under native
 * graphics.
 */
package com.quanofen.main.activity.shop;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;

import com.quanofen.lib.command.CommandRun;
import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.command.WithRestServer;
import com.quanofen.main.R;
import com.quanofen.main.Screens;
import com.quanofen.main.activity.MainActivity;
import com.quanofen.main.util.PreferenceUtils;
import com.quanofen.model.order.OrderFixture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import static com.quanofen.main.fragment.business.ShopOwnerScreensTest.byHint;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Opening a shop: a new user registers and chooses 开店, gives a nickname, the shop's name and
 * subtitle (typed by their hints), its description with a category from the picker (the next step
 * waits for one), a photo from the album and its place on the map; the shop is then open under
 * 我的店铺, whose 店铺信息 opens its management screens, and its page shows its name. A registered
 * user without a shop opens one from 我的's 我要开店.
 */
@RunWith(RobolectricTestRunner.class)
public class OpenShopActivityTest extends WithRestServer {

    /**
     * The first test registers this phone through the UI, so it must not be taken by any other
     * account.
     */
    private static final String MOBILE = "13930000001";

    /** Hands the result of a finished screen back to the screen that started it. */
    private static void back(Activity from, Activity screen) {
        // Passes the finished screen's result code and intent to the screen that started it, then
        // idles so that screen handles it.
        shadowOf(from).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        CommandRun.idle(10);
    }

    @Test
    public void aNewUserOpensAShopAndReachesItsManagement() throws Exception {
        // a picture in the phone's album
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // One JPEG under DCIM gives the photo picker a DCIM album with a single picture.
        ContentValues picture = new ContentValues();
        picture.put(MediaStore.Images.Media.DISPLAY_NAME, "shop.jpg");
        picture.put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM");
        try (OutputStream out = resolver.openOutputStream(resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, picture))) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }

        // a fresh install: no one logged in, the buyer's tabs (earlier tests' app state outlives their app)
        GCCoreManager.getInstance().logout();
        PreferenceUtils.getInstance(RuntimeEnvironment.getApplication()).setBusiness(false);
        MainActivity start = Screens.start();
        Screens.click(start, "我的");
        Screens.click(start, "注册");
        Activity register = Screens.next(start);
        ((EditText) register.findViewById(R.id.edit_account)).setText(MOBILE);
        ((EditText) register.findViewById(R.id.edit_pwd)).setText("secret1");
        Screens.click(register, "下一步");
        // The code field appears only after the first step's 下一步 has been answered.
        CommandRun.idleUntil(() -> register.findViewById(R.id.edit_vcode) != null);
        // The SMS code the server sent to MOBILE is polled and typed into the code field.
        CommandRun<String> sms = new CommandRun<>();
        ((EditText) register.findViewById(R.id.edit_vcode)).setText(sms.run(GCCoreManager.getInstance().GetPollSmsCode(sms, MOBILE)).value());
        Screens.click(register, "提交");
        // The 开店 button appears only once registration has succeeded.
        CommandRun.idleUntil(() -> register.findViewById(R.id.btn_open) != null);
        Screens.click(register, "开店");
        // 开店 starts the main screen, which starts the shop form, which in turn starts the nickname
        // screen.
        MainActivity main = Screens.next(register);
        OpenShopActivity open = Screens.next(main);

        Activity nickname = Screens.next(open);
        ((EditText) nickname.findViewById(R.id.edit_nickname)).setText("王老板");
        Screens.click(nickname, "确定");
        // The nickname screen closes once its nickname is saved, and the form is in front again.
        CommandRun.idleUntil(nickname::isFinishing);
        // The form's decor view is reused across its steps, since each step's fields are found in
        // the same window.
        View form = open.getWindow().getDecorView();
        byHint(form, "店铺名称").setText("王记面馆");
        byHint(form, "副标题").setText("手工拉面");
        Screens.click(open, "下一步");

        byHint(form, "标签").setText("面条");
        byHint(form, "服务信息").setText("拉面 刀削面");
        byHint(form, "店铺地址").setText("春熙路");
        // no category yet: the next step does not open
        Screens.click(open, "下一步");
        // Without a category 下一步 starts nothing.
        assertNull(shadowOf(open).getNextStartedActivity());
        open.findViewById(R.id.edit_category).performClick();
        Activity picker = Screens.next(open);
        Screens.click(picker, "美食");
        Screens.click(picker, "面馆");
        back(open, picker);

        open.findViewById(R.id.avatar).performClick();
        FragmentActivity photos = Screens.next(open);
        Screens.click(photos, "DCIM");
        GridView album = (GridView) photos.getSupportFragmentManager().findFragmentByTag("a2").getView();
        album.performItemClick(album.getChildAt(0), 0, 0);
        // The picker allows a single picture here, so the button reads 完成(1/1).
        Screens.click(photos, "完成(1/1)");
        back(open, photos);
        // The avatar's tag stays "" until the picked picture has been handled, so a non-empty tag
        // means the photo is in place.
        CommandRun.idleUntil(() -> !"".equals(open.findViewById(R.id.avatar).getTag()));
        assertNotEquals("", open.findViewById(R.id.avatar).getTag());

        Screens.click(open, "下一步");
        Activity map = Screens.next(open);
        // The map's 选择 hands back the place it shows.
        Screens.click(map, "选择");
        back(open, map);
        Screens.click(open, "提交");
        CommandRun.idleUntil(open::isFinishing);

        Screens.click(main, "我的");
        Screens.click(main, "我的店铺");
        Activity myShop = Screens.next(main);
        // its status: open for business
        View opening = (View) Screens.find(myShop.getWindow().getDecorView(), "营业状态").getParent().getParent();
        assertTrue(((CompoundButton) opening.findViewById(R.id.checkbox)).isChecked());
        Screens.click(myShop, "店铺信息");
        String manage = Screens.shown(Screens.next(myShop));
        assertTrue(manage, manage.contains("编辑店铺") && manage.contains("王记面馆") && manage.contains("美食>面馆")
                && manage.contains("春熙路"));
        // the nearby list and the shop's page show it by the name typed as 店铺名称
        String page = Screens.shown(ShopVisitScreensTest.shop(Screens.start(), "王记面馆"));
        // The page starts with the name and never shows the subtitle.
        assertTrue(page, page.startsWith("王记面馆\n") && !page.contains("手工拉面"));
    }

    @Test
    public void aUserWithoutAShopOpensOneFromMine() {
        CommandRun.registerAndLogin("13930000002", "secret2", "李老板");
        // Turns the app back to buyer mode so 我的 shows 我要开店.
        PreferenceUtils.getInstance(RuntimeEnvironment.getApplication()).setBusiness(false);
        MainActivity main = Screens.start();
        Screens.click(main, "我的");
        Screens.click(main, "我要开店");
        OpenShopActivity open = Screens.next(main);
        byHint(open.getWindow().getDecorView(), "店铺名称").setText("李记粥铺");
        byHint(open.getWindow().getDecorView(), "副标题").setText("早餐");
        Screens.click(open, "下一步");
        // The category field appears only on the second step, so finding it shows 下一步 moved on.
        assertNotNull(open.findViewById(R.id.edit_category));
    }

    /**
     * 店铺认证 again from the shop's information: 下一步 waits for a picture; 从相册选择 hands the
     * album's picture to the crop with watermark, whose picture is uploaded and lets 下一步 on.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void certificationPictureIsCroppedWithWatermark() throws Exception {
        // A 900×700 PNG in the cache directory stands in for the gallery's chosen picture.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "licence.png");
        try (OutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(900, 700, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        OrderFixture.openShop("13930000003", "李记粉店");
        MainActivity main = Screens.start();
        Screens.click(main, "我的");
        Screens.click(main, "我的店铺");
        Activity myShop = Screens.next(main);
        Screens.click(myShop, "店铺信息");
        Activity manage = Screens.next(myShop);
        manage.findViewById(R.id.btn_resubmit).performClick();
        CommandRun.idle(10);
        // Before any picture is chosen, 下一步 on the re-certification screen is disabled.
        assertFalse(Screens.find(manage.getWindow().getDecorView(), "下一步").isEnabled());

        manage.findViewById(R.id.image_head).performClick();
        CommandRun.idle(5);
        Screens.clickInDialog("从相册选择");
        // the phone's gallery answers with the picture
        shadowOf(manage).receiveResult(shadowOf(manage).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        Activity crop = Screens.next(manage);
        View frame = crop.findViewById(R.id.cropImg);
        // Draws the crop view once onto an offscreen bitmap of its own size before 确认 is pressed.
        frame.draw(new Canvas(Bitmap.createBitmap(frame.getWidth(), frame.getHeight(), Bitmap.Config.ARGB_8888)));
        crop.findViewById(R.id.btn_confirm).performClick();
        CommandRun.idleUntil(crop::isFinishing);
        back(manage, crop);
        // The picture is uploaded asynchronously; 下一步 turns on once it is in place.
        CommandRun.idleUntil(() -> Screens.find(manage.getWindow().getDecorView(), "下一步").isEnabled());
        assertTrue(Screens.find(manage.getWindow().getDecorView(), "下一步").isEnabled());
    }
}
