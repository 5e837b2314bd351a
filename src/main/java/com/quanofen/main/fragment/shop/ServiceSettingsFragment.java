/*
 * A shop service settings form whose widgets are bound both ways to a ShopServiceSettingsViewModel
 * through Rx subscriptions. User edits feed the view model's setters, and the view model's
 * observables write loaded values back into the widgets. onStart turns loading on and binds the
 * view model. onLoadComplete or onSaveError turns it off again. Tapping save runs a chain of
 * validations, then a confirm dialog, then viewModel.save, whose callback sets RESULT_OK. Back
 * navigation is held back while the view model reports unsaved changes.
 */
package com.quanofen.main.fragment.shop;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.quanofen.main.R;
import com.quanofen.main.activity.BaseActivity;
import com.quanofen.main.fragment.base.BaseFragment;
import com.quanofen.main.view.DialogUtil;
import com.quanofen.main.view.EditTimeView;
import com.quanofen.rxutil.RxCheck;
import com.quanofen.rxutil.RxUtil;
import com.quanofen.viewmodel.shop.ShopServiceSettingsViewModel;

import not.rx.android.view.RxView;
import not.rx.android.widget.RxRadioGroup;
import not.rx.android.widget.RxTextView;

import rx.Observable;
import rx.functions.Action1;

/**
 * As a BackInterceptor, it reports through shouldIntercept whether leaving should be stopped
 * because of unsaved changes.
 */
public class ServiceSettingsFragment extends BaseFragment
        implements
        BaseActivity.BackInterceptor
{

    @InjectView(R.id.edit_full)
    EditText   fullEdit;

    @InjectView(R.id.edit_service_zone)
    EditText zoneEdit;

    @InjectView(R.id.edit_shop_tag)
    EditText tagEdit;

    @InjectView(R.id.edit_minus)
    EditText minusEdit;

    @InjectView(R.id.group_house_call)
    RadioGroup houseRadioGroup;

    @InjectView(R.id.group_cash_delivery)
    RadioGroup cashRadioGroup;

    @InjectView(R.id.ll_house_call)
    View houseView;

    @InjectView(R.id.edit_time_start)
    EditTimeView editStartTime;

    @InjectView(R.id.edit_time_end)
    EditTimeView editEndTime;

    /**
     * Read from the activity intent's "KEY_TYPE" extra, defaulting to 0. The value 100 hides the
     * cash-on-delivery section.
     */
    private int  serviceType;
    private ShopServiceSettingsViewModel viewModel;

    @Override
    public void initViews() {

    }

    /**
     * Shows the abandon dialog when the view model reports changes, then returns isDataChange
     * again. The result therefore comes from a second call, not from the value that decided
     * whether the dialog appeared.
     */
    public boolean checkDataChange() {
        if(viewModel.isDataChange()){
            showAbandonDialog();
        }
        return viewModel.isDataChange();
    }

    @Override
    public boolean shouldIntercept() {
        return checkDataChange();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ADJUST_RESIZE makes the window shrink when the soft keyboard opens, so lower fields stay
        // reachable.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        layoutResId = R.layout.fragment_service_info_settings_layout;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The injected fields stay null until this call, so it must come before any widget use
        // below.
        ButterKnife.inject(this, view);
        toolbar.setTitle(R.string.text_my_shop_service);
        // Id 0 is the save item. The listener at the next step ignores the item id, so a click on
        // any toolbar item runs validateAndSave.
        MenuItem menuItem = toolbar.getMenu().add(Menu.NONE, 0, Menu.NONE, R.string.btn_save);
        menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        serviceType = getActivity().getIntent().getIntExtra("KEY_TYPE", 0);
        // type 100 has no cash on delivery option
        if(serviceType == 100) {
            View v = getViewOrThrow(R.id.view_cash_delivery);
            if(v != null)
                v.setVisibility(View.GONE);
        }
        toolbar.setOnMenuItemClickListener(item -> validateAndSave(item));
        // Must be created before the subscriptions below, since they call its setter and getter
        // methods when they are built.
        viewModel = new ShopServiceSettingsViewModel(this);

        // The time fields are made non-focusable, so touches do not open text entry on them.
        editStartTime.setFocusableInTouchMode(false);
        editStartTime.setFocusable(false);
        editEndTime.setFocusable(false);

        editStartTime.setTitle(R.string.title_service_setting_start_time);
        editEndTime.setFocusableInTouchMode(false);
        editEndTime.setTitle(R.string.title_service_setting_end_time);
        // Sets the initial visibility of houseView from the current check state: btn_1 checked
        // shows the house-call block, anything else hides it.
        houseView.setVisibility(houseRadioGroup.getCheckedRadioButtonId() == R.id.btn_1 ? View.VISIBLE : View.GONE);

        editStartTime.setType(EditTimeView.Type.HOUR);
        editEndTime.setType(EditTimeView.Type.HOUR);
        // User-to-model bindings: each widget change is mapped to a value and passed to the
        // matching view model setter. House-call changes also go through showHomeService to toggle
        // visibility.
        subscribeBoundSimple(RxRadioGroup.checkedChanges(houseRadioGroup).map(integer -> isButtonOneId(integer)), isHome -> showHomeService(isHome));
        subscribeBoundSimple(RxUtil.editTime(editStartTime), createStartTimeAction());
        subscribeBoundSimple(RxUtil.editTime(editEndTime), createEndTimeAction());
        subscribeBoundSimple(RxTextView.textChanges(tagEdit).map(charSequence -> textOf(charSequence)), viewModel.setTags());
        subscribeBoundSimple(RxTextView.textChanges(zoneEdit).map(charSequence -> stringValue(charSequence)), viewModel.setHsScope());
        subscribeBoundSimple(RxUtil.textChangePrice(minusEdit), viewModel.setHsCost());
        subscribeBoundSimple(RxUtil.textChangePrice(fullEdit), viewModel.setFreeHsCost());
        subscribeBoundSimple(RxRadioGroup.checkedChanges(cashRadioGroup).map(id -> isButtonThree(id)), viewModel.setCod());
        // Model-to-widget bindings: errors, load completion and loaded values flow back into the
        // dialogs and widgets.
        subscribeBound(viewModel.getError(), error -> onSaveError(error));
        subscribeBound(viewModel.getLoadOnComplete(), obj -> onLoadComplete(obj));
        subscribeBound(viewModel.getCod(), isCod -> setCashChecked(isCod));
        subscribeBound(viewModel.getHomeService(), isHome -> setHouseCallChecked(isHome));
        subscribeBound(viewModel.getHsScope(), RxTextView.text(zoneEdit));
        subscribeBound(viewModel.getTags(), RxTextView.text(tagEdit));
        subscribeBound(viewModel.getHsCost(), RxUtil.textRMB(minusEdit));
        subscribeBound(viewModel.getFreeHsCost(), RxUtil.textRMB(fullEdit));
        subscribeBound(viewModel.getOpeningTime(), RxUtil.editTimeTextMinute(editStartTime));
        subscribeBound(viewModel.getCloseTime(), RxUtil.editTimeTextMinute(editEndTime));
    }

    /**
     * Compares a boxed Integer with an int, so a null id would throw while unboxing.
     */
    public static Boolean isButtonOneId(Integer integer) {
            return integer == R.id.btn_1;
    }

    public static Boolean isButtonThree(Integer id) {
        return id == R.id.btn_3;
    }

    /**
     * Inverse of isButtonOneId: true selects btn_1 and false selects btn_2.
     */
    public static Integer toHouseButtonIdValue(Boolean b1) {
        return b1 ? R.id.btn_1 : R.id.btn_2;
    }

    public static String textOf(CharSequence sequence) {
        return sequence.toString();
    }

    /**
     * true selects btn_3, the id that isButtonThree maps back to true, and false selects btn_4.
     */
    public static Integer toCashButtonIdValue(Boolean b1) {
        return b1 ? R.id.btn_3 : R.id.btn_4;
    }

    /**
     * Updates houseView's visibility and sends the same flag to the view model, keeping both in
     * step.
     */
    public void showHomeService(Boolean is) {
        Observable.just(is).subscribe(RxView.visibility(houseView));
        Observable.just(is).subscribe(viewModel.setHomeService());
    }

    /**
     * Because && binds tighter than ||, this passes when house call is off, when both amounts are
     * positive, or when fullCost is 0 or below. Example: ok=true, full=0, minus=5 passes; ok=true,
     * full=10, minus=0 fails.
     */
    public static Boolean isHouseCallCostOk(Boolean ok, Long fullCost, Long minusCost) {
        return !ok || (ok && (fullCost > 0 && minusCost > 0) || (fullCost <= 0));
    }

    /**
     * Called with the text lengths of fullEdit and minusEdit. With house call on, both must be
     * non-empty: lengths 3 and 0 fail.
     */
    public static Boolean isHouseCallRangeOk(Boolean ok, Integer start, Integer end) {
        return !ok || (ok && (start > 0) && (end > 0));
    }

    public static String stringValue(CharSequence sequence) {
        return sequence.toString();
    }

    /**
     * Stores the opening time, then recomputes the next-day prefix on the end field, since that
     * prefix follows viewModel.isNextDay.
     */
    public void applyOpeningTime(Long time) {
        Observable.just(time).subscribe(viewModel.setOpeningTime());
        refreshEndTimeText();
    }

    /**
     * Called with the trimmed zone length. With house call on, at least two characters are needed:
     * a zone of "A " trims to length 1 and fails.
     */
    public static Boolean isHouseCallCountOk(Boolean ok, Integer count) {
        return !ok || (ok && count > 1);
    }

    private Action1<Long> createStartTimeAction() {
        return objectStart -> applyOpeningTime(objectStart);
    }

    public static void dismissDialogNow(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }

    /**
     * Both hour values must be 0 or more. A negative value on either side fails the time check.
     */
    public static Boolean isTimeNonNegative(Long startTime, Long endTime) {
        return endTime >= 0 && startTime >= 0;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Loading turned on here is turned off by onLoadComplete or onSaveError.
        setLoading(true);
        viewModel.bind();
    }

    @Override
    public void onDestroy() {
        // The view model is released before the base fragment is torn down.
        viewModel.onDestroy();
        super.onDestroy();
    }

    public void setHouseCallChecked(Boolean bool) {
        // Maps the flag to a radio id (true to btn_1) and checks it, then sets houseView's
        // visibility from the same flag.
        Observable.just(bool).map(bool1 -> toHouseButtonIdValue(bool1)).subscribe(RxRadioGroup.checked(houseRadioGroup));
        Observable.just(bool).subscribe(RxView.visibility(houseView));
    }

    /**
     * Picks which cost field to flag: an empty minusEdit (length 0) yields true.
     */
    public static Boolean isZeroOrBelow(Integer count) {
        return count <= 0;
    }

    private Action1<Long> createEndTimeAction() {
        return objectEnd -> applyCloseTime(objectEnd);
    }

    public void applyCloseTime(Long objectEnd) {
        Observable.just(objectEnd).subscribe(viewModel.setCloseTime());
        refreshEndTimeText();
    }

    public void setCashChecked(Boolean bool) {
        Observable.just(bool).map(bool1 -> toCashButtonIdValue(bool1)).subscribe(RxRadioGroup.checked(cashRadioGroup));
    }

    /**
     * Runs four checks in order: time, cost field lengths, cost amounts, then zone length. The
     * first failure shows a toast, clears loading and stops. Each check blocks on single(), which
     * needs combineLatest to emit exactly one value, so each RxCheck source must emit once and
     * complete. Returning false leaves the menu click unconsumed.
     */
    public boolean validateAndSave(MenuItem menuItem) {
        setLoading(true);
        if (!Observable.combineLatest(RxCheck.getTimeHour(editStartTime), RxCheck.getTimeHour(editEndTime), ServiceSettingsFragment::isTimeNonNegative).toBlocking().single()) {
            shakeAndShowToast(getString(R.string.error_service_settings_time), editEndTime);
            setLoading(false);
        } else if(!Observable.combineLatest(RxCheck.getIsChecked(houseRadioGroup, R.id.btn_1), RxCheck.getTextLength(fullEdit), RxCheck.getTextLength(minusEdit), ServiceSettingsFragment::isHouseCallRangeOk).toBlocking().single()){
            // Chooses the field to shake. If minusEdit is empty, it gets the error; otherwise
            // fullEdit is the empty one.
            RxCheck.getTextLength(minusEdit).map(integer -> isZeroOrBelow(integer)).subscribe(showCostError());
            setLoading(false);
        } else if (!Observable.combineLatest(RxCheck.getIsChecked(houseRadioGroup, R.id.btn_1), RxCheck.getRMB(fullEdit), RxCheck.getRMB(minusEdit), ServiceSettingsFragment::isHouseCallCostOk).toBlocking().single()) {
            shakeAndShowToast(getString(R.string.error_service_cost), minusEdit);
            setLoading(false);
        } else if (!Observable.combineLatest(RxCheck.getIsChecked(houseRadioGroup, R.id.btn_1), RxCheck.getTextTrimLength(zoneEdit), ServiceSettingsFragment::isHouseCallCountOk).toBlocking().single()) {
            shakeAndShowToast(getString(R.string.error_service_zone), zoneEdit);
            setLoading(false);
        }
        else {
            // All checks passed. Loading is cleared inside showSaveConfirm before the dialog
            // opens.
            showSaveConfirm();
        }
        return false;
    }

    private Action1<Boolean> showCostError() {
        return isFree -> showCostError(isFree);
    }

    /**
     * isFree true points at minusEdit and false at fullEdit. Both cases use the same message.
     */
    public void showCostError(Boolean isFree) {
        if (!isFree) {
            shakeAndShowToast(getString(R.string.error_service_cost), fullEdit);
        } else {
            shakeAndShowToast(getString(R.string.error_service_cost), minusEdit);
        }
    }

    /**
     * Loading is always cleared, but the dialog appears only for a non-null error. clearError is
     * then called on the view model.
     */
    public void onSaveError(Throwable error) {
        setLoading(false);
        if (error != null) {
            showSubmitFailedDialog(getErrorMessage(error));
            viewModel.clearError();
        }
    }

    public void onLoadComplete(Object obj) {
        refreshEndTimeText();
        setLoading(false);
    }

    /**
     * Loading is switched off while the user decides. dismissAndSave switches it on again.
     */
    private void showSaveConfirm() {
        setLoading(false);
        // The first button (cancel) only dismisses the dialog; the second (save) runs
        // dismissAndSave.
        DialogUtil.createDialogView(getActivity(), R.string.dialog_title_notice,
                R.string.dialog_save_shop_service_setting, (dialogInterface, i) -> dismissDialogNow(dialogInterface, i),
                R.string.cancel,
                (dialogInterface, i) -> dismissAndSave(dialogInterface, i),
                R.string.save).show();
    }

    /**
     * Any existing next-day text is first removed from getHisText, and the prefix is added back
     * only when isNextDay is true. Repeated calls therefore keep at most one prefix instead of
     * stacking it.
     */
    private void refreshEndTimeText() {
        if(viewModel.isNextDay()){
            editEndTime.setText(getString(R.string.text_next_day) + editEndTime.getHisText().toString().replace(getString(R.string.text_next_day),""));
        }else{
            editEndTime.setText(editEndTime.getHisText().toString().replace(getString(R.string.text_next_day),""));
        }
    }

    public void dismissAndSave(DialogInterface dialogInterface, int index) {
        dialogInterface.dismiss();
        setLoading(true);
        // The object returned by viewModel.save is passed as the onCompleted action. just("")
        // completes at once, so the save starts immediately; the onNext and onError handlers do
        // nothing.
        Observable.just("").subscribe(text -> {
        }, throwable -> {
        }, viewModel.save(() -> finishActivityResult()));
    }

    public static void discardString(String text) {
    }

    /**
     * Sets RESULT_OK on the activity and shows the success dialog. The activity is not finished
     * here.
     */
    public void finishActivityResult() {
        setLoading(false);
        getActivity().setResult(Activity.RESULT_OK);
        showSubmitSuccessDialog();
    }
}
