/*
 * Binds the order fragment's thirteen view fields to views looked up by id in the given source,
 * and clears them again. inject finds each required view and casts it to the field's type, passing
 * a field description that ButterKnife puts into its error message if the view is missing or of
 * the wrong type; reset nulls the same fields so the fragment stops referring to those views.
 */
package com.quanofen.main.fragment.order;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quanofen.main.R;

public class OrderLehuiFragment$$ViewInjector<T extends OrderLehuiFragment> implements ButterKnife.Injector<T> {
    /**
     * The one local view is reused for every lookup. Because findRequiredView fails on a missing
     * id, any layout used with this fragment must contain all thirteen ids or injection stops at
     * the first one absent.
     */
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.edit_price, "field 'priceEdit'");
        target.priceEdit = finder.castView(view, R.id.edit_price, "field 'priceEdit'");
        view = finder.findRequiredView(source, R.id.edit_note, "field 'noteEdit'");
        target.noteEdit = finder.castView(view, R.id.edit_note, "field 'noteEdit'");
        view = finder.findRequiredView(source, R.id.text_condition, "field 'conditionText'");
        target.conditionText = finder.castView(view, R.id.text_condition, "field 'conditionText'");
        view = finder.findRequiredView(source, R.id.text_condition_state, "field 'conditionStateText'");
        target.conditionStateText = finder.castView(view, R.id.text_condition_state, "field 'conditionStateText'");
        view = finder.findRequiredView(source, R.id.text_condition_price, "field 'conditionPriceText'");
        target.conditionPriceText = finder.castView(view, R.id.text_condition_price, "field 'conditionPriceText'");
        view = finder.findRequiredView(source, R.id.text_coupon, "field 'couponText'");
        target.couponText = finder.castView(view, R.id.text_coupon, "field 'couponText'");
        view = finder.findRequiredView(source, R.id.text_other_info, "field 'otherInfoText'");
        target.otherInfoText = finder.castView(view, R.id.text_other_info, "field 'otherInfoText'");
        view = finder.findRequiredView(source, R.id.ll_coupon, "field 'couponView'");
        // couponView is typed as a plain View, so it is assigned without a cast.
        target.couponView = view;
        view = finder.findRequiredView(source, R.id.btn_confirm, "field 'submitBtn'");
        target.submitBtn = finder.castView(view, R.id.btn_confirm, "field 'submitBtn'");
        view = finder.findRequiredView(source, R.id.btn_pay_alipay, "field 'btnPayAlipay'");
        target.btnPayAlipay = finder.castView(view, R.id.btn_pay_alipay, "field 'btnPayAlipay'");
        view = finder.findRequiredView(source, R.id.btn_pay_weixin, "field 'btnPayWeixin'");
        target.btnPayWeixin = finder.castView(view, R.id.btn_pay_weixin, "field 'btnPayWeixin'");
        view = finder.findRequiredView(source, R.id.group_pay, "field 'payGroup'");
        target.payGroup = finder.castView(view, R.id.group_pay, "field 'payGroup'");
        view = finder.findRequiredView(source, R.id.text1, "field 'text1'");
        target.text1 = finder.castView(view, R.id.text1, "field 'text1'");
    }

    /**
     * Clears every field that inject assigns, one for one; a field added to inject needs a
     * matching line here or the fragment keeps holding that view.
     */
    @Override public void reset(T target) {
        target.priceEdit = null;
        target.noteEdit = null;
        target.conditionText = null;
        target.conditionStateText = null;
        target.conditionPriceText = null;
        target.couponText = null;
        target.otherInfoText = null;
        target.couponView = null;
        target.submitBtn = null;
        target.btnPayAlipay = null;
        target.btnPayWeixin = null;
        target.payGroup = null;
        target.text1 = null;
    }
}
