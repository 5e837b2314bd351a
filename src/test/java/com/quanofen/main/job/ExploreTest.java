package com.quanofen.main.job;

import android.app.Activity;
import android.app.Dialog;

import com.quanofen.lib.command.CommandRun;
import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.command.WithRestServer;
import com.quanofen.main.Screens;
import com.quanofen.main.activity.MainActivity;
import com.quanofen.model.order.OrderFixture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h1800dp")
public class ExploreTest extends WithRestServer {

    static void p(String tag, Object o) {
        System.out.println("=== " + tag + "\n" + (o instanceof Activity ? Screens.shown((Activity) o) : o));
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing())
            System.out.println("=== (dialog) " + Screens.shown(d.getWindow().getDecorView()));
        System.out.println("=== (toast) " + ShadowToast.getTextOfLatestToast());
    }

    static Activity go(Activity from, String text) {
        try {
            Screens.click(from, text);
            Activity a = Screens.next(from);
            p(text + " -> " + a.getClass().getSimpleName(), a);
            return a;
        } catch (Throwable t) {
            p("FAILED " + text + ": " + t, from);
            return from;
        }
    }

    @Test
    public void explore() {
        long[] shop = OrderFixture.openShop("13926000011", "二六小馆", "牛肉面", 1800);
        Jobs.startService();
        MainActivity main = Screens.start();
        Screens.click(main, "我的");
        p("MINE type=" + GCCoreManager.getInstance().getUserInfo().getShop(), main);
        Activity k = go(main, "秒杀");
        go(k, "添加");
        go(main, "店铺优惠券");
        go(main, "乐惠");
        go(main, "我的店铺");
        go(main, "消费码验证");
        CommandRun.registerAndLogin("13926000012", "buyer1", "小六");
        main = Screens.start();
        Screens.click(main, "我的");
        p("BUYER MINE", main);
        go(main, "我的钱包");
        Screens.click(main, "附近");
        p("NEARBY", main);
        Activity s = go(main, "二六小馆");
        go(s, "牛肉面");
    }
}
