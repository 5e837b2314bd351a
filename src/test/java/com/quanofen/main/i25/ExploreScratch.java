package com.quanofen.main.i25;

import android.app.Activity;

import com.quanofen.lib.command.CommandRun;
import com.quanofen.lib.command.WithRestServer;
import com.quanofen.main.Screens;
import com.quanofen.main.activity.MainActivity;
import com.quanofen.model.order.OrderFixture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExploreScratch extends WithRestServer {

    void step(String name, Runnable r) {
        try { r.run(); } catch (Throwable t) { System.out.println("!!! " + name + ": " + t); t.printStackTrace(System.out); }
    }

    @Test
    public void explore() {
        OrderFixture.openShop("13925000011", "小周水果", "苹果", 500L);
        MainActivity main = Screens.start();
        Screens.click(main, "我的");
        System.out.println("=== MINE\n" + Screens.shown(main));
        step("products", () -> {
            Screens.click(main, "我的商品");
            Activity a = Screens.next(main);
            System.out.println("=== PRODUCTS " + a + "\n" + Screens.shown(a));
        });
        step("wallet", () -> {
            Screens.click(main, "我的钱包");
            Activity a = Screens.next(main);
            System.out.println("=== WALLET " + a + "\n" + Screens.shown(a));
        });
        step("nearby", () -> {
            CommandRun.registerAndLogin("13925000012", "secret1", "买家");
            MainActivity m2 = Screens.start();
            System.out.println("=== NEARBY\n" + Screens.shown(m2));
        });
    }
}
