/*
 * RecyclerView adapter for shop coupon rows that wires each new row holder to an item taken from
 * the view model. The fragment subscribes the row's views to the item's observable fields (tips,
 * times, totals, status, id), and the item is stored on the holder. Binding a position then only
 * hands that position to the item, which drives the already-subscribed views. Row clicks open a
 * coupon detail screen through onItemClick, and outside IM mode the row's button also asks the
 * view model to change the coupon's state.
 */
package com.quanofen.main.recycler.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.main.R;
import com.quanofen.main.activity.FragmentParentToolbarActivity;
import com.quanofen.main.fragment.base.BaseFragment;
import com.quanofen.main.fragment.coupon.CouponDetailFragment;
import com.quanofen.main.recycler.holder.RxRecyclerViewHolder;
import com.quanofen.main.recycler.holder.ShopCouponViewHolder;
import com.quanofen.rxutil.RxUtil;
import com.quanofen.viewmodel.coupon.CreateCouponListViewModel;

import not.rx.android.view.RxView;

import rx.Observable;
import rx.functions.Action1;

public class ShopCouponAdapter extends BaseFooterViewAdapter{

    private CreateCouponListViewModel viewModel;

    private BaseFragment baseFragment;

    /**
     * Chooses the click wiring: when true only the whole row is clickable; when false the row's
     * button also toggles the coupon state.
     */
    private boolean isImCoupon = false;

    /**
     * Leaves viewModel and baseFragment null, so onCreateViewHolder skips every subscription and
     * never assigns a bound item, and binding does nothing.
     */
    public ShopCouponAdapter(Context context) {
        super(context);
    }

    public ShopCouponAdapter(BaseFragment baseFragment,CreateCouponListViewModel viewModel) {
        super(baseFragment.getActivity());
        this.viewModel = viewModel;
        this.baseFragment = baseFragment;
        this.isImCoupon = false;
    }

    public ShopCouponAdapter(BaseFragment baseFragment,CreateCouponListViewModel viewModel,boolean isImCoupon) {
        super(baseFragment.getActivity());
        this.viewModel = viewModel;
        this.baseFragment = baseFragment;
        this.isImCoupon = isImCoupon;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder container, int position) {
        // Binding only passes the position to the item attached at creation; holders made without
        // a view model keep their inflated layout.
        RxRecyclerViewHolder holder = (RxRecyclerViewHolder) container;
        if(holder.bind != null)holder.bind.bindItem(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        final ShopCouponViewHolder mHolder = new ShopCouponViewHolder(inflater(parent,R.layout.row_shop_coupon_layout));

        // Subscriptions are made once per holder, not per bind, so a recycled holder keeps
        // updating from its own item whenever that item emits for a new position.
        if(viewModel != null && baseFragment != null){

            final CreateCouponListViewModel.Item item = viewModel.getItem();
            baseFragment.subscribeBound(item.getLimitTips(), RxUtil.textHtml(mHolder.title));

            baseFragment.subscribeBound(item.getCreateTime(), new Action1<Long>() {
                @Override
                public void call(Long createTime) {
                    mHolder.setCreateText(createTime);
                }
            });

            baseFragment.subscribeBound(item.getExpireTime(), new Action1<Long>() {
                @Override
                public void call(Long expireTime) {
                    mHolder.setEndText(expireTime);
                }
            });

            baseFragment.subscribeBound(item.getTotals(), new Action1<Integer[]>() {
                @Override
                public void call(Integer[] integers) {
                    // For totals [3, 10] the row shows setSumText(3, 10); for [3] finish is
                    // already set before the failing index, giving (3, 0); a null array gives (0,
                    // 0).
                    int finish = 0;
                    int sum = 0;
                    // missing or short totals fall back to zero
                    try{
                        finish = integers[0];
                        sum = integers[1];
                    }catch (Exception e){}

                    mHolder.setSumText(finish, sum);
                }
            });

            baseFragment.subscribeBound(item.getStatus(), mHolder.setStatus());

            if(isImCoupon){
                baseFragment.subscribeBound(item.getId(), new Action1<Long>() {
                    @Override
                    public void call(final Long id) {
                        RxView.clicks(mHolder.itemView).subscribe(new Action1<Void>() {
                            @Override
                            public void call(Void aVoid) {
                                Observable.just(id).subscribe(onItemClick());
                            }
                        });
                    }
                });
            }else {
                baseFragment.subscribeBound(item.getId(), new Action1<Long>() {
                    @Override
                    public void call(final Long id) {
                        // Setting a listener replaces the previous one, so the button always acts
                        // on the latest id emitted for this row.
                        mHolder.button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                baseFragment.setLoading(true);
                                // Requests the state opposite to the button's checked state as
                                // read during the click; loading stays on until the callback,
                                // which applies the returned status only when it is positive and
                                // clears loading in every case.
                                viewModel.updateState(id, !mHolder.button.isChecked(), new Action1<Integer>() {
                                    @Override
                                    public void call(Integer integer) {
                                        if (integer > 0) Observable.just(integer).subscribe(mHolder.setStatus());
                                        baseFragment.setLoading(false);
                                    }
                                });
                            }
                        });

                        RxView.clicks(mHolder.itemView).subscribe(new Action1<Void>() {
                            @Override
                            public void call(Void aVoid) {
                                Observable.just(id).subscribe(onItemClick());
                            }
                        });
                    }
                });

            }
            // Attaching the item here is what lets onBindViewHolder drive this row's
            // subscriptions.
            mHolder.bind = item;
        }

        return mHolder;
    }

    /**
     * Builds an intent that opens the toolbar host activity showing CouponDetailFragment, with the
     * current user's id and the coupon id as a string, and starts it through the fragment with
     * request code 0. It relies on baseFragment, which is set on every path that wires a click to
     * it.
     */
    public Action1<Long> onItemClick(){
        return new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                Intent intent = new Intent(getActivity(), FragmentParentToolbarActivity.class);
                intent.putExtra("KEY_FRAGMENT", CouponDetailFragment.class);
                intent.putExtra("KEY_USER_ID", GCCoreManager.getInstance().getUserInfo().getUserId());
                intent.putExtra("KEY_ID",""+aLong);
                baseFragment.startActivityForResult(intent, 0);
            }
        };
    }
}
