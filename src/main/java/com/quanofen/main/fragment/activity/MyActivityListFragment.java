/*
 * Shows a list of activity items with an add button, and starts the detail or add screen through
 * intents. onAttach builds the view model and the adapter and links them, so both exist before
 * initViews gives the adapter to the RecyclerView and before onStart calls bind. Each row holder
 * takes an item view model from the fragment's view model and subscribes its observables to the
 * row's views. It keeps that model in bind, so onBindViewHolder only has to point it at a
 * position.
 */
package com.quanofen.main.fragment.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.quanofen.lib.entity.Location;
import com.quanofen.main.R;
import com.quanofen.main.activity.group.ActivityDetailActivity;
import com.quanofen.main.activity.group.AddActivityActivity;
import com.quanofen.main.fragment.base.BaseFragment;
import com.quanofen.main.recycler.adapter.BaseFooterViewAdapter;
import com.quanofen.main.recycler.holder.ActivityViewHolder;
import com.quanofen.main.recycler.holder.RxRecyclerViewHolder;
import com.quanofen.main.util.LoadImageUtil;
import com.quanofen.main.util.Utils;
import com.quanofen.main.view.FloatingActionButton;
import com.quanofen.rxutil.RxUtil;
import com.quanofen.viewmodel.activity.ActivityListItemViewModel;
import com.quanofen.viewmodel.activity.MyCreateActivityListViewModel;

import java.util.List;

import not.rx.android.view.RxView;
import not.rx.android.widget.RxTextView;

import unnamed.ActivityListHolderListMapper;
import unnamed.ActivityListHolderLocationMapper;
import unnamed.ActivityListHolderLongAction;
import unnamed.ActivityListHolderNameAction;
import unnamed.ActivityListHolderViewAction;
import unnamed.MyActivityClickListener;

public class MyActivityListFragment extends BaseFragment {
    MyCreateActivityListViewModel viewModel;

    @InjectView(android.R.id.list) RecyclerView recyclerView;

    @InjectView(R.id.fab) FloatingActionButton addFab;

    MyActivityListAdapter adapter;

    @Override
    public void initViews() {
        // Fills recyclerView and addFab from the root view, so getView must be non-null here; both
        // fields are used right after.
        ButterKnife.inject(this, getView());
        recyclerView.setLayoutManager(
                new LinearLayoutManager(getActivity()));
        // adapter is created in onAttach, which runs before the view is built, so it is non-null
        // here.
        recyclerView.setAdapter(adapter);
        recyclerView.setBackgroundResource(R.color.background_color);
        addFab.setOnClickListener(MyActivityClickListener.create(this));
    }

    void openActivityDetail(long id) {
        Intent detail = new Intent(getActivity(), ActivityDetailActivity.class);
        detail.putExtra("KEY_ID", id);
        startActivity(detail);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Row holders read viewModel in their constructors, so it must be set before the adapter
        // creates any row.
        viewModel = new MyCreateActivityListViewModel(this);
        adapter = new MyActivityListAdapter(getBaseActivity());
        viewModel.setAdapter(adapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout id is stored before delegating to the base onCreateView, so it is already in
        // place when that call runs.
        layoutResId = R.layout.list_recyclerview_fab_2_layout;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        viewModel.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, after onAttach has already linked the adapter to the view model.
        viewModel.bind();
    }

    /**
     * Opens the add screen in create mode, with isEdit false and activity id 0.
     */
    private void onFabClick(View view) {
        openAddActivity(false,0);
    }

    /**
     * Static entry point that lets code outside this class run the private click handler of the
     * given fragment.
     */
    public static void dispatchFabClick(MyActivityListFragment fragment, View view) {
        fragment.onFabClick(view);
    }

    /**
     * isEdit goes under KEY_BOOLEAN and the id under KEY_ID, the same key that openActivityDetail
     * uses.
     */
    void openAddActivity(boolean isEdit, long activityId) {
        Intent add = new Intent(getActivity(), AddActivityActivity.class);
        add.putExtra("KEY_BOOLEAN", isEdit);
        add.putExtra("KEY_ID", activityId);
        startActivity(add);
    }

    /**
     * Binding a row only tells that holder's item view model which position to show; the views
     * follow through the subscriptions made in the holder.
     */
    class MyActivityListAdapter extends BaseFooterViewAdapter {

        protected MyActivityListAdapter(Context mContext) {
            super(mContext);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((RxRecyclerViewHolder) holder).bind.bindItem(position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // viewType is ignored, so every row created here uses row_activity_layout and this
            // holder.
            return new ActivityListViewHolder(inflater(parent, R.layout.row_activity_layout));
        }

    }

    /**
     * Wires one item view model's observables to the row views once, at construction, and reuses
     * those subscriptions for every position the holder is bound to.
     */
    public class ActivityListViewHolder extends ActivityViewHolder {

        public ActivityListViewHolder(View itemView) {
            super(itemView);

            // As an inner class, the holder reads the enclosing fragment's viewModel, which is set
            // in onAttach.
            final ActivityListItemViewModel bindViewModel = viewModel.getActivityItemViewModel();
            //活动名称
            subscribeBound(bindViewModel.getActivityName(), RxTextView.text(name));
            //活动组成员数
            subscribeBound(bindViewModel.getActivityMemberCount(), RxUtil.textGroupInCount(count));
            //活动价格  此处用于不显示活动价格
            price.setVisibility(View.GONE);
            //头像
            subscribeBound(bindViewModel.getActivityPics().map(ActivityListHolderListMapper.getInstance()), ActivityListHolderNameAction.create(this));
            //活动分组状态
            subscribeBound(bindViewModel.getActivityStatus(), RxUtil.textGroupState(state));
            //活动位置
            subscribeBound(bindViewModel.getActivityLocation().map(ActivityListHolderLocationMapper.getInstance()), RxTextView.text(distance));
            //活动时间
            subscribeBound(bindViewModel.getActivityTime(), RxTextView.text(time));
            //item的点击事件
            subscribeBound(bindViewModel.getActivityId(), ActivityListHolderViewAction.create(this,itemView));

            bind = bindViewModel;
        }

        public static String formatDistance(Location l) {
            return computeDistance(l);
        }

        public static String firstItem(List<String> list) {
            return firstItemOrEmpty(list);
        }

        /**
         * Subscribes to clicks on root with an action built from this holder and the id.
         */
        private void bindClickListener(View root, final Long id) {
            subscribeBoundSimple(RxView.clicks(root), ActivityListHolderLongAction.create(this,id));
        }

        public static void onBindClick(ActivityListViewHolder holder, View root, Long id) {
            holder.bindClickListener(root, id);
        }

        public static void onItemClick(ActivityListViewHolder holder, Long id, Object o) {
            holder.openDetail(id, o);
        }

        public static void loadAvatarFor(ActivityListViewHolder holder, String url) {
            holder.loadAvatar(url);
        }

        /**
         * id is unboxed to long for openActivityDetail, so it must be non-null.
         */
        private void openDetail(Long id, Object o) {
            openActivityDetail(id);
        }

        /**
         * Loads the image at url into the avatar view, configured with the ic_activity_bg
         * drawable.
         */
        private void loadAvatar(String url) {
            LoadImageUtil.Builder()
                    .imageOptions(R.drawable.ic_activity_bg)
                    .load(url)
                    .displayImage(avatar);
        }

        /**
         * l must be non-null; its latitude and longitude go to Utils.getDistance with true as the
         * third argument.
         */
        private static String computeDistance(Location l) {
            return Utils.getDistance(l.getLatitude(), l.getLongitude(), true);
        }

        /**
         * Takes the first element, or an empty string for an empty list: ["a","b"] gives "a" and
         * [] gives "". The list itself must be non-null.
         */
        private static String firstItemOrEmpty(List<String> list) {
            return list.size() > 0 ? list.get(0) : "";
        }
    }
}
