/*
 * Checks a shop's staff management and its sales report against the test REST server. The staff
 * account is registered first, and opening the shop afterwards leaves the owner as the user the
 * later calls act for. Adding, listing and removing then all work on that one shop's staff list,
 * so the list is empty again after the removal.
 */
package com.quanofen.model.sell;

import com.quanofen.lib.application.GridyApplication;
import com.quanofen.lib.command.CommandRun;
import com.quanofen.lib.command.WithRestServer;
import com.quanofen.model.entity.sell.ShopEmployeeEntity;
import com.quanofen.model.order.OrderFixture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import static com.quanofen.model.order.OrderFixture.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Business: the owner takes on a member of staff, sees them listed with their role, lets them go,
 * and reads the shop's report; staff who is not a user is refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GridyApplication.class)
public class SellModelTest extends WithRestServer {

    @Test
    public void ownerManagesStaffAndReadsReport() {
        long staff = CommandRun.registerAndLogin("13915000002", "secret1", "店员小郑").getUserId();
        OrderFixture.openShop("13915000001", "老郑五金");

        await(SellModel.addSellShopEmployee(staff, ShopEmployeeEntity.EMPLOYEE_TYPE_DELIVERY));
        List<ShopEmployeeEntity> employees = await(SellModel.getSellShopEmployeeList());
        assertEquals(staff, employees.get(0).id);
        assertEquals(ShopEmployeeEntity.EMPLOYEE_TYPE_DELIVERY, employees.get(0).employeeType);
        assertEquals("店员小郑", employees.get(0).nickname);
        await(SellModel.deleteSellShopEmployee(staff));
        assertTrue(await(SellModel.getSellShopEmployeeList()).isEmpty());
        // An id that belongs to no registered user must end in an error.
        OrderFixture.error(SellModel.addSellShopEmployee(987654321L, ShopEmployeeEntity.EMPLOYEE_TYPE_ORDER));

        // No orders were placed, so the report from time 0 up to now must show a total of 0.0
        // yuan.
        assertTrue(await(SellModel.getSellerReportHtml(0, System.currentTimeMillis())).contains("合计：0.0元"));
    }
}
