/*
 * Loads a seckill list from SecKillModel into the inherited adapter. bindUi replaces the adapter's
 * contents and onPageNext appends to them. Both report through onResult whether the fetched batch
 * had items. Errors go to the shared error subject and completion goes to onComplete.
 */
package com.quanofen.viewmodel.seckill;

import com.quanofen.model.pay.SecKillModel;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;

public class SecKillImListViewModel  extends SecKillManagerListViewModel {
    public SecKillImListViewModel(Object context) {
        super(context);
    }
    @Override
    public void bindUi(final Action1<Boolean> onResult, final Action0 onComplete) {
        subscribe(SecKillModel.getSecKillImList(), (list) -> {
            // The adapter may be absent; the batch size is still reported either way.
            if (adapter != null) {
                adapter.setList(list);
            }
            // A batch of 3 items gives true, and an empty batch gives false.
            Observable.just(list.size()).map(
                    (count) -> count > 0
            ).subscribe(onResult);
        },(error) -> {
            this.error.onNext(error);
        }, onComplete);
    }

    @Override
    public void onPageNext(final Action1<Boolean> onResult, final Action0 onComplete) {
        subscribe(SecKillModel.getSecKillImListNext(), (list) -> {
            if (adapter != null)
                 adapter.addList(list);
            Observable.just(list.size()).map(
                    (count) -> count > 0
            ).subscribe(onResult);
        },(error) -> {
            this.error.onNext(error);
        }, onComplete);
    }
}
