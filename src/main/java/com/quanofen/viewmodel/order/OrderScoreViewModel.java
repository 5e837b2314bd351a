/*
 * Collects a rating, comment and picture list for an order, then submits them as a new score, an
 * edited score or an explanation through ScoreModel. bindUi records the order and the mode (one of
 * the six TYPE_ constants) and, in the update modes, fills the fields from a JSON string. The
 * setter actions handed to the UI write into the one shared ScoreEditEntity and recompute whether
 * submitting is allowed. The BehaviorSubjects replay the latest state to each view that
 * subscribes. save should run after bindUi, since it dispatches on the mode that bindUi stored.
 */
package com.quanofen.viewmodel.order;

import android.text.TextUtils;

import com.google.common.collect.Lists;
import com.quanofen.lib.result.GCResultException;
import com.quanofen.lib.result.ResultCode;
import com.quanofen.model.entity.order.ScoreEditEntity;
import com.quanofen.model.order.ScoreModel;
import com.quanofen.viewmodel.BaseViewModel;

import java.util.List;

import rx.functions.Action0;
import rx.functions.Action1;
import rx.subjects.BehaviorSubject;

import unnamed.JsonHelper;
import unnamed.TypeCapture;

public class OrderScoreViewModel extends BaseViewModel {
    public static final int TYPE_ADD_SELL = 1;
    public static final int TYPE_ADD_BUY = 2;
    public static final int TYPE_UPDATE_SELL = 3;
    public static final int TYPE_UPDATE_BUY = 4;
    public static final int TYPE_ADD_SELL_EXPLAIN = 5;
    public static final int TYPE_ADD_BUY_EXPLAIN = 6;

    /**
     * Receives failures from save; clearError pushes null here so observers can reset their error
     * display.
     */
    private final BehaviorSubject<Throwable> error = BehaviorSubject.create();
    private final BehaviorSubject<Integer> scoreBehaviorSubject = BehaviorSubject.create();
    private final BehaviorSubject<String> commentBehaviorSubject = BehaviorSubject.create("");
    private final BehaviorSubject<List<String>> picsBehaviorSubject = BehaviorSubject.create(Lists.<String>newArrayList());
    private final BehaviorSubject<Boolean> ratingBar = BehaviorSubject.create(true);
    private final BehaviorSubject<Boolean> isCheck = BehaviorSubject.create(true);
    private final BehaviorSubject<Boolean> isImage = BehaviorSubject.create(true);
    /**
     * Score loaded when editing; an edited score must be higher than this for saving to be
     * allowed. It stays 0 in the add modes or when the JSON cannot be parsed.
     */
    private int scoreHis = 0;


    /**
     * Working copy of everything save sends; bindUi and the setter actions change it in place.
     */
    private ScoreEditEntity scoreEditEntity;

    @Override
    public void clearError() {
        super.clearError();
        error.onNext(null);
    }

    /**
     * 构造方法
     */
    public OrderScoreViewModel(Object tag) {
        super(tag);
        // New ratings start at 10; the update modes replace this with the stored score.
        scoreEditEntity = new ScoreEditEntity();
        scoreEditEntity.score = 10;
    }

    public void bindUi(long orderId, String id, final int type) {
        scoreEditEntity.orderId = orderId;
        scoreEditEntity.saveType = type;

        // Only the two update modes parse id as JSON; in the other modes id is ignored and the
        // score, comment and pics subjects keep their initial values.
        if(scoreEditEntity.saveType == TYPE_UPDATE_SELL || scoreEditEntity.saveType == TYPE_UPDATE_BUY)
        {
            JsonHelper jsonHelper = new JsonHelper();

            try{
                // A parse failure is swallowed, leaving comment, pics, score and scoreHis
                // unchanged, so the default score of 10 is still emitted below.
                ScoreEditEntity scoreEditEntityTmp = (ScoreEditEntity) jsonHelper.fromJson(id, new TypeCapture<ScoreEditEntity>() {}.getType());
                scoreEditEntity.comment = scoreEditEntityTmp.comment;
                scoreEditEntity.pics    = scoreEditEntityTmp.pics;
                scoreEditEntity.score   = scoreEditEntityTmp.score;
                this.scoreHis           = scoreEditEntityTmp.score;
            }catch (Exception exp) {
            }

            scoreBehaviorSubject.onNext(scoreEditEntity.score);
            commentBehaviorSubject.onNext(scoreEditEntity.comment);
            picsBehaviorSubject.onNext(getPicsImage(scoreEditEntity.pics));
        }

        // The explanation modes (5 and 6) hide the image and rating inputs, because save sends
        // only the order id and comment for them.
        isImage.onNext(!((scoreEditEntity.saveType == TYPE_ADD_BUY_EXPLAIN || scoreEditEntity.saveType == TYPE_ADD_SELL_EXPLAIN)));

        //评论对应的评星
        ratingBar.onNext(!(scoreEditEntity.saveType == TYPE_ADD_BUY_EXPLAIN || scoreEditEntity.saveType == TYPE_ADD_SELL_EXPLAIN));

        // The subject holds the inverse of isCheck(), so true means the form may be submitted; for
        // a new add the comment starts empty, so false is emitted.
        isCheck.onNext(!isCheck());
    }

    //上传图片
    public Action1<List<String>> setPics() {
        return new Action1<List<String>>() {
            @Override
            public void call(List<String> result) {
                // Only the entity changes here; picsBehaviorSubject is not re-emitted and the
                // submit state is not recomputed, since pictures play no part in the check.
                scoreEditEntity.pics = toImageString(result);
            }
        };
    }

    //评论
    public Action1<String> setComment() {
        return new Action1<String>() {
            @Override
            public void call(String result) {
                scoreEditEntity.comment = result;
                // Recomputed after each edit, so anything bound to isCheck turns true as soon as
                // the text is non-empty.
                isCheck.onNext(!isCheck());
            }
        };
    }

    //评星
    public Action1<Integer> setScore() {
        return new Action1<Integer>() {
            @Override
            public void call(Integer result) {
                // For an update whose stored score was 6, choosing 6 again keeps isCheck() true
                // and false is emitted; choosing 8 with a non-empty comment emits true.
                scoreEditEntity.score = result;
                isCheck.onNext(!isCheck());
            }
        };
    }

    /**
     * Returns true when submission should be blocked: the comment is null or empty, or, in an
     * update mode, the score has not risen above scoreHis. The add and explanation modes check
     * only the comment.
     */
    public boolean isCheck() {
        return TextUtils.isEmpty(scoreEditEntity.comment) || (( scoreEditEntity.saveType == TYPE_UPDATE_SELL || scoreEditEntity.saveType == TYPE_UPDATE_BUY ) && scoreEditEntity.score <= scoreHis);
    }

    public void save(Action0 onCompleted) {
        // Each branch subscribes through the base class helper, ignores the Boolean result,
        // forwards any Throwable to the error subject and passes onCompleted as the completion
        // callback.
        switch (scoreEditEntity.saveType) {
            case TYPE_ADD_SELL:
                subscribe(ScoreModel.addSellScore(scoreEditEntity.orderId,scoreEditEntity.score,scoreEditEntity.comment,scoreEditEntity.pics),
                        new Action1<Boolean>() {
                    @Override
                    public void call(Boolean s) {

                    }
                },new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        error.onNext(throwable);
                    }
                },onCompleted);
                break;
            case TYPE_ADD_BUY:
                subscribe(ScoreModel.addBuyScore(scoreEditEntity.orderId,scoreEditEntity.score,scoreEditEntity.comment,scoreEditEntity.pics),
                        new Action1<Boolean>() {
                            @Override
                            public void call(Boolean s) {

                            }
                        },new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                error.onNext(throwable);
                            }
                        },onCompleted);
                break;
            case TYPE_UPDATE_SELL:
                subscribe(ScoreModel.updateSellScore(scoreEditEntity.orderId,scoreEditEntity.score,scoreEditEntity.comment,scoreEditEntity.pics),
                        new Action1<Boolean>() {
                            @Override
                            public void call(Boolean s) {

                            }
                        },new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                error.onNext(throwable);
                            }
                        },onCompleted);
                break;
            case TYPE_UPDATE_BUY:
                subscribe(ScoreModel.updateBuyScore(scoreEditEntity.orderId,scoreEditEntity.score,scoreEditEntity.comment,scoreEditEntity.pics),
                        new Action1<Boolean>() {
                            @Override
                            public void call(Boolean s) {

                            }
                        },new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                error.onNext(throwable);
                            }
                        },onCompleted);
                break;
            // Both explanation modes send only the order id and comment; score and pics are not
            // submitted.
            case TYPE_ADD_SELL_EXPLAIN:
                subscribe(ScoreModel.addSellExplain(scoreEditEntity.orderId,scoreEditEntity.comment),
                        new Action1<Boolean>() {
                            @Override
                            public void call(Boolean s) {

                            }
                        },new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                error.onNext(throwable);
                            }
                        },onCompleted);
                break;
            case TYPE_ADD_BUY_EXPLAIN:
                subscribe(ScoreModel.addBuyExplain(scoreEditEntity.orderId,scoreEditEntity.comment),
                        new Action1<Boolean>() {
                            @Override
                            public void call(Boolean s) {

                            }
                        },new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                error.onNext(throwable);
                            }
                        },onCompleted);
                break;
            default:
                // A saveType outside 1 to 6 makes no request and reports a GCResultException
                // carrying ResultCode.ERROR_NETWORK.
                error.onNext(new GCResultException(ResultCode.ERROR_NETWORK));
        }
    }

    //error
    public BehaviorSubject<Throwable> getError() {
        return error;
    }

    public BehaviorSubject<Integer> getScore() {
        return scoreBehaviorSubject;
    }

    public BehaviorSubject<String> getComment() {
        return commentBehaviorSubject;
    }

    public BehaviorSubject<List<String>> getPics() {
        return picsBehaviorSubject;
    }

    public BehaviorSubject<Boolean> getRatingBar() {
        return ratingBar;
    }

    /**
     * Emits true when saving is allowed, the reverse of isCheck().
     */
    public BehaviorSubject<Boolean> getIsCheck() {
        return isCheck;
    }

    public BehaviorSubject<Boolean> getIsImage() {
        return isImage;
    }
}
