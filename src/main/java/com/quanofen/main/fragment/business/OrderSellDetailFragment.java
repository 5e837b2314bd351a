/*
 * Shows a sell-side order detail on top of BaseOrderDetailFragment, driven by a
 * SellOrderDetailViewModel. Integer state codes sent through createStateObserver switch between a
 * loading or empty panel and the data panel. loadData reads the order id from the host activity's
 * KEY_ID extra. Errors go to showErrorMessage, which picks an empty layout, a dialog followed by a
 * reload, or a generic dialog. A successful reject-page result and the dismissal of a status
 * dialog both reload the data.
 */
package com.quanofen.main.fragment.business;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.quanofen.lib.result.ResultCode;
import com.quanofen.main.app.GridyApp;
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

import unnamed.OrderSellDetailDialogClickListener;
import unnamed.OrderSellDetailDismissListener;
import unnamed.OrderSellDetailErrorAction;
import unnamed.OrderSellDetailIntegerAction;
import unnamed.OrderSellDetailStaticClickListener;
import unnamed.OrderSellDetailMessageToastAction;
import unnamed.OrderSellDetailRejectClickListener;

public class OrderSellDetailFragment extends BaseOrderDetailFragment {

    //开始请求数据
    private final int REQUEST_DATA=1;

    //开始展示空数据布局
    private final int SHOW_EMPTY_LAYOUT=0;

    /**
     * Set true by loadData and cleared only by the empty-layout branch of showState; it gates
     * loadIfNeeded.
     */
    private boolean loading=false;

    private SellOrderDetailViewModel getSellViewModel() {
        // The cast holds because onAttach assigns a SellOrderDetailViewModel.
        return  (SellOrderDetailViewModel)viewModel;
    }

    @Override
    public void initViews() {
        super.initViews();
        viewHolder.viewData.setVisibility(View.GONE);
        viewHolder.viewLoading.setVisibility(View.VISIBLE);
        viewHolder.refreshLayout.setEnabled(false);
        subscribeBound(viewModel.getOrderCount(),RxUtil.textOrderCount(viewHolder.txtOrderCount));
        subscribeBound(viewModel.getError(),OrderSellDetailErrorAction.create(this));
    }


    public void loadIfNeeded() {
        // A load still pending is not restarted. Otherwise the loading state is shown first, since
        // loadData does not reset the title text itself.
        if (!loading) {
            Observable.just(REQUEST_DATA).subscribe(createStateObserver());
            loadData();
        }
    }

    @Override
    public void loadData() {
        loading=true;
        viewHolder.clearButton();
        viewHolder.viewData.setVisibility(View.GONE);
        viewHolder.viewLoading.setVisibility(View.VISIBLE);
        // A missing extra yields id 0.
        getSellViewModel().bind(getActivity().getIntent().getLongExtra("KEY_ID",0), -1L, "",OrderSellDetailMessageToastAction.get());
    }

    /** 拒绝订单**/
    @Override
    public void openRejectPage() {
        Intent intent=new Intent(getActivity(), FragmentParentToolbarActivity.class);
        intent.putExtra("KEY_FRAGMENT", OrderRejectFragment.class);
        intent.putExtra("KEY_ID",((SellOrderDetailViewModel)viewModel).getOrderId());
        // Requires a parent fragment. The 1700 code is the one onActivityResult below checks.
        getParentFragment().startActivityForResult(intent,1700);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled reject page leaves the current detail unchanged.
        if(1700==requestCode&&Activity.RESULT_OK==resultCode) {
            Observable.just(REQUEST_DATA).subscribe(createStateObserver());
            loadData();
        }
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        viewModel = new SellOrderDetailViewModel(this);
    }

    public void onEventMainThread(OrderSellKeepEvent event) {
        // Null events, non-positive ids and events for other orders are ignored. For example, an
        // event with orderId 42 and type 1 shows the overdue text while order 42 is displayed; any
        // other type shows the cancel text.
        if(event!=null&&event.orderId>0&&event.orderId==getSellViewModel().getOrderId())
        {
            showDialog(event.type==1?getString(R.string.text_sell_order_overdue):getString(R.string.text_sell_order_cancel));
        }
    }

    private void reloadOnDismiss(DialogInterface dialog){
        loadData();
    }








    /**
     * Static bridges like these forward to private members.
     */
    public static void dismissDialog(DialogInterface dialog, int which) {
        dismissStatusDialog(dialog, which);
    }

    public static void onRetryClick(View v) {
        onEmptyClick(v);
    }

    public static void handleDialogDismissed(OrderSellDetailFragment orderSellDetailFragment, DialogInterface _dialog) {
        orderSellDetailFragment.reloadOnDismiss(_dialog);
    }

    public static void handleRejectClick(OrderSellDetailFragment orderSellDetailFragment, View v) {
        orderSellDetailFragment.onRejectClick(v);
    }

    public static void handleState(OrderSellDetailFragment orderSellDetailFragment, Integer state) {
        orderSellDetailFragment.showState(state);
    }

    public static void handleError(OrderSellDetailFragment orderSellDetailFragment, Throwable throwable) {
        orderSellDetailFragment.showErrorMessage(throwable);
    }

    public static void handleMessage(String message) {
        // Uses the application context, so the toast does not need the fragment to be attached.
        Toast.makeText(GridyApp.appContext, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Any state other than the two codes shows the data view; a null viewHolder skips the update
     * entirely.
     */
    private void showState(Integer stat) {
        // stat must not be null, because the comparisons unbox it. The empty branch also clears
        // loading, so loadIfNeeded can start again.
        if (viewHolder != null)
            if (stat == SHOW_EMPTY_LAYOUT) {
                loading=false;
                viewHolder.viewData.setVisibility(View.GONE);
                viewHolder.viewLoading.setVisibility(View.VISIBLE);
                TextView text= (TextView) viewHolder.viewLoading.findViewById(R.id.title);
                text.setText(R.string.empty_order);
                text.setCompoundDrawables(null, getBaseActivity().getDrawableSized(R.drawable.icon_empty_order), null, null);
                text.setOnClickListener(OrderSellDetailRejectClickListener.create(this));
            }
            else if(stat==REQUEST_DATA)
            {
                // The request-data branch leaves loading unchanged and drops any empty-state icon.
                viewHolder.viewData.setVisibility(View.GONE);
                viewHolder.viewLoading.setVisibility(View.VISIBLE);
                TextView text = (TextView) viewHolder.viewLoading.findViewById(R.id.title);
                text.setText(R.string.text_loading_data);
                text.setCompoundDrawables(null, null, null, null);
                text.setOnClickListener(OrderSellDetailStaticClickListener.get());

            }
            else {
                viewHolder.viewData.setVisibility(View.VISIBLE);
                viewHolder.viewLoading.setVisibility(View.GONE);
            }
    }

    private void showErrorMessage(Throwable error) {
        // A null error only stops the refresh. For a result id of 904 or above 1000 (say 1200), a
        // dialog is shown, the page switches to the loading state, and showDialog later reloads.
        setLoading(false);
        viewHolder.refreshLayout.setRefreshing(false);
        if (error != null) {
            ResultCode resultCode = ResultError.getResultCode(error);
            if(resultCode==ResultCode.ERROR_NOT_EXISTS_ORDER)
            {
                Observable.just(SHOW_EMPTY_LAYOUT).subscribe(createStateObserver());
            }
            else if(resultCode.getId()==904||resultCode.getId()>1000)
            {
                showDialog(getResultCodeMessage(resultCode));
                Observable.just(REQUEST_DATA).subscribe(createStateObserver());
            }
            else{
                DialogUtil.createDialogView(getBaseActivity(), getErrorMessage(error));
                Observable.just(SHOW_EMPTY_LAYOUT).subscribe(createStateObserver());
            }
            // Runs after any of the three branches, resetting the view model's error once it has
            // been handled.
            viewModel.clearError();
        }
    }

    private void onRejectClick(View v) {
        // Only calls loadIfNeeded; nothing here rejects the order.
        loadIfNeeded();
    }

    private void showDialog(String message) {
        // When the fragment is not visible, no dialog is shown and the page reloads at once, which
        // is what dismissing the dialog would have done.
        if (isVisible()) {
            AlertDialog dialog= DialogUtil.createDialogView(getBaseActivity(), message, OrderSellDetailDialogClickListener.get(),
                    R.string.btn_confirm);
            dialog.setOnDismissListener(OrderSellDetailDismissListener.create(this));
            dialog.show();
        } else {
            loadData();
        }
    }

    private static void showMessage(String message) {
    }

    private static void dismissStatusDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private Action1<Integer> createStateObserver() {
        // Returns a new action bound to this fragment on each call.
        return OrderSellDetailIntegerAction.create(this);
    }

    private static void onEmptyClick(View v) {
    }
}
