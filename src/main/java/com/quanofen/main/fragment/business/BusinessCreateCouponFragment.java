/*
 * Variant of the coupon form that hides the confirm button and uses a toolbar create item, which
 * starts disabled. initViews passes the four inputs to GridyOperatorEditTextInput.
 * updateConfirmEnabled enables the item from a four-element String[] of input values. Clicking the
 * item hides the keyboard and runs checkAndSubmit. onAttach creates the CreateShopCouponViewModel
 * that the base class needs before initViews.
 */
package com.quanofen.main.fragment.business;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.google.common.collect.Lists;
import com.quanofen.lib.Observable.GridyOperatorEditTextInput;
import com.quanofen.main.R;
import com.quanofen.main.util.Utils;
import com.quanofen.viewmodel.coupon.CreateShopCouponViewModel;

import java.util.List;

import rx.Observable;

import unnamed.CreateCouponMenuListener;
import unnamed.CreateCouponSelectionAction;

public class BusinessCreateCouponFragment extends BaseCreateCouponFragment {

    @Override
    public void initViews() {
        super.initViews();
        confirmBtn.setVisibility(View.GONE);
        // The item gets id Menu.NONE, which is 0, and onMenuItemClick matches against that id.
        // Because the base class cleared the menu, getItem(0) is this item.
        toolbar.getMenu().add(0, Menu.NONE, 0, R.string.btn_create).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        toolbar.setOnMenuItemClickListener(CreateCouponMenuListener.create(this));
        toolbar.getMenu().getItem(0).setEnabled(false);

        // The list order is end time, threshold, face value, count. updateConfirmEnabled checks
        // indexes 0, 2 and 3 and leaves index 1 unchecked.
        final List<EditText> editTexts = Lists.newArrayList();
        editTexts.add(endTimeView);
        editTexts.add(editFull);
        editTexts.add(editCouponPrice);
        editTexts.add(editCount);

        GridyOperatorEditTextInput.create(Observable.just(editTexts)).subscribe(CreateCouponSelectionAction.create(this));
    }

    private void updateConfirmEnabled(String[] strings) {
        // For example, {"a", "", "5", "3"} enables the item because index 1 may be empty. {"a",
        // "5", "5", "0"} disables it because the count must parse above 0. Any array length other
        // than 4 disables it.
        if (strings.length == 4 &&
                !TextUtils.isEmpty(strings[0])
                && !TextUtils.isEmpty(strings[2])
                && !TextUtils.isEmpty(strings[3])
                &&Utils.getInteger(strings[3])>0)
        {
            toolbar.getMenu().getItem(0).setEnabled(true);
        }else {
            toolbar.getMenu().getItem(0).setEnabled(false);
        }
    }
    public static void onInputChanged(BusinessCreateCouponFragment businesscreatecouponfragment,String[] strings) {
        businesscreatecouponfragment.updateConfirmEnabled(strings);
    }

    private boolean onMenuItemClick(MenuItem menuItem) {
        if (menuItem.getItemId() == Menu.NONE) {
            this.hideKeyboard();
            this.checkAndSubmit();
        }
        // Returns false even after handling the click.
        return false;
    }
    public static boolean onMenuItemSelected(BusinessCreateCouponFragment businesscreatecouponfragment,MenuItem menuItem) {
        return businesscreatecouponfragment.onMenuItemClick(menuItem);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        viewModel = new CreateShopCouponViewModel(this);
    }
}
