/*
 * Edits one shop promotion: an enable switch, a start and end day, and either a single full/minus
 * amount pair or a list of stepped pairs, chosen by a two-button radio group. onAttach creates the
 * row list and the ShopPromotionViewModel. onViewCreated injects the views and wires bindings both
 * ways: model streams write into widgets, and widget change streams call model setters. onStart
 * then shows loading and calls bind. Step rows are bound to the model by an integer index and
 * rebuilt by setStepCount, and saving runs three validations in order before handing off to the
 * model's save.
 */
package com.quanofen.main.fragment.shop;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.Optional;

import com.google.common.collect.Lists;
import com.quanofen.main.R;
import com.quanofen.main.activity.BaseActivity;
import com.quanofen.main.fragment.base.BaseFragment;
import com.quanofen.main.view.EditTimeView;
import com.quanofen.main.view.drawable.DrawableHelper;
import com.quanofen.main.view.switchbutton.SwitchButton;
import com.quanofen.rxutil.RxCheck;
import com.quanofen.rxutil.RxUtil;
import com.quanofen.viewmodel.shop.ShopPromotionViewModel;

import java.util.List;

import not.rx.android.view.RxView;
import not.rx.android.widget.RxCompoundButton;
import not.rx.android.widget.RxRadioGroup;

import rx.Observable;

import unnamed.CouponSettingsMenuListener;
import unnamed.CouponSettingsErrorAction;
import unnamed.CouponSettingsClickListener;
import unnamed.CouponSettingsRefreshClickListener;
import unnamed.CouponSettingsErrorLogger;
import unnamed.CouponSettingsErrorHandler;
import unnamed.CouponSettingsByteMapper;
import unnamed.CouponSettingsStatusCombiner;
import unnamed.CouponSettingsFlagCombiner;
import unnamed.CouponSettingsBoolCombiner;
import unnamed.CouponSettingsStringAction;
import unnamed.CouponSettingsLongAction;
import unnamed.CouponSettingsFragmentErrorAction;
import unnamed.CouponSettingsReloadAction;
import unnamed.CouponSettingsIdAction;
import unnamed.CouponSettingsPromotionTypeAction;
import unnamed.CouponSettingsStepCountAction;
import unnamed.CouponSettingsLayoutVisibilityAction;
import unnamed.CouponSettingsObjectAction;
import unnamed.CouponSettingsThrowableAction;
import unnamed.CouponSettingsErrorToast;

/**
 * 折扣／单次折扣
 */
public class CouponSettingsFragment extends BaseFragment implements BaseActivity.BackInterceptor {

    /**
     * 是否 可以点击
     */
    @InjectView(R.id.checkbox)
    SwitchButton checkBox;


    /**
     * 开始时间
     */
    @InjectView(R.id.edit_time_start)
    @Optional
    protected EditTimeView startTimeView;

    /**
     * 结束时间
     */
    @InjectView(R.id.edit_time_end)
    @Optional
    protected EditTimeView endTimeView;

    /**
     * 选择
     */
    @InjectView(R.id.group_house_call) RadioGroup radioGroup;

    /**
     * 界面
     */
    @InjectView(R.id.ll_coupon) LinearLayout couponView;

    /**
     * 满
     */
    @InjectView(R.id.edit_full) @Optional EditText fullEdit;

    /**
     * 减
     */
    @InjectView(R.id.edit_minus) @Optional EditText minusEdit;

    /**
     * 分阶段
     */
    @InjectView(R.id.ll_coupon_step) LinearLayout stepView;

    /**
     * Holds only the rows added through addStep; the first row from createStepView is never put in
     * it. It is created in onAttach, before any method here uses it.
     */
    List<View> stepViews;

    /**
     * Created in onAttach with this fragment, so it exists before onViewCreated subscribes to it.
     */
    private ShopPromotionViewModel viewModel;

    /**
     * Starts at 1 for the first row and is the last index that addStep(0) handed out; setStepCount
     * overwrites it with the model's count.
     */
    private int stepCount = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // layoutResId is a base-class field, so it must be set before super.onCreateView, which
        // receives no layout argument.
        layoutResId = R.layout.fragment_coupon_info_settings_layout;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void initViews() {

    }

    /**
     * 追加一行
     */
    public void addStep(int idx) {
        // The cap counts only stepViews, so with the untracked first row at most five rows are
        // shown.
        if(stepViews.size() == 4) return;

        // The row is inflated against stepView for its layout params, but it is not attached until
        // the final addView.
        View view = getLayoutInflater(null).inflate(R.layout.row_coupon_step_price_layout, stepView, false);

        stepViews.add(view);
        TextView textView = findViewOrThrow(view,R.id.text1);
        textView.setText(R.string.text_full);

        // The button's tag is the row itself, which lets removeStep go from the tapped button to
        // the row and then to the row's index tag.
        ImageButton imageButton = findViewOrThrow(view, R.id.btn_add);
        imageButton.setImageDrawable(DrawableHelper.getDrawable(getActivity(), R.drawable.ic_minus_20));
        imageButton.setTag(view);
        imageButton.setVisibility(View.VISIBLE);
        imageButton.setOnClickListener(CouponSettingsRefreshClickListener.create(this));
        // Index 0 means a user add, which takes the next index. For example, with stepCount at 1
        // the first click binds the new row under 2. A nonzero idx from setStepCount is used as
        // given and leaves stepCount unchanged.
        if(idx ==0){
            stepCount++;
            idx = stepCount;
        }
        // The row's tag keeps the index the row is bound under, and removeStep passes this tag to
        // removeStepCoupon.
        view.setTag(idx);


        // These lookups search only inside the new row, so they do not reach the fragment's own
        // edit_full and edit_minus fields.
        EditText fullText = findViewOrThrow(view, R.id.edit_full);
        EditText minusText = findViewOrThrow(view, R.id.edit_minus);
        // Shows the model's stored amounts for this index, then feeds edits back under the same
        // index.
        viewModel.getStepCouponCost(idx).subscribe(RxUtil.textRMB(fullText), CouponSettingsErrorLogger.getInstance());
        viewModel.getStepCouponFree(idx).subscribe(RxUtil.textRMB(minusText), CouponSettingsErrorHandler.getInstance());

        subscribeBoundSimple(RxUtil.textChangePrice(fullText), viewModel.setStepCouponCost(idx));
        subscribeBoundSimple(RxUtil.textChangePrice(minusText), viewModel.setStepCouponFree(idx));

        stepView.addView(view);
    }

    /**
     * 检测阶梯式 活动
     */
    public void refreshStepViews(){

        for (View view : stepViews) {

            EditText fullText = findViewOrThrow(view, R.id.edit_full);
            EditText minusText = findViewOrThrow(view, R.id.edit_minus);

        }

    }

    /**
     * 验证 活动 数据
     * @return true 数据有改变
     */
    public boolean hasChanges(){

        // When the model reports a change, the abandon dialog is shown before the flag is returned
        // to the caller.
        if(viewModel.isDataChange()){
            showAbandonDialog();
        }

        return viewModel.isDataChange();
    }


    @Override
    public boolean shouldIntercept() {
        // The back-press hook delegates to hasChanges, so a back press with unsaved edits also
        // shows the abandon dialog.
        return hasChanges();
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        stepViews = Lists.newArrayList();
        // Adjust-resize makes the window shrink when the keyboard opens, instead of the keyboard
        // covering the lower fields.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        viewModel = new ShopPromotionViewModel(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Every injected field used below is null until this call assigns it.
        ButterKnife.inject(this, view);

        toolbar.setTitle(R.string.text_my_shop_coupon);
        // Adds one always-visible Save item with id 0; its clicks go through the menu listener
        // created with this fragment.
        toolbar.getMenu().add(Menu.NONE,0,Menu.NONE,R.string.btn_save).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        toolbar.setOnMenuItemClickListener(CouponSettingsMenuListener.create(this));

        startTimeView.setFocusableInTouchMode(false);
        startTimeView.setType(EditTimeView.Type.DAY);
        startTimeView.setTitle(R.string.title_coupon_setting_start_time);

        endTimeView.setFocusableInTouchMode(false);
        endTimeView.setType(EditTimeView.Type.DAY);
        endTimeView.setTitle(R.string.title_coupon_setting_end_time);

        // Model-to-widget bindings: enable state, both times, promotion type, the single amount
        // pair and the step count.
        subscribeBound(viewModel.getEnable(),RxCompoundButton.checked(checkBox));
        subscribeBound(viewModel.getStartTime(), CouponSettingsLongAction.create(this));
        subscribeBound(viewModel.getEndTime(), CouponSettingsIdAction.create(this));

        subscribeBound(viewModel.getPromotionType(), CouponSettingsPromotionTypeAction.create(this));
        subscribeBound(viewModel.getCouponCost(), RxUtil.textRMB(fullEdit));
        subscribeBound(viewModel.getCouponFree(), RxUtil.textRMB(minusEdit));
        subscribeBound(viewModel.getStepCoupon(), CouponSettingsStepCountAction.create(this));

        // Widget-to-model bindings: time edits, switch changes and single-pair price edits go to
        // the matching setters.
        subscribeBoundSimple(RxUtil.editTime(startTimeView), viewModel.setStartTime());
        subscribeBoundSimple(RxUtil.editTime(endTimeView), viewModel.setEndTime());

        // Radio changes go to a fragment action rather than straight to the model, so panel
        // visibility changes along with the type.
        subscribeBoundSimple(RxRadioGroup.checkedChanges(radioGroup),
                CouponSettingsLayoutVisibilityAction.create(this));
        subscribeBoundSimple(RxCompoundButton.checkedChanges(checkBox), viewModel.setEnable());


        subscribeBoundSimple(RxUtil.textChangePrice(fullEdit), viewModel.setCouponCost());
        subscribeBoundSimple(RxUtil.textChangePrice(minusEdit), viewModel.setCouponFree());

        subscribeBound(viewModel.getLoadOnComplete(),CouponSettingsObjectAction.create(this));
        subscribeBound(viewModel.getError(), CouponSettingsThrowableAction.create(this));

        // Adds the first step row under index 0; setStepCount later clears it along with all other
        // rows.
        stepView.addView(createStepView(0));

    }

    @Override
    public void onStart() {
        super.onStart();
        // The loading state is cleared in onLoadComplete or showSubmitError once bind reports completion
        // or an error.
        setLoading(true);
        viewModel.bind();
    }

    @Override
    public void onDestroy() {
        // The model is torn down before the base fragment's own destroy work.
        viewModel.onDestroy();
        super.onDestroy();
    }

    /**
     * Builds the leading step row. It has a plus icon, is bound under idx, and is not added to
     * stepViews, so removeStep and the four-row cap never see it.
     */
    private View createStepView(int idx) {
        View view = getLayoutInflater(null).inflate(R.layout.row_coupon_step_price_layout,
                stepView, false);

        ImageButton imageButton = findViewOrThrow(view, R.id.btn_add);
        imageButton.setTag(view);
        imageButton.setVisibility(View.VISIBLE);
        imageButton.setImageDrawable(DrawableHelper.getDrawable(getActivity(), R.drawable.ic_plus_20));
        imageButton.setVisibility(View.VISIBLE);
        TextView textView = findViewOrThrow(view,R.id.text1);
        textView.setText(R.string.text_full);

        EditText fullText = findViewOrThrow(view, R.id.edit_full);
        EditText minusText = findViewOrThrow(view, R.id.edit_minus);
        // Same two-way binding as in addStep: model amounts for idx fill the row, and row edits
        // are written back under idx.
        viewModel.getStepCouponCost(idx).subscribe(RxUtil.textRMB(fullText),
                CouponSettingsErrorToast.getInstance());
        viewModel.getStepCouponFree(idx).subscribe(RxUtil.textRMB(minusText),
                CouponSettingsErrorAction.getInstance());

        subscribeBoundSimple(RxUtil.textChangePrice(fullText), viewModel.setStepCouponCost(idx));
        subscribeBoundSimple(RxUtil.textChangePrice(minusText), viewModel.setStepCouponFree(idx));

        imageButton.setOnClickListener(CouponSettingsClickListener.create(this));
        return view;

    }

    private void onAddStepClicked(View view) {
        addStep(0);
    }

    private void removeStep(View touchedView) {
        // touchedView is a row's minus button, whose tag is the row (set in addStep). The row's
        // own tag is its Integer index.
        View view = (View) touchedView.getTag();
        stepViews.remove(view);
        stepView.removeView(view);
        // Removing from the list first frees a slot under the four-row cap, and the model then
        // drops the stored amounts for that index.
        viewModel.removeStepCoupon((Integer) view.getTag());
    }

    /**
     * Loading is turned on first and turned off again on each failed check. The three checks run
     * in order, and the first failure stops the save.
     */
    private boolean handleSave(MenuItem item) {

        setLoading(true);

        // toBlocking().single() waits on this thread until the combined stream emits one value and
        // completes, and throws if it emits none or more than one.
        Boolean result = Observable.combineLatest(
                RxCheck.getIsChecked(checkBox),
                RxCheck.getTime(startTimeView),
                RxCheck.getTime(endTimeView),
                CouponSettingsStatusCombiner.getInstance()).toBlocking().single();

        if(!result){
            // Time errors shake the end-time field; amount errors below shake the minus field.
            shakeAndShowToast(getString(R.string.error_coupon_settings_time),endTimeView);
            setLoading(false);
            return false;
        }

        result = Observable.combineLatest(
                RxCheck.getIsChecked(checkBox),
                RxCheck.getIsChecked(radioGroup, R.id.btn_1),
                RxCheck.getRMB(fullEdit),
                RxCheck.getRMB(minusEdit),
                CouponSettingsFlagCombiner.getInstance()).toBlocking().single();

        if(!result){
            shakeAndShowToast(getString(R.string.error_coupon_settings_rmb),minusEdit);
            setLoading(false);
            return false;
        }

        // The third check covers stepped mode (btn_2). Its failure shows only a long toast and
        // shakes nothing.
        result = Observable.combineLatest(
                RxCheck.getIsChecked(checkBox),
                RxCheck.getIsChecked(radioGroup, R.id.btn_2),
                viewModel.isCheckPromotions(),
                CouponSettingsBoolCombiner.getInstance()).toBlocking().single();

        if(!result){
            showLongToast(getString(R.string.error_coupon_settings_rmb));
            setLoading(false);
            return false;
        }

        // The model's save action is passed as the onCompleted callback, so it runs after just("")
        // emits its one value and completes.
        Observable.just("").subscribe(CouponSettingsStringAction.getInstance(),
                CouponSettingsFragmentErrorAction.getInstance(), viewModel.save(CouponSettingsReloadAction.create(this)));

        // Returns false on every path; on the save path, loading stays on until onSaveSuccess or
        // another handler clears it.
        return false;
    }

    private void onLoadComplete(Object o) {
        setLoading(false);
    }

    private void showSubmitError(Throwable o) {
        setLoading(false);

        // A null error only clears loading; a real one shows its message and is then cleared in
        // the model.
        if(o != null) {
            showSubmitFailedDialog(getErrorMessage(o));
            viewModel.clearError();
        }

    }

    private void onSaveSuccess() {
        setLoading(false);
        // RESULT_OK is set on the host activity before the success dialog is shown.
        getActivity().setResult(Activity.RESULT_OK);
        showSubmitSuccessDialog();
    }

    private void updateEndTimeText(Long endTime) {
        Observable.just(endTime).subscribe(RxUtil.editTimeTextDate(endTimeView));
    }

    private void updateStartTimeText(Long startTime) {
        Observable.just(startTime).subscribe(RxUtil.editTimeTextDate(startTimeView));
    }

    private void syncPromotionType(Integer promotionType) {
        // A type of 2 selects btn_2 and shows stepView; any other value selects btn_1 and shows
        // couponView. Only one panel is made visible here; hiding the other is left to
        // updateLayoutVisibility.
        if(promotionType == 2) {
            Observable.just(R.id.btn_2).subscribe(RxRadioGroup.checked(radioGroup));
            Observable.just(true).subscribe(RxView.visibility(stepView));
        } else {
            Observable.just(R.id.btn_1).subscribe(RxRadioGroup.checked(radioGroup));
            Observable.just(true).subscribe(RxView.visibility(couponView));
        }
    }

    private void setStepCount(Integer count) {

        // A count of 0 or less changes nothing: stepCount and the rows stay, and the loop below
        // does not run.
        if(count > 0){
            stepCount = count;
            stepViews.clear();
            stepView.removeAllViews();
        }
        // Row 0 comes from createStepView and rows 1 onward from addStep(i). For example, count 3
        // gives rows 0, 1 and 2 with two of them in stepViews. Count 7 stops at five rows, because
        // addStep returns once stepViews holds 4.
        for (int i = 0; i < count; i++) {

            if(i==0){
                stepView.addView(createStepView(0));
            }else {
                addStep(i);
            }
        }
    }

    private void updateLayoutVisibility(Integer checkedId) {
        // btn_1 shows only the single pair and btn_2 only the step list; any other id hides both.
        couponView.setVisibility(checkedId == R.id.btn_1 ? View.VISIBLE : View.GONE);
        stepView.setVisibility(checkedId == R.id.btn_2 ? View.VISIBLE : View.GONE);
        // The type is 2 for btn_2 and 1 otherwise, passed as a byte through the mapper into the
        // model setter.
        Observable.just(checkedId == R.id.btn_2 ? (byte)2 : (byte)1).map(CouponSettingsByteMapper.getInstance()).subscribe(viewModel.setPromotionType());
    }

    /**
     * Public static entry points; each forwards to a private helper of the same shape.
     */
    public static Boolean validateTime(Boolean enable, Long start, Long end) {
        return isTimeValid(enable, start, end);
    }

    public static Boolean validateRmb(Boolean enable, Boolean isChecked, Long couponCost, Long couponFree) {
        return isRmbValid(enable, isChecked, couponCost, couponFree);
    }

    public static Boolean validatePromotion(Boolean enable, Boolean isChecked, Boolean valid) {
        return isPromotionValid(enable, isChecked, valid);
    }

    public static Integer toInteger(Byte aByte) {
        return byteToInteger(aByte);
    }

    private static Boolean isTimeValid(Boolean enable, Long start, Long end) {
        // Passes when disabled. When enabled, it needs end strictly after start and both
        // non-negative; for example, start 100 and end 100 fail, and start 100 and end 101 pass.
        return !enable || (enable && end > start && end >= 0l &&  start >= 0l);
    }

    private static Boolean isRmbValid(Boolean enable, Boolean isChecked, Long couponCost, Long couponFree) {
        // Passes when disabled or when the pair option is not checked. Otherwise both amounts must
        // be positive and cost must exceed free: 100 and 20 pass, while 20 and 20 fail.
        return !enable || (enable && ((!isChecked) || (isChecked && (couponCost > 0l) && (couponFree > 0l) && (couponCost > couponFree))));
    }

    private static Boolean isPromotionValid(Boolean enable, Boolean isChecked, Boolean valid) {
        // Passes when disabled or unchecked; otherwise the result is the given valid flag.
        return !enable || (enable && ((!isChecked) || (isChecked && valid)));
    }

    private static Integer byteToInteger(Byte aByte) {
        // Widens the byte to an int, keeping the sign.
        return (int) aByte;
    }

    /**
     * Static forwarders take the fragment explicitly, so code outside the class can reach its
     * private instance methods.
     */
    public static boolean handleSave(CouponSettingsFragment couponSettingsFragment, MenuItem o) {
        return couponSettingsFragment.handleSave(o);
    }

    public static void onSaveFailure(Throwable throwable) {
        logSaveFailure(throwable);
    }

    public static void onStepFailure(Throwable throwable) {
        logStepFailure(throwable);
    }

    public static void onClearFailure(Throwable throwable) {
        logClearFailure(throwable);
    }

    public static void onSaveSuccess(CouponSettingsFragment couponSettingsFragment) {
        couponSettingsFragment.onSaveSuccess();
    }

    public static void onCouponFailure(Throwable throwable) {
        logCouponFailure(throwable);
    }

    public static void updateEndTimeText(CouponSettingsFragment couponSettingsFragment, Long endTime) {
        couponSettingsFragment.updateEndTimeText(endTime);
    }

    public static void onLoadFailure(Throwable throwable) {
        logLoadFailure(throwable);
    }

    public static void logDebug(String s) {
        logDebugMessage(s);
    }


    private static void logStepFailure(Throwable throwable) {
    }

    private static void logSaveFailure(Throwable throwable) {
    }

    private static void logClearFailure(Throwable throwable) {
    }

    private static void logCouponFailure(Throwable throwable) {
    }

    private static void logLoadFailure(Throwable throwable) {
    }

    private static void logDebugMessage(String s) {
    }

    public static void onLoadComplete(CouponSettingsFragment couponSettingsFragment, Object o) {
        couponSettingsFragment.onLoadComplete(o);
    }

    public static void showSubmitError(CouponSettingsFragment couponSettingsFragment, Throwable throwable) {
        couponSettingsFragment.showSubmitError(throwable);
    }

    public static void updateStartTimeText(CouponSettingsFragment couponSettingsFragment, Long startTime) {
        couponSettingsFragment.updateStartTimeText(startTime);
    }

    public static void onAddStepClicked(CouponSettingsFragment couponSettingsFragment, View view) {
        couponSettingsFragment.onAddStepClicked(view);
    }

    public static void removeStep(CouponSettingsFragment couponSettingsFragment, View view) {
        couponSettingsFragment.removeStep(view);
    }

    public static void setStepCount(CouponSettingsFragment couponSettingsFragment, Integer count) {
        couponSettingsFragment.setStepCount(count);
    }

    public static void syncPromotionType(CouponSettingsFragment couponSettingsFragment, Integer promotionType) {
        couponSettingsFragment.syncPromotionType(promotionType);
    }

    public static void updateLayoutVisibility(CouponSettingsFragment couponSettingsFragment, Integer checkedId) {
        couponSettingsFragment.updateLayoutVisibility(checkedId);
    }
}
