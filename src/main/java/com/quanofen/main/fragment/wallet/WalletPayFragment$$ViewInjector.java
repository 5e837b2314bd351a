/*
 * Binds the number-code view and the clear button into WalletPayFragment, failing with the quoted
 * field description if either id is missing from source. reset nulls both fields, which
 * onDestroyView triggers through ButterKnife.reset.
 */
package com.quanofen.main.fragment.wallet;

import android.view.View;

import butterknife.ButterKnife;

import com.quanofen.main.R;

/**
 * Injector: Mirrors what Butter Knife does when generating an Injector class.
 */
public class WalletPayFragment$$ViewInjector<T extends com.quanofen.main.fragment.wallet.WalletPayFragment> implements ButterKnife.Injector<T> {

    @Override
    public void inject(ButterKnife.Finder $$finder, final T target, Object source) {
        View view = null;
        view = $$finder.findRequiredView(source, R.id.numberCodeView, "field 'numberCodeView'");
        target.numberCodeView = $$finder.castView(view, R.id.numberCodeView, "field 'numberCodeView'");
        view = $$finder.findRequiredView(source, R.id.btn_clear, "field 'btnClear'");
        target.btnClear = $$finder.castView(view, R.id.btn_clear, "field 'btnClear'");
    }

    @Override
    public void reset(T target) {
        target.numberCodeView = null;
        target.btnClear = null;
    }
}
