/*
 * Shows a paged, pull-to-refresh list of seckill entries and hands a tapped entry to the subclass.
 * Subclasses must assign viewModel in onAttach after super.onAttach, because initViews, the
 * adapter and onDestroyView all use it. initViews runs the first viewModel.bindUi load and
 * attaches the adapter and refresh listener only when it completes. Later refreshes, retries, next
 * pages and returns from the add or edit screens call back into the view model, which reports
 * load-more state through setLoadCount. DetailAdapter subscribes each row's widgets to the view
 * model's Item streams when a holder is created, and sends tapped entities to getEntityAction.
 */
package com.quanofen.main.fragment.seckill;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.quanofen.main.R;
import com.quanofen.main.activity.FragmentParentToolbarActivity;
import com.quanofen.main.fragment.base.BaseFragment;
import com.quanofen.main.recycler.SuperRecyclerView;
import com.quanofen.main.recycler.adapter.BaseFooterViewAdapter;
import com.quanofen.main.recycler.decoration.HorizontalDividerItemDecoration;
import com.quanofen.main.recycler.holder.RxRecyclerViewHolder;
import com.quanofen.main.util.LoadImageUtil;
import com.quanofen.main.view.CycleView;
import com.quanofen.main.view.DialogUtil;
import com.quanofen.main.view.FloatingActionButton;
import com.quanofen.model.entity.seckill.SecKillEntity;
import com.quanofen.rxutil.RxUtil;
import com.quanofen.viewmodel.seckill.SecKillManagerListViewModel;

import not.rx.android.view.RxView;
import not.rx.android.widget.RxTextView;

import rx.Observable;
import rx.functions.Action1;

public abstract class BaseSecKillListFragment extends BaseFragment {
    /**
     * Filled by the generated injector during ButterKnife.inject and set to null again by
     * ButterKnife.reset in onDestroyView.
     */
    @InjectView(R.id.list)
    SuperRecyclerView superRecyclerView;
    @InjectView(R.id.fab)
    FloatingActionButton fab;

    /**
     * Created by each subclass in onAttach; null until then.
     */
    protected SecKillManagerListViewModel viewModel;
    protected DetailAdapter adapter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Created on attach so it exists before initViews hands it to the view model and before
        // any row is created.
        adapter = new DetailAdapter(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layoutResId = R.layout.activity_vertical_recyclerview_with_fab;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Views are released before the view model is told to stop; viewModel must already be set
        // here or this call fails.
        ButterKnife.reset(this);
        viewModel.onDestroy();
    }

    /**
     * 初始化视图
     */
    @Override
    public void initViews() {
        // Must run first, because the fab listener and every later step use the injected fields.
        ButterKnife.inject(this, getView());
        // SecKillListFragment sets its own listener after this call, so this add screen opens only
        // for subclasses that keep it.
        fab.setOnClickListener(this::openAddDetail);
        toolbar.setTitle(R.string.title_seckill);

        // Looks the two views up again by id and overwrites what the injector set.
        superRecyclerView = (SuperRecyclerView) getViewOrThrow(R.id.list);
        fab = (FloatingActionButton) getViewOrThrow(R.id.fab);

        superRecyclerView.setBackgroundColor(Color.WHITE);
        superRecyclerView.getRecyclerView().addItemDecoration(HorizontalDividerItemDecoration.getDefaultDecoration(getActivity(), 0, 15, R.color.background_color, true));
        // Scrolling to the end calls requestNextPage; the 20 is passed unchanged to
        // setupMoreListener.
        superRecyclerView.setupMoreListener(this::requestNextPage, 20);

        // Errors from the view model go to showErrorToast, which also covers a first load that
        // fails before initRefreshList runs.
        subscribeBound(viewModel.getError(), this::showErrorToast);
        // Observable.just emits as soon as it is subscribed, so the adapter reaches the view model
        // before the first bindUi below.
        Observable.just(adapter).subscribe(viewModel.setAdapter());
        // First load: each enabled flag toggles load-more, and on completion initRefreshList
        // attaches the adapter and pull-to-refresh.
        viewModel.bindUi(enabled -> superRecyclerView.setLoadCount(enabled), this::initRefreshList);
    }

    /**
     * 初始化刷新控制
     */
    public void initRefreshList() {
        // The adapter is attached only now, after the first load has completed, with bindViewModel
        // as the refresh action.
        superRecyclerView.setAdapter(adapter);
        superRecyclerView.setRefreshListener(this::bindViewModel);
    }

    /**
     * 监听错误信息
     */
    public void showErrorToast(Throwable throwable) {
        if (throwable != null) {
            // If the first load already attached the adapter, the existing refresh listener stays;
            // otherwise the load failed first, so the list is attached here with bindRetryUi as
            // its refresh action.
            if (superRecyclerView.getAdapter() != null && superRecyclerView.getAdapter().equals(adapter)) {

            } else {
                superRecyclerView.setAdapter(adapter);
                superRecyclerView.setRefreshListener(this::bindRetryUi);
            }

            // Load-more is switched off after any error; the error is then shown in a dialog and
            // cleared in the view model.
            superRecyclerView.setLoadCount(false);
            DialogUtil.createDialogView(getActivity(), getErrorMessage(throwable));
            viewModel.clearError();
        }
    }

    /**
     * UI响应数据集
     */
    public void bindViewModel() {
        // Pull-to-refresh action: reloads through bindUi and ends the refresh state via
        // completeRefresh when the load is done.
        viewModel.bindUi(enabled -> superRecyclerView.setLoadCount(enabled), this::completeRefresh);
    }

    /**
     * 完成下拉刷新控制
     */
    public void completeRefresh() {
        superRecyclerView.refreshComplete();
    }

    /**
     * 绑定重试控制
     */
    public void bindRetryUi() {
        // Same reload as bindViewModel, used as the refresh action after a failed first load; both
        // completion callbacks call refreshComplete.
        viewModel.bindUi(enabled -> superRecyclerView.setLoadCount(enabled), this::completeLoadRefresh);
    }

    /**
     * 完成加载刷新
     */
    public void completeLoadRefresh() {
        superRecyclerView.refreshComplete();
    }

    /**
     * 下一页
     */
    public void requestNextPage(int page, int totalCount, int code) {
        // page, totalCount and code are not used; paging is left to onPageNext, and its completion
        // callback does nothing here.
        viewModel.onPageNext(enabled -> superRecyclerView.setLoadCount(enabled), () -> {
        });
    }

    /**
     * Static forwarders that let a caller holding only a fragment reference reach its list, an
     * empty callback and the private openAddDetail.
     */
    public static void invokeSetLoadMoreState(BaseSecKillListFragment fragment, Boolean enabled) {
        fragment.superRecyclerView.setLoadCount(enabled);
    }

    public static void invokeDoNothing() {
    }

    /**
     * 打开添加页面
     */
    private void openAddDetail(View view) {
        Intent intent = new Intent(getActivity(), FragmentParentToolbarActivity.class);
        intent.putExtra("KEY_FRAGMENT", SecKillAddDetailFragment.class);
        // Request code 20000 is shared with openEditDetail; onActivityResult ignores the code and
        // reloads on any RESULT_OK.
        startActivityForResult(intent, 20000);
    }

    public static void invokeOpenAddDetail(BaseSecKillListFragment fragment, View view) {
        fragment.openAddDetail(view);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        /**
         * 返回成功后,刷新当前页面
         */
        if (resultCode == Activity.RESULT_OK) {
            // Shows the loading state until the reload started by bindUi reports completion.
            setLoading(true);
            viewModel.bindUi(enabled -> superRecyclerView.setLoadCount(enabled), () -> setLoading(false));
        }
    }

    /**
     * Decides what a tap on a valid row does: SecKillListFragment opens the detail screen and
     * SecKillChatListFragment posts the entry to chat.
     */
    protected abstract Action1<SecKillEntity> getEntityAction();

    /**
     * Inner class so rows can use the fragment's viewModel, activity and subscribeBound; rows are
     * created empty and filled through the view model's Item streams.
     */
    public class DetailAdapter extends BaseFooterViewAdapter {

        protected DetailAdapter(Context context) {
            super(context);
        }

        /**
         * Item点击事件
         */
        public void bindItemClick(ViewHolder holder, SecKillEntity entity) {
            // Rows with no entity, or with an id of 0 or below, get no tap handler.
            if (entity != null && entity.id > 0) {
                RxView.clicks(holder.itemView).subscribe(view -> dispatchEntity(entity, view));
            }
        }

        /**
         * 打开秒杀编辑页面
         */
        public void openEditDetail(Long id, Object view) {
            Intent intent = new Intent(getActivity(), FragmentParentToolbarActivity.class);
            intent.putExtra("KEY_FRAGMENT", SecKillEditDetailFragment.class);
            // SecKillEditDetailFragment reads this id back as KEY_ID from the activity intent.
            intent.putExtra("KEY_ID", id);
            startActivityForResult(intent, 20000);
        }

        /**
         * 将实体交给子类处理
         */
        public void dispatchEntity(SecKillEntity entity, Object view) {
            // Emits the entity at once to the subclass action; view is not used.
            Observable.just(entity).subscribe(getEntityAction());
        }

        /**
         * 显示不可编辑
         */
        public void showLockDialog(Object view) {
            DialogUtil.createDialogView(getActivity(), R.string.dialog_seckill_lock);
        }

        /**
         * 绑定秒杀状态
         */
        public void bindStatus(ViewHolder holder, Integer status) {
            // Shows the edit button only for status -1; the switch below also shows it for -2, so
            // every other status leaves it hidden.
            Observable.just(status == -1).subscribe(RxView.visibility(holder.btnEdit));
            int res;
            // Grey is the default background; only status 4 turns it red.
            holder.textStatus.setBackgroundResource(R.color.color_text_bbb);
            // For example, status 4 shows seckill_status_4 on red with the button hidden, status 7
            // falls to default and shows seckill_status_6, and -1, -2 and 3 all show
            // seckill_status_3.
            switch (status) {
                case -1:
                    res = R.string.seckill_status_3;
                    Observable.just(true).subscribe(RxView.visibility(holder.btnEdit));
                    break;
                case 1:
                    res = R.string.seckill_status_1;
                    break;
                case 2:
                    res = R.string.seckill_status_2;
                    break;
                case 3:
                    res = R.string.seckill_status_3;
                    break;
                case 4:
                    res = R.string.seckill_status_4;
                    holder.textStatus.setBackgroundResource(R.color.color_red_ff);
                    break;
                case 5:
                    res = R.string.seckill_status_5;
                    break;
                case -2:
                    res = R.string.seckill_status_3;
                    Observable.just(true).subscribe(RxView.visibility(holder.btnEdit));
                    // Status -2 keeps the button visible but makes its tap show the lock dialog.
                    RxView.clicks(holder.btnEdit).subscribe(view -> showLockDialog(view));
                    break;
                default:
                    res = R.string.seckill_status_6;
                    break;
            }
            Observable.just(res).subscribe(RxTextView.textRes(holder.textStatus));
        }

        /**
         * 根据id设置可用状态和编辑点击
         */
        public void bindEditEnabled(ViewHolder holder, Long id) {
            // Rows with an id of 0 or below are disabled and get no edit action.
            Observable.just(id > 0).subscribe(RxView.enabled(holder.itemView));
            if (id > 0) {
                RxView.clicks(holder.btnEdit).subscribe(view -> openEditDetail(id, view));
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            ViewHolder holder = (ViewHolder) viewHolder;
            // Binding only hands the position to the row's Item; the widget updates come from the
            // subscriptions made in onCreateViewHolder.
            holder.bind.bindItem(position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final ViewHolder holder = new ViewHolder(inflater(parent, R.layout.row_seckill_layout));
            // The Item from viewModel.getItem() is subscribed here once per holder, not per bind,
            // and each stream below drives one widget or handler.
            SecKillManagerListViewModel.Item item = viewModel.getItem();
            /**
             * 名称
             */
            subscribeBound(item.getName(), RxUtil.textHtml(holder.textName));
            /**
             * 秒杀状态
             */
            subscribeBound(item.getStatus(), status -> bindStatus(holder, status));
            /**
             * 价格
             */
            subscribeBound(item.getPrice(), RxUtil.textPrice(holder.textPrice));
            /**
             * 原价
             */
            subscribeBound(item.getDiscount(), RxUtil.textHtml(holder.textProductPrice));
            /**
             * 数量
             */
            subscribeBound(item.getCount(), RxUtil.textHtml(holder.textCount));
            /**
             * 时间
             */
            subscribeBound(item.getTime(), RxUtil.textHtml(holder.textTime));
            /**
             * 编辑按钮是否可用
             */
            subscribeBound(item.getId(), id -> bindEditEnabled(holder, id));
            /**
             * 头像
             */
            subscribeBound(item.getLogo(), url -> bindAvatar(holder, url));
            /**
             * 条目点击
             */
            subscribeBound(item.getEntity(), entity -> bindItemClick(holder, entity));

            /**
             * 绑定控件
             */
            holder.bind = item;
            // bind is assigned only after every stream is subscribed, so onBindViewHolder reaches
            // a fully wired Item.
            return holder;
        }

        public static void bindAvatar(ViewHolder holder, String url) {
            LoadImageUtil.Builder().load(url).displayImage(holder.avatar);
        }

        public class ViewHolder extends RxRecyclerViewHolder {
            @InjectView(R.id.avatar)
            CycleView avatar;
            @InjectView(R.id.text_name)
            TextView textName;
            @InjectView(R.id.text_status)
            TextView textStatus;
            @InjectView(R.id.text_price)
            TextView textPrice;
            @InjectView(R.id.text_count)
            TextView textCount;
            @InjectView(R.id.text_time)
            TextView textTime;
            @InjectView(R.id.btn_edit)
            ImageButton btnEdit;
            @InjectView(R.id.text_product_price)
            TextView textProductPrice;

            public ViewHolder(View itemView) {
                super(itemView);
                // Fills the annotated fields through the generated ViewHolder injector; a missing
                // id in row_seckill_layout fails here.
                ButterKnife.inject(this, itemView);
            }
        }
    }
}
