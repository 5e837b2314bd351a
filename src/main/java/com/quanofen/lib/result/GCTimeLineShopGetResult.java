/*
 * Result carrying UITimeLineEntity items, a list of ids to delete, and a hasMore flag that
 * defaults to false.
 */
package com.quanofen.lib.result;

import com.quanofen.lib.entity.UITimeLineEntity;

import java.util.ArrayList;
import java.util.List;

public class GCTimeLineShopGetResult extends GCResult {

	private List<UITimeLineEntity> listTimeLines;

    private List<Long> deleteId;
    /**
     * 服务器没有是否还有更多的数据
     */
    private boolean hasMore = false;

    public List<Long> getDeleteId() {
        return deleteId;
    }

    public List<UITimeLineEntity> getListTimeLines() {

        // A null list yields a fresh empty ArrayList, so callers can iterate without a null check;
        // items added to that returned list are not kept in this result.
        return listTimeLines == null ? new ArrayList<UITimeLineEntity>() : listTimeLines;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setDeleteId(List<Long> deleteId) {
        this.deleteId = deleteId;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void setListTimeLines(List<UITimeLineEntity> listTimeLines) {
		this.listTimeLines = listTimeLines;
	}
}
