/*
 * Binds the four view fields of the wallet screen and clears them again. inject looks up each id
 * in source through the finder, casts the view and stores it in the field. The finder fails with
 * the quoted field description if a view is missing. The title view fills balance and the text2
 * view fills helpText, and reset nulls all four fields.
 */
package com.quanofen.main.fragment.wallet;

import android.view.View;

import butterknife.ButterKnife;

import com.quanofen.main.R;

/**
 * Injector: Mirrors what Butter Knife does when generating an Injector class.
 */
public class WalletFragment$$ViewInjector<T extends com.quanofen.main.fragment.wallet.WalletFragment> implements ButterKnife.Injector<T> {

    @Override
    public void inject(ButterKnife.Finder $$finder, final T target, Object source) {
        View view = null;
        view = $$finder.findRequiredView(source, R.id.text1, "field 'text1'");
        target.text1 = $$finder.castView(view, R.id.text1, "field 'text1'");
        view = $$finder.findRequiredView(source, R.id.title, "field 'balance'");
        target.balance = $$finder.castView(view, R.id.title, "field 'balance'");
        view = $$finder.findRequiredView(source, R.id.layout, "field 'layout'");
        target.layout = $$finder.castView(view, R.id.layout, "field 'layout'");
        view = $$finder.findRequiredView(source, R.id.text2, "field 'helpText'");
        target.helpText = $$finder.castView(view, R.id.text2, "field 'helpText'");
    }

    @Override
    public void reset(T target) {
        target.text1 = null;
        target.balance = null;
        target.layout = null;
        target.helpText = null;
    }
}
