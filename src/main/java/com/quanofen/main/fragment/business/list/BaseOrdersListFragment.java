/*
 * Shows a paged, pull-to-refresh list of orders whose data, paging and errors come from a view
 * model that each subclass supplies, along with the search text and the action run when an order
 * is tapped. onAttach creates the adapter, a subclass's onAttach then sets viewModel, and
 * initViews hands the adapter to the view model and hooks up paging and error display, so both
 * must exist before the view is set up. The first load waits until the page is visible and has a
 * view; it and each refresh go through viewModel.bindUi, whose completion callback attaches the
 * adapter and refresh listener. Each row holder subscribes once to its own view-model item, and
 * onBindViewHolder only tells that item which position to show.
 */
package com.quanofen.main.fragment.business.list;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.quanofen.main.R;
import com.quanofen.main.fragment.base.BaseFragment;
import com.quanofen.main.recycler.SuperRecyclerView;
import com.quanofen.main.recycler.adapter.BaseFooterViewAdapter;
import com.quanofen.main.recycler.decoration.HorizontalDividerItemDecoration;
import com.quanofen.main.recycler.holder.RxRecyclerViewHolder;
import com.quanofen.main.util.Utils;
import com.quanofen.main.view.DialogUtil;
import com.quanofen.main.view.drawable.DrawableHelper;
import com.quanofen.rxutil.RxUtil;
import com.quanofen.viewmodel.order.list.BaseOrdersListViewModel;

import not.rx.android.view.RxView;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;

public abstract class BaseOrdersListFragment extends BaseFragment
{
    protected SuperRecyclerView recyclerView;
    protected OrderAdapter adapter;
    /**
     * Stays null here; subclasses assign it in their onAttach after calling super.
     */
    protected BaseOrdersListViewModel viewModel;
    /**
     * True until the first time the fragment becomes visible, so the initial bindUi call on the
     * view model happens only once per view.
     */
    private boolean needsBind = true;
    /** Set when the page was shown before its view existed. */
    private boolean bindOnView;

    /**
     * Row holder whose optional parts (type, delivery, pay way, title and its line, lehuiName, the
     * textSec badge) start hidden and are switched by bindTitle, bindLehuiName and the
     * special-type subscription.
     */
    public class OrderItemHolder extends RxRecyclerViewHolder
    {
        @InjectView(R.id.title)
        public TextView title;
        @InjectView(R.id.text_mobile)
        public TextView mobile;
        @InjectView(R.id.text_name)
        public TextView name;
        @InjectView(R.id.text_product_name)
        public TextView productName;
        @InjectView(R.id.text_count)
        public TextView count;
        @InjectView(R.id.text_type)
        public TextView type;
        @InjectView(R.id.text_delivery)
        public TextView delivery;
        @InjectView(R.id.text_pay_way)
        public TextView payWay;
        @InjectView(R.id.text_code)
        public TextView code;
        @InjectView(R.id.text_time)
        public TextView time;
        @InjectView(R.id.text_price)
        public TextView price;
        @InjectView(R.id.view_line_title)
        public View viewLineTitle;
        @InjectView(R.id.text_lehui_name)
        public TextView lehuiName;
        @InjectView(R.id.text_pin)
        public TextView textSec;

        public OrderItemHolder(View itemView)
        {
            super(itemView);

            // Injection must come first, because the visibility calls below use the injected
            // fields.
            ButterKnife.inject(this, itemView);
            type.setVisibility(View.GONE);
            delivery.setVisibility(View.GONE);
            payWay.setVisibility(View.GONE);
            title.setVisibility(View.GONE);
            viewLineTitle.setVisibility(View.GONE);
            lehuiName.setVisibility(View.GONE);
            textSec.setVisibility(View.GONE);
        }

        public void bindLehuiName(String lehui_name)
        {
            // A non-empty name switches the row to its lehui layout: the type, delivery and
            // pay-way texts and the whole container holding the title are hidden, and only
            // lehuiName shows the text as HTML.
            if (!TextUtils.isEmpty(lehui_name))
            {
                type.setVisibility(View.GONE);
                delivery.setVisibility(View.GONE);
                payWay.setVisibility(View.GONE);
                lehuiName.setVisibility(View.VISIBLE);
                // Hiding the title's parent hides the title together with everything else in that
                // container, whatever bindTitle set on the title itself.
                View parent = (View) title.getParent();
                parent.setVisibility(View.GONE);
                viewLineTitle.setVisibility(View.GONE);
                Observable.just(lehui_name).subscribe(RxUtil.textHtml(lehuiName));
            }
            else
            {
                // A null or empty name restores the title container, delivery, pay way and title
                // line; type is not touched here, so it stays as the constructor or an earlier
                // non-empty call left it.
                View parent = (View) title.getParent();
                parent.setVisibility(View.VISIBLE);
                delivery.setVisibility(View.VISIBLE);
                payWay.setVisibility(View.VISIBLE);
                viewLineTitle.setVisibility(View.VISIBLE);
                lehuiName.setVisibility(View.GONE);
            }
        }

        /**
         * Shows the status text as HTML with its separating line, or hides both when the text is
         * null or empty. viewLineTitle is also set by bindLehuiName, so the later of the two calls
         * decides it; for example an empty lehui name arriving after an empty status shows the
         * line again.
         */
        public void bindTitle(String title_data)
        {
            if (!TextUtils.isEmpty(title_data))
            {
                viewLineTitle.setVisibility(View.VISIBLE);
                title.setVisibility(View.VISIBLE);
                Observable.just(title_data).subscribe(RxUtil.textHtml(title));
            }
            else
            {
                title.setVisibility(View.GONE);
                viewLineTitle.setVisibility(View.GONE);
            }
        }

        /**
         * Wraps bindLehuiName as an Action1 so it can be handed to subscribeBound; getStatusAction
         * does the same for bindTitle.
         */
        public Action1<String> getLehuiAction()
        {
            return new Action1<String>()
            {
                @Override
                public void call(final String s)
                {
                    bindLehuiName(s);
                }
            };
        }

        public Action1<String> getStatusAction()
        {
            return new Action1<String>()
            {
                @Override
                public void call(String s)
                {
                    bindTitle(s);
                }
            };
        }
    }

    /**
     * Adapter whose holders bind themselves: all view updates come from subscriptions made when a
     * holder is created, not from onBindViewHolder.
     */
    public class OrderAdapter extends BaseFooterViewAdapter
    {

        protected OrderAdapter(Context context)
        {
            super(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, int position)
        {
            final OrderItemHolder holder = new OrderItemHolder(inflater(viewGroup, R.layout.row_orders_product_layout));

            holder.name.setCompoundDrawables(holder.getDrawable(holder.itemView.getContext(), R.drawable.ic_customer_20), null, null, null);

            // Each new holder gets its own item from viewModel.getItem(); every subscription below
            // listens to that item, and it is kept in holder.bind so onBindViewHolder can point it
            // at a position.
            final BaseOrdersListViewModel.Item item = viewModel.getItem();

            //状态
            subscribeBound(item.getStatusName(), holder.getStatusAction());

            //收货人姓名
            subscribeBound(item.getReceiverName(), RxUtil.textHtml(holder.name));

            //收货人电话
            subscribeBound(item.getMobileCH(), RxUtil.textHtml(holder.mobile));

            // productName, count, delivery and payWay go through textNullVisibilityHtml, while the
            // other texts use textHtml or, for the price, textBlueRMB.
            subscribeBound(item.getSubject(), RxUtil.textNullVisibilityHtml(holder.productName));

            //数量
            subscribeBound(item.getCountCH(), RxUtil.textNullVisibilityHtml(holder.count));

            //送货方式
            subscribeBound(item.getDeliverTypeCH(), RxUtil.textNullVisibilityHtml(holder.delivery));

            //支付方式
            subscribeBound(item.getPayTypeCH(), RxUtil.textNullVisibilityHtml(holder.payWay));

            //总价
            subscribeBound(item.getPrice(), RxUtil.textBlueRMB(holder.price));

            //订单号
            subscribeBound(item.getOrderCodeCH(), RxUtil.textHtml(holder.code));

            //下单时间
            subscribeBound(item.getOrderTime(), RxUtil.textHtml(holder.time));

            //添加 拼 样式
            subscribeBound(item.getSpecialType(), new Action1<Integer>()
            {
                @Override
                public void call(Integer s)
                {
                    // A specialType of 20 shows the textSec badge on a transparent drawable
                    // stroked in color_red, with 10 passed to the helper; any other value hides
                    // it, so a reused holder does not keep the badge from an earlier order.
                    if (s.intValue() == 20)
                    {
                        holder.textSec.setVisibility(View.VISIBLE);
                        Drawable drawable = DrawableHelper.createCycleShapeWithStrokeDrawable(Color.TRANSPARENT, BaseOrdersListFragment.this.getResources().getColor(R.color.color_red), 10);
                        holder.textSec.setBackgroundDrawable(drawable);
                    }
                    else
                    {
                        holder.textSec.setVisibility(View.GONE);
                    }
                }
            });

            //乐惠
            subscribeBound(item.getLehuiName(), holder.getLehuiAction());

            // Each emitted order id re-arms the row's click listener through invokeItemClick, so a
            // tap opens whichever id the item emitted last.
            subscribeBound(item.getOrderId(), new Action1<Long>()
            {
                @Override
                public void call(Long aLong)
                {
                    invokeItemClick(OrderAdapter.this, holder, aLong);
                }
            });

            holder.bind = item;
            return holder;
        }

        public static void invokeItemClick(OrderAdapter adapter, OrderItemHolder holder, Long aLong)
        {
            // Each order id emitted replaces the click listener on the same item view;
            // the id is captured when the listener is set.
            holder.itemView.setOnClickListener(v -> adapter.onOrderClicked(aLong).call(v));
        }

        /**
         * Runs on each tap: it fetches a fresh action from getItemClickAction, so the subclass
         * decides what opening an order does, and passes it the id captured when the listener was
         * set.
         */
        public Action1<Object> onOrderClicked(final Long data)
        {
            return new Action1<Object>()
            {
                @Override
                public void call(Object click)
                {
                    Observable.just(data).subscribe(getItemClickAction());
                }
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder t, int i)
        {
            OrderItemHolder holder = (OrderItemHolder) t;
            // Only holders that carry an item are bound; the position goes to that item, and the
            // subscriptions made at creation update the views.
            if (holder.bind != null)
                holder.bind.bindItem(i);
        }
    }

    /**
     * Starts a load with the current search text. The Boolean callback forwards each value to
     * setLoadCount, and the Action0 runs refreshList when the view model calls it.
     */
    public void bindUi()
    {
        viewModel.bindUi(getSearchText(), new Action1<Boolean>()
        {
            @Override
            public void call(Boolean aBoolean)
            {
                recyclerView.setLoadCount(aBoolean);
            }
        }, new Action0()
        {
            @Override
            public void call()
            {
                refreshList(BaseOrdersListFragment.this);
            }
        });
    }

    /**
     * Same step as the Boolean callback inside bindUi, as a static helper that takes the fragment.
     */
    public static void applyLoadCount(BaseOrdersListFragment fragment, Boolean aBoolean)
    {
        fragment.recyclerView.setLoadCount(aBoolean);
    }

    /**
     * Attaches the adapter and a refresh listener that calls bindUi only when the list does not
     * already hold this fragment's adapter, so repeated refreshes do not set it again;
     * refreshComplete runs in every case.
     */
    public static void refreshList(BaseOrdersListFragment fragment)
    {
        if (fragment.recyclerView.getAdapter() == null || !fragment.recyclerView.getAdapter().equals(fragment.adapter))
        {
            fragment.recyclerView.setAdapter(fragment.adapter);
            fragment.recyclerView.setRefreshListener(() -> fragment.bindUi());
        }
        fragment.recyclerView.refreshComplete();
    }

    /**
     * Reloads by the same path as a pull-to-refresh.
     */
    public static void reloadOnClick(BaseOrdersListFragment fragment)
    {
        fragment.bindUi();
    }

    public abstract String getSearchText();

    public abstract Action1<Long> getItemClickAction();

    @Override
    public void initViews()
    {
        // adapter and viewModel must already be set, since the adapter is handed to
        // viewModel.setAdapter further down.
        recyclerView = (SuperRecyclerView) getViewOrThrow(R.id.list);
        recyclerView.setBackgroundColor(Color.WHITE);

        recyclerView.setEmptyTitleText(R.string.empty_order);
        recyclerView.getRecyclerView().addItemDecoration(HorizontalDividerItemDecoration.getDefaultDecoration(getActivity(), 0, 15, R.color.background_color,true));

        // The empty view's title gets the sized empty-order icon above its text, with 8dp of
        // padding between them.
        TextView title = (TextView) recyclerView.getEmptyView().findViewById(R.id.title);
        title.setCompoundDrawables(null, getBaseActivity().getDrawableSized(R.drawable.icon_empty_order), null, null);
        title.setCompoundDrawablePadding(Utils.dip2px(getActivity(), 8.0F));

        //绑定适配器
        Observable.just(adapter).subscribe(viewModel.setAdapter());

        // Scrolling near the end calls requestNextPage; 20 is passed as the listener's second
        // argument.
        recyclerView.setupMoreListener((numberOfItems, numberBeforeMore, currentItemPos) ->
                requestNextPage(this, numberOfItems, numberBeforeMore, currentItemPos), 20);

        // Every error the view model emits goes to notifyError, which skips null values.
        subscribeBound(viewModel.getError(), new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                notifyError(BaseOrdersListFragment.this, throwable);
            }
        });
    }

    /**
     * The view model alone decides which page comes next; the three counts from the more-listener
     * are not passed on. Its Boolean updates setLoadCount just as a full load does, and its
     * Action0 runs callEmptyHook.
     */
    public static void requestNextPage(BaseOrdersListFragment fragment, int numberOfItems, int numberBeforeMore, int currentItemPos)
    {
        fragment.viewModel.onPageNext(new Action1<Boolean>()
        {
            @Override
            public void call(Boolean aBoolean)
            {
                fragment.recyclerView.setLoadCount(aBoolean);
            }
        }, new Action0()
        {
            @Override
            public void call()
            {
                callEmptyHook();
            }
        });
    }

    public static void callEmptyHook()
    {
        // 加载完成后无需额外处理
    }

    /**
     * For a non-null error it first makes sure the adapter and refresh listener are attached, as
     * refreshList does, so a pull can retry even when the first load failed; then it turns off
     * loading more with setLoadCount(false), shows the message in a dialog and clears the error in
     * the view model.
     */
    public static void notifyError(BaseOrdersListFragment fragment, Throwable throwable) {
        if (throwable != null) {
            if (fragment.recyclerView.getAdapter() == null || !fragment.recyclerView.getAdapter().equals(fragment.adapter)) {
                fragment.recyclerView.setAdapter(fragment.adapter);
                fragment.recyclerView.setRefreshListener(() -> fragment.bindUi());
            }
            fragment.recyclerView.setLoadCount(false);
            DialogUtil.createDialogView(fragment.getActivity(),fragment.getErrorMessage(throwable));
            fragment.viewModel.clearError();
        }
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        // A new adapter is made on each attach, before any subclass sets viewModel; holders read
        // viewModel only when they are created.
        adapter = new OrderAdapter(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Chosen before the base call so the base class builds this layout, which holds the
        // R.id.list view that initViews looks up.
        layoutResId = R.layout.activity_vertical_recyclerview;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView()
    {
        // The next view has to load again, and bindOnView lets onViewCreated start that load if
        // the page is still visible. Example: a pager drops an off-screen page's view and rebuilds
        // it while the page is visible; onViewCreated then calls setUserVisibleHint(true), which
        // now finds a view and binds.
        super.onDestroyView();
        needsBind = true;
        bindOnView = true;
    }

    @Override
    public void onDestroy()
    {
        // viewModel is set only by subclasses, so it can still be null here.
        super.onDestroy();
        if (viewModel != null)
            viewModel.onDestroy();
    }

    /**
     * First load is deferred until the page becomes visible, so for example only the visible tab
     * in a pager fetches data. Later visibility changes never reload while the view lives. A pager shows its first page
     * before adding it: that load then waits for the page's view (onViewCreated).
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser)
        {
            // No view yet: the load is left for onViewCreated.
            if (needsBind && getView() == null)
                bindOnView = true;
            else if (needsBind)
            {
                // Cleared before loading so later visible calls skip it. The completion callback
                // here is reloadAdapter, which sets the adapter unconditionally, unlike
                // refreshList used by later reloads.
                needsBind = false;
                viewModel.bindUi(getSearchText(), new Action1<Boolean>()
                {
                    @Override
                    public void call(Boolean aBoolean)
                    {
                        recyclerView.setLoadCount(aBoolean);
                    }
                }, new Action0()
                {
                    @Override
                    public void call()
                    {
                        reloadAdapter(BaseOrdersListFragment.this);
                    }
                });
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // getView() already returns the new view when onViewCreated runs, so repeating the
        // visibility call now takes the bind branch.
        if (bindOnView && getUserVisibleHint())
            setUserVisibleHint(true);
    }

    /**
     * Always sets the adapter and refresh listener again, even when the list already holds this
     * adapter.
     */
    public static void reloadAdapter(BaseOrdersListFragment fragment)
    {
        fragment.recyclerView.setAdapter(fragment.adapter);
        fragment.recyclerView.setRefreshListener(() -> fragment.bindUi());
    }
}
