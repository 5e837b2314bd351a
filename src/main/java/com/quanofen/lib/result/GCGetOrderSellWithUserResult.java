/*
 * Holds one page of UIOrderEntity orders and a has-more flag, the same shape as the order list
 * result with a different entity type.
 */
package com.quanofen.lib.result;

import com.quanofen.lib.entity.UIOrderEntity;

import java.util.ArrayList;

public class GCGetOrderSellWithUserResult extends GCResult{
	/** 集合 **/
	private ArrayList<UIOrderEntity> orders;
	/** 是否有下一页 **/
	private boolean hasMore;

	public ArrayList<UIOrderEntity> getOrders() {
		return orders;
	}

	public boolean isHasMore() {
		return hasMore;
	}

	public void setHasMore(boolean hasMore) {
		this.hasMore = hasMore;
	}

	public void setOrders(ArrayList<UIOrderEntity> orders) {
		this.orders = orders;
	}
	
}
