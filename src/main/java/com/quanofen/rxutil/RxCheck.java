/*
 * Reads form widgets for validation chains. Every method reads the widget at the moment it is
 * called and wraps that single value with Observable.just. The value is therefore fixed at call
 * time, not at subscription, and later edits need a new call.
 */
package com.quanofen.rxutil;

import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.quanofen.main.util.PriceUtil;
import com.quanofen.main.view.EditTimeView;

import rx.Observable;

/**
 * 表单检查时读取控件当前的值
 */
public class RxCheck {

    public static Observable<Integer> getTextLength(EditText editText) {
        return Observable.just(editText.getText().toString().length());
    }

    public static Observable<Integer> getTextTrimLength(EditText editText) {
        return Observable.just(editText.getText().toString().trim().length());
    }

    /**
     * 金额（分）
     */
    public static Observable<Long> getRMB(EditText editText) {
        // Uses the same parser as LehuiViewModel's cost and free setters.
        return Observable.just(PriceUtil.formPrice(editText.getText().toString()));
    }

    public static Observable<Boolean> getIsChecked(RadioGroup radioGroup, int id) {
        return Observable.just(radioGroup.getCheckedRadioButtonId() == id);
    }

    public static Observable<Boolean> getIsChecked(CompoundButton button) {
        return Observable.just(button.isChecked());
    }

    /**
     * 未选时间时为负数
     */
    public static Observable<Long> getTime(EditTimeView view) {
        return Observable.just(view.getTime());
    }

    public static Observable<Long> getTimeHour(EditTimeView view) {
        // Emits the same raw value as getTime; no conversion to hours happens here.
        return Observable.just(view.getTime());
    }

    public static Observable<Long> getYears(EditTimeView view) {
        // Also the raw getTime value; no conversion to years happens here.
        return Observable.just(view.getTime());
    }
}
