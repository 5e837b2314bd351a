/*
 * Shows a list under a search box: saved search history while the box is empty, and server
 * suggestions once it holds text. Typing, or focus returning to a filled box, sends a group or
 * activity suggestion request through GCCoreManager. The shared SuggestObserver keeps the latest
 * result and rebuilds the suggestion adapter when the request completes. Submitting by the Enter
 * or Search key, the search button or a tapped row saves the text at the front of the stored
 * history and tells the SearchSubmitListener. searchEdit must be set before setupSearchViews runs,
 * because every listener it installs reads the edit box.
 */
package com.quanofen.main.fragment.find;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;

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

/**
 * 搜索提示列表Fragment
 */
public class SearchListFragment extends BaseListFragment implements AdapterView.OnItemClickListener {
    /**
     * Supplied by the host through setSearchButton. Setting it to a non-null button is what wires
     * up the search views.
     */
    private Button              searchButton;
    private EditText            searchEdit;
    /**
     * Replaced each time a suggestion request completes. onItemClick reads rows from whichever
     * instance is current.
     */
    private ArrayAdapter<String> suggestAdapter;
    private SearchSubmitListener listener;
    /**
     * Holds the stored history rows, shown whenever the edit box is empty.
     */
    private SearchGroupHistoryAdapter historyAdapter;
    // 12 selects group suggestions, any other value activity suggestions
    private int searchType = 12;

    /**
     * Only requests sent after this call use the new type. Results already shown stay as they are.
     */
    public void setSearchType(int type) {
        searchType = type;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here so it already exists when onActivityCreated and onHiddenChanged fill it
        // from the stored history.
        historyAdapter = new SearchGroupHistoryAdapter(getActivity());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The divider is drawn from a colour resource and is 1 pixel high.
        listView.setDivider(getResources().getDrawable(R.color.color_text_ccc));
        listView.setDividerHeight(1);
        listView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);

        //初始化适配器
        suggestAdapter = new ArrayAdapter<>(getActivity(), R.layout.row_single_layout, R.id.title, new String[0]);
        // Starts the suggestion adapter with no rows, so showing it before any response lists
        // nothing. A null history list leaves the history adapter unchanged.
        List<String> list = GCCoreManager.getInstance().getSearchSuggestText().get();
        if (list != null) {
            historyAdapter.setData(list);
        }
        // Wiring happens here only if the button arrived before the view was ready; otherwise
        // setSearchButton does it. If both run, a second TextWatcher is added, while the focus,
        // key and click listeners replace the earlier ones.
        if (searchButton != null)
            setupSearchViews();
    }

    /**
     * setSearchEdit must be called first, since setupSearchViews dereferences searchEdit straight
     * away.
     */
    public void setSearchButton(Button searchButton) {
        this.searchButton = searchButton;

        if (searchButton != null)
            setupSearchViews();
    }

    public void setSearchEdit(EditText searchEdit) {
        this.searchEdit = searchEdit;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Reloads history each time the fragment is shown again, so terms saved by earlier
            // submissions appear in the list.
            List<String> list = GCCoreManager.getInstance().getSearchSuggestText().get();
            if (list != null) {
                historyAdapter.setData(list);
            }
        }
    }

    public void setListener(SearchSubmitListener listener) {
        this.listener = listener;
    }

    /**
     * Collects a request's result. onNext stores the list and onCompleted displays it, so only the
     * last list delivered before completion is shown. Errors are ignored and leave the previous
     * adapter in place.
     */
    class SuggestObserver implements Observer<ArrayList<String>> {
        ArrayList<String> pendingResults=null;
        public void setResults(ArrayList<String> results) {
            pendingResults=results;
        }
        @Override
        public void onCompleted() {
            suggestAdapter = new ArrayAdapter<>(getActivity(), R.layout.row_single_layout, R.id.title, pendingResults);

            // Checks the box again at completion time. If the user cleared it while the request
            // was running, history stays on screen and the new suggestions wait in suggestAdapter.
            listView.setAdapter(searchEdit.getText().length() > 0 ? suggestAdapter : historyAdapter);
        }

        @Override
        public void onError(Throwable e) {

        }


        @Override
        public void onNext(ArrayList<String> o) {
            setResults(o);
        }
    }

    /**
     * One observer serves every request, so all requests share pendingResults.
     */
    SuggestObserver suggestObserver = new SuggestObserver();

    /**
     * Attaches the adapter that matches the current text and installs the text, focus, key and
     * button handlers.
     */
    void setupSearchViews() {
        listView.setAdapter(searchEdit.getText().length() > 0 ? suggestAdapter : historyAdapter);
        listView.setOnItemClickListener(this);
        searchEdit.setTextColor(Color.BLACK);
        searchEdit.addTextChangedListener(new SimpleTextWatcher() {


            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                // Swaps adapters on every edit. Clearing the box shows history and sends no
                // request, and it does not restore the button or toolbar.
                listView.setAdapter(searchEdit.getText().length() > 0 ? suggestAdapter : historyAdapter);
                boolean b = s.length() > 0;
                // For non-empty text, one request per change is sent with the current text and 5.
                // searchType picks the group or activity call.
                if (b) {

                    (searchType == 12 ? GCCoreManager.getInstance()
                            .GetGroupSuggest(suggestObserver, s.toString(), 5):GCCoreManager.getInstance()
                            .GetActivitySuggest(suggestObserver, s.toString(), 5)).Execute();

                    // While typing, shows the search button, switches the toolbar to a back icon
                    // and hides the nearby menu group.
                    searchButton.setVisibility(View.VISIBLE);
                    if (toolbar != null) {
                        toolbar.setNavigationIcon(DrawableHelper.getBackDrawable());
                        toolbar.getMenu().setGroupVisible(R.id.nearby_group, false);
                    }
                }
            }
        });
        searchEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Runs only when the edit_search view gains focus with text already in it. Because
                // the length is checked first, the ternary below always selects suggestAdapter.
                if (v.getId() == R.id.edit_search && hasFocus && searchEdit.getText().length() > 0) {
                    listView.setAdapter(searchEdit.getText().length() > 0 ? suggestAdapter : historyAdapter);
                    String   text=searchEdit.getText().toString();
                    (searchType == 12 ? GCCoreManager.getInstance()
                            .GetGroupSuggest(suggestObserver, text.toString(), 5):GCCoreManager.getInstance()
                            .GetActivitySuggest(suggestObserver, text.toString(), 5)).Execute();
                    searchButton.setVisibility(View.VISIBLE);
                    if (toolbar != null) {
                        toolbar.setNavigationIcon(DrawableHelper.getBackDrawable());
                        toolbar.getMenu().setGroupVisible(R.id.nearby_group, false);
                    }
                }
            }
        });
        searchEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Returning false keeps the key event flowing to the EditText; only key up
                // submits, so one press submits once.
                if ((keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_ENTER)
                        && event.getAction() == KeyEvent.ACTION_UP) {
                    // Hides the keyboard after 200 ms, while the saving and the listener call
                    // below run at once.
                    searchButton.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            hideKeyboard();
                        }
                    }, 200);
                    String text = searchEdit.getText().toString();
                    // The text is saved to history before the listener is told. For example,
                    // typing "cafe" and pressing Enter puts "cafe" first in history and then calls
                    // onSearchSubmit("cafe").
                    GCCoreManager.getInstance().getSearchSuggestText().addToFirst(text);
                    if (listener != null) {
                        listener.onSearchSubmit(text);
                    }
                }
                return false;
            }
        });
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = searchEdit.getText().toString();
                GCCoreManager.getInstance().getSearchSuggestText().addToFirst(text);
                // After 200 ms, undoes the typing state: scan icon, nearby group shown, parent
                // menu refreshed, keyboard hidden.
                searchButton.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The cast requires the parent fragment to be a SearchBaseFragment
                        // whenever a toolbar is present.
                        if (toolbar != null) {
                            toolbar.setNavigationIcon(R.drawable.icon_scan);
                            toolbar.getMenu().setGroupVisible(R.id.nearby_group, true);
                            ((SearchBaseFragment) getParentFragment()).refreshMenuItems();
                        }
                        hideKeyboard();
                    }
                }, 200);
                if (listener != null) {
                    listener.onSearchSubmit(text);
                }
            }
        });
    }

    /**
     * Chooses the source adapter by the same empty or non-empty test used when adapters are
     * attached, so the row index matches what is on screen. For example, with "ab" typed, position
     * 2 reads suggestAdapter's third entry.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        hideKeyboard();
        String text;
        if (searchEdit.getText().length() > 0) {
            text = suggestAdapter.getItem(position);
        } else {
            text = historyAdapter.getItem(position);
        }
        // Setting the text fires onTextChanged, so a new suggestion request is sent for the chosen
        // text before the listener is called.
        searchEdit.setText(text);
        GCCoreManager.getInstance().getSearchSuggestText().addToFirst(text);
        if (listener != null) {
            listener.onSearchSubmit(text);
        }
    }

    /**
     * Receives each submitted search string, from the key, the button or a tapped row.
     */
    public interface SearchSubmitListener {
        public void onSearchSubmit(String text);
    }
}
