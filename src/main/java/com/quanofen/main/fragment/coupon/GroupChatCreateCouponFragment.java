/*
 * Creates a coupon to send into a group chat, using the form fields, view model and submit flow of
 * BaseCreateCouponFragment. initViews adds a toolbar item that opens the list of available
 * coupons. It keeps confirm disabled until the four inputs pass updateConfirmButton, and shows the
 * group count from the view model for the group id in the intent. Confirming hides the keyboard
 * and runs the base class's check and submit. The finishWithResult(taskId) override then posts a
 * group-chat coupon message on the event bus and finishes the screen.
 */
package com.quanofen.main.fragment.coupon;

import android.app.Activity;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.easemob.chat.EMMessage;
import com.google.common.collect.Lists;
import com.quanofen.lib.Observable.GridyOperatorEditTextInput;
import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.entity.UserInfo;
import com.quanofen.main.R;
import com.quanofen.main.fragment.business.BaseCreateCouponFragment;
import com.quanofen.main.util.EventBusUtil;
import com.quanofen.main.util.Utils;
import com.quanofen.main.view.drawable.DrawableHelper;
import com.quanofen.viewmodel.coupon.GroupChatCreateCouponViewModel;

import java.util.List;

import rx.Observable;
import rx.functions.Action1;

import unnamed.MessageUtil;

public class GroupChatCreateCouponFragment extends BaseCreateCouponFragment {

    TextView infoText;
    /**
     * Created the first time the menu item is tapped and reused on later taps.
     */
    AvailableCouponListFragment availableCouponFragment;

    @Override
    public void initViews() {
        super.initViews();

        infoText = (TextView) getViewOrThrow(R.id.text1);

        MenuItem item = null;
        // Menu item id 0 is the id handleMenuItem reacts to.
        item = toolbar.getMenu().add(0, 0, 0, "列表");
        item.setIcon(DrawableHelper.getDrawable(getActivity(), R.drawable.ic_action_coupon_32)).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        toolbar.setOnMenuItemClickListener(this::handleMenuItem);

        confirmBtn.setOnClickListener(this::handleConfirm);
        // Starts disabled; updateConfirmButton enables it once the inputs are valid.
        confirmBtn.setEnabled(false);

        // Order matters, because updateConfirmButton reads values by index: 0 end time, 1 full
        // amount, 2 coupon price, 3 count.
        List<EditText> editTexts = Lists.newArrayList();
        editTexts.add(endTimeView);
        editTexts.add(editFull);
        editTexts.add(editCouponPrice);
        editTexts.add(editCount);
        GridyOperatorEditTextInput.create(Observable.just(editTexts)).subscribe(this::updateConfirmButton);

        // Subscribed before viewModel.bind is called with the group id, so count updates go to
        // updateGroupCount.
        subscribeBound(viewModel.getGroupCount(), createGroupCountAction());
        // Group id 0 is used when the intent has no KEY_GROUP_ID.
        viewModel.bind(getActivity().getIntent().getLongExtra("KEY_GROUP_ID", 0));
    }

    @Override
    protected void finishWithResult(long taskId) {
        // The sender id and shop name come from the signed-in user held by GCCoreManager.
        UserInfo user = GCCoreManager.getInstance().getUserInfo();
        EMMessage message = MessageUtil.createCouponMessage(taskId, user.getUserId(), user.getShop().getName());
        // Marked as a group-chat message before it is posted on the event bus.
        message.setChatType(EMMessage.ChatType.GroupChat);
        EventBusUtil.getInitialize().post(message);
        // The no-argument finishWithResult from the base class ends the screen after the message
        // is posted.
        finishWithResult();
    }

    @Override
    protected boolean canSave() {
        // Always false for this screen.
        return false;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        viewModel = new GroupChatCreateCouponViewModel(this);
    }

    public void handleConfirm(View v) {
        hideKeyboard();
        checkAndSubmit();
    }

    public void updateGroupCount(Integer count) {
        // A positive count shows the formatted text, for example 5 fills format_group_count with
        // 5. Zero or a negative count hides the view.
        if (count > 0) {
            textGroupCount.setVisibility(View.VISIBLE);
            textGroupCount.setText(getString(R.string.format_group_count, count));
        } else {
            textGroupCount.setVisibility(View.GONE);
        }
    }

    public void updateConfirmButton(String[] values) {
        // Valid only with exactly 4 values, a non-empty end time, price and count, and a count
        // above zero. For example, a count of "0" keeps the button disabled, while the full amount
        // at index 1 may be empty.
        if (values.length != 4
                || TextUtils.isEmpty(values[0])
                || TextUtils.isEmpty(values[2])
                || TextUtils.isEmpty(values[3])
                || Utils.getInteger(values[3]) <= 0) {
            confirmBtn.setEnabled(false);
        } else {
            confirmBtn.setEnabled(true);
        }
    }

    /**
     * Returns false whatever the item, so the click is never marked as consumed.
     */
    public boolean handleMenuItem(MenuItem item) {
        if (item.getItemId() == 0) {
            hideKeyboard();
            if (availableCouponFragment == null) {
                availableCouponFragment = new AvailableCouponListFragment();
            }
            addFragmentWithBackStack(availableCouponFragment, true);
        }
        return false;
    }

    /**
     * Wraps updateGroupCount as an Action1 for subscribeBound.
     */
    private Action1<Integer> createGroupCountAction() {
        return this::updateGroupCount;
    }
}
