/*
 * Gives BaseFragment a list layout and exposes that layout's ListView to subclasses.
 */
package com.quanofen.main.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.quanofen.main.R;

public class BaseListFragment extends BaseFragment {
    public ListView listView;

    @Override
    public void initViews() {
        // This runs inside BaseFragment.onCreateView, where getView already returns the
        // just-inflated content, so the android.R.id.list view is found there.
        listView = (ListView)getView().findViewById(android.R.id.list);

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Set before super, so the base inflates the list layout on the first call.
        layoutResId = R.layout.fragment_list;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public void onDataLoaded(Object data) {
    }

}
