/*
 * Shows a list under a search box: the stored search history while the box is empty, or live
 * suggestions for the typed text, and reports a chosen term to an OnSearchListener. The edit text
 * and button come from setters, from the action bar's custom view, or from the parent fragment's
 * view. bindListeners wires the text, focus, key and click handlers once the button is known. Each
 * non-empty edit or refocus requests up to 5 group or activity suggestions, depending on
 * searchType. Every submitted term is moved to the front of the shared history kept by
 * GCCoreManager.
 */
package com.quanofen.main.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.main.R;
import com.quanofen.main.adapter.SearchGroupHistoryAdapter;
import com.quanofen.main.fragment.base.BaseListFragment;
import com.quanofen.main.fragment.base.SearchBaseFragment;
import com.quanofen.main.view.drawable.DrawableHelper;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;

import unnamed.SimpleTextWatcher;

public class SearchListFragment extends BaseListFragment implements AdapterView.OnItemClickListener {
    private EditText searchEdit;
    private Button   searchButton;
    /**
     * Starts empty in onActivityCreated and is replaced each time a suggestion request completes.
     */
    private ArrayAdapter<String> suggestionAdapter;
    private SearchGroupHistoryAdapter historyAdapter;

    private OnSearchListener listener;
    // 12 requests group suggestions, any other value requests activity suggestions
    private int searchType = 12;

    public void setSearchType(int searchType) {
        this.searchType = searchType;
    }

    /**
     * A non-null button wires the listeners at once, so setSearchEdit must be called first and
     * listView must already exist, since bindListeners uses both.
     */
    public void setSearchButton(Button searchButton) {
        this.searchButton = searchButton;
        if (searchButton != null) {
            bindListeners();
        }
    }

    public void setSearchEdit(EditText searchEdit) {
        this.searchEdit = searchEdit;
    }

    public void setOnSearchListener(OnSearchListener listener) {
        this.listener = listener;
    }

    public interface OnSearchListener {
        void onSearch(String text);
    }

    /**
     * onNext only stores the list. The adapter is rebuilt in onCompleted from the last stored
     * list, so a request that fails leaves the current suggestions in place.
     */
    Observer<ArrayList<String>> suggestObserver = new Observer<ArrayList<String>>() {
        ArrayList<String> suggestions = null;

        @Override
        public void onCompleted() {
            suggestionAdapter = new ArrayAdapter<String>(getActivity(),
                    R.layout.row_single_layout, R.id.title,
                    suggestions);
            listView.setAdapter(suggestionAdapter);
        }

        @Override
        public void onError(Throwable e) {

        }

        @Override
        public void onNext(ArrayList<String> strings) {
            suggestions = strings;
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created in onCreate so that onHiddenChanged and onActivityCreated can fill it with
        // history.
        historyAdapter = new SearchGroupHistoryAdapter(getActivity());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment becomes visible again, history is reloaded so terms added in the
        // meantime appear.
        if (!hidden) {
            List<String> searchSuggests = GCCoreManager.getInstance().getSearchSuggestText().get();
            if (searchSuggests != null) {
                historyAdapter.setData(searchSuggests);
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        listView.setDivider(getResources().getDrawable(R.color.color_text_ccc));
        listView.setDividerHeight(1);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        // An empty adapter ensures bindListeners has a suggestion adapter to show if the box
        // already contains text.
        suggestionAdapter = new ArrayAdapter<String>(getActivity(),
                R.layout.row_single_layout, R.id.title,
                new String[0]);

        List<String> searchSuggests = GCCoreManager.getInstance().getSearchSuggestText().get();
        if (searchSuggests != null) {
            historyAdapter.setData(searchSuggests);
        }

        // Views are looked up only when setters did not supply them: first the action bar's custom
        // view, otherwise the parent fragment's view. Only the second branch assigns the toolbar
        // here, and the toolbar steps further down are skipped while it is null.
        if (actionBar != null && searchEdit == null) {
            searchEdit = (EditText) actionBar.getCustomView().findViewById(R.id.edit_search);
            searchButton = (Button) actionBar.getCustomView().findViewById(R.id.btn_search);
        } else if (searchEdit == null) {
            searchEdit = (EditText) getParentFragment().getView().findViewById(R.id.edit_search);
            searchButton = (Button) findViewOrThrow(getParentFragment().getView(), R.id.btn_search);
            toolbar = (Toolbar) findViewOrThrow(getParentFragment().getView(), R.id.toolbar);
        }

        if (searchButton != null) {
            bindListeners();
        }
    }

    void bindListeners() {
        // The adapter is picked by text length: history when the box is empty, suggestions
        // otherwise. The same test reappears in each handler and in onItemClick.
        listView.setAdapter(
                (searchEdit.getText().length() > 0)   ? suggestionAdapter : historyAdapter);
        listView.setOnItemClickListener(this);
        searchEdit.setTextColor(Color.BLACK);
        searchEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);

                listView.setAdapter(
                        (searchEdit.getText().length() > 0)   ? suggestionAdapter : historyAdapter);
                // Clearing the box only switches back to history; suggestions are requested only
                // for non-empty text, limited to 5 results.
                if (s.length() > 0) {
                    if(searchType == 12){
                        GCCoreManager.getInstance().GetGroupSuggest(suggestObserver, s.toString(), 5).Execute();
                    }else{
                        GCCoreManager.getInstance().GetActivitySuggest(suggestObserver, s.toString(), 5).Execute();
                    }
                    searchButton.setVisibility(View.VISIBLE);
                    // Hiding the options menu and the nearby_group items and showing a back icon
                    // puts the screen in search state; the search button's click handler later
                    // restores them.
                    setHasOptionsMenu(false);

                    if(toolbar != null){
                        toolbar.setNavigationIcon(DrawableHelper.getBackDrawable());
                        toolbar.getMenu().setGroupVisible(R.id.nearby_group, false);
                    }
                }
            }
        });

        searchEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus triggers a suggestion request only if the box already has text.
                if (v.getId() == R.id.edit_search && hasFocus && searchEdit.getText().length() > 0) {
                    listView.setAdapter(
                            (searchEdit.getText().length() > 0)   ? suggestionAdapter : historyAdapter);

                    String text = searchEdit.getText().toString();

                    if(searchType == 12) {
                        GCCoreManager.getInstance().GetGroupSuggest(suggestObserver, text.toString(), 5).Execute();
                    }else{
                        GCCoreManager.getInstance().GetActivitySuggest(suggestObserver, text.toString(), 5).Execute();
                    }

                    searchButton.setVisibility(View.VISIBLE);
                    setHasOptionsMenu(false);

                    if(toolbar != null){
                        toolbar.setNavigationIcon(DrawableHelper.getBackDrawable());
                        toolbar.getMenu().setGroupVisible(R.id.nearby_group, false);
                    }
                }
            }
        });

        searchEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acting only on key-up makes one press submit once. The handler returns false, so
                // the key still gets its default handling.
                if ((keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_ENTER)
                        && event.getAction() == KeyEvent.ACTION_UP) {
                    // The keyboard is hidden after a 200 ms delay, posted on the button.
                    searchButton.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            hideKeyboard();
                        }
                    }, 200);

                    String searchText = searchEdit.getText().toString();
                    GCCoreManager.getInstance().getSearchSuggestText().addToFirst(searchText);
                    if (listener != null) {
                        listener.onSearch(searchText);
                    }
                }

                return false;
            }
        });

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String searchText = searchEdit.getText().toString();
                GCCoreManager.getInstance().getSearchSuggestText().addToFirst(searchText);
                // The delayed step restores the scan icon and nearby_group menu, and casts the
                // parent to SearchBaseFragment whenever the toolbar is set.
                searchButton.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(toolbar != null){
                            toolbar.setNavigationIcon(R.drawable.icon_scan);
                            toolbar.getMenu().setGroupVisible(R.id.nearby_group, true);
                            ((SearchBaseFragment)getParentFragment()).refreshMenuItems();
                        }
                        hideKeyboard();
                    }
                }, 200);

                if (listener != null) {
                    listener.onSearch(searchText);
                }
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        hideKeyboard();
        String item = null;
        // The position is read from whichever adapter the text length selects, the same choice
        // bindListeners uses for display.
        if (searchEdit.getText().length() > 0) {
            item = suggestionAdapter.getItem(position);
        } else {
            item = historyAdapter.getItem(position);
        }

        // setText fires the TextWatcher, so picking a history entry switches the list to
        // suggestions and requests them for that entry.
        searchEdit.setText(item);
        GCCoreManager.getInstance().getSearchSuggestText().addToFirst(item);
        if (listener != null) {
            listener.onSearch(item);
        }
    }
}
