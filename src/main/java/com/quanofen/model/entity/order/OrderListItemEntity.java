/*
 * One row of the order list. getBuyName falls back from the buyer nickname to the buyer id.
 * getLogo returns the LEHUI_LOGO marker for orderType 1 and otherwise the item logo, with null
 * turned into "".
 */
package com.quanofen.model.entity.order;

import android.text.TextUtils;

import com.quanofen.model.entity.BaseEntity;

/**
 * 订单列表项实体
 */
public class OrderListItemEntity extends BaseEntity {
    /**
     * Marker value, not an image address; getLogo returns it for orderType 1 so that case can be
     * told apart from a real item logo.
     */
    public static final String LEHUI_LOGO = "-1";

    /**
     * ID
     */
    public long id;
    /**
     * 创建人(卖家)
     */
    public long userId;
    /**
     * 店铺ID
     */
    public long shopId;
    /**
     * 买家Id
     */
    public long buyerId;
    /**
     * 订单类型 1乐惠全额支付的代金券
     */
    public int orderType;
    public long createTime;
    /**
     * 完成时间
     */
    public long finishTime;

    public String commentStatusName;
    /**
     * 标题
     */
    public String itemTitle;

    public String orderCodeWithName;
    public boolean isCommentable;
    public boolean isAppendCommentable;
    public boolean isAppendComment;
    /**
     * 买家昵称
     */
    public String buyerNickName;
    /**
     * 状态名称
     */
    public String statusName;

    /**
     * 缩略图
     */
    public String itemLogo;
    /**
     * 乐惠标题
     */
    public String title;
    /**
     * 实付款
     */
    public long payAmount;
    /**
     * shopName
     */
    public String shopName;
    /**
     * 内容
     */
    public String itemValus;

    /**
     * 判断买家名称
     * @return
     */
    public String getBuyName(){
        // This starting value is always replaced by one of the two branches.
        String name = "";
        // TextUtils.isEmpty covers both null and "", so nickname "" with buyerId 7 yields "7".
        if (!TextUtils.isEmpty(buyerNickName)) {
            name = buyerNickName;
        }else{
            name = buyerId + "";
        }
        return name;
    }

    /**
     * 判断乐惠Logo
     * @return
     */
    public String getLogo() {
        String resule = "";
        // orderType 1 takes priority: a set itemLogo is ignored for it.
        if (orderType == 1){
            /**
             * 乐惠
             */
            resule = LEHUI_LOGO;
        }else{
            // Only null is mapped to ""; an empty itemLogo passes through unchanged, so the result
            // is never null.
            if (itemLogo == null){
                resule = "";
            }else{
                resule = itemLogo;
            }
        }
        return resule;
    }


}
