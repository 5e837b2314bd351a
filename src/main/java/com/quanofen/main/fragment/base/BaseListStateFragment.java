/*
 * Sets up a list screen like BaseListFragment, but listView is protected and onCreateView always
 * forces the shared listview layout. initViews then finds the ListView by android.R.id.list in the
 * root view, and onDataChanged is an empty hook.
 */
package com.quanofen.main.fragment.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.quanofen.main.R;

public class BaseListStateFragment extends BaseFragment {
    protected ListView listView;

    @Override
    public void initViews() {
        // Relies on getView() being non-null, so this must run after the view has been created.
        listView = (ListView) getView().findViewById(android.R.id.list);
    }

    public void onDataChanged(Object data) {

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
        // Unconditional, unlike BaseListFragment: any layoutResId a subclass set before this call
        // is overwritten.
        layoutResId = R.layout.listview;
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
