package com.quanofen.model.sell;

import com.quanofen.lib.application.GridyApplication;
import com.quanofen.lib.command.CommandRun;
import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.entity.UIMyShopEntity;
import com.quanofen.lib.result.GCLoginUserResult;
import com.quanofen.model.BaseModel;
import com.quanofen.model.entity.sell.ShopEmployeeEntity;
import com.quanofen.stub.server.RestServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.URL;
import java.util.List;
import java.util.Scanner;

import rx.Observable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Business: the owner takes on a member of staff, sees them listed with their role, lets them go,
 * and reads the shop's report; staff who is not a user is refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GridyApplication.class)
public class SellModelTest {

    @BeforeClass
    public static void startServer() {
        RestServer.start();
    }

    @AfterClass
    public static void stopServer() {
        RestServer.stop();
    }

    private static <T> CommandRun<T> run(Observable<T> call) {
        CommandRun<T> run = new CommandRun<>();
        BaseModel.toThreadSendMainThread(call).subscribe(run);
        return run.await();
    }

    @Test
    public void ownerManagesStaffAndReadsReport() throws Exception {
        long staff = CommandRun.registerAndLogin("13915000002", "secret1", "店员小郑").getUserId();
        CommandRun.registerAndLogin("13915000001", "secret1", "老板老郑");
        UIMyShopEntity shop = new UIMyShopEntity();
        shop.setTitle("老郑五金");
        CommandRun<Boolean> opened = new CommandRun<>();
        opened.run(GCCoreManager.getInstance().GetShopOpen(opened, shop)).value();

        run(SellModel.addSellShopEmployee(staff, ShopEmployeeEntity.EMPLOYEE_TYPE_DELIVERY)).value();
        List<ShopEmployeeEntity> employees = run(SellModel.getSellShopEmployeeList()).value();
        assertEquals(staff, employees.get(0).id);
        assertEquals(ShopEmployeeEntity.EMPLOYEE_TYPE_DELIVERY, employees.get(0).employeeType);
        assertEquals("店员小郑", employees.get(0).nickname);
        run(SellModel.deleteSellShopEmployee(staff)).value();
        assertTrue(run(SellModel.getSellShopEmployeeList()).value().isEmpty());
        assertNotNull(run(SellModel.addSellShopEmployee(987654321L, ShopEmployeeEntity.EMPLOYEE_TYPE_ORDER)).error);

        String url = run(SellModel.getSellerReportHtml(0, System.currentTimeMillis())).value();
        assertTrue(new Scanner(new URL(url).openStream(), "UTF-8").useDelimiter("\\A").next().contains("合计：0.0元"));
    }
}
