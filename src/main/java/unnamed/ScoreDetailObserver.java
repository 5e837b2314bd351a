/*
 * One observer per score-detail request: a value is bound to the activity, and an error is turned
 * into text by the activity and then shown.
 */
package unnamed;

import com.quanofen.lib.entity.UIOrderScoreDetailEntity;
import com.quanofen.main.activity.contact.CommentDetailActivity;

import rx.Observer;

/**
 * Hands the loaded score detail to CommentDetailActivity.bindScoreDetail; a failure is shown as
 * a toast.
 */
public final class ScoreDetailObserver implements Observer<UIOrderScoreDetailEntity> {
    private final CommentDetailActivity activity;

    public ScoreDetailObserver(CommentDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * Completion needs no work, since all binding happens in onNext.
     */
    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        activity.showToast(activity.getErrorMessage(e));
    }

    @Override
    public void onNext(UIOrderScoreDetailEntity entity) {
        activity.bindScoreDetail(entity);
    }
}
