/*
 * Loads a seller report for a begin/end time range and publishes the HTML and any failure through
 * two BehaviorSubjects that the UI observes. Both bindUi and download read the range fields when
 * called, so the setter actions must run first; if they never run, both bounds stay 0. download
 * saves a file whose name comes from the same range and passes its result to the caller's action.
 */
package com.quanofen.viewmodel.sell;

import com.quanofen.lib.Config;
import com.quanofen.model.sell.SellModel;
import com.quanofen.viewmodel.BaseViewModel;

import rx.functions.Action0;
import rx.functions.Action1;
import rx.subjects.BehaviorSubject;

public class SellReportViewModel extends BaseViewModel {

    private final BehaviorSubject<Throwable> error = BehaviorSubject.create();
    private final BehaviorSubject<String> html = BehaviorSubject.create();

    private long beginTime = 0L;
    private long endTime = 0L;

    public SellReportViewModel(Object context) {
        super(context);
    }

    public void bindUi(Action0 action0) {
        subscribe(SellModel.getSellerReportHtml(beginTime, endTime), new Action1<String>() {
            @Override
            public void call(String s) {
                // A null result is replaced by an empty string, so html subscribers never receive
                // null.
                html.onNext(s == null ? "" : s);

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                error.onNext(throwable);
            }
        }, action0);
    }

    @Override
    public void clearError() {
        super.clearError();
        // Pushing null lets error observers see that the failure was cleared, so they must handle
        // a null value.
        error.onNext(null);
    }

    public void download(Action1<String> action1) {
        subscribe(SellModel.getSellerReportFile(beginTime, endTime, Config.getSaveReportCSVFileName(beginTime, endTime)), action1, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                error.onNext(throwable);
            }
        }, new Action0() {
            @Override
            public void call() {
                // nothing to do on completion
            }
        });
    }

    public BehaviorSubject<Throwable> getError() {
        return error;
    }

    public BehaviorSubject<String> getHtml() {
        return html;
    }

    /**
     * The range is applied only to later bindUi or download calls, not to a load already in
     * progress.
     */
    public Action1<Long> setBeginTime() {
        return new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                beginTime = aLong;
            }
        };
    }

    public Action1<Long> setEndTime() {
        return new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                endTime = aLong;
            }
        };
    }
}
