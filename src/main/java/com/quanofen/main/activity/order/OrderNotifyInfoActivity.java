/*
 * Lists order messages a page at a time through OrderMessageListViewModel, which is handed the
 * adapter and supplies the row data. The first load and pull-to-refresh call bindUi, and reaching
 * the list's end calls pageNext. Each load-complete emission after the first stops the refresh
 * spinner and redraws the adapter. Tapping a row opens OrderDetailActivity for its order id, a
 * long press confirms and deletes that message and then reloads, and the toolbar menu confirms and
 * clears all messages. The handlers are static methods that take the activity or adapter as their
 * first argument.
 */
package com.quanofen.main.activity.order;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.format.DateFormat;
import android.view.ViewGroup;

import com.quanofen.main.R;
import com.quanofen.main.activity.BaseNoToolbarActivity;
import com.quanofen.main.recycler.SuperRecyclerView;
import com.quanofen.main.recycler.adapter.BaseFooterViewAdapter;
import com.quanofen.main.recycler.holder.BaseViewHolder;
import com.quanofen.main.recycler.holder.TitleTextHolder;
import com.quanofen.main.view.drawable.DrawableHelper;
import com.quanofen.model.entity.order.OrderMessageEntity;
import com.quanofen.viewmodel.order.OrderMessageListViewModel;

/**
 * 订单通知: 按页列出订单消息, 点开看订单详情, 长按删除一条, 菜单清空全部.
 */
public class OrderNotifyInfoActivity extends BaseNoToolbarActivity {

    private OrderMessageListViewModel viewModel;
    private OrderNotifyInfoAdapter adapter;
    private SuperRecyclerView listView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_notify_info);
        Toolbar toolbar = (Toolbar) findViewOrThrow(R.id.toolbar);
        toolbar.setTitle("订单通知");
        toolbar.setNavigationIcon(DrawableHelper.getBackDrawable());
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        // Returning true consumes the menu click; the dialog's negative button only dismisses it.
        toolbar.getMenu().add("清空").setOnMenuItemClickListener(item -> {
            new AlertDialog.Builder(getSelf())
                    .setMessage("清空全部订单通知?")
                    .setNegativeButton("取消", OrderNotifyInfoAdapter::onDialogDismiss)
                    .setPositiveButton("清空", (dialog, which) -> onDeleteAllConfirmed(this, dialog, which))
                    .show();
            return true;
        });

        viewModel = new OrderMessageListViewModel(this);
        adapter = new OrderNotifyInfoAdapter(this);
        // The adapter is registered with the view model before the list is bound and before any
        // load starts.
        viewModel.setAdapter().call(adapter);
        listView = (SuperRecyclerView) findViewOrThrow(R.id.order_notify_list);
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.setAdapter(adapter);
        listView.setRefreshListener(() -> onLoadData(this));
        listView.setupMoreListener((overall, before, maxLast) -> onLoadNextPage(this, overall, before, maxLast), 1);
        // skip(1) drops the first value the stream delivers; every later value stops the refresh
        // and redraws the rows.
        subscriptions.add(viewModel.getLoadComplete().skip(1).subscribe(count -> onLoadSuccess(this, count)));
        // Errors go to onLoadError, which ignores null values.
        subscriptions.add(viewModel.getError().subscribe(e -> onLoadError(this, e)));
        // The first load starts only after the subscriptions above exist, so its completion and
        // errors reach them.
        onLoadData(this);
    }

    public static void onLoadData(OrderNotifyInfoActivity activity) {
        activity.viewModel.bindUi();
    }

    /**
     * The three counts from the list are not used; only pageNext is called.
     */
    public static void onLoadNextPage(OrderNotifyInfoActivity activity, int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
        activity.viewModel.pageNext();
    }

    public static void onLoadSuccess(OrderNotifyInfoActivity activity, Integer count) {
        activity.listView.refreshComplete();
        activity.adapter.notifyDataSetChanged();
    }

    /**
     * A null error is ignored. Otherwise the spinner stops, the message is shown as a toast, and
     * clearError is called once it has been handled.
     */
    public static void onLoadError(OrderNotifyInfoActivity activity, Throwable e) {
        if (e != null) {
            activity.listView.refreshComplete();
            activity.showToast(activity.getErrorMessage(e));
            activity.viewModel.clearError();
        }
    }

    public static void onDeleteAllConfirmed(OrderNotifyInfoActivity activity, DialogInterface dialog, int which) {
        // The callback passed to deleteAll only redraws the adapter through onReload; it does not
        // call bindUi.
        activity.viewModel.deleteAll(() -> onReload(activity));
    }

    public static void onReload(OrderNotifyInfoActivity activity) {
        activity.adapter.notifyDataSetChanged();
    }

    /**
     * Rows come from a single OrderMessageItem taken from the view model, and bindView points that
     * item at each position before reading its streams.
     */
    public static class OrderNotifyInfoAdapter extends BaseFooterViewAdapter<OrderMessageEntity> {

        private final OrderNotifyInfoActivity activity;

        OrderNotifyInfoAdapter(OrderNotifyInfoActivity activity) {
            super(activity);
            this.activity = activity;
        }

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new TitleTextHolder(inflater(parent, R.layout.row_order_notify_info));
        }

        @Override
        public void bindView(RecyclerView.ViewHolder holder, int position) {
            TitleTextHolder row = (TitleTextHolder) holder;
            // The same item object is rebound to this position. Each stream's first value is then
            // taken once, so later emissions do not update this row.
            OrderMessageListViewModel.OrderMessageItem item = activity.viewModel.getItem();
            item.bindItem(position);
            item.getOrderCode().first().map(code -> formatOrderId(this, code)).subscribe(row.title::setText);
            item.getInfo().first().subscribe(row.text::setText);
            item.getTime().first().map(time -> getTimeText(this, time)).subscribe(row.count::setText);
            // Click listeners are set when the order id arrives and replace any left from the
            // row's previous binding.
            item.getOrderId().first().subscribe(orderId -> onBindClicks(this, row, item, orderId));
        }

        public static void onBindClicks(OrderNotifyInfoAdapter target, TitleTextHolder holder, OrderMessageListViewModel.OrderMessageItem item, Long orderId) {
            holder.itemView.setOnClickListener(v -> openDetail(target, orderId, v));
            holder.itemView.setOnLongClickListener(v -> {
                onItemLongClick(target, orderId, item, v);
                return true;
            });
        }

        public static void openDetail(OrderNotifyInfoAdapter target, Long orderId, Object view) {
            Intent intent = new Intent(target.activity, OrderDetailActivity.class);
            // Stored as a primitive long, matching the long KEY_ID extras read by the screens in
            // this document.
            intent.putExtra("KEY_ID", orderId.longValue());
            target.activity.startActivity(intent);
        }

        public static String getTimeText(OrderNotifyInfoAdapter target, Long time) {
            // Formats the epoch-millisecond timestamp as date plus 24-hour time to the minute.
            return DateFormat.format("yyyy-MM-dd HH:mm", time).toString();
        }

        public static String formatOrderId(OrderNotifyInfoAdapter target, String orderCode) {
            return "订单号: " + orderCode;
        }

        public static void onItemLongClick(OrderNotifyInfoAdapter target, Long orderId, OrderMessageListViewModel.OrderMessageItem item, Object view) {
            new AlertDialog.Builder(target.activity)
                    .setMessage("删除这条通知?")
                    .setNegativeButton("取消", OrderNotifyInfoAdapter::onDialogDismiss)
                    .setPositiveButton("删除", (dialog, which) -> onDeleteConfirmed(target, orderId, item, dialog, which))
                    .show();
        }

        public static void onDeleteConfirmed(OrderNotifyInfoAdapter target, Long orderId, OrderMessageListViewModel.OrderMessageItem item, DialogInterface dialog, int which) {
            // Searches the adapter's list for the message with this order id and uses its userId
            // as the seller id. The value stays 0 when nothing matches, and when several messages
            // match, the last one wins.
            long sellerId = 0;
            for (OrderMessageEntity message : target.getList()) {
                if (message.orderId == orderId) {
                    sellerId = message.userId;
                }
            }
            // When the delete completes, the list is reloaded from the start through onLoadData
            // rather than only redrawn.
            target.activity.viewModel.delete(orderId, sellerId, () -> onReloadList(target));
        }

        public static void onReloadList(OrderNotifyInfoAdapter target) {
            onLoadData(target.activity);
        }

        public static void onDialogDismiss(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    }
}
