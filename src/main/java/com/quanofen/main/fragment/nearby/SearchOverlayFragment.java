/*
 * Shows the stored search history as a full-size list and starts keyword searches from it or from
 * the search box. The history from GCCoreManager's search-suggest store is loaded into
 * SearchHistoryAdapter when the activity is created, and again each time the fragment is shown.
 * The Enter or Search key, the search button and a history tap each move the query to the front of
 * that store, then open SearchResultActivity. Long presses go to a separate listener.
 */
package com.quanofen.main.fragment.nearby;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.main.R;
import com.quanofen.main.activity.SearchResultActivity;
import com.quanofen.main.adapter.SearchHistoryAdapter;
import com.quanofen.main.fragment.base.BaseListFragment;

import java.util.List;

public class SearchOverlayFragment extends BaseListFragment implements AdapterView.OnItemClickListener {

    private Button searchButton;
    SearchHistoryAdapter historyAdapter;
    private EditText searchEdit;

    /**
     * No CLEAR_TOP flag is set here, unlike SearchHintFragment.startSearch.
     */
    public void startSearch(String key) {
        Intent i = new Intent(getActivity(), SearchResultActivity.class);
        i.putExtra("KEY_SEARCH_KEY", key);
        i.putExtra("KEY_TYPE", 0);

        getActivity().startActivity(i);
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        listView.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        ));
        listView.setBackgroundResource(R.color.background_color);

        // load search history
        List<String> items = GCCoreManager.getInstance().getSearchSuggestText().get();
        if(items != null) {
            // The adapter is created in onCreate, which runs before onActivityCreated, so it is
            // non-null here. A null history keeps whatever data the adapter already has.
            historyAdapter.setData(items);
        }

        // Without an action bar, the box, button and toolbar come from the parent fragment's view,
        // so this fragment then needs a parent whose view is already created.
        if(actionBar != null) {
            searchEdit = (EditText)actionBar.getCustomView().findViewById(R.id.edit_search);
            searchButton = (Button)actionBar.getCustomView().findViewById(R.id.btn_search);
        }else{
            searchEdit     = (EditText)getParentFragment().getView().findViewById(R.id.edit_search);
            searchButton = (Button)findViewOrThrow(getParentFragment().getView(), R.id.btn_search);
            toolbar = (Toolbar)findViewOrThrow(getParentFragment().getView(), R.id.toolbar);
        }
        searchEdit.setTextColor(Color.BLACK);
        listView.setAdapter(historyAdapter);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(new SearchOverlayHistoryLongClickListener(this));

        searchEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if(keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_ENTER){
                    // Both key-down and key-up reach this listener; acting only on ACTION_UP runs
                    // one search per key press. Returning false below still lets the edit text
                    // handle the key itself.
                    if(event.getAction() == KeyEvent.ACTION_UP){
                        // The keyboard is hidden 200 ms later through the button's message queue
                        // rather than at once.
                        searchButton.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                hideKeyboard();
                            }
                        }, 200);
                        String s = searchEdit.getText().toString();
                        // Whitespace-only input is ignored, but a non-blank query is stored and
                        // searched untrimmed, with its surrounding spaces kept.
                        if(!TextUtils.isEmpty(s.trim())) {
                            GCCoreManager.getInstance().getSearchSuggestText().addToFirst(s);
                            startSearch(s);
                        }
                    }
                }
                return false;
            }
        });

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String s = searchEdit.getText().toString();
                if(!TextUtils.isEmpty(s.trim())) {
                    GCCoreManager.getInstance().getSearchSuggestText().addToFirst(s);
                    searchButton.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            hideKeyboard();
                        }
                    }, 200);
                    startSearch(s);
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        historyAdapter = new SearchHistoryAdapter(getActivity());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Reloading on show picks up queries added with addToFirst while the overlay was hidden.
        if(!hidden) {
            List<String> items = GCCoreManager.getInstance().getSearchSuggestText().get();
            if(items != null) {
                historyAdapter.setData(items);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        hideKeyboard();

        // The adapter index is the list position minus two, so the row at list position 2 maps to
        // the first history entry.
        String text = historyAdapter.getItem(position - 2);
        GCCoreManager.getInstance().getSearchSuggestText().addToFirst(text);
        startSearch(text);
    }

}
