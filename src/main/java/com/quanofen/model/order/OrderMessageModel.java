/*
 * Keeps order notification messages in local storage as one list with the newest first, and keeps
 * an unread counter under a second key. Writers load the whole list, change it and save it back
 * while holding the lock on the class, so concurrent saves do not drop entries. Reads walk the
 * stored list in order and return up to twenty messages per page.
 */
package com.quanofen.model.order;

import com.google.common.collect.Lists;
import com.google.gson.reflect.TypeToken;
import com.quanofen.model.BaseModel;
import com.quanofen.model.entity.order.OrderMessageEntity;

import java.util.Iterator;
import java.util.List;

import rx.Observable;

/**
 * 订单通知消息，收到时存在本地，按indexId从新到旧分页
 */
public class OrderMessageModel extends BaseModel {

    private static final String ORDER_MESSAGE_NAME = "OrderMessage";
    private static final String ORDER_MESSAGE_UNREAD_NAME = "OrderMessageUnread";
    /**
     * Maximum number of messages returned by one getOrderMessage call.
     */
    private static final int PAGE_SIZE = 20;

    /**
     * A missing store yields a new empty list that callers can add to. Any change must be written
     * back with saveLocal to persist.
     */
    private static synchronized List<OrderMessageEntity> load() {
        List<OrderMessageEntity> list = loadLocal(ORDER_MESSAGE_NAME, new TypeToken<List<OrderMessageEntity>>() {
        }.getType());
        return list == null ? Lists.<OrderMessageEntity>newArrayList() : list;
    }

    /**
     * 保存一条消息，放在最前面，未读数加一
     */
    public static Observable<Boolean> saveOrderMessage(final OrderMessageEntity entity) {
        return Observable.fromCallable(() -> {
            synchronized (OrderMessageModel.class) {
                List<OrderMessageEntity> list = load();
                // Inserting at index 0 keeps the newest message first, which the paging in
                // getOrderMessage depends on.
                list.add(0, entity);
                saveLocal(ORDER_MESSAGE_NAME, list);
                Integer unread = loadLocal(ORDER_MESSAGE_UNREAD_NAME, Integer.class);
                // A missing counter counts as 0, so the first saved message sets it to 1.
                saveLocal(ORDER_MESSAGE_UNREAD_NAME, (unread == null ? 0 : unread) + 1);
            }
            return Boolean.TRUE;
        });
    }

    /**
     * indexId为0时取最新一页，否则取indexId之前（更早）的一页
     */
    public static Observable<List<OrderMessageEntity>> getOrderMessage(final long indexId) {
        return Observable.fromCallable(() -> {
            List<OrderMessageEntity> result = Lists.newArrayList();
            for (OrderMessageEntity e : load()) {
                // Skips messages whose indexId is not below the cursor; a cursor of 0 skips
                // nothing. For example, cursor 50 over indexIds 60, 55, 50, 48 starts the page at
                // 48. This gives older pages only when newer messages carry larger indexIds.
                if (indexId > 0 && e.indexId >= indexId)
                    continue;
                result.add(e);
                // Stopping at PAGE_SIZE means a page with fewer than 20 messages is the last one.
                if (result.size() >= PAGE_SIZE)
                    break;
            }
            return result;
        });
    }

    /**
     * 删除一个订单的消息
     */
    public static Observable<Boolean> removeOrderMessageList(final long orderId, final long sellerId) {
        return Observable.fromCallable(() -> {
            synchronized (OrderMessageModel.class) {
                List<OrderMessageEntity> list = load();
                Iterator<OrderMessageEntity> it = list.iterator();
                while (it.hasNext()) {
                    // Every message carrying this orderId is removed, not just the first one
                    // found.
                    if (it.next().orderId == orderId)
                        it.remove();
                }
                saveLocal(ORDER_MESSAGE_NAME, list);
            }
            return Boolean.TRUE;
        });
    }

    public static Observable<Boolean> removeOrderMessageList() {
        return Observable.fromCallable(() -> {
            synchronized (OrderMessageModel.class) {
                // Replaces the list with an empty one and leaves the unread counter unchanged.
                saveLocal(ORDER_MESSAGE_NAME, Lists.newArrayList());
            }
            return Boolean.TRUE;
        });
    }

    /**
     * 看过消息列表后清掉未读数
     */
    public static Observable<Boolean> removeOrderMessageRedPoint() {
        return Observable.fromCallable(() -> {
            // Overwrites the counter with 0 whatever its current value is.
            saveLocal(ORDER_MESSAGE_UNREAD_NAME, 0);
            return Boolean.TRUE;
        });
    }
}
