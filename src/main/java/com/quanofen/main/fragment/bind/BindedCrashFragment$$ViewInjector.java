/*
 * Connects the three text views of BindedCrashFragment's layout to its bind1, bind2 and bind3
 * fields, and releases them again. inject looks up ids text1, text2 and text3 in the source and
 * fails with the quoted field description if a view is missing or has another type. reset sets all
 * three back to null.
 */
package com.quanofen.main.fragment.bind;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quanofen.main.R;

public class BindedCrashFragment$$ViewInjector<T extends BindedCrashFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text1, "field 'bind1'");
    target.bind1 = (TextView) finder.castView(view, R.id.text1, "field 'bind1'");
    view = finder.findRequiredView(source, R.id.text2, "field 'bind2'");
    target.bind2 = (TextView) finder.castView(view, R.id.text2, "field 'bind2'");
    view = finder.findRequiredView(source, R.id.text3, "field 'bind3'");
    target.bind3 = (TextView) finder.castView(view, R.id.text3, "field 'bind3'");
  }

  @Override public void reset(T target) {
    target.bind1 = null;
    target.bind2 = null;
    target.bind3 = null;
  }
}
