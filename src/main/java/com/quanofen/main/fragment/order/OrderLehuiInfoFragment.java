/*
 * Read-only info screen that binds four text views to streams of a LehuiCreateOrderViewModel
 * supplied from outside. Three streams are rendered as HTML and the condition stream as plain
 * text. setViewModel must be called before initViews runs, or the subscriptions throw on a null
 * view model.
 */
package com.quanofen.main.fragment.order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.quanofen.main.R;
import com.quanofen.main.fragment.base.BaseToolbarFragment;
import com.quanofen.rxutil.RxUtil;
import com.quanofen.viewmodel.order.LehuiCreateOrderViewModel;

import not.rx.android.widget.RxTextView;

public class OrderLehuiInfoFragment extends BaseToolbarFragment {

    @InjectView(R.id.text_condition)
    TextView conditionText;
    @InjectView(R.id.text_deadline)
    TextView deadlineText;
    @InjectView(R.id.text_other_info)
    TextView otherInfoText;
    @InjectView(R.id.text_coupon_time)
    TextView couponTimeText;

    /**
     * Never created here, and only set through setViewModel.
     */
    private LehuiCreateOrderViewModel viewModel;

    @Override
    public void initViews() {
        super.initViews();
        // getView() is non-null only after onCreateView has returned, so injection here depends on
        // initViews running after view creation.
        ButterKnife.inject(this,getView());
        toolbar.setTitle(R.string.title_lehui_info);

        subscribeBound(viewModel.getLehuiTime(),RxUtil.textHtml(couponTimeText));
        subscribeBound(viewModel.getLehuiDate(),RxUtil.textHtml(deadlineText));
        subscribeBound(viewModel.getRole(),RxUtil.textHtml(otherInfoText));
        // Uses RxTextView.text, so condition text is set as plain text, not parsed as HTML.
        subscribeBound(viewModel.getFreeInfo(), RxTextView.text(conditionText));
    }

    public void setViewModel(LehuiCreateOrderViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set before the base onCreateView is called, so the value is already in place when that
        // method runs.
        layoutResId = R.layout.fragment_lehui_info_layout;
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
