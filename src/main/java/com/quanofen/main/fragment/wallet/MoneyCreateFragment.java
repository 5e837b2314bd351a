/*
 * Creates the CreateMoneyViewModel on attach, so BaseMoneyCreateFragment has it before initViews
 * subscribes to it.
 */
package com.quanofen.main.fragment.wallet;

import android.content.Context;

import com.quanofen.viewmodel.wallet.CreateMoneyViewModel;

public class MoneyCreateFragment extends BaseMoneyCreateFragment {

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);

        viewModel = new CreateMoneyViewModel(this);
    }
}
