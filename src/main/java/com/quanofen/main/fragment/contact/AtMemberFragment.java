/*
 * Lets the user pick one member of a group or an activity and returns it to the caller as
 * KEY_ENTITY with RESULT_OK. The fragment is its own Observer: KEY_TYPE 12 requests group users
 * and 13 requests activity users for KEY_ID. onNext converts the users to ActivityMyFriendEntity
 * rows, and refreshList sorts them on a worker thread before filling the sticky-header adapter on
 * the UI thread. A search bar in the toolbar filters the adapter as the text changes, back closes
 * that bar first through shouldIntercept, and the letter sidebar scrolls to the first matching
 * key.
 */
package com.quanofen.main.fragment.contact;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.common.AYSortList;
import com.quanofen.lib.entity.ActivityMyFriendEntity;
import com.quanofen.lib.entity.UIGroupUserEntity;
import com.quanofen.main.R;
import com.quanofen.main.activity.BaseActivity;
import com.quanofen.main.fragment.base.BaseContactFragment;
import com.quanofen.main.recycler.adapter.ContactHeadersAdapter;
import com.quanofen.main.recycler.holder.BaseViewHolder;
import com.quanofen.main.recycler.holder.ContactViewHolder;
import com.quanofen.main.sticky.StickyRecyclerHeadersDecoration;
import com.quanofen.main.util.Utils;
import com.quanofen.main.view.drawable.DrawableHelper;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;

import unnamed.SimpleTextWatcher;

/**
 * @ 群成员 Fragment
 */
public class AtMemberFragment extends BaseContactFragment implements BaseActivity.BackInterceptor, Observer<ArrayList<UIGroupUserEntity>> {

    /**
     * Starts as the cached friend list and is replaced by the converted members when onNext
     * arrives.
     */
    protected List<ActivityMyFriendEntity> friends;

    protected ContactHeadersAdapter adapter;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        adapter = new AtMemberAdapter();
        headerPosition = 0;
        // HEAD_COUNT 0 means adapter positions equal list indexes, so getItem(i - HEAD_COUNT)
        // reads item i.
        adapter.HEAD_COUNT = 0;
        if (toolbar != null) {
            toolbar.setTitle("@");
        }
    }

    @Override
    public void initViews() {
        super.initViews();

        if (toolbar != null) {
            toolbar.setTitle("@");
        }

        sidebar.setOnTouchingLetterChangedListener(s -> scrollToKeyword(s));

        recyclerView.setAdapter(adapter);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
        recyclerView.setVerticalScrollBarEnabled(false);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);

        recyclerView.setLayoutManager(mLayoutManager);

        headerDecoration = new StickyRecyclerHeadersDecoration(adapter);
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                headerDecoration.invalidateHeaders();
            }
        });

        Long id = getActivity().getIntent().getLongExtra("KEY_ID", 0);
        int type = getActivity().getIntent().getIntExtra("KEY_TYPE", 0);

        // Any other KEY_TYPE requests nothing, so onNext never fills the list.
        if (12 == type)
            GCCoreManager.getInstance().GetGroupUserList(this, id).Execute();
        else if (13 == type)
            GCCoreManager.getInstance().GetActivityUserList(this, id).Execute();

        // refreshList runs only from onUsersReceived, so this cached list is not shown on its own.
        friends = GCCoreManager.getInstance().getListMyFriendEntity();

        // Item id 1 is the search action that onOptionsItemSelected hides and shouldIntercept
        // shows again.
        toolbar.getMenu().add(0, 1, 0, R.string.btn_search).setIcon(R.drawable.icon_search_big)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        toolbar.setOnMenuItemClickListener(item -> dispatchOptionsItem(item));
        toolbar.setNavigationIcon(DrawableHelper.getBackDrawable());
        toolbar.setNavigationOnClickListener(view -> onBackClicked(view));
        toolbar.addView(getLayoutInflater(null).inflate(R.layout.actionbar_search_layout, toolbar, false));

        contentView = findViewOrThrow(toolbar, R.id.search_bar);
        // The search bar is inflated into the toolbar but starts hidden until the search action
        // opens it.
        contentView.setVisibility(View.GONE);

        searchBox = (EditText) findViewOrThrow(toolbar, R.id.edit_search);
        View searhButton = findViewOrThrow(toolbar, R.id.btn_search);
        // The search button stays hidden, because filtering runs on every text change instead.
        searhButton.setVisibility(View.GONE);
        searhButton.setLayoutParams(new LinearLayout.LayoutParams(Utils.dip2px(getActivity(), 48), LinearLayout.LayoutParams.WRAP_CONTENT));

        searchBox.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                adapter.getFilter().filter(s);
            }
        });
    }

    public boolean dispatchOptionsItem(MenuItem item) {
        return onOptionsItemSelected(item);
    }

    public class AtMemberAdapter extends ContactHeadersAdapter {

        AtMemberAdapter() {
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, final int i) {
            super.onBindViewHolder(holder, i);

            // getItemViewType always returns 0, so every row takes this branch.
            if (getItemViewType(i) == 0) {
                // Context menus are removed; a click returns the entity stored in the tag below.
                holder.itemView.setOnCreateContextMenuListener(null);
                holder.itemView.setOnClickListener(view -> finishWithSelection(view));

                ActivityMyFriendEntity entity = getItem(i - HEAD_COUNT);
                ContactViewHolder contactViewHolder = (ContactViewHolder) holder;

                // hide checkbox
                contactViewHolder.checkLayout.setVisibility(View.GONE);

                contactViewHolder.itemView.setTag(entity);
            }
        }

        @Override
        public long getHeaderId(int i) {
            // Rows whose strKey starts with the same character share a sticky header, while
            // position 0 gets -1 instead. For example, strKey "Li" yields 'L', header id 76.
            if (i == 0) {
                return -1;
            }
            ActivityMyFriendEntity entity = getItem(i - HEAD_COUNT);
            return entity.strKey.charAt(0);
        }


        public void finishWithSelection(View view) {
            // Returns the tagged entity to the caller and closes the activity with a fade.
            Intent intent = new Intent();
            intent.putExtra("KEY_ENTITY", (ActivityMyFriendEntity)view.getTag());
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
            getActivity().overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
        }

        @Override
        public int getItemViewType(int i) {
            return 0;
        }
    }

    /**
     * Members with status 1 or 2 are skipped and the rest are copied with the nickname as the
     * remark name; an empty input gives an empty list.
     */
    public ArrayList<ActivityMyFriendEntity> convertToFriends(ArrayList<UIGroupUserEntity> list) {
        ArrayList<ActivityMyFriendEntity> arrayList = new ArrayList<>();

        for (UIGroupUserEntity entity : list) {

            if(entity.getStatus() == 2 || entity.getStatus() == 1) continue;

            ActivityMyFriendEntity friend = new ActivityMyFriendEntity();
            friend.setRemarkname(entity.getNickname());
            friend.setUserId(entity.getUserId());
            friend.setLogo(entity.getLogo());
            friend.setRole(entity.getRole());
            friend.setStatus(entity.getStatus());
            friend.setStrKey(entity.strKey);
            friend.setGender(entity.getGender());
            arrayList.add(friend);
        }
        return arrayList;
    }

    public void refreshList() {
        if (friends != null) {
            // Sorting by the getOrder key in ascending order runs on a new thread; the UI update
            // is skipped if the fragment has no activity by then.
            new Thread() {
                @Override
                public void run() {
                    final AYSortList<ActivityMyFriendEntity> sortList = new AYSortList<>();//构造排序类
                    sortList.Sort(friends, "getOrder", "asc");//开始排序
                    final Activity activity = getActivity();
                    if (activity == null) return;
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setLoading(false);
                            if (adapter.getList() != null && adapter.getList().size() > 0)
                                adapter.clear();
                            adapter.addAll(friends);
                            // Removing before re-adding at index 0 keeps a single header
                            // decoration, placed first among the decorations.
                            recyclerView.removeItemDecoration(headerDecoration);
                            recyclerView.addItemDecoration(headerDecoration, 0);
                            adapter.notifyDataSetChanged();
                            if (friends.size() > 0)
                                sidebar.setVisibility(View.VISIBLE);
                            else
                                sidebar.setVisibility(View.GONE);

                        }
                    });
                }
            }.start();
        }
    }


    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        // A failed request only stops the loading indicator, and the list keeps its current rows.
        setLoading(false);
    }

    @Override
    public void onNext(ArrayList<UIGroupUserEntity> entityArrayList) {
        onUsersReceived(entityArrayList);
    }

    public void onUsersReceived(ArrayList<UIGroupUserEntity> list) {
        friends = convertToFriends(list);
        refreshList();
    }

    @Override
    public boolean shouldIntercept() {
        // While the search bar is open, back closes it, clears the query and the filter, restores
        // the search icon and consumes the press; otherwise back proceeds.
        if (contentView.getVisibility() == View.VISIBLE) {
            hideKeyboard();
            toolbar.getMenu().findItem(1).setVisible(true);
            searchBox.setText("");
            adapter.getFilter().filter("");
            contentView.setVisibility(View.GONE);
            return true;
        }
        return false;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 1:
                item.setVisible(false);
                contentView.setVisibility(View.VISIBLE);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    public void scrollToKeyword(String s) {
            // Scrolls to the first row whose key contains the touched letter and shows that letter
            // in the floating header; if nothing matches, nothing changes.
            for(int i = 0, count = adapter.getList().size(); i<count; i++) {
                if(adapter.getItem(i).strKey.contains(s)) {
                    recyclerView.scrollToPosition(i);
                    floatingHeader.setText(s);
                    floatingHeader.setVisibility(View.VISIBLE);
                    break;
                }
            }
    }

    public void onBackClicked(View view) {
        getActivity().onBackPressed();
        getActivity().overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
    }

}
