package com.quanofen.main.i25;

import android.app.Activity;

import com.quanofen.lib.command.CommandRun;
import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.command.WithRestServer;
import com.quanofen.lib.entity.UIMyShopEntity;
import com.quanofen.main.Screens;
import com.quanofen.main.activity.MainActivity;
import com.quanofen.model.entity.product.ProductEntity;
import com.quanofen.model.shop.ProductModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.quanofen.model.order.OrderFixture.await;

@RunWith(RobolectricTestRunner.class)
public class ExploreScratch extends WithRestServer {

    void step(String name, Runnable r) {
        try { r.run(); } catch (Throwable t) { System.out.println("!!! " + name + ": " + t); t.printStackTrace(System.out); }
    }

    @Test
    public void explore() {
        CommandRun.registerAndLogin("13925000021", "seller1", "店主");
        UIMyShopEntity shop = new UIMyShopEntity();
        shop.setTitle("小周水果");
        shop.setName("小周水果");
        shop.setAddress("成都市锦江区红星路");
        shop.setLat(30.658);
        shop.setLon(104.066);
        CommandRun<Boolean> opened = new CommandRun<>();
        opened.run(GCCoreManager.getInstance().GetShopOpen(opened, shop)).value();
        ProductEntity p = new ProductEntity();
        p.name = "苹果";
        p.price = 500L;
        p.onsale = 1;
        await(ProductModel.addMyProduct(p.toAddJson()));

        CommandRun.registerAndLogin("13925000022", "secret1", "买家");
        MainActivity main = Screens.start();
        CommandRun.idle(30);
        System.out.println("=== NEARBY\n" + Screens.shown(main));
        final Activity[] a = new Activity[1];
        step("shop", () -> {
            Screens.click(main, "小周水果");
            a[0] = Screens.next(main);
            CommandRun.idle(20);
            System.out.println("=== SHOP " + a[0] + "\n" + Screens.shown(a[0]));
        });
        step("products", () -> {
            Screens.click(a[0], "商品");
            Activity b = Screens.next(a[0]);
            System.out.println("=== PRODUCTS " + b + "\n" + Screens.shown(b));
            Screens.click(b, "苹果");
            Activity c = Screens.next(b);
            CommandRun.idle(20);
            System.out.println("=== DETAIL " + c + "\n" + Screens.shown(c));
        });
        step("chat", () -> {
            Screens.click(a[0], "咨询");
            Activity b = Screens.next(a[0]);
            System.out.println("=== CHAT " + b + "\n" + Screens.shown(b));
        });
    }
}
