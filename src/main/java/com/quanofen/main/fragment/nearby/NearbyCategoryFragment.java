/*
 * Two-column category picker: the left list holds top-level categories and the right list holds
 * the children of the checked left row. With KEY_TYPE 0 the data comes from the list and map a
 * caller sets; with any other KEY_TYPE (default 1) it comes from the core manager's synchronous
 * category calls. onCreateView reads the intent flags, builds both lists in code, then calls
 * initViews, which registers a cache listener and pre-checks the rows matching the intent's
 * KEY_ENTITY. A chosen category goes to the listener first. Then, depending on the host activity,
 * it is posted on the event bus, shown on the map screen's search button, returned as the activity
 * result, or opened in a new search result screen.
 */
package com.quanofen.main.fragment.nearby;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quanofen.lib.cache.CategoryCache;
import com.quanofen.lib.cache.CategoryChange;
import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.entity.UICategory;
import com.quanofen.main.R;
import com.quanofen.main.activity.BaiduMapActivity;
import com.quanofen.main.activity.SearchPageActivity;
import com.quanofen.main.activity.SearchResultActivity;
import com.quanofen.main.adapter.ArrayListAdapter;
import com.quanofen.main.fragment.base.BaseFragment;
import com.quanofen.main.util.EventBusUtil;
import com.quanofen.main.util.LoadImageUtil;
import com.quanofen.main.util.Utils;
import com.quanofen.main.view.GridyDraweeView;
import com.quanofen.main.view.drawable.DrawableHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.NearbyCategoryClickListener;
import unnamed.ViewHelper;

public class NearbyCategoryFragment extends BaseFragment {

    ListView leftListView;
    ListView rightListView;
    CategoryAdapter leftAdapter;
    CategoryAdapter rightAdapter;
    /**
     * Maps a parent category id to its children; it is read only when keyType is 0.
     */
    public Map<Integer, List<UICategory>> categoryMap;
    /**
     * Top-level list used only when keyType is 0; setCategories also pushes it straight into the
     * left adapter.
     */
    public List<UICategory> categories;
    public List<UICategory> subCategories;

    protected OnCategorySelectedListener listener;
    TextView searchButton;
    /**
     * Read from the "isFromShop" extra. It trims both lists, hides shop counts, and makes a choice
     * return as the activity result instead of opening a new screen.
     */
    boolean isFromShop;

    /**
     * Re-runs showCategory with the intent's current KEY_ENTITY whenever the category cache
     * reports a change. It is registered in initViews and removed in onDestroyView.
     */
    private CategoryChange categoryChangeListener = new CategoryChange() {
        @Override
        public void call() {
            Intent intent = getActivity().getIntent();
            UICategory tempCategory = intent.getParcelableExtra("KEY_ENTITY");
            showCategory(tempCategory);
        }
    };

    public static void notifyCategoryClick(View view) {
        postCategoryEvent(view);
    }

    /**
     * Posts a filter event built without a category; the view argument is not read.
     */
    private static void postCategoryEvent(View view) {
        EventBusUtil.getInitialize().post(new SearchCategoryBaseFragment.SearchCategoryFilterEvent());
    }

    /**
     * 0 selects caller-supplied data (categories and categoryMap); any other value reads from
     * GCCoreManager. Set from the KEY_TYPE extra in onCreateView.
     */
    int keyType;

    /**
     * Always returns a new list, so adapters never share the cache's or the map's list. With
     * keyType 0 and no map set, the result is empty.
     */
    public List<UICategory> getChildCategories(int parentId) {
        List<UICategory> list = new ArrayList();

        if (keyType == 0) {
            if (categoryMap != null) {
                list.addAll(categoryMap.get(parentId));
            }
        } else {
            list.addAll(GCCoreManager.getInstance().getSynCategiry2(parentId));

            // Coming from a shop drops the first child, e.g. [c1, c2, c3] becomes [c2, c3].
            if (isFromShop && list != null && list.size() > 0) {
                list.remove(0);
            }
        }

        return list;
    }

    @Override
    public void initViews() {
        Intent intent = getActivity().getIntent();
        UICategory tempCategory = intent.getParcelableExtra("KEY_ENTITY");

        // Paired with removeChange in onDestroyView, so the cache does not keep calling a
        // destroyed view.
        CategoryCache.getInitialize().addChange(categoryChangeListener);

        leftListView.setOnItemClickListener(new ListView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // The list has already moved its single check to the clicked row. Notifying
                    // makes getView recolor both the old and the new checked rows.
                    leftAdapter.notifyDataSetChanged();
                    UICategory category = (UICategory) parent.getAdapter().getItem(position);

                    // The "all" entry has no children: the right list is emptied and the choice is
                    // made at once.
                    if (category.id == UICategory.CATEGORY_ID_ALL) {

                        rightAdapter.getItems().clear();
                        rightAdapter.notifyDataSetChanged();

                        onCategorySelected(category);
                    } else {
                        // Without this, the old right-hand check would stay on the same index in
                        // the new child list and highlight an unrelated row.
                        rightListView.clearChoices();
                        rightAdapter.setData(getChildCategories(category.id));
                    }
                } catch (Exception e) {

                }

            }
        });

        rightListView.setOnItemClickListener(new ListView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                rightAdapter.notifyDataSetChanged();
                UICategory category = rightAdapter.getItem(position);

                // The cache is told of the click before the selection is dispatched.
                CategoryCache.getInitialize().onClickItemCategory(category);

                onCategorySelected(category);
            }
        });
        showCategory(tempCategory);
    }

    /**
     * Builds fresh adapters on every call and does nothing until onCreateView has created both
     * list views. Checking a left row fills the right list, and the right-hand check depends on
     * that.
     */
    public void showCategory(UICategory tempCategory) {
        if (leftListView != null && rightListView != null) {
            leftListView.setAdapter(leftAdapter = new CategoryAdapter(getActivity(), getLeftCategories()));
            rightListView.setAdapter(rightAdapter = new CategoryAdapter(getActivity()));

            // With no entity in the intent, the default category is used, with attrId -1.
            if (tempCategory == null) {
                tempCategory = UICategory.getDefaultCategory();
                tempCategory.attrId = -1;
            }

            if (tempCategory != null) {
                UICategory level1 = null;
                // getMapKey maps an id to its top-level category. An id unknown to the cache
                // yields null, and then no left row is checked.
                level1 = CategoryCache.getInitialize().getMapKey(tempCategory.id);

                if (level1 != null) {
                    selectLeftItem(level1.id);
                }

                // A level-2 entity gets its own row checked in the child list that selectLeftItem
                // just loaded. Otherwise the first child row is checked when there is one.
                if (CategoryCache.getInitialize().getLevel(tempCategory.id) == 2) {
                    selectRightItem(tempCategory);
                } else if (rightAdapter.getItems() != null && rightAdapter.getItems().size() > 0) {
                    rightListView.setItemChecked(0, true);
                }
            }

            leftAdapter.notifyDataSetChanged();
            rightAdapter.notifyDataSetChanged();
        }
    }

    public void setListener(OnCategorySelectedListener listener) {
        this.listener = listener;
    }

    public void setCategories(List<UICategory> categories) {
        this.categories = categories;
        leftAdapter.setData(categories);
    }

    public void setCategoryMap(Map<Integer, List<UICategory>> categoryMap) {
        this.categoryMap = categoryMap;
    }

    /**
     * keyType 0 copies the caller's list, or returns an empty list if none was set. Other types
     * copy the core manager's top-level list.
     */
    public List<UICategory> getLeftCategories() {
        List<UICategory> list = new ArrayList();
        if (keyType == 0) {
            if (categories != null) {
                list.addAll(categories);
            }
        } else {
            list.addAll(GCCoreManager.getInstance().getSynCategiry1());

            // the first three top-level entries are not offered when coming from a shop
            if (isFromShop && list != null && list.size() > 0) {
                list.remove(2);
                list.remove(1);
                list.remove(0);
            }
        }

        return list;
    }

    /**
     * Matches by id. For a match beyond index 6 the list also jumps to it, e.g. index 9 calls
     * setSelection(9) so the checked row is on screen.
     */
    public void selectRightItem(UICategory category) {
        for (int i = 0; i < rightAdapter.getCount(); i++) {
            if (category.id == rightAdapter.getItem(i).id) {
                rightListView.setItemChecked(i, true);
                if (i > 6) {
                    rightListView.setSelection(i);
                }
                break;
            }
        }
    }

    /**
     * Builds a blank, disabled row of the normal row layout, 28dp tall inside SearchPageActivity
     * and 56dp elsewhere. onCreateView adds it as a non-selectable footer to each list.
     */
    public View createFooterView(ListView parent) {

        View v = getLayoutInflater(null).inflate(R.layout.row_classification_layout, parent, false);

        int h = 0;

        if (getActivity() instanceof SearchPageActivity) {
            h = Utils.dip2px(getActivity(), 28);
        } else {
            h = Utils.dip2px(getActivity(), 56);
        }

        AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h);

        v.setLayoutParams(params);
        v.setBackgroundResource(R.color.color_transparent);
        v.setEnabled(false);

        return v;
    }

    public void onCategorySelected(UICategory category) {
        // attrId -3 or -2 marks a category that is rebuilt as a level-2 entry under its top-level
        // parent. Example: id 12 under parent id 10 named "Food" becomes level 2, attrId 10, id
        // 12, attrName "Food", keeping its own name. If its id were 10 itself, the name becomes
        // the "all" string.
        if (category.attrId == -3 || category.attrId == -2) {
            UICategory tempCategory = CategoryCache.getInitialize().getMapKey(category.id);
            if (tempCategory != null) {
                UICategory category2 = new UICategory();
                category2.level = 2;
                category2.attrId = tempCategory.id;
                category2.id = category.id;
                category2.attrName = tempCategory.name;

                if (tempCategory.id == category.id) {
                    category2.name = getString(R.string.category_2_all);
                } else {
                    category2.name = category.name;
                }

                category = category2;
            }
        }

        if (listener != null) {
            listener.onCategoryChosen(category);
        }

        if (getBaseActivity() instanceof SearchResultActivity) {
            // Only keyType 0, 1 and 2 post a filter event; other values send nothing.
            switch (keyType) {
                case 0:
                case 1:
                case 2:
                    EventBusUtil.getInitialize().post(new SearchCategoryBaseFragment.SearchCategoryFilterEvent(category));
                    break;
                default:
                    break;
            }
        } else if (getBaseActivity() instanceof BaiduMapActivity) {
            // Writing the choice back into the activity intent makes later showCategory calls,
            // such as the cache listener's, reselect it.
            getActivity().getIntent().putExtra("KEY_ENTITY", category);
            searchButton = (TextView) getActivity().findViewById(R.id.btn_search);
            searchButton.setTag(category);
            String str = "";
            // When id equals attrId (the parent itself), the button shows the parent's name
            // instead of the entry's own name.
            if(category.id == category.attrId) {
                str = category.attrName;
            } else {
                str = category.name;
            }
            searchButton.setText(str);
        } else {

            // Coming from a shop, the choice is returned to the caller in KEY_ENTITY and this
            // screen closes.
            if (isFromShop) {
                getActivity().setResult(Activity.RESULT_OK, getActivity().getIntent().putExtra("KEY_ENTITY", category));
                getActivity().finish();
            } else {

                // KEY_TYPE 1 makes the new screen's picker load its data from the core manager.
                Intent intent = new Intent(getActivity(), SearchResultActivity.class);
                intent.putExtra("KEY_TYPE", 1);
                intent.putExtra("KEY_ENTITY", category);
                startActivity(intent);
            }
        }
    }

    /**
     * Checks the left row with this id, then loads its children into the right list. An unknown id
     * changes nothing.
     */
    public void selectLeftItem(int id) {
        for (int i = 0; i < leftAdapter.getCount(); i++) {
            if (id == leftAdapter.getItem(i).id) {
                leftListView.setItemChecked(i, true);
                if (i > 6) {
                    leftListView.setSelection(i);
                }
                rightAdapter.setData(getChildCategories(id));
                break;
            }
        }
    }

    class CategoryAdapter extends ArrayListAdapter<UICategory> {

        public CategoryAdapter(Context context, List<UICategory> items) {
            super(context);
            setData(items);
        }

        public CategoryAdapter(Context context) {
            super(context);
            setData(new ArrayList<UICategory>());
        }

        /**
         * Both colors are resolved once per adapter, not per row.
         */
        int actionbarColor = getResources().getColor(R.color.color_actionbar);
        int grayColor = getResources().getColor(R.color.color_text_gray);

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            UICategory category = getItem(position);

            ViewHolder holder = null;

            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.row_classification_layout, parent, false);
                holder.iconView = (GridyDraweeView) Utils.getView(convertView, R.id.icon);
                holder.titleView = (TextView) Utils.getView(convertView, R.id.title);
                holder.countView = (TextView) Utils.getView(convertView, R.id.text1);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.titleView.setText(category.name);
            // Shows the shop count followed by " > ". From a shop, the count is left out and only
            // " > " remains.
            holder.countView.setText((isFromShop ? "" : category.shopCount) + " > ");

            ListView listView = (ListView) parent;

            // Level-1 icons load from an asset named after the id, e.g. id 5 loads
            // "icon_category5.png".
            if(category.level == 1) {
                LoadImageUtil.Builder().load("icon_category" + category.id + ".png").assets().displayImage(holder.iconView);
            }

            // The "all" row shows its count without the arrow, and the "recent" row shows only the
            // arrow.
            if(category.level == 1 && category.id == UICategory.CATEGORY_ID_ALL) {
                holder.countView.setText("" + category.shopCount);
            } else if(category.level == 1 && category.id == UICategory.CATEGORY_ID_RECENT) {
                holder.countView.setText(" > ");
            }

            // Because rows are recycled, the unchecked branch must reset everything the checked
            // branch sets: background for level 1, and the tick icon for deeper levels.
            if (listView.getCheckedItemPosition() == position) {
                if(category.level == 1) {
                    convertView.setBackgroundResource(R.color.color_white);
                } else {
                    Drawable drawable = DrawableHelper.getDrawable(context, R.drawable.ic_done_black_24dp, actionbarColor);
                    holder.iconView.setImageDrawable(drawable);
                }

                holder.titleView.setTextColor(actionbarColor);
            } else {
                holder.titleView.setTextColor(grayColor);
                if(category.level == 1) {
                    convertView.setBackgroundResource(R.color.background_color);
                } else {
                    holder.iconView.setImageResource(R.color.color_transparent);
                }
            }

            return convertView;
        }

        class ViewHolder {
            GridyDraweeView iconView;
            TextView titleView;
            TextView countView;
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        CategoryCache.getInitialize().removeChange(categoryChangeListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Both flags must be read before initViews runs below, because showCategory and the
        // getters depend on them.
        isFromShop = getActivity().getIntent().getBooleanExtra("isFromShop", false);
        keyType = getActivity().getIntent().getIntExtra("KEY_TYPE", 1);

        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOnClickListener(NearbyCategoryClickListener.getInstance());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layout.setFitsSystemWindows(true);

        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setLayoutParams(params);

        ViewHelper.apply(layout, Utils.dip2px(getActivity(), 5));

        leftListView = new ListView(getActivity());
        rightListView = new ListView(getActivity());

        DisplayMetrics dm = getResources().getDisplayMetrics();
        int height = ViewGroup.LayoutParams.MATCH_PARENT;
        // Example: a 1920px-tall screen at density 3 loses 300px for 100dp, giving 1620, so a
        // height of 1080px is used when the condition below holds.
        int heightPixels = dm.heightPixels - Utils.dip2px(getActivity(), 100);

        // Only inside SearchResultActivity, under one of these two parents, are the lists capped
        // at two thirds of the screen; elsewhere they fill the parent.
        if(getActivity() instanceof SearchResultActivity && (getParentFragment() instanceof SearchCategoryFragment || getParentFragment() instanceof NearbyContextFragment)) {
            height = heightPixels * 2 / 3;
        }

        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        // Both columns share one params object with weight 1, so they split the width evenly.
        params1.weight = 1;
        leftListView.setLayoutParams(params1);
        rightListView.setLayoutParams(params1);

        leftListView.setItemsCanFocus(false);
        // Single choice mode is what getView's getCheckedItemPosition relies on to highlight a
        // row.
        leftListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        rightListView.setItemsCanFocus(false);
        rightListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        leftListView.setBackgroundResource(R.color.background_color);
        rightListView.setBackgroundResource(R.color.color_white);

        leftListView.setDivider(getResources().getDrawable(R.color.color_background_gray));

        leftListView.setDividerHeight(1);
        rightListView.setDividerHeight(0);

        leftListView.setVerticalScrollBarEnabled(false);
        rightListView.setVerticalScrollBarEnabled(false);

        layout.addView(leftListView);
        layout.addView(rightListView);

        // Runs once both list views exist, so showCategory can attach adapters and check rows
        // before the footers are added.
        initViews();

        // The null data and false flag keep the footer from being clicked or selected.
        leftListView.addFooterView(createFooterView(leftListView), null, false);
        rightListView.addFooterView(createFooterView(rightListView), null, false);
        rightListView.setFooterDividersEnabled(false);
        leftListView.setFooterDividersEnabled(false);

        return layout;
    }

    public interface OnCategorySelectedListener {
        public void onCategoryChosen(UICategory category);
    }
}
