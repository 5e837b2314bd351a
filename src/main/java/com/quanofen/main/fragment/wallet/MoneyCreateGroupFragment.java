/*
 * Completes BaseMoneyCreateFragment by creating its CreateMoneyViewModel on attach, before
 * initViews needs it. Its initViews adds nothing beyond the base version.
 */
package com.quanofen.main.fragment.wallet;

import android.content.Context;

import com.quanofen.viewmodel.wallet.CreateMoneyViewModel;

public class MoneyCreateGroupFragment extends BaseMoneyCreateFragment {

    @Override
    public void initViews() {
        super.initViews();
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);

        viewModel = new CreateMoneyViewModel(this);
    }
}
