/*
 * Shows a seller's order detail and drives a three-way display state. loadOrder hides the data,
 * shows the loading view and binds the view model to the order id from the activity's KEY_ID
 * extra; refresh skips this while a load is flagged. showState switches between an empty view with
 * a tap-to-retry title (0), a loading view (1) and the data (any other value). Errors, rejection
 * results and order-keep events feed back into these states, often through a dialog whose
 * dismissal reloads the order.
 */
package com.quanofen.main.fragment.business;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.R;
import android.view.View;
import android.widget.TextView;

import com.quanofen.lib.result.ResultCode;
import com.quanofen.lib.result.ResultError;
import com.quanofen.main.activity.FragmentParentToolbarActivity;
import com.quanofen.main.fragment.order.BaseOrderDetailFragment;
import com.quanofen.main.fragment.order.OrderRejectFragment;
import com.quanofen.main.view.DialogUtil;
import com.quanofen.model.entity.event.OrderSellKeepEvent;
import com.quanofen.rxutil.RxUtil;
import com.quanofen.viewmodel.sell.SellOrderDetailViewModel;

import rx.Observable;
import rx.functions.Action1;

/**
 * 卖方订单详情界面
 */
public class SellOrderDetailFragment extends BaseOrderDetailFragment {

    private boolean loading = false;

    @Override
    public void initView() {
        super.initView();

        // The screen starts in the loading layout with pull-to-refresh disabled; after this,
        // loadOrder and showState control visibility.
        holder.viewData.setVisibility(View.GONE);
        holder.viewLoading.setVisibility(View.VISIBLE);

        holder.refreshLayout.setEnabled(false);

        subscribeBound(viewModel.getOrderCount(), RxUtil.textOrderCount(holder.txtOrderCount));

        subscribeBound(viewModel.getError(), this::showError);

    }

    /**
     * Get view model
     */
    private SellOrderDetailViewModel getViewModel()
    {
        return (SellOrderDetailViewModel) viewModel;
    }

    private Action1<Integer> stateAction()
    {
        return this::showState;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The inherited viewModel field is filled with the seller variant here, and getViewModel's
        // cast depends on that.
        viewModel = new SellOrderDetailViewModel(this);
    }

    public void refresh()
    {
        // loadOrder sets loading and only state 0 in showState clears it, so repeated refreshes
        // during a running load are dropped.
        if (loading)
        {
            return;
        }
        Observable.just(1).subscribe(stateAction());
        loadOrder();
    }

    @Override
    public void loadOrder()
    {
        loading = true;
        holder.clearButton();
        holder.viewData.setVisibility(View.GONE);
        holder.viewLoading.setVisibility(View.VISIBLE);
        // A missing KEY_ID extra gives an order id of 0. The bind result message goes to
        // noteMessage, which discards it.
        getViewModel().bind(getActivity().getIntent().getLongExtra("KEY_ID", 0L), -1L, "", SellOrderDetailFragment::noteMessage);
    }

    @Override
    protected void openReject() {
        Intent i = new Intent(getActivity(), FragmentParentToolbarActivity.class);
        i.putExtra("KEY_FRAGMENT", OrderRejectFragment.class);
        i.putExtra("KEY_ID", getViewModel().getOrderId());
        // Started from the parent fragment with request code 1700; onActivityResult checks the
        // same code to reload after a successful rejection.
        getParentFragment().startActivityForResult(i, 1700);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the rejection screen reloads; any other request or result
        // code leaves the view as it is.
        if (requestCode==1700 && resultCode== Activity.RESULT_OK)
        {
            Observable.just(1).subscribe(stateAction());
            loadOrder();
        }
    }

    private void showError(Throwable e)
    {
        setLoading(false);
        holder.refreshLayout.setRefreshing(false);
        if (e!=null)
        {
            // A missing order shows the empty state. Code 904 or any id above 1000, such as 1001,
            // shows its message in a dialog that reloads on dismissal, plus the loading state.
            // Anything else shows a plain dialog and the empty state with retry.
            ResultCode resultCode = ResultError.getResultCode(e);
            if (resultCode==ResultCode.ERROR_NOT_EXISTS_ORDER)
            {
                Observable.just(0).subscribe(stateAction());
            }
            else if (resultCode.getId()==904 || resultCode.getId()>1000)
            {
                showErrorDialog(getResultCodeMessage(resultCode));
                Observable.just(1).subscribe(stateAction());
            }
            else
            {
                DialogUtil.createDialogView(getBaseActivity(),getErrorMessage(e));
                Observable.just(0).subscribe(stateAction());
            }
            viewModel.clearError();
        }
    }

    // 0: nothing to show, 1: loading, anything else: show the order data
    private void showState(Integer state) {
        if (holder!=null)
        {
            // State 0 also clears the loading flag, so refresh can run again from the title's
            // retry click.
            if (state==0) {
                loading = false;
                holder.viewData.setVisibility(View.GONE);
                holder.viewLoading.setVisibility(View.VISIBLE);

                TextView loading = (TextView) holder.viewLoading.findViewById(R.id.title);
                loading.setText(2131231349);
                loading.setCompoundDrawables(null, getBaseActivity().getDrawableSized(2130838187), null, null);
                loading.setOnClickListener(this::retry);
            }
            else if (state==1)
            {
                holder.viewData.setVisibility(View.GONE);
                holder.viewLoading.setVisibility(View.VISIBLE);

                TextView loading = (TextView) holder.viewLoading.findViewById(R.id.title);
                loading.setText(2131232360);
                loading.setCompoundDrawables(null, null, null, null);
                // While loading, the title's click listener is swapped for a no-op, so the retry
                // listener set by state 0 cannot start another load.
                loading.setOnClickListener(SellOrderDetailFragment::ignoreClick);
            }
            else
            {
                holder.viewData.setVisibility(View.VISIBLE);
                holder.viewLoading.setVisibility(View.GONE);
            }
        }
    }

    private static void ignoreClick(View v) {
    }

    private void retry(View v)
    {
        refresh();
    }

    /**
     * 订单保持事件
     */
    public void onEventMainThread(OrderSellKeepEvent event){
        // Ignores null events, events with a non-positive order id and events for other orders.
        // Type 1 picks one message and any other type picks the other.
        if (event!=null && event.orderId>0L && event.orderId==getViewModel().getOrderId())
        {
            showErrorDialog((event.type==1)?getString(2131232551):getString(2131232550));
        }
    }

    private void reloadOnDismiss(DialogInterface dialog)
    {
        loadOrder();
    }

    private void showErrorDialog(String msg){
        // When the fragment is visible, dismissing the dialog reloads the order; when it is not
        // visible, the order reloads at once with no dialog.
        if (isVisible()){
            AlertDialog dialog = DialogUtil.createDialogView(getBaseActivity(),msg,
                    SellOrderDetailFragment::dismissDialog, 2131231100);
            dialog.setOnDismissListener(this::reloadOnDismiss);
            dialog.show();
        }else {
            loadOrder();
        }
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    // The bind result message is ignored.
    private static void noteMessage(String msg) {
    }
}
