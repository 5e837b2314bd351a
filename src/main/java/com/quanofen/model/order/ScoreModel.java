/*
 * Sends order ratings and replies to the server. Each method builds a JSON body with the order id
 * under "id" and posts it to its own endpoint through BaseModel.post, returning the
 * Observable<Boolean> that post gives. Buyer and seller methods differ only in the field prefix
 * and the endpoint. The add and update methods send identical bodies.
 */
package com.quanofen.model.order;

import com.quanofen.main.R;
import com.quanofen.model.BaseModel;
import com.quanofen.model.entity.CombineApiEntity;

import rx.Observable;

/**
 * 订单评价：买家评价、卖家评价、解释
 */
public class ScoreModel extends BaseModel {

    /**
     * First buyer rating. Score, comment and pics are sent as buyerScore, buyerComment and
     * buyerPics. pics is passed through as a single string and its format is not checked.
     */
    public static Observable<Boolean> addBuyScore(long orderId, int score, String comment, String pics) {
        return post(R.string.api_url_score_addbuyerscore, CombineApiEntity.Entity.build()
                .add("id", orderId).add("buyerScore", score).add("buyerComment", comment).add("buyerPics", pics)
                .toJsonString());
    }

    /**
     * Sends the same body as addBuyScore to the update endpoint.
     */
    public static Observable<Boolean> updateBuyScore(long orderId, int score, String comment, String pics) {
        return post(R.string.api_url_score_updatebuyerscore, CombineApiEntity.Entity.build()
                .add("id", orderId).add("buyerScore", score).add("buyerComment", comment).add("buyerPics", pics)
                .toJsonString());
    }

    /**
     * Seller counterpart of addBuyScore, using sellerScore, sellerComment and sellerPics.
     */
    public static Observable<Boolean> addSellScore(long orderId, int score, String comment, String pics) {
        return post(R.string.api_url_score_addsellerscore, CombineApiEntity.Entity.build()
                .add("id", orderId).add("sellerScore", score).add("sellerComment", comment).add("sellerPics", pics)
                .toJsonString());
    }

    /**
     * Sends the same body as addSellScore to the update endpoint.
     */
    public static Observable<Boolean> updateSellScore(long orderId, int score, String comment, String pics) {
        return post(R.string.api_url_score_updatesellerscore, CombineApiEntity.Entity.build()
                .add("id", orderId).add("sellerScore", score).add("sellerComment", comment).add("sellerPics", pics)
                .toJsonString());
    }

    /**
     * Sends only the id and the buyerExplain text.
     */
    public static Observable<Boolean> addBuyExplain(long orderId, String explain) {
        return post(R.string.api_url_score_addbuyerexplain, CombineApiEntity.Entity.build()
                .add("id", orderId).add("buyerExplain", explain)
                .toJsonString());
    }

    /**
     * Seller side of addBuyExplain, sending the text under sellerExplain.
     */
    public static Observable<Boolean> addSellExplain(long orderId, String explain) {
        return post(R.string.api_url_score_addsellerexplain, CombineApiEntity.Entity.build()
                .add("id", orderId).add("sellerExplain", explain)
                .toJsonString());
    }
}
