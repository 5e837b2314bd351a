/*
 * Seckill manager list: tapping a row opens SecKillDetailFragment with the entry's id under
 * request code 1000, and the floating button opens SecKillAddDetailFragment, both hosted in
 * FragmentParentEditActivity. initViews replaces the base fab listener after super.initViews so
 * this version of the add screen is used. The base onActivityResult ignores the request code, so a
 * RESULT_OK from either screen reloads the list.
 */
package com.quanofen.main.fragment.seckill;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.quanofen.main.activity.FragmentParentEditActivity;
import com.quanofen.model.entity.seckill.SecKillEntity;
import com.quanofen.viewmodel.seckill.SecKillManagerListViewModel;

import rx.functions.Action1;

public class SecKillListFragment extends BaseSecKillListFragment {

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        viewModel = new SecKillManagerListViewModel(this);
    }

    @Override
    public void initViews() {
        super.initViews();
        fab.setOnClickListener(this::openAddDetail);
    }

    /**
     * 打开详情页面
     */
    public void openDetail(SecKillEntity entity) {
        Intent intent = new Intent(getActivity(), FragmentParentEditActivity.class);
        intent.putExtra("KEY_FRAGMENT", SecKillDetailFragment.class);
        intent.putExtra("KEY_ID", entity.id);
        startActivityForResult(intent, 1000);
    }

    /**
     * 打开添加页面
     */
    private void openAddDetail(View view) {
        Intent intent = new Intent(getActivity(), FragmentParentEditActivity.class);
        intent.putExtra("KEY_FRAGMENT", SecKillAddDetailFragment.class);
        startActivityForResult(intent, 20000);
    }

    @Override
    protected Action1<SecKillEntity> getEntityAction() {
        return this::openDetail;
    }
}
