/*
 * Looks up places as the user types into the action-bar search box and reports the chosen one to a
 * parent fragment. Each text change, or a button tap, sends a keyword suggestion request limited
 * to the user's cached city. onGetSuggestionResult clears the list and sends one in-city POI
 * search for the first suggestion carrying a key, and onGetPoiResult fills PoiAdapter with the
 * places found. Tapping a row passes its PoiInfo to the parent if the parent implements
 * SuggestionListener. Views, searches and the text watcher are wired in onAttach, so the action
 * bar must already exist then.
 */
package com.quanofen.main.fragment.nearby;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.quanofen.main.R;
import com.quanofen.main.adapter.ArrayListAdapter;
import com.quanofen.main.fragment.base.BaseListFragment;
import com.quanofen.main.util.Utils;
import com.quanofen.model.cache.LocationCache;

import java.util.ArrayList;

import unnamed.SimpleTextWatcher;

public class SuggestionFragment extends BaseListFragment implements View.OnClickListener, OnGetPoiSearchResultListener, OnGetSuggestionResultListener {

    @Override
    public void initViews() {
        super.initViews();
        listView.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        ));
        listView.setBackgroundResource(R.color.color_white);
        listView.setAdapter(poiAdapter);
        listView.setDivider(getResources().getDrawable(R.color.background_color));
        // Divider height is in pixels, so the divider is one pixel whatever the screen density.
        listView.setDividerHeight(1);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(listener != null) {
                    // The selected object is the row's PoiInfo; nothing is sent when the parent
                    // does not implement SuggestionListener.
                    listener.onSuggestionSelected(poiAdapter.getItem(position));
                }
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    class PoiAdapter extends ArrayListAdapter<PoiInfo> {

        public PoiAdapter(Context ctx) {
            super(ctx);
            setData(new ArrayList<PoiInfo>());
        }

        class PoiViewHolder {
            ImageView avatarView;
            TextView nameView;
            TextView addressView;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PoiViewHolder holder;
            if(convertView == null){
                convertView = inflater.inflate(R.layout.row_find_layout, parent, false);

                holder = new PoiViewHolder();
                holder.avatarView  = (ImageView)Utils.getView(convertView, R.id.avatar);
                // The icon is set only when the row view is created, since every row shows the
                // same one and recycled views keep it.
                holder.avatarView.setImageResource(R.drawable.ic_action_search);
                holder.nameView = (TextView)Utils.getView(convertView, R.id.name);
                holder.addressView = (TextView)Utils.getView(convertView, R.id.desc);

                convertView.setTag(holder);
            }else{
                holder = (PoiViewHolder) convertView.getTag();
            }

            holder.nameView.setText(getItem(position).name);
            holder.addressView.setText(getItem(position).address);
            return convertView;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The listener is the parent fragment, not the activity; with no parent, or a parent of
        // another type, selections are dropped.
        if(getParentFragment() instanceof SuggestionListener){
            listener = (SuggestionListener)getParentFragment();
        }

        poiAdapter = new PoiAdapter(getActivity());

        // Both search objects report back to this fragment, which chains them: suggestion results
        // trigger the POI search.
        poiSearch = PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener(this);

        suggestionSearch = SuggestionSearch.newInstance();
        suggestionSearch.setOnGetSuggestionResultListener(this);

        View root = actionBar.getCustomView();
        searchEdit = (EditText)findViewOrThrow(root, R.id.edit_search);
        searchEdit.setHint(R.string.hint_search_address);
        searchButton = (Button)findViewOrThrow(root, R.id.btn_search);
        searchButton.setVisibility(View.VISIBLE);

        searchEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


                // Every non-empty change sends a new suggestion request; clearing the box empties
                // the list at once without a request.
                if(s.length() > 0) {
                    // The city comes from the cached user location, so suggestions are limited to
                    // that city.
                    String cityName = LocationCache.getInstance().getUserLatLon().getCityName();

                    suggestionSearch
                            .requestSuggestion(
                                    new SuggestionSearchOption().keyword(s.toString()).city(cityName));
                }else{
                    poiAdapter.getItems().clear();
                    poiAdapter.notifyDataSetChanged();
                }

            }
        });
    }

    @Override
    public void onHiddenChanged(final boolean hidden) {
        super.onHiddenChanged(hidden);

        if(!hidden) {

            // The action-bar button's click handler is set to this fragment each time it becomes
            // visible.
            searchButton.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Sends the same suggestion request as typing, but hides the keyboard first; an empty box
        // does nothing.
        if(!TextUtils.isEmpty(searchEdit.getText())) {

            hideKeyboard();
            String cityName = LocationCache.getInstance().getUserLatLon().getCityName();

            suggestionSearch
                    .requestSuggestion(
                            new SuggestionSearchOption().keyword(searchEdit.getText().toString()).city(cityName));
        }
    }


    private PoiAdapter poiAdapter;
    private EditText searchEdit;
    private Button   searchButton;


    private PoiSearch poiSearch = null;
    private SuggestionSearch suggestionSearch = null;

    /**
     * 获取POI搜索结果，包括searchInCity，searchNearby，searchInBound返回的搜索结果
     */
    @Override
    public void onGetPoiResult(PoiResult result) {
        // A null or not-found result returns early, leaving the list as onGetSuggestionResult
        // cleared it. A successful result replaces the adapter's data with every POI of the
        // returned page.
        if (result == null
                || result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
            return;
        }
        if (result.error == SearchResult.ERRORNO.NO_ERROR) {
            poiAdapter.setData(result.getAllPoi());
        } else if (result.error == SearchResult.ERRORNO.AMBIGUOUS_KEYWORD){

            // 当输入关键字在本市没有找到，但在其他城市找到时，返回包含该关键字信息的城市列表
            String strInfo = "在";
            for (CityInfo cityInfo : result.getSuggestCityList()) {
                strInfo += cityInfo.city;
                strInfo += ",";
            }
        }
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult result) {
    }

    @Override
    public void onGetSuggestionResult(SuggestionResult res) {
        if (res == null || res.getAllSuggestions() == null) {
            return;
        }

        // The list is emptied before the POI search is sent, so stale places vanish while the new
        // search runs. It stays empty if no suggestion has a key.
        poiAdapter.getItems().clear();
        poiAdapter.notifyDataSetChanged();
        // only the first suggestion with a keyword is searched
        for (SuggestionResult.SuggestionInfo info : res.getAllSuggestions()) {
            if (info.key != null) {
                // Searches the suggestion's own city, which may differ from the cached city used
                // for the request, asking for the first page (pageNum 0) of up to 20 places.
                poiSearch.searchInCity((new PoiCitySearchOption())
                        .city(info.city)
                        .keyword(info.key)
                        .pageCapacity(20)
                        .pageNum(0));
                break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * Implemented by a parent fragment that wants the chosen place; the argument is the tapped
     * PoiInfo, typed as Object.
     */
    public interface SuggestionListener {
        void onSuggestionSelected(Object selected);
    }

    protected SuggestionListener listener;
}
