/*
 * Joins a group when the returned action receives an id, reporting the outcome through two
 * BehaviorSubjects. A failure goes to error, completion pushes an empty string to complete, and
 * the join's string result is discarded.
 */
package com.quanofen.viewmodel.group;

import com.quanofen.model.group.GroupModel;
import com.quanofen.viewmodel.BaseViewModel;

import rx.Observable;
import rx.functions.Action1;
import rx.subjects.BehaviorSubject;

public class GroupViewModel extends BaseViewModel{

    /**
     * Late observers still receive the most recent failure, because BehaviorSubject replays its
     * last value.
     */
    private final BehaviorSubject<Throwable> error = BehaviorSubject.create();

    private final BehaviorSubject<Object> complete = BehaviorSubject.create();


    public GroupViewModel(Object object) {
        super(object);

    }


    public BehaviorSubject<Object> getComplete() {
        return complete;
    }

    public BehaviorSubject<Throwable> getError() {
        return error;
    }

    /**
     * 加群
     */
    public Action1<Long> joinGroup(){

        Action1<Long> subscribe=groupId ->{
        Observable<String> s1=GroupModel.joinGroup(groupId);
        subscribe(s1,s->{},e->error.onNext(e),()->complete.onNext(""));
        };


        return subscribe;
    }

}
