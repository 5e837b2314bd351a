/*
 * Sets up the create form for a single red packet. It hides the type selector and the count row,
 * fixes the count at one, and relabels the amount field and its hint.
 */
package com.quanofen.main.fragment.wallet;

import android.content.Context;
import android.view.View;

import com.quanofen.main.R;
import com.quanofen.viewmodel.wallet.CreateMoneyViewModel;

import rx.Observable;

/**
 * 单个红包
 */
public class MoneyCreateSingleFragment extends BaseMoneyCreateFragment {

    @Override
    public void initViews() {
        super.initViews();

        radioGroup.setVisibility(View.GONE);
        ((View)editCount.getParent()).setVisibility(View.GONE);

        editCount.setText("1");
        // Pushes the fixed count of one into the view model, because the hidden count field never
        // gets any user input.
        Observable.just("1").subscribe(viewModel.setCount());

        textNormalOrLuck.setText(R.string.text_sum_money);
        editPrice.setHint(R.string.text_less_200);
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        viewModel = new CreateMoneyViewModel(this);
    }
}
