/*
 * Binds CouponHolder's thirteen optional views from a layout and clears them in reset. Each id is
 * looked up with findOptionalView, which returns null when the id is absent and leaves that field
 * null instead of failing. Typed fields go through castView with a field description for its error
 * text, while backView, a plain View, takes the lookup result directly. Code using the holder has
 * to expect null fields, as the constructor does for state.
 */
package com.quanofen.main.recycler.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.quanofen.main.R;

public class CouponHolder$$ViewInjector<T extends CouponHolder> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Passing null as the description means the lookup itself reports nothing for a missing
        // id.
        view = finder.findOptionalView(source, R.id.title, null);
        target.title = finder.castView(view, R.id.title, "field 'title'");
        view = finder.findOptionalView(source, R.id.title1, null);
        target.title1 = finder.castView(view, R.id.title1, "field 'title1'");
        view = finder.findOptionalView(source, R.id.text_state, null);
        target.state = finder.castView(view, R.id.text_state, "field 'state'");
        view = finder.findOptionalView(source, R.id.text_time, null);
        target.time = finder.castView(view, R.id.text_time, "field 'time'");
        view = finder.findOptionalView(source, R.id.text1, null);
        target.text1 = finder.castView(view, R.id.text1, "field 'text1'");
        view = finder.findOptionalView(source, R.id.text2, null);
        target.text2 = finder.castView(view, R.id.text2, "field 'text2'");
        view = finder.findOptionalView(source, R.id.text_use, null);
        target.useText = finder.castView(view, R.id.text_use, "field 'useText'");
        view = finder.findOptionalView(source, R.id.icon, null);
        target.stateIcon = finder.castView(view, R.id.icon, "field 'stateIcon'");
        // backView needs no cast. The constructor reads its context, so any layout used with this
        // holder must contain the linearlayout id.
        view = finder.findOptionalView(source, R.id.linearlayout, null);
        target.backView = view;
        view = finder.findOptionalView(source, R.id.text_progress, null);
        target.progressText = finder.castView(view, R.id.text_progress, "field 'progressText'");
        view = finder.findOptionalView(source, R.id.progress_horizontal, null);
        target.progressBar = finder.castView(view, R.id.progress_horizontal, "field 'progressBar'");
        view = finder.findOptionalView(source, R.id.name, null);
        target.nameText = finder.castView(view, R.id.name, "field 'nameText'");
        view = finder.findOptionalView(source, R.id.icon1, null);
        target.stateImage = finder.castView(view, R.id.icon1, "field 'stateImage'");
    }

    /**
     * Nulls all thirteen fields that inject assigns, one for one.
     */
    @Override public void reset(T target) {
        target.title = null;
        target.title1 = null;
        target.state = null;
        target.time = null;
        target.text1 = null;
        target.text2 = null;
        target.useText = null;
        target.stateIcon = null;
        target.backView = null;
        target.progressText = null;
        target.progressBar = null;
        target.nameText = null;
        target.stateImage = null;
    }
}
