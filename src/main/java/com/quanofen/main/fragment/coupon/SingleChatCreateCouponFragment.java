/*
 * Creates a coupon to send in a one-to-one chat, using the form and submit flow of
 * BaseCreateCouponFragment with the count field hidden. initViews adds the toolbar item that opens
 * the available coupons. It enables confirm only when the three remaining inputs pass
 * updateConfirmButton. The coupon text shows just the start and end dates. After a task id is
 * created, a coupon message is posted on the event bus and the screen finishes.
 */
package com.quanofen.main.fragment.coupon;

import android.app.Activity;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.easemob.chat.EMMessage;
import com.google.common.collect.Lists;
import com.quanofen.lib.Observable.GridyOperatorEditTextInput;
import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.entity.UserInfo;
import com.quanofen.main.R;
import com.quanofen.main.fragment.business.BaseCreateCouponFragment;
import com.quanofen.main.util.EventBusUtil;
import com.quanofen.main.util.TimeUtil;
import com.quanofen.main.view.drawable.DrawableHelper;
import com.quanofen.viewmodel.coupon.SingleChatCreateCouponViewModel;

import java.util.List;

import rx.Observable;
import rx.functions.Func3;

import unnamed.MessageUtil;

public class SingleChatCreateCouponFragment extends BaseCreateCouponFragment {


    /**
     * Created the first time the menu item is tapped and reused on later taps.
     */
    AvailableCouponListFragment availableCouponFragment;

    @Override
    public void initViews() {
        super.initViews();

        ((View)editCount.getParent()).setVisibility(View.GONE);

        MenuItem item = null;
        item = toolbar.getMenu().add(0, 0, 0, "列表");
        item.setIcon(DrawableHelper.getDrawable(getActivity(), R.drawable.ic_action_coupon_32)).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        toolbar.setOnMenuItemClickListener(this::handleMenuItem);

        confirmBtn.setOnClickListener(this::handleConfirm);
        confirmBtn.setEnabled(false);

        // Three inputs, read by index: 0 end time, 1 full amount, 2 coupon price. The count field
        // is not included.
        List<EditText> editTexts = Lists.newArrayList();
        editTexts.add(endTimeView);
        editTexts.add(editFull);
        editTexts.add(editCouponPrice);
        GridyOperatorEditTextInput.create(Observable.just(editTexts)).subscribe(this::updateConfirmButton);
    }

    @Override
    protected void finishWithResult(long taskId) {
        UserInfo user = GCCoreManager.getInstance().getUserInfo();
        EMMessage message = MessageUtil.createCouponMessage(taskId, user.getUserId(), user.getShop().getName());
        // Posted without setting a chat type on the message.
        EventBusUtil.getInitialize().post(message);
        finishWithResult();
    }

    @Override
    protected boolean canSave() {
        return false;
    }

    @Override
    protected Func3<Long, Long, Integer, String> couponTextFormatter() {
        return this::formatTimeText;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        viewModel = new SingleChatCreateCouponViewModel(this);
    }

    /**
     * count is ignored; both times are formatted as year-month-day into
     * text_format_coupon_time_single.
     */
    private String formatTimeText(Long startTime, Long endTime, Integer count) {
        return getString(R.string.text_format_coupon_time_single,
                TimeUtil.formatYYYYMMDD(startTime), TimeUtil.formatYYYYMMDD(endTime));
    }

    private void handleConfirm(View v) {
        hideKeyboard();
        checkAndSubmit();
    }

    private void updateConfirmButton(String[] values) {
        // Enabled only with exactly 3 values and a non-empty end time and price. The full amount
        // at index 1 may be empty.
        if (values.length != 3
                || TextUtils.isEmpty(values[0])
                || TextUtils.isEmpty(values[2])
                ) {
            confirmBtn.setEnabled(false);
        } else {
            confirmBtn.setEnabled(true);
        }
    }

    public boolean handleMenuItem(MenuItem item) {
        if (item.getItemId() == 0) {
            hideKeyboard();
            if (availableCouponFragment == null) {
                availableCouponFragment = new AvailableCouponListFragment();
            }
            addFragmentWithBackStack(availableCouponFragment, true);
        }
        // Returns false, so the click is not marked as consumed.
        return false;
    }

}
