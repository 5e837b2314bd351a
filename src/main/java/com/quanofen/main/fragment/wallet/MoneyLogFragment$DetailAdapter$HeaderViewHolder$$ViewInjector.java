/*
 * Connects the header row's views to HeaderViewHolder. inject looks up each of eight ids in
 * source, casts the view to the field's type and stores it, and reset sets all eight fields back
 * to null. Every lookup is required, so a header layout missing any of the ids fails, and the
 * quoted field description names which one. HeaderViewHolder runs the inject side from its
 * constructor through ButterKnife.inject.
 */
package com.quanofen.main.fragment.wallet;

import android.view.View;

import butterknife.ButterKnife;

import com.quanofen.main.R;

public class MoneyLogFragment$DetailAdapter$HeaderViewHolder$$ViewInjector<T extends com.quanofen.main.fragment.wallet.MoneyLogFragment.DetailAdapter.HeaderViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
    view = finder.findRequiredView(source, R.id.text_name, "field 'textName'");
    target.textName = finder.castView(view, R.id.text_name, "field 'textName'");
    // Here title1 and text1 hold the received amount and count. The row holder reuses the same ids
    // for other fields in its own layout.
    view = finder.findRequiredView(source, R.id.title1, "field 'receivedMoney'");
    target.receivedMoney = finder.castView(view, R.id.title1, "field 'receivedMoney'");
    view = finder.findRequiredView(source, R.id.text1, "field 'receivedMoneyCount'");
    target.receivedMoneyCount = finder.castView(view, R.id.text1, "field 'receivedMoneyCount'");
    // The two panel layouts are bound as well, because the adapter recolours them and listens for
    // their clicks.
    view = finder.findRequiredView(source, R.id.linearlayout1, "field 'receivedLinearlayout'");
    target.receivedLinearlayout = finder.castView(view, R.id.linearlayout1, "field 'receivedLinearlayout'");
    view = finder.findRequiredView(source, R.id.title2, "field 'sentMoney'");
    target.sentMoney = finder.castView(view, R.id.title2, "field 'sentMoney'");
    view = finder.findRequiredView(source, R.id.text2, "field 'sentMoneyCount'");
    target.sentMoneyCount = finder.castView(view, R.id.text2, "field 'sentMoneyCount'");
    view = finder.findRequiredView(source, R.id.linearlayout2, "field 'sentLinearlayout'");
    target.sentLinearlayout = finder.castView(view, R.id.linearlayout2, "field 'sentLinearlayout'");
  }

  @Override public void reset(T target) {
    target.avatar = null;
    target.textName = null;
    target.receivedMoney = null;
    target.receivedMoneyCount = null;
    target.receivedLinearlayout = null;
    target.sentMoney = null;
    target.sentMoneyCount = null;
    target.sentLinearlayout = null;
  }
}
