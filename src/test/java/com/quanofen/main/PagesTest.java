/*
 * Drives the app's screens through the Screens helpers, on top of data made with OrderFixture and
 * the models. The first test writes HTML intros for a shop, a product and an event, and checks
 * that each shows in a WebView through the asset template's script. The second walks the help
 * rows, and the third loads the invite-rules and wallet-help pages from the server. start waits
 * for the setup's login calls, pullUp drags a detail to reveal its footer page, and page fetches a
 * URL.
 */
package com.quanofen.main;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.quanofen.lib.command.CommandRun;
import com.quanofen.lib.command.WithRestServer;
import com.quanofen.main.activity.MainActivity;
import com.quanofen.main.fragment.editor.RichEditorFragment;
import com.quanofen.model.entity.product.ProductEntity;
import com.quanofen.model.entity.shop.ShopDetailEntity;
import com.quanofen.model.order.OrderFixture;
import com.quanofen.model.pay.WalletModel;
import com.quanofen.model.shop.ProductModel;
import com.quanofen.model.shop.ShopModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import static com.quanofen.model.order.OrderFixture.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Pages: an event's intro previewed while it is written, a shop's and a product's intro below
 * their details, the help rows, and the server's pages in the app's web view.
 */
@RunWith(RobolectricTestRunner.class)
public class PagesTest extends WithRestServer {

    @Test
    public void eventPreviewAndShopAndProductIntrosShowTheirHtml() {
        OrderFixture.openShop("13931310001", "果园小店");
        // The shop is read and saved back whole, so only its html changes.
        ShopDetailEntity shop = await(ShopModel.getMyShop());
        shop.html = "<p>百年<b>老店</b></p>";
        await(ShopModel.saveMyShop(shop.saveMyShopToJson()));
        ProductEntity apple = new ProductEntity();
        apple.name = "苹果";
        apple.price = 500L;
        apple.onsale = 1;
        apple.html = "<p>红富士<i>脆甜</i></p>";
        // The product is added before the app starts, so the shop detail lists it.
        await(ProductModel.addMyProduct(apple.toAddJson()));
        MainActivity main = start();
        Screens.click(main, "我的");

        Screens.click(main, "店铺活动");
        Activity events = Screens.next(main);
        events.findViewById(R.id.fab).performClick();
        Activity edit = Screens.next(events);
        Screens.click(edit, "活动介绍");
        // Searches the child fragments of the activity's first fragment; if no RichEditorFragment
        // is there, nothing is set and the preview check fails.
        for (Fragment f : ((FragmentActivity) edit).getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments())
            if (f instanceof RichEditorFragment)
                ((RichEditorFragment) f).getEditor().setHtml("<p>周末<b>采摘</b></p>");
        Screens.click(edit, "预览");
        // Screens.next gives the screen that the preview started, and its first WebView must carry
        // the HTML set above.
        assertShowsHtml(Screens.first(Screens.next(edit).getWindow().getDecorView(), WebView.class), "<p>周末<b>采摘</b></p>");

        Screens.click(main, "我的店铺");
        Activity myShop = Screens.next(main);
        Screens.click(myShop, "预览店铺");
        Activity shopDetail = Screens.next(myShop);
        // pulled before the end of the detail: the intro stays below
        assertNull(shadowOf(pullUp(shopDetail, false)).getLastLoadDataWithBaseURL());
        // Only this pull, after scrolling to the end, loads the intro; the null above shows that
        // the earlier pull loaded nothing.
        assertShowsHtml(pullUp(shopDetail, true), "<p>百年<b>老店</b></p>");
        Screens.click(shopDetail, "苹果");
        assertShowsHtml(pullUp(Screens.next(shopDetail), true), "<p>红富士<i>脆甜</i></p>");
    }

    @Test
    public void eachHelpRowDoesWhatItsLabelSays() {
        CommandRun.registerAndLogin("13931310002", "secret1", "小周");
        MainActivity main = start();
        Screens.click(main, "我的");
        Screens.click(main, "设置");
        Activity settings = Screens.next(main);
        Screens.click(settings, "帮助");
        Activity help = Screens.next(settings);
        // The text must match exactly (title, version and four rows), so any added or renamed row
        // fails here.
        assertEquals("使用帮助\nV 1.0\n常见问题\n用户协议\n检查更新\n去评分\n", Screens.shown(help));

        Screens.click(help, "常见问题");
        assertEquals("file:///android_asset/html/help.html", Screens.first(help.getWindow().getDecorView(), WebView.class).getUrl());
        assertTrue(Screens.shown(help).startsWith("帮助与反馈"));
        // Back returns from the page to the rows before the next row is clicked; idle gives that
        // time to finish.
        help.onBackPressed();
        CommandRun.idle(10);
        Screens.click(help, "用户协议");
        assertEquals("file:///android_asset/html/gridy.html", Screens.first(help.getWindow().getDecorView(), WebView.class).getUrl());
        assertTrue(Screens.shown(help).startsWith("用户协议"));
        help.onBackPressed();
        CommandRun.idle(10);
        Screens.click(help, "检查更新");
        CommandRun.idle(30);
        // No release is stored in this test, so the check reports in a toast that the app is up to
        // date.
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
        Screens.click(help, "去评分");
        // The rating row's intent is read without being launched; its data is the market URI with
        // the package name.
        assertEquals("market://details?id=com.quanofen.main", shadowOf(help).getNextStartedActivity().getDataString());
    }

    @Test
    public void inviteRulesAndWalletHelpLoadInTheWebView() throws Exception {
        CommandRun.registerAndLogin("13931310003", "secret1", "小林");
        await(WalletModel.setWalletPwd("123456", "secret1"));
        // Logging in again here makes it the setup's last call, whose follow-up calls start then
        // waits for.
        CommandRun.login("13931310003", "secret1");
        MainActivity main = start();
        Screens.click(main, "我的");

        Screens.click(main, "邀请码");
        Activity invite = Screens.next(main);
        Screens.click(invite, "邀请规则");
        Activity rules = Screens.next(invite);
        assertTrue(Screens.shown(rules).startsWith("邀请规则"));
        // The page is fetched by the URL the WebView loaded, and it must hold the heading.
        assertTrue(page(Screens.first(rules.getWindow().getDecorView(), WebView.class).getUrl()).contains("<h3>邀请规则</h3>"));

        Screens.click(main, "我的钱包");
        Activity wallet = Screens.next(main);
        Screens.click(wallet, "钱包帮助");
        Activity walletHelp = Screens.next(wallet);
        assertTrue(Screens.shown(walletHelp).startsWith("钱包帮助"));
        assertTrue(page(Screens.first(walletHelp.getWindow().getDecorView(), WebView.class).getUrl()).contains("<h3>钱包帮助</h3>"));
    }

    /**
     * Starts the app once the setup's login has finished its follow-up calls: a start while they
     * run makes the app's login flags anew, and the old calls then set a flag past their end.
     */
    private static MainActivity start() {
        CommandRun.idle(50);
        return Screens.start();
    }

    /** The page shows the intro as HTML: the asset template's script takes it quoted and escaped and writes it in. */
    private static void assertShowsHtml(WebView view, String html) {
        String page = shadowOf(view).getLastLoadDataWithBaseURL().data;
        // The HTML is expected escaped, so "<b>" appears as "&lt;b&gt;", and is then copied into
        // #content from text.value; the newline between the two statements is matched too.
        assertTrue(page, page.contains("text.innerHTML = '" + TextUtils.htmlEncode(html) + "';\n"
                + "document.getElementById('content').innerHTML = text.value;"));
    }

    /** Pulls the detail up, as a finger from its foot to its head, after scrolling it to its end if asked; gives its intro page. */
    private static WebView pullUp(Activity detail, boolean toTheEnd) {
        ViewGroup header = (ViewGroup) detail.findViewById(R.id.header);
        // The y offset is 0 for the top, or the first child's full height to reach the end.
        header.scrollTo(0, toTheEnd ? header.getChildAt(0).getHeight() : 0);
        CommandRun.idle(2);
        View layout = detail.findViewById(R.id.pull_up_layout);
        // A touch goes down near the header's foot and is released 10 px from its top 100 ms
        // later; for a header 800 px tall that is down at 790 and up at 10, a 780 px pull with no
        // move events between.
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, header.getHeight() - 10, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 100, 10, 0));
        CommandRun.idle(5);
        return (WebView) detail.findViewById(R.id.footer);
    }

    /** The page at the address, asked for as a web view does: no session. */
    private static String page(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // read gives -1 at the end of the stream, which ends the loop.
            for (int n; (n = in.read(buf)) > 0; )
                out.write(buf, 0, n);
            // The body is decoded as UTF-8 so that the Chinese headings compare as text.
            return out.toString("UTF-8");
        }
    }
}
