/*
 * Rating data for an order's buyer and seller, with score items, edit drafts and visibility flags;
 * the score getters halve the stored integers.
 */
package com.quanofen.model.entity.order;

import java.util.List;

/**
 * 评分实体
 */
public class OrderScoreJudgeEntity {
    public boolean isBuy;
    public boolean isSell;
    public long id;
    public int buyScore;
    public int sellScore;
    public List<ScoreItemEntity> listItem;
    public boolean isVisibility;

    public boolean isBuyUpdateScore = false;
    public boolean isSellUpdateScore = false;

    public boolean isBuyTitleVisibility = false;
    public boolean isSellTitleVisibility = false;

    public String buyScoreEditEntity = "";
    public String sellScoreEditEntity = "";

    /**
     * The cast comes before the division so odd values keep their half, e.g. buyScore 7 gives 3.5
     * rather than 3.
     */
    public float getBuyScore(){
        return (float)buyScore/2;
    }

    public float getSellScore(){
        return (float)sellScore/2;
    }
}
