/*
 * Loads one shop's timeline into a footer list adapter, pages in older entries, removes entries,
 * and gives per-row observables for binding. The adapter must be handed in through setAdapter
 * before any load, page, removal or Item is used, because every path reads and writes
 * adapter.getList(). A refresh, from bindUi or listRefresh, replaces the adapter's list and
 * reports through loadCount. pageNext asks for history after getMaxId() and merges it through
 * addList, reporting through loadPageCount. isMyShop, fixed in the constructor, chooses between
 * the owner and visitor calls and gates errorVisible.
 */
package com.quanofen.viewmodel.timeline;

import android.text.Spannable;

import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.UITimeLineEntity;
import com.quanofen.main.activity.BaseActivity;
import com.quanofen.main.recycler.adapter.BaseFooterViewAdapter;
import com.quanofen.main.util.SmileUtils;
import com.quanofen.rxutil.RefreshListViewLoad;
import com.quanofen.viewmodel.BaseViewModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func3;
import rx.subjects.BehaviorSubject;

public class ShopTimeLineViewModel extends BaseViewModel {
    /**
     * Emits the size of each refreshed list; on an error the size of the list still shown is
     * emitted, so later refreshes still reach subscribers.
     */
    private final BehaviorSubject<Integer> loadCount = BehaviorSubject.create(0);
    /**
     * Emits the size of each history page; on an error the size of the list still shown is
     * emitted, so the footer stops loading and later pages still reach subscribers.
     */
    private final BehaviorSubject<Integer> loadPageCount = BehaviorSubject.create(0);
    /**
     * Set by setAdapter; its list is the single store that the refresh, page, remove and Item code
     * read and change.
     */
    private BaseFooterViewAdapter<UITimeLineEntity> adapter;
    private long shopId = 0;
    private boolean isMyShop = false;

    public ShopTimeLineViewModel(BaseActivity activity, long shopId) {
        super(activity);
        this.shopId = shopId;
        //如果店铺ID==我的ID，表示是我自己
        if (shopId == GCCoreManager.getInstance().getUserInfo().getUserId()) {
            isMyShop = true;
        }
    }

    /**
     * Merges a page into the adapter's list: first it drops every entry whose id is below maxId or
     * appears in removeList, then it appends addList in order. Walking backward keeps the indexes
     * of entries not yet visited valid while removing.
     */
    private void addList(List<UITimeLineEntity> addList, List<Long> removeList, long maxId) {
        if (adapter.getList() == null)
            adapter.setList(new ArrayList<UITimeLineEntity>());
        //删除内容
        for (int i = adapter.getList().size() - 1; i >= 0; i--) {
            UITimeLineEntity entity = adapter.getList().get(i);
            // With ids 30, 20, 10 and maxId 10 (the last entry, as obPage passes), nothing lies
            // below 10, so no entry is dropped and the page goes after 10.
            if (entity.id < maxId)
                adapter.getList().remove(i);
            else if (removeList != null && removeList.size() > 0)
                for (Long removeId : removeList) {
                    if (entity.id == removeId) {
                        adapter.getList().remove(i);
                        break;
                    }
                }
        }
        //添加内容
        if (addList != null && addList.size() > 0)
            for (UITimeLineEntity item : addList) {
                adapter.getList().add(item);
            }
    }

    /**
     * Returns the id of the last list entry, or 0 when the list is null or empty, because the
     * caught exception leaves id at its start value.
     */
    private long getMaxId() {
        long id = 0;
        try {
            id = adapter.getList().get(adapter.getList().size() - 1).id;
        } catch (Exception ex) {
        }
        return id;
    }

    public void bindUi() {
        //取得时间线内容
        if (isMyShop)
            GCCoreManager.getInstance().GetMyTimeLineShop(refreshObserver).Execute();
        else
            GCCoreManager.getInstance().GetTimeLineShop(refreshObserver, shopId).Execute();
    }

    /**
     * Emits the flag once, as fixed in the constructor.
     */
    public Observable<Boolean> isMyShop() {
        return Observable.just(isMyShop);
    }

    /**
     * Builds a fresh Item for each call; its neighbour times are read from the list as it stands
     * at that moment.
     */
    public Item item(int position) {
        return new Item(position);
    }

    /**
     * onRefresh reloads the whole list; every other RefreshListViewLoad value asks for the next
     * history page.
     */
    public Action1<? super RefreshListViewLoad> listRefresh() {
        return new Action1<RefreshListViewLoad>() {
            @Override
            public void call(RefreshListViewLoad ifRefresh) {
                if (ifRefresh == RefreshListViewLoad.onRefresh) {
                    bindUi();
                } else {
                    pageNext();
                }
            }
        };
    }

    public Observable<Integer> loadOK() {
        return loadCount;
    }

    public Observable<Integer> loadPageOK() {
        return loadPageCount;
    }

    public void pageNext() {
        //取得历史内容
        if (isMyShop)
            GCCoreManager.getInstance().GetMyTimeLineShopHistory(obPage, getMaxId()).Execute();
        else
            GCCoreManager.getInstance().GetTimeLineShopHistory(obPage, shopId, getMaxId()).Execute();
    }

    /**
     * Receives history pages: each page is merged and its size is emitted, so a size of 0 tells
     * subscribers that nothing more came back.
     */
    private Observer<List<UITimeLineEntity>> obPage = new Observer<List<UITimeLineEntity>>() {
        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            getActivity().showToast(getActivity().getErrorMessage(e));
            loadPageCount.onNext(adapter.getList() == null ? 0 : adapter.getList().size());
        }

        @Override
        public void onNext(List<UITimeLineEntity> uiTimeLineEntities) {
            addList(uiTimeLineEntities, null, getMaxId());
            loadPageCount.onNext(uiTimeLineEntities.size());
        }
    };

    /**
     * Receives full refreshes: the list passed in replaces the adapter's list as a whole, with no
     * merge.
     */
    private Observer<List<UITimeLineEntity>> refreshObserver = new Observer<List<UITimeLineEntity>>() {
        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            getActivity().showToast(getActivity().getErrorMessage(e));
            loadCount.onNext(adapter.getList() == null ? 0 : adapter.getList().size());
        }

        @Override
        public void onNext(List<UITimeLineEntity> uiTimeLineEntities) {
            adapter.setList(uiTimeLineEntities);
            loadCount.onNext(uiTimeLineEntities.size());

        }
    };

    /**
     * The id is read before the local removal, so the request names the entry at that position and
     * not the one that moves up. The local list is changed at once, without waiting for
     * removeObserver, which only shows a toast on error.
     */
    public void removeItem(int position) {
        GCCoreManager.getInstance().GetTimeLineShopRemove(removeObserver, adapter.getList().get(position).id).Execute();
        //删除本地
        try {
            adapter.getList().remove(position);
            adapter.notifyDataSetChanged();
        } catch (Exception ex) {
        }

    }

    Observer<Boolean> removeObserver = new Observer<Boolean>() {
        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            getActivity().showToast(getActivity().getErrorMessage(e));

        }

        @Override
        public void onNext(Boolean aBoolean) {

        }
    };

    /**
     * Must run before bindUi or pageNext, since their observers write to the adapter stored here.
     */
    public Action1<BaseFooterViewAdapter<UITimeLineEntity>> setAdapter() {
        return new Action1<BaseFooterViewAdapter<UITimeLineEntity>>() {
            @Override
            public void call(BaseFooterViewAdapter<UITimeLineEntity> adapter) {
                ShopTimeLineViewModel.this.adapter = adapter;
            }
        };
    }

    /**
     * Row model for one position; each observable reads the list captured when the Item was built.
     */
    public class Item {

        private Observable<UITimeLineEntity> entityObservable;
        private long sendTimeH = 0;
        private long sendTimeN = 0;

        public Item(final int position) {
            LogConfig.setLog("--position" + position);
            // Observable.just subscribes synchronously here, so sendTimeH holds the previous
            // entry's sendTime before the constructor returns, or 0 for position 0.
            Observable.just(adapter.getList()).map(new Func1<List<UITimeLineEntity>, Long>() {
                @Override
                public Long call(List<UITimeLineEntity> uiTimeLineEntities) {
                    return (position > 0) ? uiTimeLineEntities.get(position - 1).sendTime : 0L;
                }
            }).subscribe(new Action1<Long>() {
                @Override
                public void call(Long aLong) {
                    sendTimeH = aLong;
                }
            });

            Observable.just(adapter.getList()).map(new Func1<List<UITimeLineEntity>, Long>() {
                @Override
                public Long call(List<UITimeLineEntity> uiTimeLineEntities) {
                    // Gives 0 for the last row; for a 3-entry list, position 2 fails 2 < 2, so
                    // sendTimeN stays 0.
                    return (position < adapter.getList().size() - 1) ? uiTimeLineEntities.get(position + 1).sendTime : 0L;
                }
            }).subscribe(new Action1<Long>() {
                @Override
                public void call(Long aLong) {
                    sendTimeN = aLong;
                }
            });

            // The list reference is taken now, but get(position) runs on each subscription, so
            // later changes to that same list show up.
            entityObservable = Observable.just(adapter.getList()).map(new Func1<List<UITimeLineEntity>, UITimeLineEntity>() {
                @Override
                public UITimeLineEntity call(List<UITimeLineEntity> uiTimeLineEntities) {
                    return uiTimeLineEntities.get(position);
                }
            });
        }

        public Observable<Spannable> content() {
            return entityObservable.map(new Func1<UITimeLineEntity, Spannable>() {
                @Override
                public Spannable call(UITimeLineEntity uiTimeLineEntity) {
                    return SmileUtils.getSmiledText(getActivity(), uiTimeLineEntity.content);
                }
            });
        }

        /**
         * Pads the day of the month to two digits: day 7 gives "07", day 15 gives "15".
         */
        public Observable<String> day() {
            return entityObservable.map(new Func1<UITimeLineEntity, String>() {
                @Override
                public String call(UITimeLineEntity uiTimeLineEntity) {
                    Calendar cal = Calendar.getInstance();
                    cal.setTime(new Date(uiTimeLineEntity.sendTime));
                    int d = cal.get(Calendar.DAY_OF_MONTH);
                    return (d < 10) ? "0" + d : String.valueOf(d);
                }
            });
        }

        public Observable<UITimeLineEntity> entity() {
            return entityObservable;
        }

        public Observable<Boolean> errorVisible() {
            return entityObservable.map(new Func1<UITimeLineEntity, Boolean>() {
                @Override
                public Boolean call(UITimeLineEntity uiTimeLineEntity) {
                    // True only in the owner's own shop and only when status equals 10.
                    return (uiTimeLineEntity.status == 10 && isMyShop);
                }
            });
        }

        public Observable<List<String>> images() {
            return entityObservable.map(new Func1<UITimeLineEntity, List<String>>() {
                @Override
                public List<String> call(UITimeLineEntity uiTimeLineEntity) {
                    return uiTimeLineEntity.getPicsList();
                }
            });
        }

        public Observable<String> month() {
            return entityObservable.map(new Func1<UITimeLineEntity, String>() {
                @Override
                public String call(UITimeLineEntity uiTimeLineEntity) {
                    Calendar cal = Calendar.getInstance();
                    cal.setTime(new Date(uiTimeLineEntity.sendTime));
                    // Calendar.MONTH counts from 0, so the + 1 runs as int addition before the
                    // string join: January gives 0 + 1 = "1", with no padding.
                    return cal.get(Calendar.MONTH) + 1 + "";
                }
            });
        }

        //和上下2条记录比较时间
        public Observable<Object> send3Time(Func3<Long, Long, Long, Object> f) {
            // sendTimeH and sendTimeN are read when this is called, as set by the constructor; f
            // gets the entry's time, then the previous one, then the next, with 0 standing for a
            // missing neighbour.
            return Observable.combineLatest(
                    entityObservable.map(new Func1<UITimeLineEntity, Long>() {
                        @Override
                        public Long call(UITimeLineEntity uiTimeLineEntity) {
                            return uiTimeLineEntity.sendTime;
                        }
                    }),
                    Observable.just(sendTimeH),
                    Observable.just(sendTimeN),
                    f
            );
        }

        public Observable<Long> time() {
            return entityObservable.map(new Func1<UITimeLineEntity, Long>() {
                @Override
                public Long call(UITimeLineEntity uiTimeLineEntity) {
                    return uiTimeLineEntity.sendTime;
                }
            });
        }

        /**
         * Gives the four-digit calendar year of sendTime in the default time zone, with no
         * padding.
         */
        public Observable<String> year() {
            return entityObservable.map(new Func1<UITimeLineEntity, String>() {
                @Override
                public String call(UITimeLineEntity uiTimeLineEntity) {
                    Calendar cal = Calendar.getInstance();
                    cal.setTime(new Date(uiTimeLineEntity.sendTime));
                    return cal.get(Calendar.YEAR) + "";
                }
            });
        }
    }
}
