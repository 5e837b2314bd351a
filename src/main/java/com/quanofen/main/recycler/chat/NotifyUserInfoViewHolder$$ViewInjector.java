/*
 * Binds and clears the view fields of a NotifyUserInfoViewHolder for ButterKnife. inject looks up
 * each view by id in the source through the finder and assigns it to the matching field on the
 * target. The required lookup fails when an id is missing from the layout. reset nulls the same
 * ten fields, dropping the holder's references to its views.
 */
package com.quanofen.main.recycler.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quanofen.main.R;
import com.quanofen.main.view.GridyDraweeView;

public class NotifyUserInfoViewHolder$$ViewInjector<T extends NotifyUserInfoViewHolder> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup. The string passed with each id names the field,
        // for use in the finder's error message.
        View view;
        view = finder.findRequiredView(source, R.id.text_header, "field 'textHeader'");
        // castView converts the found View to the field's declared type, such as TextView or
        // GridyDraweeView.
        target.textHeader = finder.castView(view, R.id.text_header, "field 'textHeader'");
        view = finder.findRequiredView(source, R.id.text_header_time, "field 'textHeaderTime'");
        target.textHeaderTime = finder.castView(view, R.id.text_header_time, "field 'textHeaderTime'");
        view = finder.findRequiredView(source, R.id.icon_header, "field 'iconHeader'");
        target.iconHeader = finder.castView(view, R.id.icon_header, "field 'iconHeader'");
        view = finder.findRequiredView(source, R.id.text_title, "field 'textTitle'");
        target.textTitle = finder.castView(view, R.id.text_title, "field 'textTitle'");
        view = finder.findRequiredView(source, R.id.text_content, "field 'textContent'");
        target.textContent = finder.castView(view, R.id.text_content, "field 'textContent'");
        view = finder.findRequiredView(source, R.id.line2, "field 'line2'");
        // line2 and arrow are declared as plain View, so they are assigned without a cast.
        target.line2 = view;
        view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
        target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
        view = finder.findRequiredView(source, R.id.text_name, "field 'textName'");
        target.textName = finder.castView(view, R.id.text_name, "field 'textName'");
        view = finder.findRequiredView(source, R.id.text_tag, "field 'textTag'");
        target.textTag = finder.castView(view, R.id.text_tag, "field 'textTag'");
        view = finder.findRequiredView(source, R.id.arrow, "field 'arrow'");
        target.arrow = view;
    }

    @Override
    public void reset(T target) {
        // After reset the holder's view fields are null, so handleMessage can only run again once
        // inject has rebound them.
        target.textHeader = null;
        target.textHeaderTime = null;
        target.iconHeader = null;
        target.textTitle = null;
        target.textContent = null;
        target.line2 = null;
        target.avatar = null;
        target.textName = null;
        target.textTag = null;
        target.arrow = null;
    }
}
