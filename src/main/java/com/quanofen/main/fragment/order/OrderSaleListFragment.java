/*
 * Lets the current user, as seller, create an order for the buyer whose id comes in the intent
 * extra KEY_ID. The screen is a manual-entry form (description and amount) with an order list
 * inflated into it. The user checks one recent order between the two users. handleData parses the
 * amount, copies the service fields from the checked order, fills the order and sends it with
 * addOrder, and addObserver receives the result. fillInput lets other code prefill the two fields.
 */
package com.quanofen.main.fragment.order;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.quanofen.lib.entity.UIOrderEntity;
import com.quanofen.lib.result.GCGetOrderResult;
import com.quanofen.lib.result.GCGetOrderSellWithUserResult;
import com.quanofen.lib.result.GCOrderAddResult;
import com.quanofen.main.R;
import com.quanofen.main.adapter.OrderRecentAdapter;
import com.quanofen.main.fragment.BaseFragment;
import com.quanofen.main.refreshview.RefreshListView;
import com.quanofen.main.util.Utils;
import com.quanofen.main.view.DialogUtil;

import java.util.List;

import rx.Observer;

import unnamed.ActivityService;
import unnamed.OrderSaleRefreshListener;
import unnamed.OrderAddObserver;
import unnamed.OrderSaleObserver;
import unnamed.OrderSaleMoreObserver;
import unnamed.NonNull;

public class OrderSaleListFragment extends BaseFragment {

    public RefreshListView listView;

    public EditText descriptionEdit;

    public EditText amountEdit;

    public List<UIOrderEntity> orders;

    public OrderRecentAdapter adapter;

    public int page = 1;

    public int pageSize = 15;

    /**
     * Created on the first submission and reused after that, so each submit overwrites its fields.
     */
    public UIOrderEntity order;

    GCGetOrderResult result;

    /**
     * Replaced with the KEY_ID extra in onActivityCreated and parsed to a long when the order is
     * built.
     */
    String buyerId = "";

    Observer<GCOrderAddResult> addObserver = new OrderAddObserver(this);

    public Observer<GCGetOrderSellWithUserResult> ordersObserver = new OrderSaleObserver(this);

    public Observer<GCGetOrderSellWithUserResult> moreObserver = new OrderSaleMoreObserver(this);

    @Override
    public void initViews() {
    }

    @Override
    public void handleData(Object data) {
        if (data != null) {
            double amount = 0d;

            // An amount such as "12.5" parses to 12.5. Empty or non-numeric text throws, which
            // shows an error dialog, moves focus to the amount field and stops before any order is
            // built.
            try {
                amount = Double.parseDouble(amountEdit.getText().toString().trim());
            } catch (Exception e) {
                DialogUtil.createDialogView(getActivity(),R.string.alert_dialog_manual_order_amount_error);

                amountEdit.requestFocus();
                return;
            }
            // getSelectedOrder runs again for each field copied below; the null check here stops
            // the submission (after a toast) when nothing is checked.
            if (getSelectedOrder() == null)
                return;
            if (order == null) {
                order = new UIOrderEntity();
            }
            order.setAmount(amount);
            order.setServiceId(getSelectedOrder().getServiceId());
            // An empty description is replaced with the hint string.
            String descritpion = TextUtils.isEmpty(descriptionEdit.getText()) ? getString(R.string.manual_order_description_hint) : descriptionEdit.getText().toString();
            order.setSellerDescription(descritpion);
            order.setBuyerId(Utils.getLong(buyerId));
            order.setServiceName(getSelectedOrder().getServiceName());
            order.setServiceLogo(getSelectedOrder().getServiceLogo());

            //调用插入API
            ActivityService.getInstance().addOrder(addObserver, order).execute();

        }
    }

    /**
     * Writes both fields directly, so it needs onActivityCreated to have looked up the two
     * EditTexts.
     */
    public void fillInput(String description, String amount) {
        this.descriptionEdit.setText(description);
        this.amountEdit.setText(amount);
    }

    public UIOrderEntity getSelectedOrder() {
        UIOrderEntity order = null;

        int index = adapter.checkedStates.indexOfValue(true);

        // indexOfValue gives an index into checkedStates, and keyAt turns it into a list position:
        // with {4: true} the index is 0 and the key is 4, so item 4 is returned.
        if (index > -1 && adapter.getCount() > 0)
            order = adapter.getItem(adapter.checkedStates.keyAt(index));
        else
            showToastRes(R.string.toast_manual_order_entity_error);

        return order;
    }

    @Override
    public void onActivityCreated(@NonNull Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        buyerId = getActivity().getIntent().getStringExtra("KEY_ID");

        listView = (RefreshListView) getView().findViewById(android.R.id.list);

        listView.setPullLoadEnable(false);

        // The list starts with pull-to-load disabled and an empty view attached.
        setEmptyView(listView,0,0,null);

        descriptionEdit = (EditText) getView().findViewById(R.id.et_manual_description);

        amountEdit = (EditText) getView().findViewById(R.id.et_manual_amount);

        adapter = new OrderRecentAdapter(getActivity());

        adapter.setFragment(this);

        listView.setAdapter(adapter);

        String uid = getActivity().getIntent().getStringExtra("KEY_ID");

        long sellerId = ActivityService.getInstance().getCurrentUser().getUserId();

        // The other user's id goes first and the current user's id second, the reverse of the call
        // in OrderBuyListFragment.
        ActivityService.getInstance().loadOrdersWithUser(ordersObserver, Utils.getLong(uid), sellerId, page, pageSize).execute();

        listView.setRefreshListViewListener(new OrderSaleRefreshListener(this, uid, sellerId));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        layoutResId = R.layout.fragment_order_select_manual;

        View v = inflater.inflate(layoutResId, container, false);

        //加多一个list
        View view = inflater.inflate(R.layout.fragment_order_select_order_list, container, false);

        // The order list is placed inside the form's FrameLayout, which is how onActivityCreated
        // can find android.R.id.list in getView().
        FrameLayout orderLayout = (FrameLayout) v.findViewById(R.id.linearLayout_select_order);

        orderLayout.addView(view);

        return v;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Same rule as the buy list: the done button is enabled only when orders are shown, and is
        // skipped while actionBar or adapter is still null.
        if (isVisibleToUser) {
            if (actionBar!=null && adapter!=null) {
                Button button = (Button) actionBar.getCustomView().findViewById(R.id.bt_actionbar_done);
                button.setEnabled(adapter.getCount() > 0);
            }
        }
    }
}
