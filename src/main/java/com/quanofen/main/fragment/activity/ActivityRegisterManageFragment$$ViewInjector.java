/*
 * Fills the fragment's list and its two count text views from the inflated view, requiring each
 * one to exist, and sets those fields back to null in reset.
 */
package com.quanofen.main.fragment.activity;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.quanofen.main.R;

public class ActivityRegisterManageFragment$$ViewInjector<T extends ActivityRegisterManageFragment>
        implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
        target.recyclerView = finder.castView(
            finder.findRequiredView(source, android.R.id.list, "field 'recyclerView'"), android.R.id.list, "field 'recyclerView'");
        // The list order follows the ids, so index 0 holds text1 and index 1 holds text2.
        target.textViewLists = ButterKnife.Finder.listOf(
            (TextView) finder.findRequiredView(source, R.id.text1, "field 'textViewLists'"), 
            (TextView) finder.findRequiredView(source, R.id.text2, "field 'textViewLists'")
        );
    }

    @Override public void reset(T target) {
        target.recyclerView = null;
        target.textViewLists = null;
    }
}
