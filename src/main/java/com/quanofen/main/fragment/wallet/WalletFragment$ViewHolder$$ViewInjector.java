/*
 * Binds the five views of one wallet setting row into a WalletFragment.ViewHolder and clears them
 * again. inject finds each id in the row's source view, casts it and stores it in the matching
 * field, failing with the quoted field description when one is missing. reset sets every field
 * back to null. The ViewHolder constructor runs this binding before it styles the row.
 */
package com.quanofen.main.fragment.wallet;

import android.view.View;

import butterknife.ButterKnife;

import com.quanofen.main.R;

/**
 * Injector: Mirrors what Butter Knife does when generating an Injector class.
 */
public class WalletFragment$ViewHolder$$ViewInjector<T extends com.quanofen.main.fragment.wallet.WalletFragment.ViewHolder> implements ButterKnife.Injector<T> {

    @Override
    public void inject(ButterKnife.Finder $$finder, final T target, Object source) {
        View view = null;
        view = $$finder.findRequiredView(source, R.id.icon, "field 'icon'");
        target.icon = $$finder.castView(view, R.id.icon, "field 'icon'");
        view = $$finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = $$finder.castView(view, R.id.title, "field 'title'");
        view = $$finder.findRequiredView(source, R.id.text1, "field 'text1'");
        target.text1 = $$finder.castView(view, R.id.text1, "field 'text1'");
        // Both row layouts are required, because the ViewHolder styles them right after binding.
        view = $$finder.findRequiredView(source, R.id.ll_shoping, "field 'llShoping'");
        target.llShoping = $$finder.castView(view, R.id.ll_shoping, "field 'llShoping'");
        view = $$finder.findRequiredView(source, R.id.ll_swich, "field 'llSwich'");
        target.llSwich = $$finder.castView(view, R.id.ll_swich, "field 'llSwich'");
    }

    @Override
    public void reset(T target) {
        target.icon = null;
        target.title = null;
        target.text1 = null;
        target.llShoping = null;
        target.llSwich = null;
    }
}
