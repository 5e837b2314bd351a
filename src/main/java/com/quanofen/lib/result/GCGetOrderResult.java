/*
 * Holds one page of order list entries and a flag telling whether another page follows; the list
 * and the flag are set independently.
 */
package com.quanofen.lib.result;

import com.quanofen.lib.entity.UIOrderListEntity;

import java.util.ArrayList;

public class GCGetOrderResult extends GCResult{
	/** 集合 **/
	private ArrayList<UIOrderListEntity> orders;
	/** 是否有下一页 **/
	private boolean hasMore;

	public ArrayList<UIOrderListEntity> getOrders() {
		return orders;
	}

	public boolean isHasMore() {
		return hasMore;
	}

	public void setHasMore(boolean hasMore) {
		this.hasMore = hasMore;
	}

	public void setOrders(ArrayList<UIOrderListEntity> orders) {
		this.orders = orders;
	}
	
}
