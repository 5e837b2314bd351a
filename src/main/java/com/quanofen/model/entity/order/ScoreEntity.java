/*
 * Holds both sides of an order's scoring in two parallel blocks, seller and buyer, each with id,
 * logo, name, score, comment, pics, submit time, and an explanation with its own time.
 */
package com.quanofen.model.entity.order;

import com.quanofen.model.entity.BaseEntity;

public class ScoreEntity extends BaseEntity{

    public long sellerId;
    public String sellerLogo;
    public String sellerName;
    public int sellerScore;
    public String sellerComment;
    public String sellerPics;
    public long sellerSubmitTime;
    public String sellerExplain;
    public long sellerExplainTime;

    public long buyerId;
    public String buyerLogo;
    public String buyerName;
    public int buyerScore;
    public String buyerComment;
    public String buyerPics;
    public long buyerSubmitTime;
    public String buyerExplain;
    public long buyerExplainTime;

    /**
     * Boxed Byte flags, so they stay null when the data leaves them out.
     */
    public Byte anonymousFlag;
    public Byte hasDefault;

}
