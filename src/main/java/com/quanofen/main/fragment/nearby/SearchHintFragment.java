/*
 * Shows live shop suggestions under the action-bar search box and launches a search when one is
 * tapped. Each text change sends a suggestion request whose result arrives in suggestObserver,
 * which rebuilds the HintAdapter's rows; an empty box clears the rows instead. The adapter's
 * category field and its row 0 are shared state: when a result carries a category, row 0 holds the
 * typed text and is drawn with a highlighted category label. For that row, onItemClick opens a
 * category search instead of a keyword search.
 */
package com.quanofen.main.fragment.nearby;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.entity.UICategory;
import com.quanofen.lib.result.GCShopSuggestResult;
import com.quanofen.main.R;
import com.quanofen.main.activity.SearchResultActivity;
import com.quanofen.main.adapter.ArrayListAdapter;
import com.quanofen.main.fragment.base.BaseListFragment;
import com.quanofen.main.util.SmileUtils;
import com.quanofen.main.util.Utils;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Observer;

import unnamed.SimpleTextWatcher;

public class SearchHintFragment extends BaseListFragment implements AdapterView.OnItemClickListener {

    @Override
    public void initViews() {
        super.initViews();

        // The adapter must exist before the text watcher is added, because both the watcher's
        // empty-text branch and the observer write to its item list.
        adapter = new HintAdapter(getActivity());
        listView.setAdapter(adapter);
        searchEdit = (EditText)actionBar.getCustomView().findViewById(R.id.edit_search);
        searchEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(s.length() > 0){
                    GCCoreManager.getInstance().GetShopSuggest2(suggestObserver, s.toString(), 6).Execute();
                }else{
                    adapter.getItems().clear();
                    adapter.notifyDataSetChanged();
                }
            }
        });
        // Text already in the box when the views are built gets one request here, since the
        // watcher only fires on later changes.
        if(searchEdit.getText().length() > 0){
            GCCoreManager.getInstance().GetShopSuggest2(suggestObserver, searchEdit.getText().toString(), 6).Execute();
        }

    }


    /**
     * Receives suggestion results; errors and completion are ignored, so a failed request leaves
     * the previous rows on screen.
     */
    Observer<GCShopSuggestResult> suggestObserver = new Observer<GCShopSuggestResult>() {
        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {

        }

        @Override
        public void onNext(GCShopSuggestResult gcShopSuggestResult) {
            showSuggestions(gcShopSuggestResult);
        }

        // Order matters: clearing first, then inserting the typed text before the suggestions,
        // keeps it at row 0, which getView and onItemClick treat as the category row whenever a
        // category is set. With a category and suggestions [a, b], the rows become [typed, a, b];
        // without one they are [a, b].
        public void showSuggestions(GCShopSuggestResult result) {
            adapter.getItems().clear();
            if(result.uiCategory != null){
                adapter.getItems().add(searchEdit.getText().toString());
            }
            adapter.setCategory(result.uiCategory);
            adapter.getItems().addAll(result.suggest);
            adapter.notifyDataSetChanged();
        }
    };


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String text = adapter.getItem(position);
        // Row 0 opens a category search (KEY_TYPE 1 with the category as KEY_ENTITY). Any other
        // row, or row 0 when no category is set, copies its text into the box, moves it to the
        // front of the stored search history and runs a keyword search.
        if(adapter.getCategory() != null && position == 0) {
            Intent i = new Intent(getActivity(), SearchResultActivity.class);
            i.putExtra("KEY_TYPE", 1);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i.putExtra("KEY_ENTITY", adapter.getCategory());
            startActivity(i);
        }else {
            // Setting the text fires the watcher above, which sends another suggestion request for
            // the chosen text.
            searchEdit.setText(text);
            GCCoreManager.getInstance().getSearchSuggestText().addToFirst(text);
            startSearch(text);
        }
    }

    EditText searchEdit;
    SearchHintFragment.HintAdapter adapter;

    class HintAdapter extends ArrayListAdapter<String>{

        /**
         * Create an arraylist adapter
         *
         * @param context Context
         */
        public HintAdapter(Context context) {
            super(context);
            setData(new ArrayList<String>());
        }

        class HintViewHolder {
            TextView titleView;
            TextView categoryView;
        }

        /**
         * Colors every literal occurrence of highlightString in text; Pattern.quote makes regex
         * characters in it match as themselves. For text "cafe and cafe" and highlight "cafe",
         * spans cover 0–4 and 9–13. An empty or null highlight leaves the text uncolored. The
         * spanned text then passes through SmileUtils before display.
         */
        public void highlightText(TextView holderView, String text, String highlightString) {
            final int rbgcolor = getResources().getColor(R.color.color_red_btn);

            SpannableString spannableString = new SpannableString(text);

            if (!TextUtils.isEmpty(highlightString)) {
                Matcher matcher = Pattern.compile(Pattern.quote(highlightString)).matcher(spannableString);
                while (matcher.find()) {
                    int start = matcher.start();
                    int end = matcher.end();
                    spannableString.setSpan(new ForegroundColorSpan(rbgcolor), start, end,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }

            holderView.setText(SmileUtils.getSmiledText(getBaseActivity(), spannableString),
                    TextView.BufferType.SPANNABLE);
        }

        public void setCategory(UICategory category) {
            this.category = category;
        }
        public UICategory getCategory() {
            return  category;
        }

        @Override
        public int getCount() {
            return super.getCount();
        }

        UICategory category;

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            HintViewHolder holder = null;
            if (convertView == null) {
                holder = new HintViewHolder();
                convertView = inflater.inflate(R.layout.row_user_help, parent, false);

                holder.titleView = (TextView)Utils.getView(convertView, R.id.title);
                holder.categoryView = (TextView)Utils.getView(convertView, R.id.title1);

                // Padding between the row's left icon and its text: 5dp converted to pixels for
                // the screen density.
                holder.titleView.setCompoundDrawablePadding(Utils.dip2px(getContext(), 5f));
                convertView.setTag(holder);

            } else {
                holder = (HintViewHolder) convertView.getTag();
            }

            setLeftDrawableAndText(holder.titleView, R.drawable.ic_action_search, getItem(position));
            // Visibility is reset on every bind because rows are recycled; a view last used for
            // the category row would otherwise keep its label at another position.
            holder.categoryView.setVisibility(View.VISIBLE);
            if(category != null && position == 0)
                highlightText(holder.categoryView, getString(R.string.text_go_category_search, category.name), category.name);
            else
                holder.categoryView.setVisibility(View.GONE);

            return convertView;
        }


    }

    /**
     * CLEAR_TOP clears any activities above an existing SearchResultActivity in the task, so
     * repeated searches return to that screen rather than stacking above it.
     */
    public void startSearch(String key) {
        Intent i = new Intent(getActivity(), SearchResultActivity.class);
        i.putExtra("KEY_SEARCH_KEY", key);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.putExtra("KEY_TYPE", 0);

        getActivity().startActivity(i);
    }
}
