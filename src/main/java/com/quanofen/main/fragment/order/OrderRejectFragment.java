/*
 * Lets the shop reject an order with a written reason. The confirm button is enabled only while
 * the reason has at least five characters. A click sends the order number and the reason to
 * ShopRejectOrderViewModel, whose callback onRejectSubmitted returns RESULT_OK and goes back.
 * Errors arrive through getError; they clear loading and appear as a toast.
 */
package com.quanofen.main.fragment.order;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.quanofen.lib.result.ResultCode;
import com.quanofen.lib.result.ResultError;
import com.quanofen.main.R;
import com.quanofen.main.fragment.base.BaseFragment;
import com.quanofen.viewmodel.order.ShopRejectOrderViewModel;

import not.rx.android.view.RxView;
import not.rx.android.widget.RxTextView;

import rx.Observable;

public class OrderRejectFragment extends BaseFragment {
    @InjectView(R.id.edit_reject)
    EditText               rejectEdit;
    @InjectView(R.id.btn_1)
    Button                 btn;
    ShopRejectOrderViewModel viewModel;

    @Override
    public void initViews() {

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        viewModel = new ShopRejectOrderViewModel(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView      = inflater.inflate(R.layout.fragment_frame_button_layout, container, false);
        // The reject form goes into the shared layout's frame before injection, so both IDs can be
        // found. The toolbar falls back to the hosting activity's toolbar.
        inflater.inflate(R.layout.activity_reject_order_layout, (FrameLayout) this.findViewOrThrow(rootView, R.id.frame_layout));
        ButterKnife.inject(this, rootView);
        toolbar       = (Toolbar) rootView.findViewById(R.id.toolbar);
        if (toolbar == null) {
            toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
        }
        toolbar.setTitle(R.string.btn_shop_reject_order);
        btn.setVisibility(View.VISIBLE);
        btn.setText(R.string.btn_confirm);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Disables the button before any reason text has been checked.
        Observable.just(false).subscribe(RxView.enabled(btn));
        rejectEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});
        // Together with the 200-character filter, this makes a valid reason 5 to 200 characters
        // long. "abcd" keeps the button off; "abcde" turns it on.
        RxTextView.textChanges(rejectEdit)
                .map(charSequence -> asText(charSequence))
                .map(reason -> isLongEnough(reason))
                .subscribe(RxView.enabled(btn));
        // The order number is read once here and captured by the click handler. It is 0 if the
        // KEY_ID extra is absent.
        long orderNo = getActivity().getIntent().getLongExtra("KEY_ID", 0);
        RxView.clicks(btn).subscribe(o -> submitReject(orderNo, o));
        subscribeBound(viewModel.getError(), e -> showErrorToast(e));
    }

    public void submitReject(long orderNo, Object o) {
        this.setLoading(true);
        viewModel.submit(orderNo,rejectEdit.getText().toString(),() -> onRejectSubmitted());
    }

    public void showErrorToast(Throwable e) {
        this.setLoading(false);
        if (e == null) return;
        ResultCode resultCode = ResultError.getResultCode(e);
        // 错误码 904 或大于 1000 时同样回传 RESULT_OK
        if (resultCode.getId() == 904
                || resultCode.getId() > 1000) {
            getActivity().setResult(Activity.RESULT_OK);
        }
        showLongToast(getErrorMessage(e));
        viewModel.clearError();
    }

    public void onRejectSubmitted() {
        this.setLoading(false);
        getActivity().setResult(Activity.RESULT_OK);
        // RESULT_OK is set before onBackPressed, so the caller receives it when this activity
        // closes.
        getActivity().onBackPressed();
    }

    public static Boolean isLongEnough(String rejectEdit) {
        return rejectEdit.length() >= 5;
    }

    public static String asText(CharSequence charSequence) {
        return charSequence.toString();
    }



}
