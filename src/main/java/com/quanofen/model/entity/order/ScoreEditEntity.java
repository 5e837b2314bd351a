/*
 * Carries a score, comment and pics text for an order; the three-argument constructor leaves
 * orderId at zero and saveType at its default 0.
 */
package com.quanofen.model.entity.order;

import com.quanofen.model.entity.BaseEntity;

public class ScoreEditEntity extends BaseEntity{
    public String comment;
    public String pics;
    public int score;
    public long orderId;
    public int saveType=0;

    public ScoreEditEntity(){
    }
    public ScoreEditEntity(String comment,String pics,int score){
        this.comment=comment;
        this.pics=pics;
        this.score=score;
    }
}
