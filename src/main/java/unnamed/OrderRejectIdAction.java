package unnamed;

import com.quanofen.main.fragment.order.OrderRejectFragment;

import rx.functions.Action1;

/**
 * Action1 that captures an id when it is created, then passes that fixed id with every emitted
 * value to submitReject.
 */
public final class OrderRejectIdAction implements Action1 {
    private final OrderRejectFragment fragment;
    private final long id;

    private OrderRejectIdAction(OrderRejectFragment fragment, long id) {
        this.fragment = fragment;
        this.id = id;
    }

    public static Action1 create(OrderRejectFragment fragment, long id) {
        return new OrderRejectIdAction(fragment, id);
    }

    private static Action1 newInstance(OrderRejectFragment fragment, long id) {
        return new OrderRejectIdAction(fragment, id);
    }

    @Override
    public void call(Object o) {
        fragment.submitReject(id, o);
    }
}
