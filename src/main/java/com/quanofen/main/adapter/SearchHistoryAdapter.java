/*
 * Shows a search screen's list in three parts: a row of hot keyword chips, a history header with a
 * clear-all action, and the stored search history below it. Hot keys come from two places. One is
 * a JSON copy kept in shared preferences, loaded at once by the first constructor. The other is a
 * GetHotKey request whose HotKeyObserver replaces the hotKeys field, saves it back and resets the
 * data. History is read from GCCoreManager's search suggestion store and kept in the base list
 * without any placeholder, so positions are shifted by two when binding. Tapping a chip opens
 * SearchResultActivity with the chip text as the search key.
 */
package com.quanofen.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.common.SharedPreferencesConfig;
import com.quanofen.main.R;
import com.quanofen.main.activity.SearchResultActivity;
import com.quanofen.main.util.Utils;
import com.quanofen.main.view.AutoLinearLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import rx.Observer;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class SearchHistoryAdapter extends ArrayListAdapter<String> implements View.OnClickListener{

    private List<String> hotKeys;

    /**
     * Cached keys are loaded before the request is executed, so a stored set is in place before
     * any result arrives. The observer may overwrite hotKeys at any time after Execute.
     */
    public SearchHistoryAdapter(Context context) {
        super(context);
        loadHotKeys();
        GCCoreManager.getInstance().GetHotKey(new HotKeyObserver()).Execute();
        setData(getSearchHistory());
    }

    /**
     * This constructor neither loads nor requests hot keys, so hotKeys stays null and the chip row
     * is drawn collapsed.
     */
    public SearchHistoryAdapter(Context context, List<String> items) {
        super(context);
        setData(items);
    }

    private void loadHotKeys(){
        // A missing or empty value leaves hotKeys null; otherwise the stored JSON is parsed back
        // into a list of strings.
        String json = SharedPreferencesConfig.getSharedPreferencesConfigID(getContext(),"SearchHistoryAdapter","HotKey");
        if(!TextUtils.isEmpty(json)){
            Gson converter = new Gson();
            Type tToken = new TypeToken<List<String>>() { }.getType();
            this.hotKeys = (List<String>) converter.fromJson(json,tToken);
        }
    }

    private void saveHotKeys(){
        Gson converter = new Gson();
        // Gson writes a null hotKeys as the text null, which loadHotKeys later parses back to
        // null.
        SharedPreferencesConfig.setSharedPreferencesConfigID(getContext(),"SearchHistoryAdapter","HotKey",converter.toJson(hotKeys));
    }

    @Override
    public void setData(String[] items){
        super.setData(items);
    }

    public List<String> getSearchHistory() {
        List<String> his = GCCoreManager.getInstance().getSearchSuggestText().get();
        // Returns an empty list instead of null, so setData always gets a list.
        return his==null?new ArrayList<String>():his;
    }

    // The hot key row and the history header come before the history items.
    @Override
    public int getCount() {
        int count = 0;
        // For example, three history entries give five rows: chips at 0, header at 1 and entries
        // at 2 to 4. With no entries, one row is added to the base count for the chip row.
        if(items != null && !items.isEmpty()){
            count = items.size()+2;
        }else{
            count = super.getCount()+1;
        }
        return count;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        if(position == 0)
            return 0;
        else if(position == 1)
            return 1;
        return 2;
    }



    @Override
    public boolean isEnabled(int position) {
        // Only the header row is disabled; the chip row and the entries stay enabled.
        return !(position == 1);
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {

        View view = convertView;
        ViewHolder holder;
        // The chip row is rebuilt even when a convertView is offered. The header and entry types
        // reuse a recycled view along with its holder.
        if (view == null || getItemViewType(position) == 0) {
            holder = new ViewHolder();

            if (getItemViewType(position) == 0) {
                view = inflater.inflate(R.layout.row_hot_key_layout, parent,false);
                AutoLinearLayout autoLinearLayout = (AutoLinearLayout) Utils.getView(view,R.id.linearlayout);
                // The row is hidden by default and shown only once at least one key is added.
                view.setVisibility(View.GONE);
                // The type-0 row is inflated afresh each time, so its chips always reflect the
                // current keys.
                if(hotKeys != null && hotKeys.size() > 0){
                    view.setVisibility(View.VISIBLE);
                    for (String str:hotKeys){
                        TextView textView = (TextView) inflater.inflate(R.layout.row_text_layout, parent,false);
                        textView.setText(str);
                        textView.setOnClickListener(this);
                        autoLinearLayout.addView(textView);
                    }
                    view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
                }else{
                    // With no keys the row is one pixel high. It takes almost no space but still
                    // holds position 0, which keeps the offset of two used below.
                    view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,1));
                }
            } else if (getItemViewType(position) == 1) {

                view = inflater.inflate(R.layout.row_user_help, parent,false);
                view.setPadding(Utils.dip2px(getContext(),15),Utils.dip2px(getContext(),10),Utils.dip2px(getContext(),10),Utils.dip2px(getContext(),10));
                view.setBackgroundColor(Color.TRANSPARENT);
                TextView title = (TextView) view.findViewById(R.id.title);
                TextView title1 = (TextView) view.findViewById(R.id.title1);
                title1.setCompoundDrawables(null,null,null,null);
                title1.setTextColor(getContext().getResources().getColorStateList(R.color.color_startup_selector));
                title.setText(R.string.text_search_history);
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP,14f);
                title.setTextColor(Color.GRAY);
                title1.setText(R.string.btn_clear_all);
                title1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // After clearing, getCount takes its second branch, so only the chip row
                        // is added to the base count.
                        GCCoreManager.getInstance().getSearchSuggestText().clear();
                        getItems().clear();
                        notifyDataSetChanged();
                    }
                });
            } else if (getItemViewType(position) == 2) {

                view = inflater.inflate(R.layout.row_search_history_layout, parent, false);

                holder.clearButton = (ImageView) view
                        .findViewById(R.id.btn_clear);

                // Entry rows in this adapter never show a delete button.
                holder.clearButton.setVisibility(View.GONE);

                holder.title = (TextView) view
                        .findViewById(R.id.title);
            }
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        if(getItemViewType(position) == 2){
            // Shifts past the two leading rows, so position 2 shows item 0 and position 4 shows
            // item 2.
            holder.title.setText(getItem(position-2));
            holder.title.setTag(getItem(position-2));
            holder.title.setTextColor(getContext().getResources().getColor(R.color.color_text_gray));
        }


        return view;
    }

    @Override
    public void onClick(View view) {
        // Only the chip TextViews register this listener, so the cast holds. The search type extra
        // is always 0 here.
        TextView v = (TextView) view;
        Intent intent = new Intent(getBaseActivity(), SearchResultActivity.class);
        String strKey = v.getText().toString();
        intent.putExtra("KEY_SEARCH_KEY",strKey);
        intent.putExtra("KEY_TYPE",0);
        getBaseActivity().startActivity(intent);
    }

    class ViewHolder {
        ImageView clearButton;
        TextView title;
    }

    /**
     * Bridges the hot key request back into the adapter. onNext stores the list, and onCompleted
     * persists it and resets the data. Errors are ignored, so whatever keys were cached stay in
     * use.
     */
    class HotKeyObserver implements Observer {

        private HotKeyObserver() {
        }

        public void setHotKeys(List<String> items){
            hotKeys = items;
        }

        @Override
        public void onCompleted() {
            saveHotKeys();
            // Saving happens before the reset. The current history is passed back through setData
            // so the list is set again with the new keys in place.
            setData(getItems());
        }

        @Override
        public void onError(Throwable throwable) {

        }

        @Override
        public void onNext(Object o) {
            // Expects each emitted value to be a list of strings; a later onNext replaces an
            // earlier one.
            setHotKeys((List<String>) o);
        }
    }

}
