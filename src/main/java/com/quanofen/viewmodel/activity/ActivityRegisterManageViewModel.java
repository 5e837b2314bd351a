/*
 * Loads the members registered for one activity, puts them into a list adapter and publishes two
 * totals: the row count and the summed head count. The action from setAdapter must run before
 * bindUi's data arrives, because the success handler writes into the adapter. Each Item reads its
 * row from that same adapter by position and pushes the row's fields into its own
 * BehaviorSubjects, which views observe.
 */
package com.quanofen.viewmodel.activity;

import com.quanofen.lib.common.AYSortList;
import com.quanofen.main.R;
import com.quanofen.main.recycler.adapter.RecyclerArrayAdapter;
import com.quanofen.main.util.RelativeDateFormat;
import com.quanofen.model.activity.ActivityModel;
import com.quanofen.model.entity.activity.ActivityUserEntity;
import com.quanofen.viewmodel.BaseViewModel;
import com.quanofen.viewmodel.RecyclerViewItemBind;

import java.util.Date;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.subjects.BehaviorSubject;

/**
 * 活动报名管理
 */
public class ActivityRegisterManageViewModel extends BaseViewModel {
    /**
     * 渲染数据
     */
    private final BehaviorSubject<Integer> idCount = BehaviorSubject.<Integer>create(0);
    /**
     * Sum of every entry's count field, so it can exceed idCount when one registration covers
     * several people.
     */
    private final BehaviorSubject<Integer> peopleCount = BehaviorSubject.<Integer>create(0);
    /**
     * Set only by the action that setAdapter returns; it stays null until then, and both bindUi's
     * handler and Item.bindItem dereference it.
     */
    private RecyclerArrayAdapter adapter;

    public ActivityRegisterManageViewModel(Object context) {
        super(context);
    }

    /**
     * 初始化数据
     */
    public void bindUi(final long id, Action1<Throwable> error, Action0 complete) {
        // The success handler receives the whole member list; error and complete are passed on
        // unchanged.
        subscribe(ActivityModel.getRegistrationMembers(id), a -> {
            // Fills each entry's strKey, then sorts the list in place by it, ascending, before it
            // reaches the adapter, so rows show in that order.
            ActivityUserEntity.setStrKey(a);
            new AYSortList<ActivityUserEntity>().Sort(a, "getStrKey", "asc");
            adapter.addAll(a);

            // Entries with counts 2, 1 and 3 give people = 6, while idCount takes the adapter's
            // item count rather than this list's size.
            int people = 0;
            for (ActivityUserEntity entity : a) {
                people+=entity.count;
            }

            idCount.onNext(adapter.getItemCount());
            peopleCount.onNext(people);
        }, error, complete);
    }

    public BehaviorSubject<Integer> getIdCount() {
        return idCount;
    }

    public Item getItemViewMode() {
        return new Item();
    }

    public BehaviorSubject<Integer> getPeopleCount() {
        return peopleCount;
    }

    /**
     * Returned as an Action1 so the caller supplies the adapter once it has built it.
     */
    public Action1<RecyclerArrayAdapter> setAdapter() {
        return new Action1<RecyclerArrayAdapter>() {
            @Override
            public void call(RecyclerArrayAdapter recyclerArrayAdapter) {
                adapter = recyclerArrayAdapter;
            }
        };
    }

    /**
     * Per-row binding; getItemViewMode creates a fresh instance on each call, and each instance
     * reads the outer adapter.
     */
    public class Item implements RecyclerViewItemBind {
        private Observable<ActivityUserEntity> observable;
        /**
         * 参与人信息
         */
        private final BehaviorSubject<Long> userId = BehaviorSubject.create(0l);
        private final BehaviorSubject<Integer> gender = BehaviorSubject.create(0);
        private final BehaviorSubject<String> logo = BehaviorSubject.create("");
        private final BehaviorSubject<String> nickname = BehaviorSubject.create("");
        private final BehaviorSubject<Long> joinTime = BehaviorSubject.create(0l);
        private final BehaviorSubject<Boolean> isSignUp = BehaviorSubject.create(false);
        /**
         * 计算信息
         */
        private final BehaviorSubject<Integer> count = BehaviorSubject.create(0);
        private final BehaviorSubject<String> countTimeText = BehaviorSubject.create("");

        @Override
        public void bindItem(int position) {
            // Observable.just with no scheduler, so each map and subscribe below runs at once on
            // the calling thread, and a rebind to another position overwrites every subject.
            observable = Observable.just(adapter.getList()).map(a -> (ActivityUserEntity) (a.get(position)));

            observable.map(a -> a.userId).subscribe(a -> userId.onNext(a));
            observable.map(a -> a.gender).subscribe(a -> gender.onNext(a));
            // Subscribers get an empty string instead of null when the entity has no logo.
            observable.map(a -> a.logo == null ? "" :  a.logo).subscribe(a -> logo.onNext(a));
            observable.map(a -> a.getNotNullNickName()).subscribe(a -> nickname.onNext(a));
            observable.map(a -> a.joinTime).subscribe(a -> joinTime.onNext(a));
            observable.map(a -> a.isSignUp).subscribe(a -> isSignUp.onNext(a));

            observable.map(a -> a.count).subscribe(a -> count.onNext(a));

            // For count 3 this yields "3", the unit_people string, three spaces, then joinTime as
            // a relative date, with joinTime read as epoch milliseconds by new Date(long).
            observable.map(a -> a.count + getString(R.string.unit_people) + "   " + RelativeDateFormat.format(new Date(a.joinTime)))
                    .subscribe(a -> countTimeText.onNext(a));
        }

        public BehaviorSubject<Integer> getCount() {
            return count;
        }

        public BehaviorSubject<String> getCountTimeText() {
            return countTimeText;
        }

        public BehaviorSubject<Integer> getGender() {
            return gender;
        }

        public BehaviorSubject<Boolean> getIsSignUp() {
            return isSignUp;
        }

        public BehaviorSubject<Long> getJoinTime() {
            return joinTime;
        }

        public BehaviorSubject<String> getLogo() {
            return logo;
        }

        public BehaviorSubject<String> getNickname() {
            return nickname;
        }

        /**
         * Like the other getters, this returns the subject itself; a BehaviorSubject replays its
         * latest value, so a view subscribing after bindItem still receives the current row's
         * data.
         */
        public BehaviorSubject<Long> getUserId() {
            return userId;
        }
    }
}
