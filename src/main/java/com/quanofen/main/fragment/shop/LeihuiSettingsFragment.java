/*
 * A settings screen that binds both ways between a LehuiViewModel and these widgets: a switch, a
 * range seek bar, two hour pickers, two date pickers, two price fields and a tag field. onAttach
 * creates the view model. onViewCreated wires each widget's changes into a view-model setter and
 * each view-model stream back into its widget. onStart shows loading and binds the view model. The
 * save menu item leads to validateAndSave, which checks time, price and date in that order and
 * saves only when all three pass. A back press is intercepted while the view model reports unsaved
 * changes.
 */
package com.quanofen.main.fragment.shop;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.Optional;

import com.quanofen.main.R;
import com.quanofen.main.activity.BaseActivity;
import com.quanofen.main.fragment.base.BaseFragment;
import com.quanofen.main.view.EditTimeView;
import com.quanofen.main.view.comboseekbar.RangeSeekbar;
import com.quanofen.main.view.switchbutton.SwitchButton;
import com.quanofen.rxutil.RxCheck;
import com.quanofen.rxutil.RxUtil;
import com.quanofen.viewmodel.shop.LehuiViewModel;

import not.rx.android.widget.RxCompoundButton;
import not.rx.android.widget.RxTextView;

import rx.Observable;

import unnamed.LeihuiSettingsCombinerB;
import unnamed.LeihuiSettingsCombinerC;
import unnamed.LeihuiSettingsErrorAction;
import unnamed.LeihuiSettingsErrorHandler;
import unnamed.LeihuiSettingsMenuListener;
import unnamed.LeihuiSettingsReloadAction;
import unnamed.LeihuiSettingsStatusCombiner;
import unnamed.LeihuiSettingsStringAction;
import unnamed.LeihuiSettingsTextMapper;
import unnamed.LeihuiSettingsValueAction;

public class LeihuiSettingsFragment extends BaseFragment implements BaseActivity.BackInterceptor {

    /**
     * Its checked state is the first input to each of the three validation checks in
     * validateAndSave.
     */
    @InjectView(R.id.checkbox)
    SwitchButton checkBox;

    @InjectView(R.id.seekbar)
    RangeSeekbar seekBar;

    @InjectView(R.id.edit_time_start)
    EditTimeView editStartTime;

    @InjectView(R.id.edit_time_end)
    EditTimeView editEndTime;

    /**
     * Optional, so it may stay null if the layout lacks this view.
     */
    @InjectView(R.id.edit_full)
    @Optional
    EditText fullEdit;

    @InjectView(R.id.edit_minus)
    @Optional
    EditText minusEdit;

    @InjectView(R.id.edit_start_date)
    @Optional
    EditTimeView startDateEdit;

    @InjectView(R.id.edit_end_date)
    @Optional
    EditTimeView endDateEdit;

    @InjectView(R.id.edit_shop_tag)
    EditText tagEdit;

    /**
     * Created in onAttach and torn down in onDestroy. Every binding and the save go through it.
     */
    private LehuiViewModel viewModel;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Resizes the activity window when the soft keyboard appears, instead of panning it.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Created here, before onViewCreated, which reads its setters and streams.
        viewModel = new LehuiViewModel(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Set before the super call that builds the view.
        layoutResId = R.layout.fragment_leihui_settings_info_layout;

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Tears down the view model before the base fragment is destroyed.
        viewModel.onDestroy();

        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Shows loading before the view model starts. The setLoading(false) calls in
        // onLoadComplete, showErrorMessage, onSaveSuccess and the failed checks turn it off.
        setLoading(true);

        viewModel.bind();
    }

    @Override
    public void initViews() {
        //空实现
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Fills the @InjectView fields. All the code below uses them.
        ButterKnife.inject(this, view);

        toolbar.setTitle(R.string.text_my_leihui);


        // The default selection spans cursor indices 0 through 6.
        seekBar.setLeftSelection(0);
        seekBar.setRightSelection(6);

        // Group 0, item id 0, order 0. The single save item is always shown as an action.
        toolbar.getMenu().add(0, 0, 0, R.string.btn_save).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        toolbar.setOnMenuItemClickListener(LeihuiSettingsMenuListener.create(this));

        editStartTime.setType(EditTimeView.Type.HOUR);
        editStartTime.setTitle(R.string.title_lehui_start_time);

        editEndTime.setType(EditTimeView.Type.HOUR);
        editEndTime.setTitle(R.string.title_lehui_end_time);

        // Not focusable in touch mode, so a tap does not focus these pickers for text input.
        editStartTime.setFocusableInTouchMode(false);
        editEndTime.setFocusableInTouchMode(false);

        startDateEdit.setType(EditTimeView.Type.YEARS);
        startDateEdit.setTitle(R.string.title_lehui_start_date);

        endDateEdit.setType(EditTimeView.Type.YEARS);
        endDateEdit.setTitle(R.string.title_lehui_end_date);

        startDateEdit.setFocusableInTouchMode(false);
        endDateEdit.setFocusableInTouchMode(false);

        // Widget to view model: each widget's changes are pushed into the matching setter.
        subscribeBoundSimple(RxUtil.editTime(editStartTime),
                viewModel.setOpenTime());

        subscribeBoundSimple(RxUtil.editTime(editEndTime),
                viewModel.setCloseTime());

        subscribeBoundSimple(RxCompoundButton.checkedChanges(checkBox),
                viewModel.setEnable());


        subscribeBoundSimple(RxUtil.textChangePrice(minusEdit),
                viewModel.setCost());

        subscribeBoundSimple(RxUtil.textChangePrice(fullEdit),
                viewModel.setFree());

        subscribeBoundSimple(RxUtil.editTime(startDateEdit),
                viewModel.setOpenDate());

        subscribeBoundSimple(RxUtil.editTime(endDateEdit),
                viewModel.setCloseDate());


        // Text changes are turned into plain strings before they reach setRole.
        subscribeBoundSimple(RxTextView.textChanges(tagEdit)
                        .map(LeihuiSettingsTextMapper.getInstance()),
                viewModel.setRole());

        subscribeBoundSimple(RxUtil.rangeSeekbar(seekBar),
                viewModel.setWeek());


        subscribeBound(viewModel.getError(),
                LeihuiSettingsErrorAction.create(this));

        subscribeBound(viewModel.getLoadOnComplete(),
                LeihuiSettingsValueAction.create(this));


        // View model to widget: values from the view model are written back into the same widgets.
        subscribeBound(viewModel.getOpenTime(),
                RxUtil.editTimeTextMinute(editStartTime));

        subscribeBound(viewModel.getCloseTime(),
                RxUtil.editTimeTextMinute(editEndTime));

        subscribeBound(viewModel.getOpenDate(),
                RxUtil.editTimeTextDate(startDateEdit));

        subscribeBound(viewModel.getCloseDate(),
                RxUtil.editTimeTextDate(endDateEdit));

        subscribeBound(viewModel.getCost(),
                RxUtil.textRMB(minusEdit));

        subscribeBound(viewModel.getFree(),
                RxUtil.textRMB(fullEdit));

        subscribeBound(viewModel.getRole(),
                RxTextView.text(tagEdit));

        subscribeBound(viewModel.getEnable(),
                RxCompoundButton.checked(checkBox));

        subscribeBound(viewModel.getWeek(),
                RxUtil.rangeSeekbarValue(seekBar));

    }

    /**
     * When the view model reports changes, it shows the abandon dialog and returns true. With no
     * changes it shows nothing and returns false. isDataChange is queried twice, once for the
     * dialog and once for the result.
     */
    public boolean confirmAbandonIfChanged() {
        if(viewModel.isDataChange()){
            showAbandonDialog();
        }

        return viewModel.isDataChange();
    }

    @Override
    public boolean shouldIntercept() {
        // Returns true only when there are unsaved changes, and it is the abandon check that
        // decides.
        return confirmAbandonIfChanged();
    }

    /**
     * Exposes isStartAfterEnd to other classes. For example, enable true with start 9 and end 17
     * gives false, and enable false always gives true.
     */
    public static Boolean isStartAfterEndChecked(Boolean enable, Long start, Long end) {
        return isStartAfterEnd(enable, start, end);
    }

    /**
     * Throws NullPointerException when text is null.
     */
    public static String toPlainText(CharSequence text) {
        return text.toString();
    }

    private boolean validateAndSave(MenuItem item) {

        // Pushes the current cursor indices into the view model first, so the saved week matches
        // the seek bar even if no change event fired.
        Observable.just(new Integer[]{seekBar.getLeftCursorIndex(), seekBar.getRightCursorIndex()})
                .subscribe(viewModel.setWeek());

        //check time
        boolean valid = Observable.combineLatest(RxCheck.getIsChecked(checkBox),
                RxCheck.getTimeHour(editStartTime), RxCheck.getTimeHour(editEndTime),
                LeihuiSettingsStatusCombiner.getInstance())
                .toBlocking()
                .single();

        // The checks run in the order time, price, date. The first that fails shakes its field,
        // shows its message, clears loading and returns before the rest run.
        if(!valid) {
            shakeAndShowToast(getString(R.string.error_lehui_time), editEndTime);
            setLoading(false);
            return false;
        }

        valid = Observable.combineLatest(RxCheck.getIsChecked(checkBox),
                RxCheck.getRMB(minusEdit), RxCheck.getRMB(fullEdit), LeihuiSettingsCombinerB.getInstance())
                .toBlocking()
                .single();

        if(!valid) {
            // A price failure points at the full field, not the minus field.
            shakeAndShowToast(getString(R.string.error_lehui_rmb), fullEdit);
            setLoading(false);
            return false;
        }

        valid = Observable.combineLatest(RxCheck.getIsChecked(checkBox),
                RxCheck.getYears(startDateEdit), RxCheck.getYears(endDateEdit), LeihuiSettingsCombinerC.getInstance())
                .toBlocking()
                .single();

        if(!valid) {
            shakeAndShowToast(getString(R.string.error_lehui_date), endDateEdit);
            setLoading(false);
            return false;
        }

        // Loading is switched on only after all three checks pass.
        setLoading(true);

        // The empty string only triggers the chain. The save runs as the completion action, and
        // the reload callback then leads to onSaveSuccess.
        Observable.just("")
                .subscribe(LeihuiSettingsStringAction.getInstance(),
                        LeihuiSettingsErrorHandler.getInstance(),
                        viewModel.save(LeihuiSettingsReloadAction.create(this)));
        // Returns false on every path, including the successful one.
        return false;
    }

    /**
     * The loaded value is ignored; only the loading indicator is cleared.
     */
    private void onLoadComplete(Object o) {
        setLoading(false);
    }

    private void showErrorMessage(Throwable t) {
        setLoading(false);

        // A null throwable only clears loading. Otherwise the failure dialog shows the error text
        // and the view model's error is cleared.
        if (t != null) {
            showSubmitFailedDialog(getErrorMessage(t));
            viewModel.clearError();
        }
    }

    private void onSaveSuccess() {
        setLoading(false);

        // Marks the host activity's result as OK before showing the success dialog.
        getActivity().setResult(Activity.RESULT_OK);
        showSubmitSuccessDialog();
    }

    /**
     * These static entry points take the fragment as an argument, so callers outside the class can
     * reach its private handlers.
     */
    public static boolean handleMenuItem(LeihuiSettingsFragment fragment, MenuItem menuItem) {
        return fragment.validateAndSave(menuItem);
    }

    public static void handleError(LeihuiSettingsFragment fragment, Throwable throwable) {
        fragment.showErrorMessage(throwable);
    }

    public static void handleLoaded(LeihuiSettingsFragment fragment, Object o) {
        fragment.onLoadComplete(o);
    }

    /**
     * isRangeValid and isValidRange apply the same rule through two private helpers with identical
     * bodies.
     */
    public static Boolean isRangeValid(Boolean isEnable,
                                Long range1, Long range2) {
        return checkRangeValid(isEnable, range1, range2);
    }

    public static Boolean isValidRange(Boolean isEnable,
                               Long range1, Long range2) {
        return isBoundedRange(isEnable, range1, range2);
    }

    private static Boolean isBoundedRange(Boolean enable, Long start, Long end) {
        // When disabled, the check always passes. When enabled, it needs 0 <= start <= end: (true,
        // 2, 8) is true, (true, 5, 3) is false and (true, -1, 4) is false. enable must be
        // non-null, and start and end must be non-null when enable is true, since unboxing null
        // throws.
        return !enable || (enable && start <= end && start >= 0 && end >= 0);
    }

    private static Boolean isStartAfterEnd(Boolean enable, Long start, Long end) {
        // When enabled, it passes only if start is strictly greater than end: (true, 17, 9) is
        // true and (true, 9, 9) is false.
        return !enable || (enable && start > end);
    }

    private static Boolean checkRangeValid(Boolean isEnable,
                                           Long range1, Long range2) {
        // The short circuit means range1 and range2 are never unboxed when isEnable is false.
        return !isEnable || (isEnable && range1 <= range2 && range1 >= 0
                && range2 >= 0);
    }

    public static void handleSaved(LeihuiSettingsFragment fragment) {
        fragment.onSaveSuccess();
    }

    private static void logMessage(String message) {

    }

    private static void logError(Throwable message) {
    }

    public static void showErrorToast(Throwable throwable) {
        logError(throwable);
    }

    public static void logDebug(String message) {
        logMessage(message);
    }
}
