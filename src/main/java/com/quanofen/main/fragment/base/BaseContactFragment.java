/*
 * Sets up a contact screen around a vertical RecyclerView with a sidebar and a floating header
 * label. onCreateView chooses the sticky contact layout, and initViews, called during inflation,
 * looks up the views, links the sidebar to the header and hides the sidebar. The decoration,
 * search box and adapter fields are left for subclasses to fill.
 */
package com.quanofen.main.fragment.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.quanofen.main.R;
import com.quanofen.main.sticky.StickyRecyclerHeadersDecoration;
import com.quanofen.main.view.Sidebar;

public class BaseContactFragment extends BaseFragment {
    public RecyclerView recyclerView;
    public View contentView;
    protected TextView titleText;
    public StickyRecyclerHeadersDecoration headerDecoration;

    public EditText searchBox;
    public int headerPosition = 0;

    public TextView floatingHeader;

    public Sidebar sidebar;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layoutResId = R.layout.fragment_contact_sticky_layout;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void initViews() {

        // getViewOrThrow throws if the layout lacks any of these three views.
        recyclerView = (RecyclerView) getViewOrThrow(android.R.id.list);

        sidebar = (Sidebar) getViewOrThrow(R.id.sidebar);

        floatingHeader = (TextView) getViewOrThrow(R.id.floating_header);
        sidebar.setTextView(floatingHeader);

        sidebar.setVisibility(View.GONE);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
        recyclerView.setVerticalScrollBarEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);


    }

    /**
     * Hides the floating header once the page stops being visible to the user; the null check
     * covers calls made before initViews has run.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser && floatingHeader != null) {
            floatingHeader.setVisibility(View.GONE);
        }
    }
}
