/*
 * Shows one sell order's detail, loading it through SellOrderDetailViewModel by the KEY_ID extra
 * of the hosting activity's intent. Loads start in ensureLoaded, which calls loadData only while
 * viewOnce is false. loadData sets viewOnce and only showState(0) clears it, so an order loads
 * once until an empty or failed result offers a retry. showState switches between an empty view
 * with tap-to-retry (0), a loading view (1) and the data view (any other value), and
 * createStateAction feeds it from one-item Observables. Load errors, a finished reject page and
 * OrderSellKeepEvent messages each end by reloading or by showing one of these states.
 */
package com.quanofen.main.fragment.business.list;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.quanofen.lib.result.ResultCode;
import com.quanofen.lib.result.ResultError;
import com.quanofen.main.R;
import com.quanofen.main.activity.FragmentParentToolbarActivity;
import com.quanofen.main.fragment.order.BaseOrderDetailFragment;
import com.quanofen.main.fragment.order.OrderRejectFragment;
import com.quanofen.main.view.DialogUtil;
import com.quanofen.model.entity.event.OrderSellKeepEvent;
import com.quanofen.rxutil.RxUtil;
import com.quanofen.viewmodel.sell.SellOrderDetailViewModel;

import rx.Observable;
import rx.functions.Action1;

public class OrderSellDetailFragment extends BaseOrderDetailFragment {

    /**
     * Set by loadData and cleared only by showState(0); while it is true, ensureLoaded does
     * nothing.
     */
    private boolean viewOnce = false;
    /**
     * Lets the first visible trigger, from setUserVisibleHint or initViews, load once; whichever
     * runs first clears it.
     */
    private boolean firstVisibleLoad = true;

    @Override
    public void openRejectPage() {
        // Opens OrderRejectFragment for this order; request code 1700 ties its result back to
        // onActivityResult.
        Intent intent = new Intent(getActivity(), FragmentParentToolbarActivity.class);
        intent.putExtra("KEY_FRAGMENT", OrderRejectFragment.class);
        intent.putExtra("KEY_ID", ((SellOrderDetailViewModel)viewModel).getOrderId());
        startActivityForResult(intent, 1700);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // refresh data
        if(requestCode == 1700 &&
                resultCode == Activity.RESULT_OK)
        {
            // After a successful reject the loading state is shown and loadData is called
            // directly, so the reload happens even though viewOnce is already set.
            Observable.just(1).subscribe(createStateAction());
            loadData();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Created here, before initViews subscribes to its streams; getSellViewModel casts this
        // field back to the sell type.
        viewModel = new SellOrderDetailViewModel(this);
    }

    public void onEventMainThread(OrderSellKeepEvent event){
        // Reacts only to a positive id equal to the shown order. Type 1 picks the overdue text and
        // any other type the cancel text, and the dialog reloads the order afterwards.
        if (event != null && event.orderId > 0 && event.orderId == getSellViewModel().getOrderId()) {
            showMessageDialog(event.type == 1 ? getString(R.string.text_sell_order_overdue) : getString(R.string.text_sell_order_cancel));
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing a hidden fragment loads it unless a load has already set viewOnce.
        if (!hidden) {
            ensureLoaded();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The pager marks its first page visible before attaching it; that page loads in initViews.
        if(isVisibleToUser && firstVisibleLoad && getActivity() != null)
        {
            firstVisibleLoad = false;
            ensureLoaded();
        }
    }

    @Override
    public void initViews() {
        // The confirm entries that setupConfirmButtons shows, as OrderDetailFragment adds them.
        addConfirmItems();
        super.initViews();
        // The view starts with data hidden, the loading view shown and pull-to-refresh disabled
        // until showState picks a state.
        viewHolder.viewData.setVisibility(View.GONE);
        viewHolder.viewLoading.setVisibility(View.VISIBLE);
        viewHolder.refreshLayout.setEnabled(false);

        subscribeBound(viewModel.getOrderCount(), RxUtil.textOrderCount(viewHolder.txtOrderCount));

        // Each error goes through handleLoadError, which clears it in the view model after
        // handling it.
        subscribeBound(viewModel.getError(), new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                handleLoadError(OrderSellDetailFragment.this, throwable);
            }
        });

        // Clearing firstVisibleLoad here keeps a later setUserVisibleHint(true) from loading a
        // second time.
        if (getUserVisibleHint() && firstVisibleLoad) {
            firstVisibleLoad = false;
            ensureLoaded();
        }
    }

    /**
     * Stops both spinners, then maps the error to a state. A missing order shows the empty view
     * (0). A code id of 904 or above 1000 shows its message and the loading view (1), and closing
     * that dialog reloads; for example, id 1005 takes this branch. Any other error shows an error
     * dialog and the empty view. A null throwable only stops the spinners.
     */
    public static void handleLoadError(OrderSellDetailFragment fragment, Throwable throwable) {
        fragment.setLoading(false);
        fragment.viewHolder.refreshLayout.setRefreshing(false);
        if (throwable != null) {
            ResultCode code = ResultError.getResultCode(throwable);
            if (code == ResultCode.ERROR_NOT_EXISTS_ORDER) {
                Observable.just(0)
                        .subscribe(fragment.createStateAction());
            } else if(code.getId() == 904 || code.getId() > 1000) {
                fragment.showMessageDialog(fragment.getResultCodeMessage(code));
                Observable.just(1)
                        .subscribe(fragment.createStateAction());
            }else {
                DialogUtil.createDialogView(fragment.getBaseActivity(), fragment.getErrorMessage(throwable));
                Observable.just(0)
                        .subscribe(fragment.createStateAction());
            }
            fragment.viewModel.clearError();
        }
    }

    /**
     * Retry from the empty view; it loads because showState(0) has reset viewOnce.
     */
    public void onRetryClick(View view) {
        ensureLoaded();
    }

    public void ensureLoaded() {
        if(!viewOnce)
        {
            Observable.just(1).subscribe(createStateAction());
            loadData();
        }
    }

    @Override
    public void loadData() {
        // Set first so that ensureLoaded calls arriving during this load are ignored.
        viewOnce = true;
        // Before the views exist only the bind runs; otherwise old action buttons and toolbar menu
        // items 0 and 1 are hidden along with the data until the result arrives.
        if (viewHolder != null) {
            viewHolder.clearButton();
            toolbar.getMenu().findItem(0).setVisible(false);
            toolbar.getMenu().findItem(1).setVisible(false);
            viewHolder.viewData.setVisibility(View.GONE);
            viewHolder.viewLoading.setVisibility(View.VISIBLE);

        }
        // The order id comes from the host activity's intent and is 0 when absent; view-model
        // messages go to a listener that discards them.
        getSellViewModel().bind(getActivity().getIntent().getLongExtra("KEY_ID", 0L), -1L, "",
                ignoreMessage());
    }

    /**
     * 显示状态 (0: 无订单, 1: 加载中, 其它: 显示数据)
     */
    public void showState(Integer state) {
        if (viewHolder != null) {
            // State 0 also clears viewOnce and makes a tap on the title retry, so the empty view
            // doubles as a reload button.
            if (state == 0) {
                viewOnce = false;
                viewHolder.viewData.setVisibility(View.GONE);
                viewHolder.viewLoading.setVisibility(View.VISIBLE);
                TextView title = (TextView) viewHolder.viewLoading.findViewById(R.id.title);
                title.setText(R.string.empty_order);
                title.setCompoundDrawables(null, getBaseActivity().getDrawableSized(R.drawable.icon_empty_order), null, null);
                title.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onRetryClick(view);
                    }
                });
            } else if (state == 1) {
                // Loading swaps the retry listener for a no-op, so taps during a load start
                // nothing.
                viewHolder.viewData.setVisibility(View.GONE);
                viewHolder.viewLoading.setVisibility(View.VISIBLE);
                TextView title = (TextView) viewHolder.viewLoading.findViewById(R.id.title);
                title.setText(R.string.text_loading_data);
                title.setCompoundDrawables(null, null, null, null);
                title.setOnClickListener(ignoreView());
            } else {
                viewHolder.viewData.setVisibility(View.VISIBLE);
                viewHolder.viewLoading.setVisibility(View.GONE);
            }
        }
    }

    private SellOrderDetailViewModel getSellViewModel() {
        return (SellOrderDetailViewModel) viewModel;
    }

    /**
     * Wraps showState so that a one-item Observable such as just(1) switches the state
     * synchronously when subscribed.
     */
    private Action1<Integer> createStateAction() {
        return new Action1<Integer>() {
            @Override
            public void call(Integer state) {
                showState(state);
            }
        };
    }

    private void showMessageDialog(String message) {
        // Only a visible fragment shows the dialog, and dismissing it by the confirm button or any
        // other way reloads the order; a hidden fragment reloads at once.
        if(isVisible())
        {
            AlertDialog dialog = DialogUtil.createDialogView(getBaseActivity(), message, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }, R.string.btn_confirm);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    loadData();
                }
            });
            dialog.show();
        }else {
            loadData();
        }
    }

    public static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private static View.OnClickListener ignoreView() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        };
    }

    public static void onViewClicked(View view) {
    }

    /**
     * Passed as bind's message callback, so messages from the view model are dropped.
     */
    private static Action1<String> ignoreMessage() {
        return new Action1<String>() {
            @Override
            public void call(String s) {
            }
        };
    }

    public static void showMessage(String s) {
    }
}
