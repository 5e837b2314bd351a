/*
 * Screen for changing an order's price. The user edits a service price and a coupon amount, and
 * the view model returns the line items, the fees, a total, errors and the load state. Each
 * view-model stream is bound to an action or listener built from this fragment, and the static
 * methods forward to private handlers so those objects can reach them. A total below zero disables
 * the confirm button, and a click on it saves. A load failure opens a dialog that can reload the
 * data.
 */
package com.quanofen.main.fragment.order;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.quanofen.main.R;
import com.quanofen.main.adapter.ArrayListAdapter;
import com.quanofen.main.fragment.base.BaseFragment;
import com.quanofen.main.model.TitleTextItem;
import com.quanofen.main.recycler.holder.TitleTextHolder;
import com.quanofen.main.util.PriceUtil;
import com.quanofen.main.view.DialogUtil;
import com.quanofen.rxutil.RxUtil;
import com.quanofen.viewmodel.order.OrderFixPriceViewModel;

import java.util.List;

import not.rx.android.view.RxView;

import rx.Observable;

import unnamed.OrderFixPriceBooleanAction;
import unnamed.OrderFixPriceAction;
import unnamed.OrderFixPriceDialogClickListener;
import unnamed.OrderFixPriceErrorAction;
import unnamed.OrderFixPriceListAction;
import unnamed.OrderFixPriceLongAction;
import unnamed.OrderFixPriceRunAction;
import unnamed.OrderFixPriceTextFunc;
import unnamed.OrderFixPriceTotalAction;

public class OrderFixPriceFragment extends BaseFragment {

    @InjectView(R.id.edit_coupon_price)
    EditText couponEdit;
    @InjectView(R.id.edit_service_price)
    EditText servicePriceEdit;
    @InjectView(R.id.text_total)
    TextView totalText;
    @InjectView(R.id.btn_1)
    Button btn1;
    @InjectView(android.R.id.list)
    ListView listView;

    /**
     * Created in onAttach, which the lifecycle runs before onCreateView, so every subscription
     * below has a view model.
     */
    private OrderFixPriceViewModel viewModel;
    /**
     * Forwards to toStringValue, so a null argument throws NullPointerException.
     */
    public static String asString(String o){return toStringValue(o);}
    @Override
    public void initViews() {
        toolbar.setTitle(R.string.btn_fixed_order);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        viewModel = new OrderFixPriceViewModel(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_frame_button_layout, container, false);
        // The price layout is inflated into the frame_layout container of the shared
        // frame-and-button layout.
        inflater.inflate(R.layout.activity_fix_price_layout, (FrameLayout) findViewOrThrow(rootView, R.id.frame_layout));
        // Injection must come before any use of btn1, listView or the edit fields below.
        ButterKnife.inject(this, rootView);

        btn1.setVisibility(View.VISIBLE);
        btn1.setBackgroundResource(R.drawable.btn_blue_rect_background_selector);
        btn1.setText(R.string.btn_confirm_fixed);

        OrderProductAdapter adapter = new OrderProductAdapter(getActivity());
        listView.setAdapter(adapter);

        subscribeBound(viewModel.getCommodityOrderItem(), OrderFixPriceListAction.create(adapter));
        // Fee values from the view model are written into the edit, and edits to it go back
        // through setDeliveryFee on the next line.
        subscribeBound(viewModel.getDeliveryFee(), RxUtil.textPrecent(servicePriceEdit));

        subscribeBoundSimple(RxUtil.textChangePrice(servicePriceEdit), viewModel.setDeliveryFee());

        // Coupon text passes through OrderFixPriceTextFunc before it reaches setSellerFree, unlike
        // the service price.
        subscribeBoundSimple(RxUtil.textChangePrice(couponEdit).map(OrderFixPriceTextFunc.getInstance()), viewModel.setSellerFree());
        subscribeBound(viewModel.getSellerFreeFee(), RxUtil.textPrecent(couponEdit));

        subscribeBound(viewModel.getTotal(), OrderFixPriceLongAction.create(this));


        subscribeBoundSimple(RxView.clicks(btn1), OrderFixPriceAction.create(this));

        subscribeBound(viewModel.getError(), OrderFixPriceErrorAction.create(this));
        subscribeBound(viewModel.getErrorLoad(), OrderFixPriceBooleanAction.create(this));

        // Loading stays on until handleLoadState gets false or an error toast clears it.
        setLoading(true);
        // A missing KEY_ID extra gives 0, and a missing KEY_ENTITY gives null.
        viewModel.bindUi(getActivity().getIntent().getLongExtra("KEY_ID", 0)
                    , getActivity().getIntent().getStringExtra("KEY_ENTITY"));

        // Looked up before initViews because initViews sets the toolbar title. If the fragment
        // layout has no toolbar, the activity's toolbar is used.
        toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        if (toolbar == null) {
            toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
        }

        initViews();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private static void setAdapterItems(OrderProductAdapter adapter, List list){
         adapter.setData(list);
    }

    private static String toStringValue(String v){
        // A null v throws NullPointerException.
        return v.toString();
    }

    public static void onErrorChanged(OrderFixPriceFragment fragment,Throwable e){
        fragment.showErrorToast(e);
    }

    /**
     * Loading is turned off for any call, even with a null e. The toast and clearError happen only
     * for a non-null e.
     */
    private void showErrorToast(Throwable e){
        setLoading(false);
        if (null != e) {
            showLongToast(getErrorMessage(e));
            viewModel.clearError();
        }
    }

    public static void onLoadStateChanged(OrderFixPriceFragment fragment,Boolean isError){
        fragment.handleLoadState(isError);
    }

    private void handleLoadState(Boolean isError){
        // Unboxing a null isError would throw. On error a dialog replaces the screen and loading
        // stays on; its button leads to reloadOrder.
        if (isError) {
            DialogUtil.createDialogViewWithFinish(getActivity()
                    , R.string.dialog_title_notice, R.string.dialog_msg_order_load_data_error, OrderFixPriceDialogClickListener.create(this), R.string.btn_confirm).show();
        }else {
            setLoading(false);
        }
    }

    /**
     * Rows for the order's line items, each showing a title, an HTML subtitle and a count cell.
     */
    public class OrderProductAdapter extends ArrayListAdapter<TitleTextItem> {

        public OrderProductAdapter(Context context) {
            super(context);
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TitleTextHolder holder;
            // A new row gets a holder stored in its tag, and a recycled row reuses that holder.
            if (null == convertView) {
                convertView = inflater.inflate(R.layout.row_order_product_layout, parent,false);
                holder = new TitleTextHolder(convertView);
                convertView.setTag(holder);
            }else {
                holder = (TitleTextHolder) convertView.getTag();
            }

            holder.title.setText(getItem(position).title);
            holder.text.setText(Html.fromHtml(getItem(position).subtitle));
            // Visibility depends only on value, so a row whose value is 0 hides the count even for
            // the two special kinds below.
            holder.count.setVisibility(getItem(position).value > 0 ? View.VISIBLE : View.GONE);
            // Two kind codes show a red currency mark, with a minus sign for the first, instead of
            // a quantity. Any other kind shows "x " and the value, so value 3 gives "x 3".
            if (getItem(position).kind == 11088) {
                holder.count.setText(Html.fromHtml("<font color='#FF0000'>- ￥ </font>"));
            } else if (getItem(position).kind == 11089) {
                holder.count.setText(Html.fromHtml("<font color='#FF0000'>  ￥ </font>"));
            } else {
                holder.count.setText("x " + getItem(position).value);
            }
            return convertView;
        }
    }

    public static void bindAdapterItems(OrderProductAdapter adapter, List list){setAdapterItems(adapter,list);}

    public static void onTotalChanged(OrderFixPriceFragment fragment,Long total){
        fragment.updateConfirmEnabled(total);
    }

    /**
     * A null total throws when it is unboxed in the comparison.
     */
    private void updateConfirmEnabled(Long total){
        // just() emits the total at once, so the action runs before the button state changes.
        Observable.just(total).subscribe(OrderFixPriceTotalAction.create(this));
        // Only a negative total disables confirm. A total of -1 disables it, and 0 enables it.
        if (total < 0) {
            btn1.setEnabled(false);
        }else {
            btn1.setEnabled(true);
        }
    }

    public static void onTotalUpdate(OrderFixPriceFragment fragment,Long total){
        fragment.showTotal(total);
    }

    private void showTotal(Long total){
        totalText.setText(Html.fromHtml(PriceUtil.getMarkRMBHtml(total, "#FF0000")));
    }

    public static void onSubmitClick(OrderFixPriceFragment fragment,Object o){
        fragment.submitFixedPrice(o);
    }

    /**
     * The click object is unused. Loading stays on until the action passed to save runs.
     */
    private void submitFixedPrice(Object o){
        setLoading(true);
        viewModel.save(OrderFixPriceRunAction.create(this));
    }

    public static void onExit(OrderFixPriceFragment fragment){
        fragment.exitScreen();
    }

    /**
     * Loading is cleared before the activity is finished.
     */
    private void exitScreen(){
        setLoading(false);
        getActivity().finish();
    }

    public static void onRetryClick(OrderFixPriceFragment fragment,DialogInterface dialog, int which){
        fragment.reloadOrder(dialog,which);
    }

    /**
     * Reloads the order data with the original intent extras; dialog and
     * which are unused.
     */
    private void reloadOrder(DialogInterface dialog, int which){
        // Loading is turned on just as on the first load, so handleLoadState or the error path
        // clears it.
        setLoading(true);
        viewModel.bindUi(getActivity().getIntent().getLongExtra("KEY_ID", 0)
                , getActivity().getIntent().getStringExtra("KEY_ENTITY"));
    }
}
