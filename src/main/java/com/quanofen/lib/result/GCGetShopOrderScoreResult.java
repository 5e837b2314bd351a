/*
 * Holds one page of shop order ratings, a has-more flag and separate totals for good, middle and
 * negative ratings. The three totals are plain ints set on their own, so nothing ties them to each
 * other or to the size of the scores list.
 */
package com.quanofen.lib.result;

import com.quanofen.lib.entity.UIOrderScoreEntity;

import java.util.ArrayList;

public class GCGetShopOrderScoreResult extends GCResult{
	/** 0好评，1中，2差评价 **/
	private ArrayList<UIOrderScoreEntity> scores;
	/** 是否有下一页 **/
	private boolean hasMore;
	/** 好评 **/
	private int goodScoreCount;
	/** 中评 **/
	private int middleScoreCount;
	/** 差评 **/
	private int negativeScoreCount;

	public int getGoodScoreCount() {
		return goodScoreCount;
	}

	public int getMiddleScoreCount() {
		return middleScoreCount;
	}

	public int getNegativeScoreCount() {
		return negativeScoreCount;
	}

	public ArrayList<UIOrderScoreEntity> getScores() {
		return scores;
	}

	public boolean isHasMore() {
		return hasMore;
	}

	public void setGoodScoreCount(int goodScoreCount) {
		this.goodScoreCount = goodScoreCount;
	}

	public void setHasMore(boolean hasMore) {
		this.hasMore = hasMore;
	}

	public void setMiddleScoreCount(int middleScoreCount) {
		this.middleScoreCount = middleScoreCount;
	}

	public void setNegativeScoreCount(int negativeScoreCount) {
		this.negativeScoreCount = negativeScoreCount;
	}

	public void setScores(ArrayList<UIOrderScoreEntity> scores) {
		this.scores = scores;
	}
	
}
