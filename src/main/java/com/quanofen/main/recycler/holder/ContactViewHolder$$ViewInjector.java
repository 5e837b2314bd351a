/*
 * Binds the nine views of a ContactViewHolder row layout into the holder's public fields and
 * clears them again in reset. inject resolves each id in source with findRequiredView, so a layout
 * lacking any of these ids fails as soon as the holder is bound. It then casts typed views to
 * their field types, while the three plain View fields take the found view directly.
 */
package com.quanofen.main.recycler.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.quanofen.main.R;

public class ContactViewHolder$$ViewInjector<T extends ContactViewHolder> implements ButterKnife.Injector<T> {
    /**
     * The field description in each lookup only feeds the error text for a missing id or a failed
     * cast. ContactViewHolder passes its item view as source.
     */
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.name, "field 'nameText'");
        target.nameText = finder.castView(view, R.id.name, "field 'nameText'");
        view = finder.findRequiredView(source, R.id.text_time, "field 'timeText'");
        target.timeText = finder.castView(view, R.id.text_time, "field 'timeText'");
        view = finder.findRequiredView(source, R.id.desc, "field 'descText'");
        target.descText = finder.castView(view, R.id.desc, "field 'descText'");
        view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
        target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
        view = finder.findRequiredView(source, R.id.checkbox, "field 'checkBox'");
        target.checkBox = finder.castView(view, R.id.checkbox, "field 'checkBox'");
        // line, line1 and checkLayout are declared as plain View, so they are assigned without a
        // cast.
        view = finder.findRequiredView(source, R.id.line, "field 'line'");
        target.line = view;
        view = finder.findRequiredView(source, R.id.line1, "field 'line1'");
        target.line1 = view;
        view = finder.findRequiredView(source, R.id.rl_checked, "field 'checkLayout'");
        target.checkLayout = view;
        view = finder.findRequiredView(source, R.id.btn_click, "field 'agreeBtn'");
        target.agreeBtn = finder.castView(view, R.id.btn_click, "field 'agreeBtn'");
    }

    /**
     * Must clear exactly the fields inject sets, so a field added to one method needs the matching
     * entry in the other.
     */
    @Override public void reset(T target) {
        target.nameText = null;
        target.timeText = null;
        target.descText = null;
        target.avatar = null;
        target.checkBox = null;
        target.line = null;
        target.line1 = null;
        target.checkLayout = null;
        target.agreeBtn = null;
    }
}
