/*
 * Loads a seller's order list into the adapter, pages through it and deletes orders, sending every
 * failure to the shared error stream. Paging depends on the adapter already holding entries,
 * because the last entry's creation time becomes the query key for the next page.
 */
package com.quanofen.viewmodel.sell;

import com.quanofen.model.entity.sell.SellLehuiOrderEntity;
import com.quanofen.model.sell.SellModel;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;

public class SellLehuiOrderViewModel extends BaseSellLehuiOrderViewModel{


    public SellLehuiOrderViewModel(Object o) {
        super(o);
    }


    /**
     * 绑定ui
     */
    public void bindUi(final  Action0 uiBindSuccess) {

        // Loads the first page with no time argument; the result replaces the adapter's whole
        // list, and is dropped if no adapter is set yet.
        subscribe(SellModel.getSellLehuiOrderMessage(), (list) -> {
            if (adapter != null) {
                adapter.setList(list);
            }
        },(e) -> error.onNext(e), uiBindSuccess);
    }

    /**
     * 换页查询
     */
    public void pageNext(final  Action1<Integer> uiLogicImp,final Action0 complete) {

        // The last loaded entry's orderCreateTime is the paging cursor, so the adapter's list
        // order decides where the next page starts.
        Observable.just(adapter.getList())
                .map(list -> (SellLehuiOrderEntity) list.get(adapter.getList().size() - 1))
                .map(e -> e.orderCreateTime)
                .subscribe(time -> {
                    subscribe(SellModel.getSellLehuiOrderMessage(time), (list) -> {

                        // The fetched page is appended, and its count reaches the caller; a count
                        // of 0 signals that no more pages exist.
                        adapter.addList(list);
                        Observable.just(list.size()).subscribe(uiLogicImp);

                    },(e) -> error.onNext(e), complete);
                },(e) -> error.onNext(e));
    }

    public void remove(int position,final Action0 complete) {

        // Looks up the order id at the given adapter position; the delete's result is ignored, and
        // only completion reaches the caller.
        Observable.just(adapter.getList())
                .map(list -> (SellLehuiOrderEntity) list.get(position))
                .map(e -> e.orderId)
                .subscribe(orderId -> {

                    subscribe(SellModel.deleteSellLehuiOrderMessage(orderId), aBoolean -> {},(e) -> error.onNext(e), complete);

                },(e) -> error.onNext(e));
    }
}
