package com.quanofen.viewmodel.coupon;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.main.adapter.ArrayListAdapter;
import com.quanofen.model.entity.voucher.ShopVoucherTypeEntity;
import com.quanofen.model.entity.voucher.VoucherCenterEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CouponCenterViewModelTest {

    private static final String REPLY = "{\"code\":0,\"data\":{\"lastFlag\":\"9\",\"recommendList\":["
            + "{\"voucherTypeId\":1,\"issuedName\":\"平台券\",\"issued\":0,\"isTook\":false,\"total\":200,\"remainCount\":50},"
            + "{\"voucherTypeId\":2,\"issuedName\":\"店铺券\",\"issued\":7,\"isTook\":false,\"total\":3,\"remainCount\":2},"
            + "{\"voucherTypeId\":3,\"issuedName\":\"领完了\",\"issued\":7,\"isTook\":false,\"total\":10,\"remainCount\":0}]}}";

    private CouponCenterViewModel.GridyCouponItem bind(CouponCenterViewModel viewModel, int position) {
        CouponCenterViewModel.GridyCouponItem item = viewModel.getGridyCouponItem();
        item.bindItem(position);
        return item;
    }

    @Test
    public void couponCenterReplyBecomesTitleProgressAndBackground() {
        ResponseJson<VoucherCenterEntity> json = new Gson().fromJson(REPLY,
                new TypeToken<ResponseJson<VoucherCenterEntity>>() {
                }.getType());

        ArrayListAdapter<ShopVoucherTypeEntity> adapter = new ArrayListAdapter<ShopVoucherTypeEntity>(RuntimeEnvironment.getApplication()) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return null;
            }
        };
        adapter.setData(json.getData().recommendList);
        CouponCenterViewModel viewModel = new CouponCenterViewModel(null);
        viewModel.setGridyCouponAdapter().call(adapter);

        CouponCenterViewModel.GridyCouponItem platform = bind(viewModel, 0);
        assertEquals("平台券", platform.getItemTitle().toBlocking().single());
        assertEquals(75, (int) platform.getProgress().toBlocking().single());
        assertEquals(-10, (int) platform.getItemBackground().toBlocking().single());

        CouponCenterViewModel.GridyCouponItem shop = bind(viewModel, 1);
        assertEquals(33, (int) shop.getProgress().toBlocking().single());
        assertEquals(1, (int) shop.getItemBackground().toBlocking().single());

        assertEquals(-12, (int) bind(viewModel, 2).getItemBackground().toBlocking().single());
    }

    /**
     * The price order arrow selected asks for the dearest coupons first, unselected the cheapest
     * (the reload is left out: no server here).
     */
    @Test
    public void descendingPriceOrderAsksForPriceDesc() {
        CouponCenterViewModel viewModel = new CouponCenterViewModel(null) {
            @Override
            public void select() {
            }
        };
        viewModel.setOrderBy().call(true);
        assertEquals("priceDesc", viewModel.orderBy);
        viewModel.setOrderBy().call(false);
        assertEquals("priceAsc", viewModel.orderBy);
    }
}
