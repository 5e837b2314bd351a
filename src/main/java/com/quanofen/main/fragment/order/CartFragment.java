/*
 * Shows one shop's shopping cart: a row per item, price totals, service and discount info, a pay
 * button and a delete-all menu action. All state sits in a ShoppingCartDetailViewModel created in
 * onAttach. onResume tells it which shop to load, and initViews subscribes the widgets to its
 * streams, so each load comes back through showItemCountStatic, showOrderPrice and setPayEnabled.
 * Deleting one item or the whole cart goes through a confirm dialog and then a view-model call,
 * whose callback either reloads the shop or leaves the screen.
 */
package com.quanofen.main.fragment.order;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.quanofen.main.R;
import com.quanofen.main.activity.BaseActivity;
import com.quanofen.main.fragment.base.BaseToolbarFragment;
import com.quanofen.main.recycler.holder.ProductViewHolder;
import com.quanofen.main.view.DialogUtil;
import com.quanofen.main.view.drawable.DrawableHelper;
import com.quanofen.model.entity.order.MyShoppingCartEntity;
import com.quanofen.model.entity.order.OrderPriceEntity;
import com.quanofen.rxutil.RxUtil;
import com.quanofen.viewmodel.order.ShoppingCartDetailViewModel;

import not.rx.android.widget.RxTextView;

import rx.Observable;

import unnamed.StatusViewHelper;

public class CartFragment extends BaseToolbarFragment implements BaseActivity.BackInterceptor {

    @InjectView(R.id.text_item_total_price)
    TextView productItemTotalText;
    @InjectView(R.id.text_service_price)
    TextView servicePriceText;
    @InjectView(R.id.text_benefit)
    TextView benefitText;
    @InjectView(R.id.text_service_zone)
    TextView serviceZoneText;
    @InjectView(R.id.text_cart_price_total)
    TextView totalPriceText;
    @InjectView(R.id.text_cart_price_benefit)
    TextView benefitPriceText;
    @InjectView(R.id.btn_pay_list)
    Button payListBtn;

    @InjectView(R.id.linearlayout)
    public LinearLayout cartItemLayout;

    @InjectView(R.id.scrollView)
    NestedScrollView scrollView;

    StatusViewHelper statusViewHelper;

    private ShoppingCartDetailViewModel viewModel;

    public String getBenefitPriceText(String price)
    {
        return getString(R.string.text_benefit_price,price);
    }

    @Override
    public void initViews() {
        super.initViews();

        // Views are injected from getView() here, so every widget field is null until this line
        // has run.
        ButterKnife.inject(this, getView());

        // The status helper is given the scroll view's parent container; showItemCountStatic later
        // switches it between the empty-cart message and restore.
        statusViewHelper = new StatusViewHelper((View) scrollView.getParent());

        if(null != benefitPriceText)
        {
            benefitPriceText.setVisibility(View.GONE);
        }

        payListBtn.setOnClickListener(view -> createOrderFromClick(this, view));

        // The delete-all item gets id 0, and showItemCountStatic looks it up by that id to hide it
        // when the cart is empty.
        toolbar.getMenu().add(0, 0, 0, R.string.btn_del)
                .setIcon(DrawableHelper.getDrawable(getActivity(), R.drawable.ic_delete_24))
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        toolbar.setOnMenuItemClickListener(menuItem -> onMenuRemoveAllFromCallback(this, menuItem));

        subscribeBound(viewModel.getShopName(), this::setToolbarTitle);

        // Loading is switched on before the load-complete subscription; showItemCountStatic turns
        // it off on success and showErrorToast turns it off on error.
        setLoading(true);

        subscribeBoundWithError(viewModel.getLoadComplete(), size -> showItemCountStatic(this, size), this::showErrorToast);

        subscribeBound(viewModel.getSumPrice(), this::showOrderPrice);

        subscribeBound(viewModel.getServiceInfo(), RxUtil.textHtml(servicePriceText));
        subscribeBound(viewModel.getFreeInfo(), RxUtil.textHtml(benefitText));
        subscribeBound(viewModel.getServiceZone(), RxUtil.textHtml(serviceZoneText));

        subscribeBound(viewModel.getShopOpening(), isOpening -> setPayEnabled(this, isOpening));
    }

    /**
     * checkGuest stops guests first. A price flagged by isMaxIntegerPrice shows a dialog instead
     * of an order; otherwise openOrderPreview is passed to createOrder as its callback.
     */
    public static void createOrderFromClick(CartFragment fragment, View view) {

        if(!fragment.getBaseActivity().checkGuest())
        {
            if (fragment.viewModel.isMaxIntegerPrice()) {
                DialogUtil.createDialogView(fragment.getActivity(), R.string.dialog_order_price_integer_max);
            } else {
                fragment.viewModel.createOrder(fragment::openOrderPreview);
            }
        }
    }

    public static boolean onMenuRemoveAllFromCallback(CartFragment fragment, MenuItem menuItem) {
        DialogUtil.createDialogViewWithCancel(fragment.getActivity(),
                R.string.msg_remove_all_cart, (dialog, which) -> fragment.dismissAndClearCart(dialog, which),
                R.string.btn_confirm).show();
        return false;
    }

    public static void showItemCountStatic(CartFragment fragment, Integer size) {
        fragment.setLoading(false);
        // Rows are removed before rebuilding because this runs on every load-complete event, and
        // without the removal the rows would be duplicated. For size 3 the loop adds rows for
        // positions 0, 1 and 2.
        fragment.cartItemLayout.removeAllViews();
        for (int i = 0; i < size; i++) {
            fragment.addCartItemView(i);
        }

        fragment.toolbar.getMenu().findItem(0).setVisible(size > 0);

        // Zero items hides the delete menu item and shows the empty-cart message; any other count
        // restores the normal content.
        if(size == 0)
        {
            fragment.statusViewHelper.showEmpty(R.string.empty_cart);
        }else
        {
            fragment.statusViewHelper.restore();
        }
    }

    public static void setPayEnabled(CartFragment fragment, Boolean isOpening) {
        // Only a closed shop changes anything here: pay and discount are hidden, and the total is
        // centred at full width with the closed-shop text. For an open shop the layout is left to
        // showOrderPrice.
        if(!isOpening)
        {
            fragment.payListBtn.setVisibility(View.GONE);
            fragment.benefitPriceText.setVisibility(View.GONE);
            fragment.totalPriceText.setGravity(Gravity.CENTER);
            fragment.totalPriceText.setText(R.string.text_shop_sheep);
            ViewGroup.LayoutParams params = fragment.totalPriceText.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
    }

    public void setToolbarTitle(String name) {
        toolbar.setTitle(name);
    }

    public void showOrderPrice(OrderPriceEntity entity) {
        Observable.just(entity.productTotalPrice).subscribe(
                RxUtil.textPrice(productItemTotalText)
        );

        // Undoes the closed-shop layout set by setPayEnabled: the total goes back to left-aligned
        // at content width, and the pay button is shown again.
        totalPriceText.setGravity(Gravity.LEFT|Gravity.BOTTOM);
        ViewGroup.LayoutParams params = totalPriceText.getLayoutParams();
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        benefitPriceText.setVisibility(View.GONE);

        payListBtn.setVisibility(View.VISIBLE);
        Observable.just(entity.getProductTotalPrice()).subscribe(
                RxUtil.textWhitePrice(totalPriceText)
        );

    }

    public void showErrorToast(Throwable throwable) {
        setLoading(false);

    }

    public class CartItemHolder extends ProductViewHolder {

        public CartItemHolder(View itemView) {
            super(itemView);

            cartBtnView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The row is inflated with attachToRoot false and only added at the end, after its
     * subscriptions are set up. The local viewModel is the item's own view model for positon and
     * shadows the fragment field.
     */
    public void addCartItemView(int positon) {
        View v = getLayoutInflater(null)
                .inflate(R.layout.row_cart_product_item_layout, cartItemLayout, false);

        final CartItemHolder itemHolder = new CartItemHolder(v);

        ShoppingCartDetailViewModel.ItemViewModel viewModel = this.viewModel.getItemViewModel(positon);
        itemHolder.setShoppingCartDetailViewModel(viewModel);
        itemHolder.itemView.setOnLongClickListener(view -> onLongClickItem(this, viewModel, view));

        // Only the count subscription is bound to the fragment; the name and entity streams are
        // subscribed directly.
        subscribeBound(viewModel.getShoppingCartCount(), entity -> bindCartItem(itemHolder, viewModel, entity));

        viewModel.getName().subscribe(RxTextView.text(itemHolder.title));
        viewModel.getShoppingCartEntity().subscribe(entity -> bindCartItemPrice(viewModel, itemHolder, entity));

        cartItemLayout.addView(v);
    }

    public static boolean onLongClickItem(CartFragment fragment, ShoppingCartDetailViewModel.ItemViewModel viewModel, View view) {

        DialogUtil.createDialogViewWithCancel(fragment.getActivity(),
                R.string.msg_delete_timeline,
                (dialog, which) -> fragment.deleteItem(viewModel, dialog, which),
                R.string.btn_confirm).show();
        return false;
    }

    public static void bindCartItem(CartItemHolder itemHolder, ShoppingCartDetailViewModel.ItemViewModel viewModel, MyShoppingCartEntity entity) {

        itemHolder.countText.setTag(entity.count);
        itemHolder.countText.setText(""+entity.count);

        bindCartItemPrice(viewModel, itemHolder, entity);
    }

    public static void bindCartItemPrice(ShoppingCartDetailViewModel.ItemViewModel viewModel, CartItemHolder itemHolder, MyShoppingCartEntity entity) {

        // Each time the item's price emits, it is multiplied by this entity's count, passed to
        // putSumPrice and then shown in the row. For price 1250 and count 3, the row shows 3750
        // through textPrice.
        Observable.combineLatest(
                viewModel.getPrice(),
                Observable.just(entity.count), CartFragment::multiplyPrice
        ).doOnNext(viewModel.putSumPrice()).subscribe(RxUtil.textPrice(itemHolder.price));
    }

    public static Long multiplyPrice(Long price, Integer count) {
        // Both values are unboxed, so a null price or count throws. The result is a long, so it
        // can pass int range without wrapping.
        return price * count;
    }

    @Override
    public boolean shouldIntercept() {
        return false;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // onResume and the click handlers all call into this view model, so it has to be created
        // here before they run.
        viewModel = new ShoppingCartDetailViewModel(getBaseActivity());


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layoutResId = R.layout.activity_cart_layout;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads on every resume, using the KEY_ID intent extra, which falls back to 0 when the
        // extra is missing.
        viewModel.bindUi(getActivity().getIntent().getLongExtra("KEY_ID", 0L));

    }

    public void openOrderPreview() {
        hideKeyboard();
        OrderPreviewFragment fragment = new OrderPreviewFragment();
        // The preview gets this same view-model instance, so it works on the cart state built
        // here.
        fragment.setViewModel(viewModel);
        addFragmentWithBackStack(fragment, true);
    }

    public void dismissAndClearCart(DialogInterface dialog, int which) {
        dialog.dismiss();
        setLoading(true);

        viewModel.clearAllOrder(() -> leaveCartFromCallback(this));
    }

    public static void leaveCartFromCallback(CartFragment fragment) {
        fragment.setLoading(false);
        fragment.cartItemLayout.removeAllViews();
        fragment.getActivity().onBackPressed();
    }

    /**
     * The viewModel parameter shadows the fragment field, so clearOrder is called on the item's
     * own view model with its product id.
     */
    public void deleteItem(ShoppingCartDetailViewModel.ItemViewModel viewModel,DialogInterface dialog, int which) {
        dialog.dismiss();
        setLoading(true);

        // reload the cart of this item's shop once the item is removed
        viewModel.clearOrder(viewModel.getProductId(), () -> bindShopStatic(this, viewModel));
    }

    public static void bindShopStatic(CartFragment fragment, ShoppingCartDetailViewModel.ItemViewModel viewModel) {
        // fragment.viewModel here is the cart's view model, rebound to the deleted item's shop id.
        fragment.viewModel.bindUi(viewModel.getShopId());
    }

    @Override
    public void onStart() {
        super.onStart();


    }

}
