/*
 * Searches orders: a search box and button in the toolbar menu feed the typed text into the base
 * list's load, and a tapped result opens the detail screen. initViews finds the menu item's action
 * view, wires its button to onSearchClicked, and attaches the adapter and refresh listener at once
 * instead of waiting for the first load. A button press and a pull-to-refresh both go through
 * bindUi, which reads getSearchText each time, so every load uses the text as it is at that
 * moment.
 */
package com.quanofen.main.fragment.business.list;

import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.quanofen.main.R;
import com.quanofen.main.activity.order.OrderDetailActivity;
import com.quanofen.main.view.SearchView;
import com.quanofen.viewmodel.order.list.SearchOrdersViewModel;

import rx.functions.Action1;

public class OrderSearchFragment extends BaseOrdersListFragment
{
    private EditText searchEdit;

    @Override
    public void initViews()
    {
        super.initViews();

        // The search item is found by id 0 in the toolbar menu; its action view must be a
        // SearchView holding edit_search and btn_search.
        MenuItem searchItem = toolbar.getMenu().findItem(0);
        SearchView searchView = (SearchView) searchItem.getActionView();
        searchView.setSearchBtn(true);

        searchEdit = (EditText) searchItem.getActionView().findViewById(R.id.edit_search);

        Button search = (Button) searchItem.getActionView().findViewById(R.id.btn_search);
        search.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                onSearchClicked(view);
            }
        });
        // Attached here, so the list holds the adapter before any load; refreshList then finds it
        // already set and leaves it.
        recyclerView.setAdapter(adapter);
        recyclerView.setRefreshListener(() -> refreshListView());
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        viewModel = new SearchOrdersViewModel(context);
    }

    @Override
    public String getSearchText()
    {
        // Null until initViews has found the box, so a load started before that searches with
        // null; after that it is the current text, which may be empty.
        return searchEdit == null ? null : searchEdit.getText().toString();
    }

    @Override
    public Action1<Long> getItemClickAction()
    {
        return new Action1<Long>()
        {
            @Override
            public void call(Long aLong)
            {
                openOrderDetail(aLong);
            }
        };
    }

    public void onSearchClicked(View view)
    {
        // Shows the refresh spinner before loading, since a button press does not start it the way
        // a pull does.
        recyclerView.getSwipeToRefresh().setRefreshing(true);
        bindUi();
    }

    public void openOrderDetail(Long aLong)
    {
        Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
        intent.putExtra("KEY_ID", aLong);
        intent.putExtra("KEY_BOOLEAN", true);
        intent.putExtra("KEY_TYPE", 10);
        startActivity(intent);
    }

    /**
     * Pull-to-refresh handler; it reloads with the current search text, just as the button does.
     */
    public void refreshListView() {
        bindUi();
    }
}
