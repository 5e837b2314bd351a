/*
 * Loads the activities the current user created and exposes them to a recycler list. bind requests
 * the list, hands it to the shared adapter and fires load when the request ends. Each row gets an
 * ItemRecyclerView that reads its entry back from that adapter by position and pushes the fields
 * into subjects the row observes. setAdapter must run before bind or any bindItem, since both read
 * adapter.
 */
package com.quanofen.viewmodel.activity;

import com.google.common.collect.Lists;
import com.quanofen.lib.entity.Location;
import com.quanofen.main.recycler.adapter.BaseFooterViewAdapter;
import com.quanofen.main.util.Utils;
import com.quanofen.model.activity.ActivityModel;
import com.quanofen.model.entity.activity.ActivityEntity;
import com.quanofen.viewmodel.BaseViewModel;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.subjects.BehaviorSubject;

public class MyCreateActivityListViewModel extends BaseViewModel{
    /**
     * Filled by bind and read by every ItemRecyclerView.
     */
    protected BaseFooterViewAdapter adapter;
    /**
     * Emits an empty string on either error or completion, so observers learn only that loading
     * ended, not how.
     */
    protected final BehaviorSubject<Object> load = BehaviorSubject.create();
    public MyCreateActivityListViewModel(Object object) {
        super(object);
    }

    public void bind() {
        // The success callback replaces the adapter's whole list.
        subscribe(ActivityModel.getMyCreateActivityList(),(List<ActivityEntity> list)->{
            adapter.setList(list);
        },(Throwable e) -> {
            load.onNext("");
        },()->{
            load.onNext("");
        });
    }

    public ActivityListItemViewModel getActivityItemViewModel(){
        // Returns a fresh item view model each call; it holds only defaults until bindItem runs.
        return new ItemRecyclerView();
    }

    public class ItemRecyclerView implements ActivityListItemViewModel{
        /**
         * Seeded with defaults so a row that subscribes before bindItem sees 0, empty strings, an
         * empty list or a blank Location; later subscribers get the latest value.
         */
        private final BehaviorSubject<Long> id = BehaviorSubject.create(0L);
        private final BehaviorSubject<String> name = BehaviorSubject.create("");
        private final BehaviorSubject<String> logo = BehaviorSubject.create("");
        private final BehaviorSubject<List<String>> pics = BehaviorSubject.create(Lists.newArrayList());
        private final BehaviorSubject<Integer> status = BehaviorSubject.create(0);
        private final BehaviorSubject<Location> location = BehaviorSubject.create(new Location());
        private final BehaviorSubject<Integer> memberCount = BehaviorSubject.create(0);
        private final BehaviorSubject<String> time = BehaviorSubject.create("");

        @Override
        public void bindItem(int postion) {
            // Captures the adapter's list once; each subscription below re-runs the cast and
            // get(postion) on it, and the cast requires an ArrayList.
            Observable<ActivityEntity>  _data  = Observable.just(adapter.getList()).map(e->(ArrayList<ActivityEntity>)e).map(e->e.get(postion));
            _data.map(e->e.activityId).subscribe(lt->id.onNext(lt));
            _data.map(e->e.name).subscribe(lt -> name.onNext(lt));
            _data.map(e->e.logo).subscribe(lt -> logo.onNext(lt));
            _data.map(e->e.startStatus).subscribe(lt -> status.onNext(lt));
            // Latitude, longitude and address are merged so the row observes one Location.
            _data.map(e->new Location(e.lat,e.lon,e.address)).subscribe(lt -> location.onNext(lt));
            _data.map(e->e.memberCount).subscribe(lt -> memberCount.onNext(lt));
            _data.map(e->Utils.getFormatDateTimeZone(e.fromTime,e.toTime)).subscribe(lt -> time.onNext(lt));
            _data.map(e->getPicsImage(e.pics)).subscribe(lt -> pics.onNext(lt));
        }

        @Override
        public BehaviorSubject<Long> getActivityId() {
            return id;
        }

        @Override
        public BehaviorSubject<String> getActivityName() {
            return name;
        }

        @Override
        public BehaviorSubject<String> getActivityLogo() {
            return logo;
        }

        /**
         * Typed as Observable, so callers can observe but not push through this reference.
         */
        @Override
        public Observable<List<String>> getActivityPics() {
            return pics;
        }

        @Override
        public BehaviorSubject<Integer> getActivityStatus() {
            return status;
        }

        @Override
        public BehaviorSubject<Location> getActivityLocation() {
            return location;
        }

        @Override
        public BehaviorSubject<Integer> getActivityMemberCount() {
            return memberCount;
        }

        @Override
        public Observable<String> getActivityTime() {
            return time;
        }
    }

    public BehaviorSubject<Object> getLoad() {
        return load;
    }

    public void setAdapter(BaseFooterViewAdapter adapter) {
        this.adapter = adapter;
    }
}
