/*
 * Supplies a list screen on top of BaseFragment. onCreateView falls back to the shared listview
 * layout only when no layout was chosen. initViews then finds the ListView with the platform id
 * android.R.id.list in the fragment's root view. onDataChanged is an empty hook for subclasses.
 */
package com.quanofen.main.fragment.base;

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
        // getView() must already return the inflated root here, so this lookup only works after
        // onCreateView has produced a view.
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only a zero layoutResId is replaced, so a layout a subclass set beforehand is kept. That
        // layout must still contain a ListView with id android.R.id.list.
        if(layoutResId == 0)
        layoutResId = R.layout.listview;
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
