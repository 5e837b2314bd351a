/*
 * Shows a short summary of one order and lets the user submit a cancellation. onCreate fetches the
 * order through orderObserver when "KEY_ID" is at least 0, and otherwise binds a parcelable entity
 * passed in the intent. Each of the three cancel buttons goes through onClick, which copies any
 * typed reason into the order, sets the cancel type chosen by that button, logs an analytics event
 * and sends cancelOrder. cancelObserver closes the screen only when the service reports true.
 */
package com.quanofen.main.activity.order;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanofen.lib.entity.UIOrderEntity;
import com.quanofen.main.activity.BaseActivity;
import com.quanofen.main.util.LoadImageUtil;
import com.quanofen.main.util.Utils;

import rx.Observer;

import unnamed.Analytics;
import unnamed.EventCategory;
import unnamed.ActivityService;

public class OrderCancelDetailActivity extends BaseActivity implements View.OnClickListener {

    TextView orderTimeView;
    TextView orderIdView;
    TextView serviceDescView;
    TextView serviceNameView;
    TextView receiverAddressView;
    TextView priceView;
    Button cancelAllButton;
    Button cancelBuyerButton;
    Button cancelSellerButton;
    ImageView logoView;
    TextView  statusView;
    EditText reasonInput;

    /**
     * Null until the order is bound; onClick changes this same object before sending it.
     */
    public UIOrderEntity order;


    /**
     * A false result leaves the screen open with no message; errors show a toast and also leave it
     * open.
     */
    Observer<Boolean> cancelObserver = new Observer<Boolean>() {
        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            showErrorToast(getActivity(), e);
        }

        @Override
        public void onNext(Boolean aBoolean) {
            if(aBoolean){
                finish();
            }
        }
    };

    Observer<UIOrderEntity> orderObserver = new Observer<UIOrderEntity>() {
        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            showErrorToast(getActivity(), e);
        }

        @Override
        public void onNext(UIOrderEntity orderEntity) {
            // A null result is ignored, so the screen keeps its previous content.
            if(orderEntity != null){
                order = orderEntity;
                bindOrder(order);
            }
        }
    };

    /**
     * 显示订单信息
     */
    public void bindOrder(UIOrderEntity order){
        // Fills only the summary fields; unlike the full detail screen, no roles, scores or
        // comments are shown.
        orderTimeView.setText(Utils.getFormatDateWithHour(order.getOrderTime()));
        orderIdView.setText(order.getIdString() + "");
        LoadImageUtil.Builder().imageOptions(2130837995, 2130837995).load(order.getServiceLogo_s())
        .displayImage(logoView);
        serviceNameView.setText(order.getServiceName());
        serviceDescView.setText(order.getServiceDescription());
        receiverAddressView.setText(order.getReceiverAddress());
        priceView.setText(Utils.getPrice(order.getAmount()));
        // Only the confirmed-business status sets a badge; for any other status the badge keeps
        // its layout default.
        if(order.getStatus() == UIOrderEntity.STATUS_CONFIRM_BUSINESS){
            statusView.setBackgroundResource(2130838155);
            statusView.setText(2131559475);
        }
    }

    @Override
    public void onClick(View v) {
        if(order == null){
            return;
        }
        // The reason is set only when text was typed, so an empty box keeps whatever reason the
        // order already carried.
        if(!TextUtils.isEmpty(reasonInput.getText())){
            order.setReason(reasonInput.getText().toString());
        }
        // The tapped button's id picks cancel type 1, 2 or 3; an id that matches none leaves the
        // cancel type unchanged and the request is still sent.
        switch (v.getId()){
            case 2131427601:
                order.setCancelType(1);
                Analytics.onEvent(getActivity(), EventCategory.My, "click", new Object[]{"OrderCancelDetailActivity", "CANCEL_TYPE_BUYERS"});
                break;
            case 2131427602:
                order.setCancelType(2);
                Analytics.onEvent(getActivity(), EventCategory.My, "click", new Object[]{"OrderCancelDetailActivity", "CANCEL_TYPE_SELLER"});
                break;
            case 2131427600:
                order.setCancelType(3);
                Analytics.onEvent(getActivity(), EventCategory.My, "click", new Object[]{"OrderCancelDetailActivity", "CANCEL_TYPE_ALL"});
                break;
            default:
                break;
        }
        // This needs a bound order; a tap before loading finishes is ignored above.
        ActivityService.getInstance().cancelOrder(cancelObserver,order).execute();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130903097);
        orderTimeView = (TextView)findViewById(2131427580);
        orderIdView = (TextView)findViewById(2131427365);
        serviceDescView = (TextView)findViewById(2131427547);
        serviceNameView = (TextView)findViewById(2131427362);
        receiverAddressView = (TextView)findViewById(2131427361);
        priceView = (TextView)findViewById(2131427590);
        cancelAllButton = (Button)findViewById(2131427600);
        cancelBuyerButton = (Button)findViewById(2131427601);
        cancelSellerButton = (Button)findViewById(2131427602);
        logoView  = (ImageView)findViewById(2131427348);
        statusView = (TextView)findViewById(2131427459);
        reasonInput = (EditText)findViewById(2131427510);
        cancelSellerButton.setOnClickListener(this);
        cancelAllButton.setOnClickListener(this);
        cancelBuyerButton.setOnClickListener(this);
        // With no "KEY_ID" extra the default of -1 sends the screen down the parcelable branch, so
        // the caller must pass either an id or the entity.
        long id = getIntent().getLongExtra("KEY_ID",-1);
        if(id >= 0){
            ActivityService.getInstance().getOrder(orderObserver,id).execute();
        }else {
            order = getIntent().getParcelableExtra("KEY_ENTITY");
            bindOrder(order);
        }
    }
}
