/*
 * Binds each of the eleven view fields of BaseMoneyCreateFragment to its layout view by id in
 * inject, and sets them all back to null in reset. ButterKnife.inject in the fragment's initViews
 * leads here, and ButterKnife.reset in its onDestroyView undoes it, so the fields hold views only
 * between those two calls.
 */
package com.quanofen.main.fragment.wallet;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quanofen.main.R;
import com.quanofen.main.view.text.MaterialEditText;

public class BaseMoneyCreateFragment$$ViewInjector<T extends BaseMoneyCreateFragment> implements ButterKnife.Injector<T>{
    /**
     * Each field is filled in two steps. findRequiredView looks the id up and names the field in
     * its failure message, so a layout without one of these ids fails here rather than later.
     * castView then turns the view into the field's declared type.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.btn_1, "field 'btn1'");
        target.btn1 = finder.castView(view, R.id.btn_1, "field 'btn1'");
        view = finder.findRequiredView(source, R.id.btn_2, "field 'btn2'");
        target.btn2 = finder.castView(view, R.id.btn_2, "field 'btn2'");
        view = finder.findRequiredView(source, R.id.group_order, "field 'radioGroup'");
        target.radioGroup = finder.castView(view, R.id.group_order, "field 'radioGroup'");
        view = finder.findRequiredView(source, R.id.edit_count, "field 'editCount'");
        target.editCount = finder.castView(view, R.id.edit_count, "field 'editCount'");
        view = finder.findRequiredView(source, R.id.text1, "field 'textNormalOrLuck'");
        target.textNormalOrLuck = finder.castView(view, R.id.text1, "field 'textNormalOrLuck'");
        view = finder.findRequiredView(source, R.id.edit_price, "field 'editPrice'");
        target.editPrice = finder.castView(view, R.id.edit_price, "field 'editPrice'");
        view = finder.findRequiredView(source, R.id.edit_regard, "field 'editRegard'");
        target.editRegard = finder.castView(view, R.id.edit_regard, "field 'editRegard'");
        view = finder.findRequiredView(source, R.id.text_total, "field 'textTotal'");
        target.textTotal = finder.castView(view, R.id.text_total, "field 'textTotal'");
        view = finder.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm'");
        target.btnConfirm = finder.castView(view, R.id.btn_confirm, "field 'btnConfirm'");
        view = finder.findRequiredView(source, R.id.txt_money_rule, "field 'txtMoneyRule'");
        target.txtMoneyRule = finder.castView(view, R.id.txt_money_rule, "field 'txtMoneyRule'");
        view = finder.findRequiredView(source, R.id.text_group_count, "field 'textGroupCount'");
        target.textGroupCount = finder.castView(view, R.id.text_group_count, "field 'textGroupCount'");
    }

    /**
     * Drops every view reference so the fragment keeps no views after its view is destroyed; any
     * field read after this gives null until inject runs again.
     */
    @Override public void reset(T target) {
        target.btn1 = null;
        target.btn2 = null;
        target.radioGroup = null;
        target.editCount = null;
        target.textNormalOrLuck = null;
        target.editPrice = null;
        target.editRegard = null;
        target.textTotal = null;
        target.btnConfirm = null;
        target.txtMoneyRule = null;
        target.textGroupCount = null;
    }
}
