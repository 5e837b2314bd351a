/*
 * Builds the header of a shop's retail home page. onViewCreated finds two child fragments, a
 * status image grid and a coupon row, and fills the grid with four placeholder cells. initViews
 * injects the views. bindShopDetail stores the view model, passes it to the coupon row, and
 * subscribes to timeline pictures, location, tags, notice and header data. Injection and the
 * child-fragment lookup must happen before bindShopDetail, because loadHeaderData uses
 * statusFragment and the injected views.
 */
package com.quanofen.main.fragment.view;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.common.collect.Lists;
import com.quanofen.lib.entity.Location;
import com.quanofen.main.R;
import com.quanofen.main.activity.order.OrderLehuiActivity;
import com.quanofen.main.activity.shop.TileLineShopListActivity;
import com.quanofen.main.fragment.base.BaseFragment;
import com.quanofen.main.util.Utils;
import com.quanofen.model.entity.shop.ShopDetailHeader;
import com.quanofen.model.entity.shop.ShopFlagEntity;
import com.quanofen.viewmodel.shop.ShopDetailViewModel;

import java.util.List;

import not.rx.android.view.RxView;
import not.rx.android.widget.RxTextView;

import rx.Observable;
import rx.Subscription;

import unnamed.ShopViewFactory;

/**
 * 商户零售首页头部
 */
public class ShopHeaderFragment extends BaseFragment {

    @InjectView(R.id.text_desc)
    TextView descText;

    @InjectView(R.id.text_distance)
    TextView distanceText;

    @InjectView(R.id.linearlayout)
    LinearLayout flagLayout;

    @InjectView(R.id.btn_click)
    Button lehuiBtn;

    @InjectView(R.id.text_leihui_time)
    TextView lehuiTimeText;

    @InjectView(R.id.text_leihui_state)
    TextView lehuiStateText;

    @InjectView(R.id.include)
    TextView lehuiFlagText;

    @InjectView(R.id.text_service_info)
    TextView serviceInfoText;

    @InjectView(R.id.cardview)
    CardView cardView;

    /**
     * Looked up by id in onViewCreated. They are null if the layout does not contain them;
     * bindShopDetail checks couponFragment before use.
     */
    StatusGridViewFragment statusFragment;
    ShopCouponFragment couponFragment;

    private ShopDetailViewModel viewModel;

    /**
     * Holds the current click subscription on lehuiBtn, so it can be replaced on a new header and
     * released in onDestroyView.
     */
    private Subscription lehuiClickSubscription;

    public ShopHeaderFragment() {

    }

    /**
     * Reads the shop id from the view model, so bindShopDetail must have run first.
     */
    public void onShopListClick(AdapterView<?> parent, View view, int position, long id) {
        Intent layoutintent = new Intent(getActivity(), TileLineShopListActivity.class);
        layoutintent.putExtra("KEY_ID", this.viewModel.getShopDetailEntity().id);
        startActivity(layoutintent);
    }

    /**
     * The distance is worked out once from the location and sent as a single emission into
     * distanceText.
     */
    public void showDistance(final Location l) {
        Observable.just(Utils.getDistance(l.getLatitude(),l.getLongitude(),true))
                .subscribe(RxTextView.text(distanceText));
    }

    @Override
    public void initViews() {
        ButterKnife.inject(this, getView());

    }

    public void bindShopDetail(ShopDetailViewModel vm){
        this.viewModel = vm;
        if(this.couponFragment != null){
            this.couponFragment.bindShopDetail(vm);
        }
        loadHeaderData();
    }

    /**
     * Rebuilds the flag row from scratch: one flag view per shopFlag entry (its flag value turned
     * into a string), then a star view for half of shopLevel (8 gives 4).
     */
    public void bindHeader(ShopDetailHeader header) {

        flagLayout.removeAllViews();
        // 动态添加商户特性标记
        for (ShopFlagEntity flag : header.shopFlag) {
            View flagView = ShopViewFactory.createFlagView(flagLayout, flag.flag + "", flag.bgColor);
            flagLayout.addView(flagView);
        }
        // 动态添加商户星级
        View starView = ShopViewFactory.createStarView(flagLayout, header.shopLevel / 2);
        flagLayout.addView(starView);

        // The lehui card is shown according to isLehuiEnable, and the status text is picked by
        // isTakeEffect.
        Observable.just(header.isLehuiEnable).subscribe(RxView.visibility(this.cardView));
        Observable.just(header.lehuiInfo).subscribe(RxTextView.text(this.lehuiTimeText));
        Observable.just(header.isTakeEffect ? R.string.status_enjoy : R.string.status_not_enjoy).subscribe(RxTextView.textRes(this.lehuiStateText));

        // Each header emission replaces the previous click subscription on the button.
        if (lehuiClickSubscription != null) {
            lehuiClickSubscription.unsubscribe();
        }
        // The lambda captures this header, so a click opens the lehui order page for the shop id
        // of the latest header.
        lehuiClickSubscription = RxView.clicks(this.lehuiBtn).subscribe(args -> onLehuiClick(header, args));
    }

    public void onLehuiClick(final ShopDetailHeader vm, final Object args) {
        Intent layoutIntent = new Intent(getActivity(), OrderLehuiActivity.class);
        layoutIntent.putExtra("KEY_ID", vm.shopId);
        startActivity(layoutIntent);
    }

    /**
     * statusFragment keeps at most four of these URLs.
     */
    public void showTimelinePics(final List<String> urls) {
        statusFragment.setImages(urls);
    }


    private void loadHeaderData() {

        // Tapping any status image opens the shop list screen.
        statusFragment.setItemClickListener(this::onShopListClick);

        subscribeBound(this.viewModel.getTimelinePics(), this::showTimelinePics);
        subscribeBound(this.viewModel.getLocation(), this::showDistance);

        // The flag shape is tinted orange with SRC_ATOP and given dip2px(2) padding on the left
        // and right.
        Drawable fillDrawable = getResources().getDrawable(R.drawable.shape_shop_flag);
        fillDrawable.setColorFilter(getResources().getColor(R.color.orange_light), PorterDuff.Mode.SRC_ATOP);
        lehuiFlagText.setBackgroundDrawable(fillDrawable);
        int factor = Utils.dip2px(getActivity(), 2);
        lehuiFlagText.setPadding(factor, 0, factor, 0);

        subscribeBound(this.viewModel.getTags(), RxTextView.textNullVisibility(this.descText));
        subscribeBound(this.viewModel.getNotice(), RxTextView.textNullVisibility(this.serviceInfoText));

        subscribeBound(this.viewModel.getShopDetailHeader(), this::bindHeader);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // layoutResId is set before super so that the base class inflates the header layout.
        this.layoutResId = R.layout.activity_shop_detail_header_layout;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // The button subscription is released before the view goes away, so clicks no longer reach
        // this fragment.
        if (lehuiClickSubscription != null) {
            lehuiClickSubscription.unsubscribe();
            lehuiClickSubscription = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        this.statusFragment = (StatusGridViewFragment) getChildFragmentManager().findFragmentById(R.id.status_fragment);
        this.couponFragment = (ShopCouponFragment) getChildFragmentManager().findFragmentById(R.id.coupon_fragment);

        if(this.statusFragment != null){
            // Four empty strings fill four placeholder cells. Because the list is not empty,
            // setImages also makes the grid visible until real pictures arrive.
            this.statusFragment.setImages(Lists.newArrayList("", "", "", ""));
        }
    }
}
