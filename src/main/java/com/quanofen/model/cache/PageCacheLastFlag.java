/*
 * One shared instance holds the pagination state for each list screen: cursors of String or Long
 * type that start as null, and 1-based page numbers that start at 1.
 */
package com.quanofen.model.cache;

/**
 * 分页列表的翻页标记：lastFlag游标和页码
 */
public class PageCacheLastFlag {

    /**
     * Created on the first getInitialize call; after that, every caller reads and changes the same
     * fields.
     */
    private static PageCacheLastFlag initialize;

    public String voucherListLastFlagCache;
    public String couponCenterLastFlagCache;
    public String balanceAccountListLastFlagCache;
    public String secKillManagerLastFlagCache;
    public String secKillImListLastFlagCache;
    public Long luckMoneyReceivedLastFlag;
    public Long luckMoneySentLastFlag;

    public int acceptedProductOrdersPage = 1;
    public int listFinishCommodityOrdersPage = 1;
    public int lehuiOrdersPage = 1;
    public int searchOrdersPage = 1;

    public static synchronized PageCacheLastFlag getInitialize() {
        if (initialize == null)
            initialize = new PageCacheLastFlag();
        return initialize;
    }
}
