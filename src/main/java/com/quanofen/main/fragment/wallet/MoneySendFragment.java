/*
 * Polls the payment status of a money package whose id arrives as KEY_ID in the activity intent,
 * and shows a waiting state until the view model reports status code 3. A query runs once in
 * initViews and again on each confirm click while sending is true. On code 3 the fragment does one
 * of two things: it posts a money message on the event bus and finishes the activity, or, when
 * nested in MoneyCreateFragment, it switches the button so the next click opens the share screen.
 * The view model lives from onAttach until onDestroyView.
 */
package com.quanofen.main.fragment.wallet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.quanofen.main.R;
import com.quanofen.main.activity.BaseActivity;
import com.quanofen.main.activity.FragmentParentActivity;
import com.quanofen.main.fragment.share.ShareMainFragment;
import com.quanofen.main.util.EventBusUtil;
import com.quanofen.main.view.DialogUtil;
import com.quanofen.main.view.drawable.VectorDrawable;
import com.quanofen.viewmodel.wallet.MoneySendViewModel;

import unnamed.MessageFactory;

public class MoneySendFragment extends BaseLuckyMoneyFragment implements BaseActivity.BackInterceptor{

    @InjectView(R.id.title)
    TextView title;
    @InjectView(R.id.title1)
    TextView title1;
    @InjectView(R.id.btn_confirm)
    Button btnConfirm;

    private MoneySendViewModel viewModel;

    /**
     * Stays true until status 3 arrives under a MoneyCreateFragment parent. It decides whether
     * handleConfirm polls again or moves on to sharing.
     */
    boolean sending = true;

    /**
     * Read from KEY_ID in initViews, with -1 when the extra is absent.
     */
    private long packageId;

    public void handleConfirm(View v) {
        // While the package is not ready the button re-queries its status
        if (sending) {
            queryPayStatus();
        }
        else {
            // Removes this fragment from its parent's child manager first. commitAllowingStateLoss
            // lets the removal go through even after state has been saved.
            getParentFragment().getChildFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            Intent intent = new Intent(getActivity(), FragmentParentActivity.class);
            intent.putExtra("KEY_FRAGMENT", ShareMainFragment.class.getName());
            intent.putExtra("KEY_TYPE", 16);
            intent.putExtra("KEY_ID", packageId);
            // Forwards the message and the int KEY_TYPE from the current activity's intent; the
            // KEY_TYPE value goes under KEY_ENTITY, with -1 when it is absent.
            intent.putExtra("KEY_MESSAGE", getActivity().getIntent().getStringExtra("KEY_MESSAGE"));
            intent.putExtra("KEY_ENTITY", getActivity().getIntent().getIntExtra("KEY_TYPE",-1));
            startActivity(intent);
            getActivity().finish();
        }
    }

    private void queryPayStatus() {
        setLoading(true);
        // Loading is switched off again by handleStatus or showErrorToast; the completion callback
        // does nothing.
        viewModel.selectedPayStatus(packageId,
                this::handleStatus,
                this::showErrorToast,
                () -> {});
    }

    public void handleStatus(Integer code) {
        setLoading(false);
        // Any code other than 3 only clears the loading state and leaves the button as refresh, so
        // the user can poll again.
        if(3 == code) {
            // Outside MoneyCreateFragment the result is delivered as an event and the screen
            // closes without the share step.
            if( !(getParentFragment()instanceof MoneyCreateFragment)){
                String msg = getActivity().getIntent().getStringExtra("KEY_MESSAGE");
                int entity = getActivity().getIntent().getIntExtra("KEY_TYPE", -1);
                EventBusUtil.getInitialize().post(MessageFactory.createMoneyMessage(entity, msg, packageId));
                getActivity().finish();
            }else {
                sending = false;
                title.setText(R.string.text_money_package_okay);
                title1.setText("");
                btnConfirm.setText(R.string.btn_send_lucky_money);
            }
        }
    }

    public void showErrorToast(Throwable error){
        setLoading(false);
        if (error != null) {
            DialogUtil.createDialogView(getActivity(), getErrorMessage(error));
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        ButterKnife.inject(this, getView());
        toolbar.setTitle(R.string.btn_send_lucky_money);

        title.setText(R.string.text_money_packing);
        ((View) title.getParent()).setBackgroundDrawable(new VectorDrawable(getResources(), R.raw.ic_send_status_300));
        title1.setText(R.string.text_please_hold_on);
        btnConfirm.setText(R.string.btn_refresh);
        packageId = getActivity().getIntent().getLongExtra(
                "KEY_ID", -1);

        btnConfirm.setOnClickListener(this::handleConfirm);

        queryPayStatus();
    }

    @Override
    public boolean shouldIntercept() {
        getActivity().finish();
        return true;
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        viewModel = new MoneySendViewModel(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        layoutResId = R.layout.fragment_money_send_layout;
        return super.onCreateView(inflater, group, bundle);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
        viewModel.onDestroy();
    }
}
