/*
 * A BaseFragment with no view lookups: initViews does nothing, and onCreateView only defers to
 * BaseFragment with whatever layoutResId holds.
 */
package com.quanofen.main.fragment.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ButtonsFragment extends BaseFragment {

    @Override
    public void initViews() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
