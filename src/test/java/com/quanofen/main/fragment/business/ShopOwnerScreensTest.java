package com.quanofen.main.fragment.business;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.quanofen.lib.command.CommandRun;
import com.quanofen.lib.command.WithRestServer;
import com.quanofen.main.R;
import com.quanofen.main.Screens;
import com.quanofen.main.activity.MainActivity;
import com.quanofen.main.printer.BluetoothMainActivity;
import com.quanofen.model.entity.seckill.SecKillEntity;
import com.quanofen.model.order.OrderFixture;
import com.quanofen.model.pay.SecKillModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;

import static com.quanofen.model.order.OrderFixture.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A shop owner from 我的: his products, a flash sale of one of them, and the business panel.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopOwnerScreensTest extends WithRestServer {

    /** Opens the owner's shop with one product and logs him in again, so the app knows his shop. */
    static MainActivity startAsOwner(String mobile) {
        OrderFixture.openShop(mobile, "小周水果", "苹果", 500L);
        CommandRun.login(mobile, "seller1");
        MainActivity main = Screens.start();
        Screens.click(main, "我的");
        return main;
    }

    /** Taps the view that shows the text where it takes the tap (a row or cell with its own click). */
    static void tap(Activity screen, String text) {
        View view = Screens.find(screen.getWindow().getDecorView(), text);
        while (!view.isClickable())
            view = (View) view.getParent();
        view.performClick();
        CommandRun.idle(10);
    }

    /** Picks the day and time in the pickers the time field opens. */
    static void pickTime(View field, Calendar at) {
        field.performClick();
        DatePickerDialog day = (DatePickerDialog) ShadowDialog.getLatestDialog();
        day.updateDate(at.get(Calendar.YEAR), at.get(Calendar.MONTH), at.get(Calendar.DAY_OF_MONTH));
        day.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        CommandRun.idle(2);
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(at.get(Calendar.HOUR_OF_DAY), 0);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        CommandRun.idle(5);
    }

    @Test
    public void myProductsListTheProductAndOfferToAddOne() {
        MainActivity main = startAsOwner("13925003001");
        Screens.click(main, "商品管理");
        Activity products = Screens.next(main);
        assertTrue(Screens.shown(products).startsWith("1\n其他\n苹果\n￥5.00\n"));
        Screens.click(products, "添加商品");
        Activity add = Screens.next(products);
        ((EditText) add.findViewById(R.id.edit_name)).setText("香蕉");
        ((EditText) add.findViewById(R.id.edit_registration_price)).setText("3");
        Screens.click(add, "保存");
        assertEquals("请上传商品图片", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void flashSaleIsMadeOfAChosenProduct() {
        MainActivity main = startAsOwner("13925003002");
        Screens.click(main, "秒杀");
        Activity list = Screens.next(main);
        list.findViewById(R.id.fab).performClick();
        Activity add = Screens.next(list);
        Screens.click(add, "点击选择商品");
        tap(add, "苹果");
        CommandRun.idle(20);
        ((EditText) add.findViewById(R.id.edit_price)).setText("6");
        CommandRun.idle(5);
        assertTrue(Screens.shown(add).contains("秒杀价须低于商品原价"));
        ((EditText) add.findViewById(R.id.edit_price)).setText("3");
        ((EditText) add.findViewById(R.id.edit_count)).setText("10");
        Calendar start = Calendar.getInstance();
        start.add(Calendar.DAY_OF_MONTH, 1);
        start.set(Calendar.HOUR_OF_DAY, 10);
        pickTime(add.findViewById(R.id.edit_start_date), start);
        start.add(Calendar.DAY_OF_MONTH, 1);
        pickTime(add.findViewById(R.id.edit_end_date), start);
        Screens.click(add, "提交");
        Screens.clickInDialog("确认发布");
        CommandRun.idle(20);
        List<SecKillEntity> sales = await(SecKillModel.getSecKillManagerList());
        assertEquals(1, sales.size());
        assertEquals("苹果", sales.get(0).name);
        assertEquals(300L, sales.get(0).seckillPrice);
        assertEquals(10, sales.get(0).quantity);
    }

    @Test
    public void businessPanelShowsOrderTabsAndOpensThePrinter() {
        MainActivity main = startAsOwner("13925003003");
        Screens.click(main, "商家助手");
        Screens.click(main, "待处理");
        Screens.click(main, "乐惠");
        assertTrue(Screens.shown(main).startsWith("乐惠\n待处理\n"));
        Screens.click(main, "管理");
        Screens.click(main, "打印设置");
        assertTrue(Screens.next(main) instanceof BluetoothMainActivity);
        Screens.click(main, "退出商家管理");
        Screens.click(main, "我的");
        assertTrue(Screens.shown(main).contains("商家助手"));
    }
}
