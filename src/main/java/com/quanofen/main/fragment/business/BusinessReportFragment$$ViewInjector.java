/*
 * Binds the report screen's five widgets into the fragment: the start and end EditTimeView date
 * fields, the find and export buttons, and the WebView. Each is looked up by its R.id in the
 * source and cast to the field's type. A missing or mistyped view makes inject fail, and reset
 * sets all five fields to null, releasing the old views.
 */
package com.quanofen.main.fragment.business;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.quanofen.main.R;
import com.quanofen.main.view.EditTimeView;
import com.quanofen.main.view.WebView;

public class BusinessReportFragment$$ViewInjector<T extends BusinessReportFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit_start_date, "field 'startView'");
    target.startView = (EditTimeView) finder.castView(view, R.id.edit_start_date, "field 'startView'");
    view = finder.findRequiredView(source, R.id.edit_end_date, "field 'endView'");
    target.endView = (EditTimeView) finder.castView(view, R.id.edit_end_date, "field 'endView'");
    view = finder.findRequiredView(source, R.id.btn_find, "field 'findBtn'");
    target.findBtn = (Button) finder.castView(view, R.id.btn_find, "field 'findBtn'");
    view = finder.findRequiredView(source, R.id.btn_export, "field 'exportBtn'");
    target.exportBtn = (Button) finder.castView(view, R.id.btn_export, "field 'exportBtn'");
    view = finder.findRequiredView(source, R.id.webview, "field 'webView'");
    target.webView = (WebView) finder.castView(view, R.id.webview, "field 'webView'");
  }

  @Override public void reset(T target) {
    target.startView = null;
    target.endView = null;
    target.findBtn = null;
    target.exportBtn = null;
    target.webView = null;
  }
}
