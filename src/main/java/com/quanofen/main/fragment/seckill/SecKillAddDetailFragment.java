/*
 * Sets up the seckill edit form for creating a new entry: it attaches a SecKillEditViewModel on
 * attach and hides the delete button once the base views are ready.
 */
package com.quanofen.main.fragment.seckill;

import android.content.Context;
import android.view.View;

import com.quanofen.viewmodel.seckill.SecKillEditViewModel;

public class SecKillAddDetailFragment extends BaseSecKillEditDetailFragment {
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        viewModel = new SecKillEditViewModel(this);
    }

    @Override
    public void initViews() {
        super.initViews();
        btnDel.setVisibility(View.GONE);
    }
}
