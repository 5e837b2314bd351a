/*
 * Collects an explanation for an order: a reason, a contact person and a phone number, each pushed
 * to the view model as the user types. The form is inflated into the base layout's frame before
 * views are injected, and the bottom button stays disabled until all three fields pass validation.
 * Pressing it submits with the order id from the intent and, on success, opens the explanation
 * status screen on the back stack; errors are shown in a dialog.
 */
package com.quanofen.main.fragment.order;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.InjectViews;

import com.quanofen.lib.Observable.GridyOperatorEditTextInput;
import com.quanofen.main.R;
import com.quanofen.main.fragment.base.BaseFragment;
import com.quanofen.main.util.Utils;
import com.quanofen.main.view.DialogUtil;
import com.quanofen.viewmodel.order.OrderExplainViewModel;

import java.util.List;

import not.rx.android.view.RxView;
import not.rx.android.widget.RxTextView;

import rx.Observable;

public class OrderExplainFragment extends BaseFragment {

    OrderExplainViewModel viewModel;

    @InjectViews({R.id.edit_explain_reason, R.id.edit_contact, R.id.edit_tel})
    List<EditText> editTextList;

    @InjectView(R.id.btn_1)
    Button btn;
    @InjectView(R.id.ll_bottom)
    View btnView;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        viewModel = new OrderExplainViewModel(this);
    }

    @Override
    public void initViews() {
        toolbar.setTitle(R.string.btn_explain);


        // Resizes the window when the keyboard opens, so the bottom button stays reachable.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        FrameLayout frameLayout = (FrameLayout) findViewOrThrow(getView(),R.id.frame_holder);
        LayoutInflater inflater = getLayoutInflater(null);
        // Must come before ButterKnife.inject, because findRequiredView fails for ids not yet in
        // the view tree.
        inflater.inflate(R.layout.activity_explain_layout,frameLayout);

        ButterKnife.inject(this, getView());
        btn.setVisibility(View.VISIBLE);
        btn.setText(R.string.text_i_explain);
        btnView.setVisibility(View.VISIBLE);

        RxTextView.textChanges(editTextList.get(0)).map(OrderExplainFragment::reasonToText).subscribe(viewModel.setReason());
        RxTextView.textChanges(editTextList.get(1)).map(OrderExplainFragment::contactToText).subscribe(viewModel.setContactPerson());
        RxTextView.textChanges(editTextList.get(2)).map(OrderExplainFragment::telToText).subscribe(viewModel.setContactPhone());

        // Limits are 200 characters for the reason, 20 for the contact and 11 for the phone.
        editTextList.get(0).setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});
        editTextList.get(1).setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        editTextList.get(2).setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});

        GridyOperatorEditTextInput.create(Observable.just(editTextList)).subscribe(this::updateButtonEnabled);

        // The button starts disabled until the first validation result enables it.
        Observable.just(false).subscribe(RxView.enabled(btn));
        RxView.clicks(btn).subscribe(this::submitExplain);

        subscribeBound(viewModel.getError(), this::showErrorToast);
    }

    public void updateButtonEnabled(String[] item){
        // Indexes follow editTextList: a 4-character reason such as "late" keeps the button
        // disabled even when the contact and phone are valid.
        Observable<Boolean> obs = Observable.just((item[0].length() >= 5)
                && (item[1].length() >= 1)
                && (Utils.phoneNumberValid(item[2])));
        obs.subscribe(RxView.enabled(btn));
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        layoutResId = R.layout.activity_frame_button_layout;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public static String reasonToText(CharSequence cs){
        return cs.toString();
    }

    public static String contactToText(CharSequence cs){
        return cs.toString();
    }

    public static String telToText(CharSequence cs){
        return cs.toString();
    }



    public void submitExplain(Object data){
        setLoading(true);
        // A missing KEY_ID falls back to 0; showStatusPage runs as the success callback.
        viewModel.submit(getActivity().getIntent().getLongExtra("KEY_ID", 0L),
                this::showStatusPage);
    }

    public void showStatusPage(){
        setLoading(false);
        // Added with a back stack entry, so back returns to the form.
        addFragmentWithBackStack(new OrderExplainStatusFragment(), false);
    }

    public void showErrorToast(Throwable e){
        setLoading(false);
        // A null error only clears loading; a real one is cleared in the view model and then shown
        // in a dialog.
        if(e != null) {
            viewModel.clearError();
            DialogUtil.createDialogView(getActivity(), getErrorMessage(e));
        }
    }
}
