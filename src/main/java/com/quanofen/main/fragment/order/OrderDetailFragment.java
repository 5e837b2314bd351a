/*
 * Shows an order's detail through the base detail fragment, reloading it each time the fragment
 * starts and using intent extras for the order id, type, seller id and confirm code. When the view
 * model reports a confirm code, a non-cancelable dialog lets the seller confirm the order or
 * discard the code. Leaving the screen always sets RESULT_OK and finishes the activity, first
 * opening the sale or buy order list unless the caller asked to return directly.
 */
package com.quanofen.main.fragment.order;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.quanofen.main.R;
import com.quanofen.main.activity.BaseActivity;
import com.quanofen.main.activity.order.MyOrderBuyListActivity;
import com.quanofen.main.activity.order.MyOrderSaleListActivity;
import com.quanofen.main.view.DialogUtil;
import com.quanofen.main.view.drawable.DrawableHelper;
import com.quanofen.viewmodel.order.OrderDetailViewModel;

import rx.Observable;

public class OrderDetailFragment extends BaseOrderDetailFragment implements BaseActivity.BackInterceptor{

    /**
     * Read from KEY_BOOLEAN; when true, leaving does not open an order list activity.
     */
    private boolean returnToList;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        viewModel = new OrderDetailViewModel(this);


    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so coming back to the screen reloads the order with loading shown.
        setLoading(true);
        loadData();
    }


    @Override
    public void initViews() {
        toolbar.setNavigationIcon(DrawableHelper.getBackDrawable());
        toolbar.setNavigationOnClickListener(this::onNavigationBack);
        // Cleared so that the items with ids 0 and 1, which loadData looks up, are the ones added
        // by addConfirmItems.
        toolbar.getMenu().clear();
        addConfirmItems();

        returnToList = getActivity().getIntent().getBooleanExtra("KEY_BOOLEAN", false);

        subscribeBound(viewModel.getShopName(), this::setTitleText);

        // The title is subscribed before the base setup and the error stream after it.
        super.initViews();

        subscribeBound(viewModel.getError(), this::showErrorMessage);

    }

    @Override
    public void loadData() {
        long sellerId = getActivity().getIntent().getLongExtra("sellerId", 0L);
        String confirmCode = getActivity().getIntent().getStringExtra("confirmCode");
        int type = getActivity().getIntent().getIntExtra("KEY_TYPE",0);

        // Each reload starts with no action buttons and both toolbar items hidden.
        viewHolder.clearButton();
        toolbar.getMenu().findItem(0).setVisible(false);
        toolbar.getMenu().findItem(1).setVisible(false);
        viewModel.setType(type);
        // Missing extras fall back to 0 and null; setConfirmCode is the callback for a confirm
        // code.
        viewModel.bind(getActivity().getIntent().getLongExtra("KEY_ID", 0L),sellerId,confirmCode,this::setConfirmCode);
    }

    public void setTitleText(String title){
        toolbar.setTitle(title);
    }

    public void onNavigationBack(View view){
        getActivity().onBackPressed();
    }

    public void showErrorMessage(Throwable e) {
        setLoading(false);
        viewHolder.refreshLayout.setRefreshing(false);
        if(e != null) {
            viewModel.clearError();
            showLongToast(getErrorMessage(e));
        }
    }

    public void setConfirmCode(String confirmCode){

        showConfirmDialog(confirmCode);
    }

    /**
     * The code goes to the view model before the dialog opens, so sellConfirmOrder can use it once
     * the user confirms.
     */
    private void showConfirmDialog(String confirmCode){
        Observable.just(confirmCode).subscribe(viewModel.setConfirmCodeString());

        dialog = DialogUtil.createDialogView(getActivity(), R.string.text_order_is_confirmCode,
                this::dismissAndConfirmOrder,
                R.string.btn_cancel, this::clearConfirmInfo
                , com.quanofen.main.R.string.btn_confirm);
        dialog.setOnKeyListener(this::handleConfirmKey);
        // Not cancelable, so only the two buttons or the back key handled in handleConfirmKey
        // close it.
        dialog.setCancelable(false);
        dialog.show();
    }

    public void dismissAndConfirmOrder(DialogInterface dialog, int id){
        dialog.dismiss();
        setLoading(true);
        viewModel.sellConfirmOrder();
    }

    public void clearConfirmInfo(DialogInterface dialog, int id){
        dialog.dismiss();
        // Resets the extras loadData reads, so the next reload passes seller id 0 and an empty
        // code.
        getActivity().getIntent().putExtra("sellerId",0L);
        getActivity().getIntent().putExtra("confirmCode","");
    }


    public boolean handleConfirmKey(DialogInterface dialogInterface, int keyCode, KeyEvent event){
        // Back behaves like cancel; any other key returns false and gets the dialog's default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dialogInterface.dismiss();
            getActivity().getIntent().putExtra("sellerId",0L);
            getActivity().getIntent().putExtra("confirmCode","");
            return true;
        } else {
            return false; // 默认返回 false
        }
    }


    @Override
    public boolean shouldIntercept() {
        getActivity().setResult(Activity.RESULT_OK);
        if(isVisible() && !returnToList && viewModel != null) {
            // Sellers who are not the selling person go to the sale list, everyone else to the buy
            // list; CLEAR_TOP reuses an existing copy of that activity in the task.
            Intent intent = new Intent(getActivity(), viewModel.isSeller() && !viewModel.isSellPeople() ? MyOrderSaleListActivity.class : MyOrderBuyListActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        getActivity().finish();
        // Returning false after finish does not intercept the back press itself.
        return false;
    }

}
