/*
 * Shows an order preview before submission: a product price list, address, coupon, delivery and
 * payment choices, a note, and totals. All order state lives in a ShoppingCartDetailViewModel,
 * which setViewModel must supply before initViews runs. initViews pushes view-model streams into
 * widgets and sends radio-group and note changes back to the view model. The address arrives
 * through onEventMainThread, coupons are picked in a CouponListFragment that shares the view
 * model, and submitOrder validates the form and then opens the order detail once saving succeeds.
 */
package com.quanofen.main.fragment.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.entity.Address;
import com.quanofen.main.R;
import com.quanofen.main.activity.order.OrderDetailActivity;
import com.quanofen.main.adapter.ProductPriceItemAdapter;
import com.quanofen.main.fragment.base.BaseToolbarFragment;
import com.quanofen.main.model.TitleTextItem;
import com.quanofen.main.util.PriceUtil;
import com.quanofen.main.view.DialogUtil;
import com.quanofen.model.entity.order.CartOrderBottomEntity;
import com.quanofen.model.entity.order.OrderPriceEntity;
import com.quanofen.rxutil.RxUtil;
import com.quanofen.viewmodel.order.ShoppingCartDetailViewModel;

import java.util.List;

import not.rx.android.view.RxView;
import not.rx.android.widget.RxRadioGroup;
import not.rx.android.widget.RxTextView;

import rx.Observable;

import unnamed.DensityUtil;

public class OrderPreviewFragment extends BaseToolbarFragment {

    @InjectView(R.id.ll_address)
    View  addressView;

    @InjectView(R.id.ll_coupon)
    View couponView;

    @InjectView(R.id.text_address)
    TextView addressText;

    @InjectView(R.id.text_coupon)
    TextView couponText;

    @InjectView(R.id.radiogroup_delivery)
    RadioGroup deliveryRadioGroup;

    @InjectView(R.id.radiogroup_pay)
    RadioGroup payRadioGroup;

    @InjectView(R.id.edit_note)
    EditText noteEdit;

    @InjectView(R.id.text_total)
    TextView totalText;

    @InjectView(R.id.text_price_total)
    TextView totalSubmitText;

    @InjectView(R.id.btn_submit_order)
    Button submitBtn;

    @InjectView(android.R.id.list)
    ListView listView;

    @InjectView(R.id.text_service_price)
    TextView servicePrice;

    @InjectView(R.id.text_coupon_price)
    TextView couponPrice;

    @InjectView(R.id.view_bottom)
    View bottomView;

    /**
     * Used without null checks in initViews and the handlers, so it must be set before the view is
     * initialised.
     */
    private ShoppingCartDetailViewModel viewModel;

    ProductPriceItemAdapter productPriceAdapter;

    /**
     * Stays null until an address arrives; submitOrder refuses to proceed while it is null.
     */
    Address address;

    AddressListFragment addressListFragment;

    CouponListFragment couponListFragment;

    /**
     * Injection has to come first, because every later line reads the injected widgets.
     */
    @Override public void initViews() {
        super.initViews();
        ButterKnife.inject(this, getView());

        // Caps the note at 200 characters before its text is forwarded to the view model.
        noteEdit.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(200)
        });
        subscribeBound(viewModel.getError(), this::showErrorMessage);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        toolbar.setTitle(R.string.btn_submit_order);
        productPriceAdapter = new ProductPriceItemAdapter(getActivity());
        listView.setAdapter(productPriceAdapter);

        couponView.setOnClickListener(this::checkCoupon);

        // An address may have been received before the views existed, when onEventMainThread could
        // only store it, so it is shown here.
        if(address != null){
            addressText.setText(address.getLocation().getLocationName()+"\n"+address.getConsigneeName()+" "+address.getPhone());
            addressText.setTag(address);
        }
        addressView.setOnClickListener(this::openAddressList);

        submitBtn.setOnClickListener(this::submitOrder);

        subscribeBound(viewModel.getBottomString(), this::updateBottom);

        subscribeBound(viewModel.getEnabledCoupon(), RxView.visibility(couponView));

        // Each checked-id change is mapped to a type code and pushed into the view model, so the
        // defaults checked further down also reach it.
        subscribeBoundSimple(RxRadioGroup.checkedChanges(deliveryRadioGroup).map(OrderPreviewFragment::toDeliveryType), viewModel.setDeliveryType());
        subscribeBoundSimple(RxRadioGroup.checkedChanges(payRadioGroup).map(OrderPreviewFragment::payTypeFromId), viewModel.setPaymentType());
        subscribeBoundSimple(RxTextView.textChanges(noteEdit).map(OrderPreviewFragment::toText), viewModel.setDescription());
        subscribeBound(viewModel.getProductList(), this::updatePrices);
        setTitleItems(viewModel.getTitleTextItemList());
        // Observable.just takes a one-time snapshot of the price entity; later totals come from
        // updatePrices and updateBottom.
        Observable.just(viewModel.getOrderPriceEntity()).map(OrderPreviewFragment::productTotalOf).subscribe(RxUtil.textPrice(totalText));

        Observable.just(viewModel.getOrderPriceEntity()).map(OrderPreviewFragment::orderTotal).subscribe(RxUtil.textWhitePrice(totalSubmitText));
        subscribeBound(viewModel.getCouponName(), RxTextView.text(couponText));

        viewModel.getHomeServiceObservable().subscribe(this::restrictDelivery);

        viewModel.getCodObservable().subscribe(this::restrictPay);

        // Selects the default delivery (btn_1) and payment (btn_3) buttons, which emits through
        // the checkedChanges subscriptions above.
        Observable.just(R.id.btn_1).subscribe(RxRadioGroup.checked(deliveryRadioGroup));
        Observable.just(R.id.btn_3).subscribe(RxRadioGroup.checked(payRadioGroup));

        // Created once here because openAddressList passes this field without checking it.
        if(addressListFragment == null) {
            addressListFragment = new AddressListFragment();
        }
    }

    public void setViewModel(ShoppingCartDetailViewModel viewModel) {
        this.viewModel = viewModel;
    }


    public void setTitleItems(List<TitleTextItem> items){
        productPriceAdapter.setData(items);
    }

    @Override public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layoutResId = R.layout.activity_order_preview_layout;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Stores the address even when the views are not yet created; initViews then displays the
     * stored one.
     */
    public void onEventMainThread(Address address){
        this.address = address;
        if(address != null && addressText != null){
            addressText.setText(address.getLocation().getLocationName()+"\n"+address.getConsigneeName()+" "+address.getPhone());
            addressText.setTag(address);
        }
        Observable.just(address.getId()).subscribe(viewModel.setAddressId());
    }

    /**
     * Checks run in order and the first failure shows its dialog: no address, no delivery choice,
     * no payment choice (getCheckedRadioButtonId returns -1 when nothing is checked), or a user
     * whose belongShopId is positive and equals the order's shop. Only when all pass is loading
     * shown and saveOrder called.
     */
    public void submitOrder(View view) {
        if (address == null) {
            DialogUtil.createDialogView(getActivity(), R.string.dialog_choose_address);
        } else if (deliveryRadioGroup.getCheckedRadioButtonId() < 0) {
            DialogUtil.createDialogView(getActivity(), R.string.dialog_choose_delivery);
        } else if (payRadioGroup.getCheckedRadioButtonId() < 0) {
            DialogUtil.createDialogView(getActivity(), R.string.dialog_choose_pay);
        } else if (GCCoreManager.getInstance().getUserInfo().belongShopId > 0 && GCCoreManager.getInstance().getUserInfo().belongShopId == viewModel.getShopId()) {
            DialogUtil.createDialogView(getActivity(), R.string.dialog_error_my_shop_create_order);
        } else {
            setLoading(true);
            viewModel.saveOrder(this::openOrderDetail);
        }
    }

    /**
     * Loading stays on until the view model answers, either through showErrorToast or
     * openCouponList, and each of these turns it off.
     */
    public void checkCoupon(View view) {
        hideKeyboard();
        setLoading(true);
        viewModel.checkCoupon(this::showErrorToast, this::openCouponList);
    }

    /**
     * The coupon list is built once and given this fragment's view model, so both screens work on
     * the same order state.
     */
    public void openCouponList(){
        setLoading(false);
        if(couponListFragment == null) {
            couponListFragment = new CouponListFragment();
            couponListFragment.setViewModel(viewModel);
        }
        addFragmentWithBackStack(couponListFragment, true);
    }
    public void openAddressList(View view) {
        hideKeyboard();
        addFragmentWithBackStack(addressListFragment, true);
    }

    /**
     * The saved order's id is passed under "KEY_ID", and finishing the host activity keeps back
     * navigation from returning to this preview.
     */
    public void openOrderDetail(Long id) {
        setLoading(false);
        hideKeyboard();
        Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
        intent.putExtra("KEY_ID", id);
        startActivity(intent);
        getActivity().finish();
    }

    /**
     * When false, payment is forced to btn_3, btn_4 is disabled and relabelled, and the coupon row
     * is made visible; true leaves everything unchanged.
     */
    public void restrictPay(Boolean isChecked) {
        if (!isChecked) {
            Observable.just(R.id.btn_3).subscribe(RxRadioGroup.checked(payRadioGroup));
            Observable.just(false).subscribe(RxView.enabled(payRadioGroup.findViewById(R.id.btn_4)));
            Observable.just(R.string.text_pay_not_way_offline).subscribe(RxTextView.textRes((RadioButton)payRadioGroup.findViewById(R.id.btn_4)));
            couponView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * When false, delivery is forced to btn_1, btn_2 is disabled and relabelled; true leaves the
     * choices unchanged.
     */
    public void restrictDelivery(Boolean isEnabled) {
        if (!isEnabled) {
            Observable.just(R.id.btn_1).subscribe(RxRadioGroup.checked(deliveryRadioGroup));
            Observable.just(false).subscribe(RxView.enabled(deliveryRadioGroup.findViewById(R.id.btn_2)));
            Observable.just(R.string.text_delivery_not_way_house).subscribe(RxTextView.textRes((RadioButton) deliveryRadioGroup.findViewById(R.id.btn_2)));
        }
    }

    public void showErrorToast(Throwable throwable) {
        setLoading(false);
        DialogUtil.createDialogView(getActivity(), getErrorMessage(throwable));
    }

    /**
     * Null errors only end loading; a real error is shown and then cleared in the view model.
     */
    public void showErrorMessage(Throwable throwable) {
        setLoading(false);
        if (throwable != null) {
            DialogUtil.createDialogView(getActivity(), getErrorMessage(throwable));
            viewModel.clearError();
        }
    }

    /**
     * Refreshes the price list and both totals from the view model's current price entity.
     */
    public void updatePrices(List<TitleTextItem> items) {
        setTitleItems(items);
        Observable.just(viewModel.getOrderPriceEntity()).map(OrderPreviewFragment::productTotalAmount).subscribe(RxUtil.textPrice(totalText));
        Observable.just(viewModel.getOrderPriceEntity()).map(OrderPreviewFragment::payTotal).subscribe(RxUtil.textWhitePrice(totalSubmitText));
    }

    /**
     * A negative serviceReductionPrice yields an empty fee string, which hides the fee line, while
     * zero is still formatted and shown. Shop coupons also pass an empty coupon string, so only
     * other coupons show their text.
     */
    public void updateBottom(CartOrderBottomEntity cartOrderBottomEntity) {
        long serviceChargePrice = cartOrderBottomEntity.serviceReductionPrice;
        String charge = serviceChargePrice >= 0 ? getString(R.string.text_service_price_format, PriceUtil.getPrice(PriceUtil.toPriceDouble(serviceChargePrice))) : "";
        updateBottomPrices(cartOrderBottomEntity.isShopCoupon ? "" : cartOrderBottomEntity.strCoupon, charge);
        Observable.just(viewModel.getOrderPriceEntity()).map(OrderPreviewFragment::nonNegativeTotal).subscribe(RxUtil.textWhitePrice(totalSubmitText));
    }

    /**
     * Either line being empty gives a 60 dp bar showing only the non-empty line; for example,
     * coupon "" with a fee shows just the fee. When both lines are present the bar grows to 75 dp
     * and shows both.
     */
    private void updateBottomPrices(String coupon, String serviceFee) {
        if (TextUtils.isEmpty(coupon) || TextUtils.isEmpty(serviceFee)) {

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) bottomView.getLayoutParams();
            layoutParams.height = DensityUtil.dpToPx(bottomView.getContext(), 60.0F);
            bottomView.setLayoutParams(layoutParams);

            servicePrice.setVisibility(View.GONE);
            couponPrice.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(coupon)) {
                couponPrice.setVisibility(View.VISIBLE);
                couponPrice.setText(coupon);
            }
            if (!TextUtils.isEmpty(serviceFee)) {
                servicePrice.setVisibility(View.VISIBLE);
                servicePrice.setText(serviceFee);
            }
        } else {

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) bottomView.getLayoutParams();
            layoutParams.height = DensityUtil.dpToPx(bottomView.getContext(), 75.0F);
            bottomView.setLayoutParams(layoutParams);

            couponPrice.setVisibility(View.VISIBLE);
            couponPrice.setText(coupon);

            servicePrice.setText(serviceFee);
            servicePrice.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Clamps a negative total to zero: -150 shows 0 and 300 shows 300.
     */
    public static Long orderTotal(OrderPriceEntity entity) {
        return entity.total >= 0 ? entity.total : 0;
    }

    /**
     * Returns the products-only price, shown in totalText rather than the payable total.
     */
    public static Long productTotalOf(OrderPriceEntity entity) {
        return entity.productTotalPrice;
    }

    public static Long productTotalAmount(OrderPriceEntity entity) {
        return entity.productTotalPrice;
    }

    /**
     * Same clamp as orderTotal, used when prices are refreshed.
     */
    public static Long payTotal(OrderPriceEntity entity) {
        return entity.total >= 0 ? entity.total : 0;
    }

    /**
     * Same clamp again, used after the bottom bar is updated.
     */
    public static Long nonNegativeTotal(OrderPriceEntity entity) {
        return entity.total >= 0 ? entity.total : 0;
    }

    /**
     * btn_2 maps to 1; any other id, including -1 when the group is cleared, maps to 2.
     */
    public static Integer toDeliveryType(Integer checkedId) {
        return checkedId == R.id.btn_2
                ? 1
                : 2;
    }

    /**
     * btn_4 maps to 1; every other id maps to 2.
     */
    public static Integer payTypeFromId(Integer checkedId) {
        return checkedId == R.id.btn_4
                ? 1
                : 2;
    }

    /**
     * Converts the note's CharSequence to a String for the view model's description.
     */
    public static String toText(CharSequence s) {
        return s.toString();
    }

}
