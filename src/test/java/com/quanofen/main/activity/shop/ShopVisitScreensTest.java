/*
 * Drives a buyer's visit to a shop through the app's screens under Robolectric. The shop, its
 * products and its coupons are set up first through the model calls. Each test opens a shop with
 * openShopNearby, logs a buyer in, starts the main screen and enters the shop with shop(). It then
 * moves from screen to screen with Screens.next and idles the looper so data loaded in the
 * background can show. The album is served by Gallery, which albumHoldsAPicture registers for the
 * MediaStore authority; this must happen before the picker reads the album. Results of started
 * screens are handed back by hand with receiveResult.
 */
package com.quanofen.main.activity.shop;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.quanofen.lib.command.CommandRun;
import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.command.WithRestServer;
import com.quanofen.lib.entity.UIMyShopEntity;
import com.quanofen.main.R;
import com.quanofen.main.Screens;
import com.quanofen.main.activity.MainActivity;
import com.quanofen.main.photo.PhotoActivity;
import com.quanofen.model.entity.product.ProductEntity;
import com.quanofen.model.entity.voucher.ShopVoucherTypeEntity;
import com.quanofen.model.sell.VoucherModel;
import com.quanofen.model.shop.ProductModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import static com.quanofen.model.order.OrderFixture.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A buyer visits a shop found nearby: puts a product in his cart from its detail, writes to the
 * shop from the chat, with a picture from his album and his location, and takes the shop's
 * coupon, which its owner then finds taken in the coupon's detail.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopVisitScreensTest extends WithRestServer {

    /** Puts one picture in the phone's album (folder 相机), as MediaStore lists it. */
    public static void albumHoldsAPicture() throws IOException {
        // The picture is written as a real file in the app's cache folder, and its absolute path
        // is what the album's cursor hands out.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "apple.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // An 8×8 bitmap is enough for a valid PNG; the quality of 100 has no effect, since PNG
            // is lossless.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The path goes into the static field before the provider is registered, because every
        // query row reads it from there.
        Gallery.picture = picture.getAbsolutePath();
        // Registering under MediaStore.AUTHORITY makes the queries the app sends to MediaStore
        // land on Gallery.
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
    }

    /** The phone's album: one folder with one picture. */
    public static class Gallery extends ContentProvider {
        /**
         * This field is shared by every Gallery instance and set only by albumHoldsAPicture; until
         * then the row's path is null.
         */
        static String picture;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor takes the caller's projection as its columns, and the row below has two
            // values, so the projection must name exactly two columns: the first gets the path,
            // the second the folder name. The uri, selection and order are ignored, so every query
            // returns this same single row.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{picture, "相机"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Nothing is ever stored: inserts return null, and delete and update report no rows
            // changed.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The seller opens his shop a few streets from the buyer, with one product; gives his id. */
    static long openShopNearby(String mobile, String name) {
        // Registering logs the seller in, so opening the shop and adding the product below act for
        // his account. The returned id is kept so a test can later log in to chat as him.
        long seller = CommandRun.registerAndLogin(mobile, "seller1", "老周").getUserId();
        UIMyShopEntity shop = new UIMyShopEntity();
        shop.setTitle(name);
        shop.setName(name);
        shop.setAddress("成都市锦江区红星路");
        shop.setLat(30.658);
        shop.setLon(104.066);
        CommandRun<Boolean> opened = new CommandRun<>();
        // The opening runs and its value is read here, so the shop is open before the product is
        // added to the logged-in owner's shop.
        opened.run(GCCoreManager.getInstance().GetShopOpen(opened, shop)).value();
        ProductEntity product = new ProductEntity();
        product.name = "苹果";
        // The price is in hundredths: 500 shows as ￥5.00, and two of them in the cart show as
        // ￥10.00.
        product.price = 500L;
        product.onsale = 1;
        await(ProductModel.addMyProduct(product.toAddJson()));
        return seller;
    }

    /** Once the text shows, taps the view that takes the tap for it (a row or cell with its own click). */
    static void tap(Activity screen, String text) {
        // The screen's list fills in after the screen opens, so the tap waits until the text is
        // found.
        CommandRun.idleUntil(() -> Screens.find(screen.getWindow().getDecorView(), text) != null);
        View view = Screens.find(screen.getWindow().getDecorView(), text);
        // The walk climbs to the nearest clickable ancestor, so one must exist above the text.
        while (!view.isClickable())
            view = (View) view.getParent();
        view.performClick();
        CommandRun.idle(10);
    }

    static Activity shop(MainActivity main, String name) {
        // The shop's name appears on the main screen only after the nearby list loads, hence the
        // wait before the click; the idle afterwards lets the shop's own screen load its products.
        CommandRun.idleUntil(() -> Screens.find(main.getWindow().getDecorView(), name) != null);
        Screens.click(main, name);
        Activity shop = Screens.next(main);
        CommandRun.idle(20);
        return shop;
    }

    @Test
    public void productIsPutInTheCartFromItsDetail() {
        openShopNearby("13925002001", "小周水果");
        CommandRun.registerAndLogin("13925002002", "buyer1", "小钱");
        MainActivity main = Screens.start();
        Activity shop = shop(main, "小周水果");
        tap(shop, "苹果");
        Activity detail = Screens.next(shop);
        CommandRun.idle(20);
        // Two taps put two of the product in the cart, and the cart row then shows a count of 2
        // and ￥10.00 (2 × 500 hundredths).
        Screens.click(detail, "加入购物车");
        Screens.click(detail, "加入购物车");
        CommandRun.idle(10);
        detail.findViewById(R.id.fab_cart).performClick();
        Activity cart = Screens.next(detail);
        CommandRun.idle(20);
        assertTrue(Screens.shown(cart).contains("苹果\n￥10.00\n2\n"));
        ((EditText) cart.findViewById(R.id.count)).setText("0");
        CommandRun.idle(10);
        // Typing 0 as the count, above, is refused at once with this toast, because the count
        // can't go under 1.
        assertEquals("购买数量不能少于1", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shopIsWrittenToWithAPictureAndTheLocation() throws IOException {
        // The seller's id is kept: at the end, chat is logged in as him to read what arrived.
        long seller = openShopNearby("13925002003", "小吴水果");
        long me = CommandRun.registerAndLogin("13925002004", "buyer1", "小孙").getUserId();
        // The chat library is set up before the buyer logs in to it.
        EMChat.getInstance().init(RuntimeEnvironment.getApplication());
        CommandRun.chatLogin(me);
        // The album must hold its picture before the picker opens and queries it.
        albumHoldsAPicture();

        CommandRun.idle(20);
        MainActivity main = Screens.start();
        Activity shop = shop(main, "小吴水果");
        Screens.click(shop, "发消息");
        Activity chat = Screens.next(shop);
        // Sending with the box still empty is refused with a toast and sends nothing, which the
        // count of three at the end depends on.
        Screens.click(chat, "发送");
        assertEquals("消息内容不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) chat.findViewById(R.id.edittext)).setText("苹果还有吗");
        chat.findViewById(R.id.btn_send).performClick();
        Screens.click(chat, "更多");
        Screens.click(chat, "相册");
        PhotoActivity picker = Screens.next(chat);
        Screens.click(picker, "相机");
        // The picture grid is the view of the picker's fragment tagged a2. Tapping its first cell
        // selects the album's only picture, so the finish button reads 完成(1/8), one chosen.
        GridView pictures = (GridView) picker.getSupportFragmentManager().findFragmentByTag("a2").getView();
        pictures.performItemClick(pictures.getAdapter().getView(0, null, pictures), 0, 0);
        Screens.click(picker, "完成(1/8)");
        // The picker's result is passed back to the chat by hand, and the chat then sends the
        // picture as the second message.
        shadowOf(chat).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        CommandRun.idle(20);
        Screens.click(chat, "位置");
        Activity map = Screens.next(chat);
        CommandRun.idle(30);
        Screens.click(map, "选择");
        // The map's choice comes back the same way and is sent as the location message.
        shadowOf(chat).receiveResult(map.getIntent(), shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        CommandRun.idle(20);

        // Logged in as the seller, the chat shows the conversation keyed by the buyer's id, which
        // holds the three messages in the order sent: text, picture, location.
        CommandRun.chatLogin(seller);
        List<EMMessage> received = EMChatManager.getInstance().getConversation(String.valueOf(me)).getAllMessages();
        assertEquals(3, received.size());
        assertEquals("苹果还有吗", ((TextMessageBody) received.get(0).getBody()).getMessage());
        assertEquals(EMMessage.Type.IMAGE, received.get(1).getType());
        assertEquals(EMMessage.Type.LOCATION, received.get(2).getType());
    }

    @Test
    public void couponIsTakenInTheShopOnceAndCountedInItsDetail() {
        openShopNearby("13925002005", "小郑水果");
        // The coupon is made while the seller is still logged in, so it belongs to his shop. A
        // face value of 500 and a limit of 3000 in hundredths show as 满30元减5元 with 5, and a total
        // of 10 is the number given out.
        ShopVoucherTypeEntity coupon = new ShopVoucherTypeEntity();
        coupon.faceValue = 500;
        coupon.paymentLimit = 3000;
        coupon.total = 10;
        await(VoucherModel.createShopVoucher(coupon));
        CommandRun.registerAndLogin("13925002006", "buyer1", "小李");
        MainActivity main = Screens.start();
        Activity shop = shop(main, "小郑水果");
        // The first tap takes the coupon; the second tap, after that screen is closed, finds it
        // already taken.
        tap(shop, "店铺券");
        Activity take = Screens.next(shop);
        CommandRun.idle(20);
        assertTrue(Screens.shown(take).startsWith("领取优惠券\n领取成功\n5\n满30元减5元\n"));
        take.finish();
        tap(shop, "店铺券");
        assertTrue(Screens.shown(Screens.next(shop)).contains("您已领取过该优惠券"));

        // The seller logs back in with the password he registered with, to see his shop's coupons.
        CommandRun.login("13925002005", "seller1");
        main = Screens.start();
        Screens.click(main, "我的");
        Screens.click(main, "店铺优惠券");
        Activity coupons = Screens.next(main);
        CommandRun.idle(20);
        tap(coupons, "满30元减5元");
        Activity detail = Screens.next(coupons);
        CommandRun.idle(20);
        assertTrue(Screens.shown(detail).contains("5\n满30元减5元\n"));
        // Of the 10 given out, 1 is taken: the second tap did not count again.
        assertTrue(Screens.shown(detail).contains("10\n发放总数\n1\n已领取\n"));
    }
}
