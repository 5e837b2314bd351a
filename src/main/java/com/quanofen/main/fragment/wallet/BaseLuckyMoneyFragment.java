package com.quanofen.main.fragment.wallet;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;

import com.quanofen.main.R;
import com.quanofen.main.fragment.base.BaseFragment;
import com.quanofen.main.view.drawable.DrawableHelper;

/**
 * 红包基础 Fragment
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class BaseLuckyMoneyFragment extends BaseFragment {

    /**
     * Lollipop and later colour the status bar directly; KitKat goes through the base activity's
     * adjustStatusBar; older versions keep the default colour. A fragment detached before the
     * delayed call runs has no screen to colour.
     */
    private void tintStatusBar() {
        if (!isAdded()) {
            return;
        }
        if (DrawableHelper.LOLLIPOP) {
            getActivity().getWindow().setStatusBarColor(getResources().getColor(R.color.color_lucky_money_red_bar));
        } else if (DrawableHelper.KITKAT) {
            getBaseActivity().adjustStatusBar(getResources().getColor(R.color.color_lucky_money_red_bar));
        }
    }

    public static void tintStatusBarOf(BaseLuckyMoneyFragment fragment) {
        fragment.tintStatusBar();
    }

    @Override
    public void initViews() {
        toolbar.setBackgroundResource(R.color.color_lucky_money_red);
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);

        // 延迟设置红包状态栏颜色
        getActivity().getWindow().getDecorView().postDelayed(this::tintStatusBar, 200);
    }
}
