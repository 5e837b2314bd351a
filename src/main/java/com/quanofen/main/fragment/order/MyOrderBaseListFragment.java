/*
 * Shows a paged, pull-to-refresh order list driven by an OrderListViewModel that each subclass
 * assigns in onAttach. onAttach creates the adapter first. onCreateView inflates the layout and
 * calls initViews, which hands the adapter to both the recycler and the view model, subscribes to
 * the error, completion and load-more streams, and starts the first load. Each new row holder gets
 * its own item view model from viewModel.getItem() and binds its views by subscription.
 * onBindViewHolder then only tells that item view model which position to show. Tapping a row
 * opens order detail for a result, and an OK result reloads the list.
 */
package com.quanofen.main.fragment.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.quanofen.main.R;
import com.quanofen.main.activity.FragmentParentToolbarActivity;
import com.quanofen.main.activity.order.OrderDetailActivity;
import com.quanofen.main.fragment.base.BaseFragment;
import com.quanofen.main.recycler.SuperRecyclerView;
import com.quanofen.main.recycler.adapter.BaseFooterViewAdapter;
import com.quanofen.main.recycler.decoration.HorizontalDividerItemDecoration;
import com.quanofen.main.recycler.holder.BaseViewHolder;
import com.quanofen.main.recycler.holder.OrderItemViewHolder;
import com.quanofen.main.util.LoadImageUtil;
import com.quanofen.main.util.Utils;
import com.quanofen.rxutil.RxUtil;
import com.quanofen.viewmodel.order.OrderListItemViewModel;
import com.quanofen.viewmodel.order.OrderListViewModel;

import java.io.Serializable;

import not.rx.android.view.RxView;
import not.rx.android.widget.RxTextView;

import rx.Observable;
import rx.functions.Action1;

/**
 * 订单列表
 */
public class MyOrderBaseListFragment extends BaseFragment{

    @InjectView(R.id.list)
    protected SuperRecyclerView superRecyclerView;
    /**
     * Created in onAttach, so it already exists when initViews passes it to the recycler and the
     * view model.
     */
    protected OrderListAdapter adapter;
    /**
     * Never assigned here; each subclass sets it in onAttach after calling super.
     */
    protected OrderListViewModel viewModel;

    @Override
    public void initViews() {
        ButterKnife.inject(this,getView());
        superRecyclerView.setBackgroundColor(Color.WHITE);
        superRecyclerView.getRecyclerView().setVerticalScrollBarEnabled(false);

        LinearLayoutManager l = new LinearLayoutManager(getActivity());
        superRecyclerView.setLayoutManager(l);

        // Puts an 8dp gap in the background color between rows.
        superRecyclerView.addItemDecoration(HorizontalDividerItemDecoration.getDefaultDecoration(getActivity(), 0, Utils.dip2px(getActivity(),8), R.color.background_color));
        superRecyclerView.setAdapter(adapter);
        // The view model receives the adapter through its setAdapter action.
        Observable.just(adapter).subscribe(viewModel.setAdapter());

        // 加载出错
        subscribeBound(viewModel.getError(), this::showErrorToast);

        // 加载完成
        subscribeBound(viewModel.getLoadComplete(), this::onRefreshComplete);

        // 是否上啦加载
        subscribeBound(viewModel.getIsLoadNext(), this::setLoadMoreEnabled);

        // Load for refresh
        superRecyclerView.setRefreshListener(this::bindUi);

        // 加载下一页
        superRecyclerView.setupMoreListener(this::onLoadNext, 15);
        // The spinner is cleared later by onRefreshComplete or showErrorToast.
        superRecyclerView.getSwipeToRefresh().setRefreshing(true);

        viewModel.bindUi();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1300 is the request code used by openOrderDetail, so only an OK return from order detail
        // triggers the reload.
        if(requestCode == 1300 && resultCode == Activity.RESULT_OK)
        {
            superRecyclerView.getSwipeToRefresh().setRefreshing(true);
            viewModel.bindUi();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        adapter = new OrderListAdapter(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater,@Nullable ViewGroup container,@Nullable Bundle savedInstanceState) {
        // The root view is stored and initViews is run here, before the view is returned to the
        // framework.
        rootView = inflater.inflate(R.layout.activity_vertical_recyclerview, container, false);
        initViews();
        return rootView;
    }


    public void onLoadNext(int totalItemCount, int lastVisibleItem, int visibleThreshold) {
        viewModel.pageNext();
    }

    public void setLoadMoreEnabled(Boolean Enabled) {
        // The Boolean from getIsLoadNext is passed straight to setLoadCount.
        superRecyclerView.setLoadCount(Enabled);
    }

    /**
     * The emitted object is ignored; only refresh and loading indicators are reset.
     */
    public void onRefreshComplete(Object object) {
        superRecyclerView.refreshComplete();
        setLoading(false);
        superRecyclerView.getSwipeToRefresh().setRefreshing(false);
    }

    public void showErrorToast(Throwable throwable) {
        setLoading(false);
        superRecyclerView.getSwipeToRefresh().setRefreshing(false);
        // A null throwable only stops the indicators. A non-null one is shown as a toast and then
        // cleared in the view model.
        if (throwable != null) {
            showLongToast(getErrorMessage(throwable));
            viewModel.clearListError();
        }
    }

    public void bindUi(){
        viewModel.bindUi();
    }

    private Intent createCommentIntent()
    {
        // Opens the toolbar host activity, which is told by the KEY_FRAGMENT extra to show
        // OrderCommentFragment.
        Intent aintent = new Intent(getActivity(), FragmentParentToolbarActivity.class);
        aintent.putExtra("KEY_FRAGMENT", OrderCommentFragment.class);
        return aintent;
    }

    /**
     * 订单列表
     */
    public class OrderListAdapter extends BaseFooterViewAdapter {

        public OrderListAdapter(Context context) {
            super(context);
        }

        @Override
        public int getAdapterItemCount() {
            return 0;
        }

        @Override
        public int getItemCount() {
            // The row count comes from mList, with an absent list counting as zero rows.
            return mList == null ? 0 : mList.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder,int position) {
            // The cast holds because createItemHolder builds only OrderItemViewHolder. bindItem
            // points the holder's item view model at this position, and its streams update the
            // views subscribed in createItemHolder.
            OrderItemViewHolder hold = (OrderItemViewHolder)holder;
            hold.bind.bindItem(position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,int viewType) {
            // Every viewType gets the same order-row holder.
            return createItemHolder(parent, viewType);
        }

        public BaseViewHolder createItemHolder(ViewGroup parent,int viewType) {
            OrderItemViewHolder holder = new OrderItemViewHolder(inflater(parent, R.layout.row_order_buy_layout));
            // Each holder gets its own item view model. The subscriptions below last as long as
            // the holder, and bindItem later repoints them to other rows.
            OrderListItemViewModel vie = viewModel.getItem();

            subscribeBound(vie.getName(), RxTextView.text(holder.name));
            subscribeBound(vie.getLogo(), url -> bindAvatar(holder, url));
            subscribeBound(vie.getPrice(), RxUtil.textRedRMB(holder.total));
            subscribeBound(vie.getStatusName(), RxTextView.text(holder.statusText));
            subscribeBound(vie.getTime(), time -> bindTime(holder, time));
            subscribeBound(vie.getTitle(), RxUtil.textHtml(holder.title));
            // The order code goes through textSetter, so its last four characters are highlighted.
            subscribeBound(vie.getOrderCodeWithName(), textSetter(holder.orderId));
            subscribeBound(vie.getText(), RxUtil.textHtml(holder.desc));
            subscribeBound(vie.getCommentBtnName(), RxTextView.textNullVisibility(holder.commentBtn));
            subscribeBound(vie.getCommentType(), type -> bindCommentClick(holder, vie, type));
            subscribeBound(vie.getId(), id -> bindItemClick(holder, id));
            // Stored so onBindViewHolder can reach this holder's item view model.
            holder.bind = vie;
            return holder;
        }

        Action1<String> textSetter(final TextView textView) {
            // Adapts setOrderCodeText to the Action1 form that subscribeBound expects.
            return str -> setOrderCodeText(textView, str);
        }



        // 最后四位标红
        public static void setOrderCodeText(TextView textView, String str){
            // A string with four or more characters keeps its head and wraps the last four in a
            // red font tag; for example, "ABC123456" becomes "ABC12" plus red "3456". A shorter
            // string or null goes to Html.fromHtml unchanged.
            if(str != null && str.length() >= 4){
                    String firstStr = str.substring(0,str.length()-4);
                    firstStr += "<font color='#FF0000'>";
                    firstStr += str.substring(str.length()-4,str.length());
                    firstStr += "</font>";
                    textView.setText(Html.fromHtml(firstStr));
            }else{
                textView.setText(Html.fromHtml(str));
            }
        }

        public void bindCommentClick(OrderItemViewHolder holder, final OrderListItemViewModel bind, final Integer type){

            // Each click on the comment button opens the comment page with the type captured at
            // subscription.
            subscribeBoundSimple(RxView.clicks(holder.commentBtn),
                    o -> openCommentPage(bind, type, o));
        }

        public void bindItemClick(OrderItemViewHolder holder, final Long id){
            // The listener is replaced on every emission, so the latest id is the one opened.
            holder.itemView.setOnClickListener(o -> openOrderDetail(id, o));
        }

        public static void bindAvatar(OrderItemViewHolder holder, String url){
            // The literal "-1" shows the holder's getLehuiDrawable. Null or empty shows a
            // background-color placeholder. Any other value is loaded as an image URL.
            if ("-1".equals(url)) {
                holder.avatar.setImageDrawable(holder.getLehuiDrawable());
            } else if(TextUtils.isEmpty(url)){
                LoadImageUtil.Builder().imageOptions(R.color.background_color).load(Integer.valueOf(R.color.background_color)).drawable().displayImage(holder.avatar);
            }else {
                LoadImageUtil.Builder().imageOptions(R.color.background_color).load(url).displayImage(holder.avatar);
            }
        }
        public static void bindTime(OrderItemViewHolder holder, final Long time){
            // A positive time shows the formatted date with hour. Zero or negative hides the view
            // with INVISIBLE, so the row layout keeps its space.
            if (time > 0) {
                holder.time.setVisibility(View.VISIBLE);
                holder.time.setVisibility(View.VISIBLE);
                holder.time.setText(Utils.getFormatDateWithHour(time));
            } else {
                holder.time.setVisibility(View.INVISIBLE);
                holder.time.setVisibility(View.INVISIBLE);
            }
        }
        public void openCommentPage(OrderListItemViewModel bind, Integer type, Object object) {
            Intent aintent = createCommentIntent();
            // The id is read synchronously. single() throws unless the id observable emits exactly
            // one value and completes.
            aintent.putExtra("KEY_ID",(Serializable) bind.getIdObservable().toBlocking().single());
            aintent.putExtra("KEY_TYPE",type);
            startActivity(aintent);
        }

        public void openOrderDetail(Long id, Object o) {
            Intent aintent = new Intent(getActivity(),OrderDetailActivity.class);
            aintent.putExtra("KEY_ID",id);
            aintent.putExtra("KEY_BOOLEAN",true);
            // Opened for a result with code 1300, which onActivityResult checks before reloading.
            startActivityForResult(aintent, 1300);
        }

    }
}
