/*
 * Binds the nine fields of MoneyViewHolder.ViewHolder to views of the inflated money dialog
 * layout, and clears them again. inject looks up each id in source through the finder, passing the
 * field name as the description used when a required view is absent, then casts the view to the
 * field's type. reset sets every field back to null so the holder no longer keeps those views.
 */
package com.quanofen.main.recycler.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quanofen.main.R;
import com.quanofen.main.view.GridyDraweeView;

public class MoneyViewHolder$ViewHolder$$ViewInjector<T extends MoneyViewHolder.ViewHolder> implements ButterKnife.Injector<T>{
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.btn_clear, "field 'btnClear'");
        target.btnClear = finder.castView(view, R.id.btn_clear, "field 'btnClear'");
        view = finder.findRequiredView(source, R.id.text_name, "field 'textName'");
        target.textName = finder.castView(view, R.id.text_name, "field 'textName'");
        view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
        target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
        view = finder.findRequiredView(source, R.id.text_regard, "field 'textRegard'");
        target.textRegard = finder.castView(view, R.id.text_regard, "field 'textRegard'");
        view = finder.findRequiredView(source, R.id.text_price, "field 'textPrice'");
        target.textPrice = finder.castView(view, R.id.text_price, "field 'textPrice'");
        view = finder.findRequiredView(source, R.id.text_status, "field 'textStatus'");
        target.textStatus = finder.castView(view, R.id.text_status, "field 'textStatus'");
        view = finder.findRequiredView(source, R.id.text_detail, "field 'textDetail'");
        target.textDetail = finder.castView(view, R.id.text_detail, "field 'textDetail'");
        // viewPrice is declared as a plain View, so the found view is stored without a cast.
        view = finder.findRequiredView(source, R.id.view_price, "field 'viewPrice'");
        target.viewPrice = view;
        view = finder.findRequiredView(source, R.id.text_pin, "field 'textPin'");
        target.textPin = finder.castView(view, R.id.text_pin, "field 'textPin'");
    }

    /**
     * Should only follow inject; after it, any use of the holder's view fields meets null.
     */
    @Override public void reset(T target) {
        target.btnClear = null;
        target.textName = null;
        target.avatar = null;
        target.textRegard = null;
        target.textPrice = null;
        target.textStatus = null;
        target.textDetail = null;
        target.viewPrice = null;
        target.textPin = null;
    }
}
