/*
 * Sample view model that holds a list of strings, shares it with an RxReceiverViewAdapter and
 * exposes the adapter and the item count as observables. A refresh event resets the list to three
 * items, any other event appends three more, and each change pushes the new size to loadCount and
 * notifies the adapter. ItemRecyclerView publishes the string at a bound position.
 */
package com.quanofen.viewmodel;

import com.quanofen.main.activity.BaseActivity;
import com.quanofen.main.recycler.adapter.RxReceiverViewAdapter;
import com.quanofen.main.recycler.item.RxItemView;
import com.quanofen.rxutil.RefreshListViewLoad;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.subjects.BehaviorSubject;

public class TestViewModel {

    /**
     * Starts at 0 and replays its latest size to each new subscriber.
     */
    private final BehaviorSubject<Integer> loadCount = BehaviorSubject.create(0);

    RxReceiverViewAdapter<String> adapter ;
    List<String> list = new ArrayList<>();

    private BaseActivity activity;

    public TestViewModel(BaseActivity a,RxItemView itemView){

        this.activity = a;
        list.addAll(Arrays.asList(new String[]{"1","2","3"}));

        adapter = new RxReceiverViewAdapter<String>(activity,itemView);
        // The adapter keeps this same list object, so appends made through the adapter show up in
        // list.size().
        adapter.setList(list);
        adapter.notifyDataSetChanged();
    }

    public Action1<? super RefreshListViewLoad> listRefresh()
    {
        return o -> {
            if(o == RefreshListViewLoad.onRefresh){
                list.clear();
                list.addAll(Arrays.asList(new String[]{"1","2","3"}));
                adapter.setList(list);

                loadCount.onNext(list.size());
                adapter.notifyDataSetChanged();
            }else{

                adapter.addList(Arrays.asList(new String[]{"4","5","6"}));

                // list has grown through the adapter's append, e.g. 3 items become 6 after one
                // load-more and 9 after two.
                loadCount.onNext(list.size());
                adapter.notifyDataSetChanged();
            }
        };
    }

    public Observable<RxReceiverViewAdapter> adapter(){

        return Observable.just(adapter);
    }

    public ItemRecyclerView bindItem(){

        return new ItemRecyclerView();
    }



    public Observable<Integer> loadCount()
    {
        return loadCount;
    }

    public class ItemRecyclerView implements RecyclerViewItemBind {

        private final BehaviorSubject<String> name;

        public ItemRecyclerView(){

            name = BehaviorSubject.create("");
        }

        @Override
        public void bindItem(int i) {

            // i must lie within 0 to size-1 of the current list.
            Observable.just(list)
                    .map(strings -> strings.get(i))
                    .map(s -> s)
                    .subscribe(name::onNext);
        }

        public Observable<String> bindName(){

            return name;
        }
    }
}
