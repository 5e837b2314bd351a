/*
 * Fills ShopHeaderFragment's view fields for ButterKnife, which finds this class by its name when
 * ShopHeaderFragment.initViews calls ButterKnife.inject. inject looks up each id in source and
 * assigns the cast view to the matching package-private field. reset sets all nine fields back to
 * null.
 */
package com.quanofen.main.fragment.view;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quanofen.main.R;

public class ShopHeaderFragment$$ViewInjector<T extends com.quanofen.main.fragment.view.ShopHeaderFragment>
        implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails when the id is absent, and the quoted text names the field in
        // that error. castView converts the view to the field's declared type.
        View view;
        view = finder.findRequiredView(source, R.id.linearlayout, "field 'flagLayout'");
        target.flagLayout = finder.castView(view, R.id.linearlayout, "field 'flagLayout'");
        view = finder.findRequiredView(source, R.id.text_distance, "field 'distanceText'");
        target.distanceText = finder.castView(view, R.id.text_distance, "field 'distanceText'");
        view = finder.findRequiredView(source, R.id.text_desc, "field 'descText'");
        target.descText = finder.castView(view, R.id.text_desc, "field 'descText'");
        view = finder.findRequiredView(source, R.id.text_service_info, "field 'serviceInfoText'");
        target.serviceInfoText = finder.castView(view, R.id.text_service_info, "field 'serviceInfoText'");
        view = finder.findRequiredView(source, R.id.cardview, "field 'cardView'");
        target.cardView = finder.castView(view, R.id.cardview, "field 'cardView'");
        // The view with id include is stored as a TextView, so the view carrying that id in the
        // header layout must be a TextView.
        view = finder.findRequiredView(source, R.id.include, "field 'lehuiFlagText'");
        target.lehuiFlagText = finder.castView(view, R.id.include, "field 'lehuiFlagText'");
        view = finder.findRequiredView(source, R.id.btn_click, "field 'lehuiBtn'");
        target.lehuiBtn = finder.castView(view, R.id.btn_click, "field 'lehuiBtn'");
        view = finder.findRequiredView(source, R.id.text_leihui_time, "field 'lehuiTimeText'");
        target.lehuiTimeText = finder.castView(view, R.id.text_leihui_time, "field 'lehuiTimeText'");
        view = finder.findRequiredView(source, R.id.text_leihui_state, "field 'lehuiStateText'");
        target.lehuiStateText = finder.castView(view, R.id.text_leihui_state, "field 'lehuiStateText'");
    }

    /**
     * Clearing every field stops the fragment from holding views after they are released.
     */
    @Override
    public void reset(T target) {
        target.flagLayout = null;
        target.distanceText = null;
        target.descText = null;
        target.serviceInfoText = null;
        target.cardView = null;
        target.lehuiFlagText = null;
        target.lehuiBtn = null;
        target.lehuiTimeText = null;
        target.lehuiStateText = null;
    }
}
