/*
 * Observes a stream of ActivityMyCommoditieEntity. On each item it stores the entity in the
 * fragment's entity field and then calls bindEntity.
 */
package unnamed;

import com.quanofen.lib.entity.ActivityMyCommoditieEntity;
import com.quanofen.main.fragment.order.ProductServiceFragment;

import rx.Observer;

/**
 * The service loaded from the server: the fragment keeps it and shows it.
 */
public final class ServiceObserver implements Observer<ActivityMyCommoditieEntity> {
    private final ProductServiceFragment fragment;

    public ServiceObserver(ProductServiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onNext(ActivityMyCommoditieEntity entity) {
        // Assigned before bindEntity runs, so anything that reads fragment.entity during binding
        // already sees the new value.
        fragment.entity = entity;
        fragment.bindEntity(entity);
    }
}
