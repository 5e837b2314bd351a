/*
 * Loads the shared roam locations and the user's own roam locations into two BehaviorSubjects that
 * the view observes. It also adds or deletes user roam locations through the roam model. All work
 * runs through the inherited subscribe helper, and every error handler here discards the failure.
 */
package com.quanofen.viewmodel.user;

import com.quanofen.model.entity.user.RoamLocationEntity;
import com.quanofen.model.roam.RoamLocationModel;
import com.quanofen.viewmodel.BaseViewModel;

import java.util.List;

import rx.functions.Action0;
import rx.subjects.BehaviorSubject;

public class RoamOverlayViewModel extends BaseViewModel {
    /**
     * Each subject replays its most recent list to new subscribers; it stays empty until bind's
     * request emits.
     */
    private final BehaviorSubject<List<RoamLocationEntity>> roams = BehaviorSubject.create();
    private final BehaviorSubject<List<RoamLocationEntity>> userRoams = BehaviorSubject.create();

    public RoamOverlayViewModel(Object aIntent) {
        super(aIntent);
    }

    /**
     * Two independent requests; a failure in one leaves its subject without a value while the
     * other can still fill.
     */
    public void bind() {
        subscribe(RoamLocationModel.getRoamLocation(),
                onNext -> roams.onNext(onNext),
                onError -> {},
                () -> {});

        subscribe(RoamLocationModel.getUserRoamLocation(),
                onNext -> userRoams.onNext(onNext),
                onError -> {},
                () -> {});
    }

    public void add(RoamLocationEntity aEntity) {

        // The result and any failure are discarded, so the caller gets no signal either way.
        subscribe(RoamLocationModel.addUserRoamLocation(aEntity),
                onNext -> {},
                onError -> {},
                () -> {});
    }

    public void delete(long id, Action0 onCompelete) {

        // In Rx an observable ends with either error or completion, so onCompelete runs only on
        // success.
        subscribe(RoamLocationModel.deleteUserRoamLocation(id),
                onNext -> {},
                onError -> {},
                onCompelete);
    }

    /**
     * Without an id, this overload removes all user roam locations.
     */
    public void delete(Action0 onCompelete) {

        subscribe(RoamLocationModel.deleteAllUserRoamLocation(),
                onNext -> {},
                onError -> {},
                onCompelete);
    }

    public BehaviorSubject<List<RoamLocationEntity>> getRoams() {
        return roams;
    }

    public BehaviorSubject<List<RoamLocationEntity>> getUserRoams() {
        return userRoams;
    }

}
