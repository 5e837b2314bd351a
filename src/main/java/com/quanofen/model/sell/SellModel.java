/*
 * Seller-side data. It fetches order detail and sold-order lists from the server, keeps lehui
 * order messages in a local list with the newest first, builds report pages and CSV downloads from
 * a time range, and manages shop employees. Local lehui writes load, change and save the whole
 * list while holding the lock on SellModel. Reads page through that list by order creation time,
 * twenty per page. Network calls go through BaseModel.post or a RestRequest builder and return
 * Observables.
 */
package com.quanofen.model.sell;

import com.google.common.collect.Lists;
import com.google.gson.reflect.TypeToken;
import com.quanofen.lib.application.GridyApplication;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.net.RestMethodEnum;
import com.quanofen.lib.net.RestRequest;
import com.quanofen.lib.net.RestRequestType;
import com.quanofen.lib.result.ResultCode;
import com.quanofen.main.R;
import com.quanofen.model.BaseModel;
import com.quanofen.model.HtmlModel;
import com.quanofen.model.entity.CombineApiEntity;
import com.quanofen.model.entity.order.OrderDetailEntity;
import com.quanofen.model.entity.sell.JsonShopEmployee;
import com.quanofen.model.entity.sell.SellCompleteOrderEntity;
import com.quanofen.model.entity.sell.SellLehuiOrderEntity;
import com.quanofen.model.entity.sell.ShopEmployeeEntity;

import java.util.Iterator;
import java.util.List;

import rx.Observable;

/**
 * 卖家：订单、乐惠订单消息、报表、店员
 */
public class SellModel extends BaseModel {

    /**
     * Local storage key for the lehui order message list.
     */
    private static final String SELL_LEHUI_ORDER_NAME = "SellLehuiOrderMessage";
    /**
     * Maximum number of messages in one getSellLehuiOrderMessage page.
     */
    private static final int PAGE_SIZE = 20;

    /**
     * 卖家订单详情
     */
    public static Observable<OrderDetailEntity> getSellOrder(long orderId) {
        // 没有待处理的订单时服务器回答2601（订单不存在），卖家订单页为此显示“暂无订单”
        return RestRequest.<OrderDetailEntity>Builder()
                .restType(RestRequestType.URL)
                .methodType(RestMethodEnum.POST_DATA)
                .resourceUrl(R.string.api_url_order_getorderdetail)
                .toJsonType(new TypeToken<ResponseJson<OrderDetailEntity>>() {
                }.getType())
                .error(new Integer[]{2601}, new String[]{ResultCode.ERROR_NOT_EXISTS_ORDER.name()})
                .bodyParam(CombineApiEntity.Entity.build().add("orderId", orderId).toJsonString())
                .netWorkParserError()
                .map(json -> json.getData() == null ? new OrderDetailEntity() : json.getData());
    }

    /**
     * 卖出的商品订单
     */
    public static Observable<List<SellCompleteOrderEntity>> getSellProductOrderList() {
        // Sold commodity orders. The body sets orderType to COMMODITY, and an empty list is passed
        // to post along with the list response type.
        return post(R.string.api_url_order_getmysellorders, new TypeToken<ResponseJson<List<SellCompleteOrderEntity>>>() {
        }.getType(), CombineApiEntity.Entity.build().add("orderType", "COMMODITY").toJsonString(), Lists.<SellCompleteOrderEntity>newArrayList());
    }

    /**
     * 卖出的活动订单
     */
    public static Observable<List<SellCompleteOrderEntity>> getSellActivityOrderList() {
        // Same endpoint as getSellProductOrderList, differing only in orderType ACTIVITY.
        return post(R.string.api_url_order_getmysellorders, new TypeToken<ResponseJson<List<SellCompleteOrderEntity>>>() {
        }.getType(), CombineApiEntity.Entity.build().add("orderType", "ACTIVITY").toJsonString(), Lists.<SellCompleteOrderEntity>newArrayList());
    }

    /**
     * Returns a new empty list when nothing is stored, so callers can add to it and save it back.
     */
    private static synchronized List<SellLehuiOrderEntity> loadLehui() {
        List<SellLehuiOrderEntity> list = loadLocal(SELL_LEHUI_ORDER_NAME, new TypeToken<List<SellLehuiOrderEntity>>() {
        }.getType());
        return list == null ? Lists.<SellLehuiOrderEntity>newArrayList() : list;
    }

    /**
     * 收到的乐惠订单消息（本地保存），最新的一页
     */
    public static Observable<List<SellLehuiOrderEntity>> getSellLehuiOrderMessage() {
        // Long.MAX_VALUE as the cursor lets every stored message pass the time filter, which gives
        // the newest page.
        return getSellLehuiOrderMessage(Long.MAX_VALUE);
    }

    /**
     * 下单时间早于time的一页
     */
    public static Observable<List<SellLehuiOrderEntity>> getSellLehuiOrderMessage(final long time) {
        return Observable.fromCallable(() -> {
            List<SellLehuiOrderEntity> result = Lists.newArrayList();
            for (SellLehuiOrderEntity e : loadLehui()) {
                // Skips messages created at or after the cursor. For example, with creation times
                // 900, 800, 700 and cursor 800, the page starts at 700. Passing the last returned
                // time as the next cursor walks back through older messages while the list stays
                // in descending time order.
                if (e.orderCreateTime >= time)
                    continue;
                result.add(e);
                // Stops once 20 entries have been collected.
                if (result.size() >= PAGE_SIZE)
                    break;
            }
            return result;
        });
    }

    public static Observable<Boolean> addSellLehuiOrderMessage(final SellLehuiOrderEntity entity) {
        return Observable.fromCallable(() -> {
            synchronized (SellModel.class) {
                List<SellLehuiOrderEntity> list = loadLehui();
                // The newest message goes at the front, matching the order the time cursor pages
                // through.
                list.add(0, entity);
                saveLocal(SELL_LEHUI_ORDER_NAME, list);
            }
            return Boolean.TRUE;
        });
    }

    public static Observable<Boolean> deleteSellLehuiOrderMessage(final long orderId) {
        return Observable.fromCallable(() -> {
            synchronized (SellModel.class) {
                List<SellLehuiOrderEntity> list = loadLehui();
                Iterator<SellLehuiOrderEntity> it = list.iterator();
                while (it.hasNext()) {
                    // Every entry with this orderId is removed.
                    if (it.next().orderId == orderId)
                        it.remove();
                }
                saveLocal(SELL_LEHUI_ORDER_NAME, list);
            }
            return Boolean.TRUE;
        });
    }

    /**
     * 按订单号、买家手机或昵称搜索乐惠订单消息
     */
    public static Observable<List> searchSellLehuiOrder(final String key) {
        return Observable.fromCallable(() -> {
            List<SellLehuiOrderEntity> result = Lists.newArrayList();
            for (SellLehuiOrderEntity e : loadLehui()) {
                // Matches a substring of the order code, the buyer mobile or the buyer name. A
                // null code or mobile is skipped, while getBuyerName is used as returned. An empty
                // key matches every message that has a non-null code or mobile, since any string
                // contains the empty string.
                if ((e.orderCode != null && e.orderCode.contains(key))
                        || (e.buyerMobile != null && e.buyerMobile.contains(key))
                        || e.getBuyerName().contains(key))
                    result.add(e);
            }
            // Cast to a raw List to fit the declared Observable<List> return type.
            return (List) result;
        });
    }

    /**
     * Appends beginTime and endTime as query parameters to the report base URL. For example, begin
     * 100 and end 200 give ...?beginTime=100&endTime=200. The numbers are written as plain longs
     * without encoding.
     */
    private static String reportUrl(long beginTime, long endTime) {
        return GridyApplication.getAppContext().getString(R.string.api_url_shop_report)
                + "?beginTime=" + beginTime + "&endTime=" + endTime;
    }

    /**
     * 报表页面
     */
    public static Observable<String> getSellerReportHtml(long beginTime, long endTime) {
        // Loads the built report URL through HtmlModel.getRestHtml and emits its String result.
        return HtmlModel.getRestHtml(reportUrl(beginTime, endTime));
    }

    /**
     * 下载报表CSV，返回保存的文件
     */
    public static Observable<String> getSellerReportFile(long beginTime, long endTime, String fileName) {
        // GET download of the CSV report. It uses the same query parameters as reportUrl but a
        // different base string. setDownloadFileName sets the name of the saved file, and
        // downloadFile supplies the emitted String.
        return RestRequest.Builder()
                .restType(RestRequestType.URL)
                .methodType(RestMethodEnum.GET)
                .resourceUrl(GridyApplication.getAppContext().getString(R.string.api_url_shop_report_csv)
                        + "?beginTime=" + beginTime + "&endTime=" + endTime)
                .setDownloadFileName(fileName)
                .downloadFile();
    }

    /**
     * 店员
     */
    public static Observable<List<ShopEmployeeEntity>> getSellShopEmployeeList() {
        // Posts an empty body. A null employees field in the response becomes an empty list, so
        // subscribers never receive a null list.
        return post(R.string.api_url_shop_employee_list, new TypeToken<ResponseJson<JsonShopEmployee>>() {
        }.getType(), "", new JsonShopEmployee())
                .map(json -> json.employees == null ? Lists.<ShopEmployeeEntity>newArrayList() : json.employees);
    }

    public static Observable<Boolean> addSellShopEmployee(long employeeId, int userType) {
        // userType is sent under the key employeType, spelled exactly as here.
        return post(R.string.api_url_shop_employee_add, CombineApiEntity.Entity.build()
                .add("employeeId", employeeId)
                .add("employeType", userType)
                .toJsonString());
    }

    public static Observable<Boolean> deleteSellShopEmployee(long employeeId) {
        // Only the employee id is sent.
        return post(R.string.api_url_shop_employee_delete, CombineApiEntity.Entity.build()
                .add("employeeId", employeeId)
                .toJsonString());
    }
}
