/*
 * Shows a list of activity items in a SuperRecyclerView and can start the detail or add screen
 * through intents. onAttach creates the adapter, then the view model, and links them; initViews,
 * onStart and every row holder rely on both being set. Each row holder takes an item view model
 * from the fragment's view model, subscribes its observables to the row views, and keeps the model
 * in bind. onBindViewHolder then only has to point it at a position. onDestroy passes teardown on
 * to the view model.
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
import com.quanofen.main.activity.FragmentParentToolbarActivity;
import com.quanofen.main.activity.group.ActivityDetailActivity;
import com.quanofen.main.activity.group.AddActivityActivity;
import com.quanofen.main.fragment.base.BaseFragment;
import com.quanofen.main.recycler.SuperRecyclerView;
import com.quanofen.main.recycler.adapter.BaseFooterViewAdapter;
import com.quanofen.main.recycler.holder.ActivityViewHolder;
import com.quanofen.main.recycler.holder.RxRecyclerViewHolder;
import com.quanofen.main.util.LoadImageUtil;
import com.quanofen.main.util.Utils;
import com.quanofen.rxutil.RxUtil;
import com.quanofen.viewmodel.activity.ActivityListItemViewModel;
import com.quanofen.viewmodel.activity.MyJoinedActivityListViewModel;

import java.util.List;

import not.rx.android.view.RxView;
import not.rx.android.widget.RxTextView;

import unnamed.ActivityListHolderValueAction;
import unnamed.ActivityListHolderViewLongAction;
import unnamed.ActivityListLocationFunc;
import unnamed.JoinedActivityListMapper;
import unnamed.JoinedActivityListNameAction;

public class MyJoinedActivityListFragment extends BaseFragment{

    @InjectView(R.id.list)
    SuperRecyclerView recyclerView;
    MyJoinedActivityListAdapter adapter;

    private MyJoinedActivityListViewModel viewModel;

    @Override
    public void initViews() {
        // Fills recyclerView from the root view, so getView must be non-null here.
        ButterKnife.inject(this, getView());
        recyclerView.setLayoutManager(
                new LinearLayoutManager(getActivity()));
        // adapter comes from onAttach, which runs before the view exists.
        recyclerView.setAdapter(adapter);
        recyclerView.setBackgroundResource(R.color.background_color);
        // The title is set only when the host is a FragmentParentToolbarActivity; with any other
        // host the toolbar is left unchanged.
        if(getActivity() instanceof FragmentParentToolbarActivity){
            toolbar.setTitle(R.string.tab_activity);
        }
    }

    /**
     * isEdit goes under KEY_BOOLEAN and the activity id under KEY_ID.
     */
    void openAddActivity(boolean isEdit, long activityId) {
        Intent add = new Intent(getActivity(), AddActivityActivity.class);
        add.putExtra("KEY_BOOLEAN", isEdit);
        add.putExtra("KEY_ID", activityId);
        startActivity(add);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        //数据适配器
        adapter = new MyJoinedActivityListAdapter(getBaseActivity());
        //ViewModel
        viewModel = new MyJoinedActivityListViewModel(this);
        viewModel.setAdapter(adapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout id is stored before delegating to the base onCreateView, so it is in place
        // when that call runs.
        layoutResId = R.layout.activity_vertical_recyclerview;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The view model is torn down after the base fragment's own onDestroy has run.
        viewModel.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        //viewModel的绑定
        viewModel.bind();
    }

    /**
     * Binding a row only moves that holder's item view model to the given position; the views
     * follow through the holder's subscriptions.
     */
    class MyJoinedActivityListAdapter extends BaseFooterViewAdapter {

        protected MyJoinedActivityListAdapter(Context mContext) {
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
     * Subscribes one item view model's observables to the row views once, at construction, and
     * reuses them for every position it is bound to.
     */
    public class ActivityListViewHolder extends ActivityViewHolder {

        public ActivityListViewHolder(View itemView) {
            super(itemView);

            // As an inner class, the holder reads the enclosing fragment's viewModel, which must
            // be set in onAttach before any row is created.
            final ActivityListItemViewModel bindViewModel = viewModel.getActivityItemViewModel();
            //活动名称
            subscribeBound(bindViewModel.getActivityName(), RxTextView.text(name));
            //活动组成员数
            subscribeBound(bindViewModel.getActivityMemberCount(), RxUtil.textGroupInCount(count));
            //活动价格  此处用于不显示活动价格
            price.setVisibility(View.GONE);
            //头像
            subscribeBound(bindViewModel.getActivityPics().map(JoinedActivityListMapper.getInstance()), JoinedActivityListNameAction.create(this));
            //活动分组状态
            subscribeBound(bindViewModel.getActivityStatus(), RxUtil.textGroupState(state));
            //活动位置
            subscribeBound(bindViewModel.getActivityLocation().map(ActivityListLocationFunc.getInstance()), RxTextView.text(distance));
            //活动时间
            subscribeBound(bindViewModel.getActivityTime(), RxTextView.text(time));
            //item的点击事件
            subscribeBound(bindViewModel.getActivityId(), ActivityListHolderViewLongAction.create(this,itemView));

            // Stored so onBindViewHolder can call bindItem on it for each new position.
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
        private void bindClickListener(View root, Long id) {
            subscribeBoundSimple(RxView.clicks(root), ActivityListHolderValueAction.create(this,id));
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
         * The intent is built and started through the enclosing fragment. Because id is a Long,
         * Java picks the putExtra(String, Serializable) overload here rather than putExtra(String,
         * long).
         */
        private void openDetail(Long id, Object o) {
            Intent detail = new Intent(MyJoinedActivityListFragment.this.getActivity(), ActivityDetailActivity.class);
            detail.putExtra("KEY_ID", id);
            MyJoinedActivityListFragment.this.startActivity(detail);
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
         * Takes the first element, or an empty string for an empty list: ["x"] gives "x" and []
         * gives "". The list must be non-null.
         */
        private static String firstItemOrEmpty(List<String> list) {
            return list.size() > 0 ? list.get(0) : "";
        }
    }

}
