/*
 * Edits an existing seckill by reusing the inherited edit flow. onStart fetches the detail by id
 * into the inherited entity and binds it. add then submits that entity's update JSON instead of
 * creating a new one.
 */
package com.quanofen.viewmodel.seckill;

import com.quanofen.model.entity.seckill.SecKillEntity;
import com.quanofen.model.pay.SecKillModel;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;

public class SecKillUpdateViewModel extends SecKillEditViewModel {

    public SecKillUpdateViewModel(Object context) {
        super(context);
    }

    @Override
    public void onStart(long id,final Action1<Throwable> onError,final Action0 onComplete) {
        subscribe(SecKillModel.getSecKillEditDetail(id),(result) -> {
            entity = result;
            bind(0L);
        },onError,onComplete);
    }

    @Override
    public void add(final Action1<SecKillEntity> onResult,final Action1<Throwable> onError, final Action0 onComplete) {
        subscribe(SecKillModel.update(getJson()), (result) -> {
            // The server's result is ignored, and the locally held entity is emitted instead.
            Observable.just(entity).subscribe(onResult);
        },onError, onComplete);
    }

    @Override
    protected String getJson() {
       // Relies on entity already being filled, for example by onStart.
       return entity.toUpdateJson();
    }
}
