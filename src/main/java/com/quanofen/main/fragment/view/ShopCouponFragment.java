/*
 * Shows a shop's coupons as one horizontal row of cards. onCreateView builds an empty, hidden
 * LinearLayout, and bindShopDetail sends each coupon list from the view model to showCoupons.
 * showCoupons rebuilds the row by list size, and bindCoupon fills each card from its coupon view
 * model. A tap on a card goes to openCouponDetail, which opens a detail screen through the parent
 * fragment. onCreateView must run before any list arrives, because showCoupons uses
 * couponContainer.
 */
package com.quanofen.main.fragment.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.quanofen.main.R;
import com.quanofen.main.activity.FragmentParentToolbarActivity;
import com.quanofen.main.fragment.base.BaseFragment;
import com.quanofen.main.fragment.coupon.CouponDetailFragment;
import com.quanofen.main.fragment.coupon.CouponReceivedDetailFragment;
import com.quanofen.main.recycler.holder.CouponHolder;
import com.quanofen.main.util.Utils;
import com.quanofen.main.view.drawable.DrawableHelper;
import com.quanofen.model.entity.voucher.CouponUserManagerEntity;
import com.quanofen.rxutil.RxUtil;
import com.quanofen.viewmodel.shop.ShopCouponListViewModel;
import com.quanofen.viewmodel.shop.ShopDetailViewModel;

import java.util.List;

/**
 * 优惠券
 */
public class ShopCouponFragment extends BaseFragment {

    /**
     * Created in onCreateView; every card is added here, and its children are cleared whenever a
     * non-empty list arrives.
     */
    private LinearLayout couponContainer;

    private ShopDetailViewModel shopDetailViewModel;

    public ShopCouponFragment() {

    }

    @Override
    public void initViews() {
    }

    /**
     * Each emitted list goes to showCoupons through the base class's subscribeBound. A null view
     * model only clears the stored reference and subscribes nothing.
     */
    public void bindShopDetail(final ShopDetailViewModel shopDetailViewModel) {
        this.shopDetailViewModel = shopDetailViewModel;

        if (shopDetailViewModel != null) {
            subscribeBound(shopDetailViewModel.getShopCouponList(), this::showCoupons);
        }
    }

    public void showCoupons(List<ShopCouponListViewModel> viewModels) {

        // The layout depends on list size. One coupon gets a full-width card, two get two half
        // cards, and three or more show only the first three as compact cards (a list of 5 shows
        // items 0 to 2). The old cards are removed first so repeated emissions don't stack.
        if (viewModels != null && viewModels.size() == 1) {
            couponContainer.setVisibility(View.VISIBLE);
            couponContainer.removeAllViews();

            bindCoupon(createFullHolder(couponContainer), viewModels.get(0));

        } else if (viewModels != null && viewModels.size() == 2) {
            couponContainer.setVisibility(View.VISIBLE);
            couponContainer.removeAllViews();

            bindCoupon(createHalfHolder(couponContainer), viewModels.get(0));
            bindCoupon(createHalfHolder(couponContainer), viewModels.get(1));

        } else if (viewModels != null && viewModels.size() > 2) {
            couponContainer.setVisibility(View.VISIBLE);
            couponContainer.removeAllViews();

            bindCoupon(createCompactHolder(couponContainer), viewModels.get(0));
            bindCoupon(createCompactHolder(couponContainer), viewModels.get(1));
            bindCoupon(createCompactHolder(couponContainer), viewModels.get(2));
        } else {
            // A null or empty list hides the row but leaves any earlier cards inside it.
            couponContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Inflates a compact card and appends it to the parent. Weight 1 makes the three cards split
     * the row width equally.
     */
    CouponHolder createCompactHolder(ViewGroup parent) {
        View compactView = getLayoutInflater(null).inflate(R.layout.row_coupon_shop_2_layout, parent, false);
        parent.addView(compactView);

        // The cast works because inflating with a LinearLayout parent gives the view LinearLayout
        // params, even without attaching it.
        LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) compactView.getLayoutParams();
        p.weight = 1;
        compactView.setLayoutParams(p);

        CouponHolder holder = new CouponHolder(compactView);
        holder.backView.setBackgroundDrawable(DrawableHelper.getDrawable(getActivity(), R.drawable.ic_coupon_item_pink_bg_100_90));
        return holder;

    }

    /**
     * Same steps as createCompactHolder, but with the half-width row layout. Weight 1 again splits
     * the row between the two cards.
     */
    CouponHolder createHalfHolder(ViewGroup parent) {
        View compactView = getLayoutInflater(null).inflate(R.layout.row_coupon_shop_1_layout, parent, false);
        parent.addView(compactView);

        CouponHolder holder = new CouponHolder(compactView);

        LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) compactView.getLayoutParams();
        p.weight = 1;
        compactView.setLayoutParams(p);

        holder.backView.setBackgroundDrawable(DrawableHelper.getDrawable(getActivity(), R.drawable.ic_coupon_item_pink_bg_100_90));
        return holder;

    }

    /**
     * The single full-width card gets no weight. Its time label is restyled as a "take coupon" tag
     * with a transparent white background and pink text.
     */
    CouponHolder createFullHolder(ViewGroup parent) {
        View fullView = getLayoutInflater(null).inflate(R.layout.row_coupon_layout, parent, false);
        parent.addView(fullView);

        CouponHolder holder = new CouponHolder(fullView);
        holder.backView.setBackgroundDrawable(DrawableHelper.getDrawable(getActivity(), R.drawable.ic_coupon_item_pink_bg_300_90));

        holder.time.setBackgroundResource(R.color.color_white_transparent);
        holder.time.setText(R.string.text_take_coupon);

        holder.text1.setText(R.string.text_shop_issued_coupon);

        holder.time.setTextColor(getResources().getColor(R.color.color_pink_pressed));

        // The horizontal padding is 8 × dip2px(2). If dip2px(2) returns 4 px, that is 32 px on
        // each side, while the vertical padding stays at 2 raw pixels.
        int factor = Utils.dip2px(getActivity(), 2);
        holder.time.setPadding(factor * 8, 2, factor * 8, 2);

        return holder;
    }

    public void onCouponClicked(final CouponUserManagerEntity item, final View view){
        openCouponDetail(item);
    }

    /**
     * The listener captures the entity, so each new emission from getUserManager replaces the
     * card's click target.
     */
    public void setItemClick(final CouponHolder holder, final CouponUserManagerEntity vm) {
        holder.itemView.setOnClickListener(view -> onCouponClicked(vm, view));
    }

    /**
     * istook is unboxed, so it must not be null. When true, the holder's received drawable is
     * shown; otherwise the image is cleared and hidden.
     */
    public static void updateStateImage(CouponHolder holder, Boolean istook) {
        holder.stateImage.setVisibility(istook ? View.VISIBLE : View.GONE);
        if (istook) {
            holder.stateImage.setImageDrawable(holder.receivedDrawable);
        } else {
            holder.stateImage.setImageDrawable(null);
        }
    }

    /**
     * Subscribes directly to four per-coupon streams: face value as integer RMB text, limit tips
     * as HTML, the took flag for the state image, and the user entity for the click. A null holder
     * or view model binds nothing.
     */
    private void bindCoupon(final CouponHolder holder, final ShopCouponListViewModel vm) {
        if(vm != null && holder != null){
            vm.getFaceValue().subscribe(RxUtil.textIntegerRMB(holder.title));
            vm.getLimitTips().subscribe(RxUtil.textHtml(holder.title1));
            vm.isTook().subscribe(took -> updateStateImage(holder, took));
            vm.getUserManager().subscribe(entity -> setItemClick(holder, entity));
        }
    }

    private void openCouponDetail(CouponUserManagerEntity vm) {

        // Guests stop here, so no detail screen opens.
        if (getBaseActivity().checkGuest()) {
            return;
        }

        Intent layoutIntent;
        layoutIntent = new Intent(getActivity(), FragmentParentToolbarActivity.class);
        // Picks the detail screen by ownership: the user's own coupon opens CouponDetailFragment,
        // and any other opens CouponReceivedDetailFragment.
        layoutIntent.putExtra("KEY_FRAGMENT", vm.isMyCoupon() ? CouponDetailFragment.class : CouponReceivedDetailFragment.class);
        layoutIntent.putExtra("KEY_USER_ID", vm.issued);
        // The voucher type id is turned into a string by concatenating it with an empty string.
        layoutIntent.putExtra("KEY_ID", vm.voucherTypeId + "");
        layoutIntent.putExtra("KEY_BOOLEAN", false);

        // Started from the parent fragment with request code 0, so the result goes to the parent.
        // This requires the fragment to be nested, as ShopHeaderFragment does through its child
        // fragment manager.
        getParentFragment().startActivityForResult(layoutIntent, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The row fills the width, wraps its height and starts hidden, with dip2px(4) padding on
        // every side.
        this.couponContainer = new LinearLayout(getActivity());
        LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.couponContainer.setLayoutParams(layout);
        this.couponContainer.setVisibility(View.GONE);

        int factor = Utils.dip2px(getActivity(), 4);
        this.couponContainer.setOrientation(LinearLayout.HORIZONTAL);
        this.couponContainer.setPadding(factor, factor, factor, factor);

        return this.couponContainer;
    }
}
