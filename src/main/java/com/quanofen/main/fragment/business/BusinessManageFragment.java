/*
 * Shows a three-column grid of management tiles, chosen by the current user's role, and opens the
 * matching screen when a tile is tapped. initViews binds the list, creates the adapter and loads
 * the six label strings before calling showTiles, so the labels and adapter exist before any tile
 * list is built. Each tile is only its label text: showTiles puts labels into the adapter, and
 * both binding and click handling pick colour, icon and action by comparing the item with those
 * label fields. A UserInfo event rebuilds the grid, and drops to the single exit tile when the
 * event's user id is zero or negative.
 */
package com.quanofen.main.fragment.business;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.common.collect.Lists;
import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.entity.UserInfo;
import com.quanofen.main.R;
import com.quanofen.main.activity.FragmentParentActivity;
import com.quanofen.main.activity.FragmentParentToolbarActivity;
import com.quanofen.main.activity.MainActivity;
import com.quanofen.main.fragment.base.BaseToolbarFragment;
import com.quanofen.main.fragment.seckill.SecKillListFragment;
import com.quanofen.main.printer.BluetoothMainActivity;
import com.quanofen.main.recycler.adapter.BaseFooterViewAdapter;
import com.quanofen.main.recycler.holder.BaseViewHolder;
import com.quanofen.main.util.PreferenceUtils;
import com.quanofen.main.view.drawable.DrawableHelper;

/**
 * 商户管理(Fragment)
 */
public class BusinessManageFragment extends BaseToolbarFragment {

    /**
     * Label texts read from resources in initViews. They serve both as adapter items and as the
     * keys compared in onItemClick and bindManageHolder, so two labels with equal text would
     * always resolve to the branch tested first.
     */
    String exitLabel;
    String orderLabel;
    String printLabel;
    String peopleLabel;
    String couponLabel;
    String seckillLabel;
    /**
     * Created in initViews. showTiles and onEventMainThread replace its whole list, so neither may
     * run before that.
     */
    ManageAdapter adapter;

    @InjectView(android.R.id.list)
    RecyclerView recyclerView;

    @Override
    public void initViews() {
        super.initViews();

        toolbar.setTitle(R.string.tab_manage);
        // Injects recyclerView from the fragment's root view, so getView() must already be
        // non-null here.
        ButterKnife.inject(this, getView());
        getView().setBackgroundColor(Color.WHITE);

        // With three columns, a shop with coupons gets six tiles in two full rows, and a shop
        // without coupons gets five tiles (3 + 2).
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        adapter = new ManageAdapter(getActivity());
        recyclerView.setAdapter(adapter);

        // These must be assigned before showTiles at the end of this method; otherwise the adapter
        // list would hold nulls and the equals checks during binding would fail.
        exitLabel       = getString(R.string.btn_exit_business);
        orderLabel      = getString(R.string.btn_manage_order);
        printLabel      = getString(R.string.btn_manage_print);
        peopleLabel     = getString(R.string.btn_manage_people);
        couponLabel     = getString(R.string.btn_manage_coupon);
        seckillLabel    = getString(R.string.btn_manage_seckill);

        // Reads the role from the shared GCCoreManager instance rather than from a passed-in user.
        showTiles(GCCoreManager.getInstance().getUserInfo());
    }

    /**
     * Picks the tile list by role in a fixed order of precedence: shop first (with the coupon tile
     * only when isCoupon is true), then order employee, then delivery employee. For example, a
     * shop user without coupons gets order, people, seckill, print and exit.
     */
    private void showTiles(UserInfo userInfo) {
        if(userInfo.IsShop()){
            //店铺
            if(userInfo.isCoupon()) {
                //优惠券
                adapter.setList(Lists.newArrayList(orderLabel, couponLabel, seckillLabel, peopleLabel, printLabel, exitLabel));
            }else{
                adapter.setList(Lists.newArrayList(orderLabel, peopleLabel, seckillLabel, printLabel, exitLabel));
            }
        }else if(userInfo.isEmployeeOrder()){
            //订单员工
            adapter.setList(Lists.newArrayList(orderLabel, printLabel, exitLabel));
        }else if(userInfo.isEmployeeDelivery()){
            //配送员工
            adapter.setList(Lists.newArrayList(orderLabel, exitLabel));
        }else{
            // Fallback for a user matching none of the checked roles: only the exit tile, which
            // every branch above also ends with.
            adapter.setList(Lists.newArrayList(exitLabel));
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Removes the navigation icon and installs a no-op listener, so the toolbar shows no back
        // action on this tab.
        toolbar.setNavigationIcon(null);
        toolbar.setNavigationOnClickListener(BusinessManageFragment::onViewClick);
    }

    /**
     * 导航按钮点击，无操作
     */
    public static void onViewClick(View view){ }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Assigned before delegating to the base onCreateView, so the value is in place when that
        // call runs.
        layoutResId = R.layout.list_recyclerview;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onEventMainThread(UserInfo user) {
        // A positive id re-reads the user from GCCoreManager instead of using the event's object.
        // This needs initViews to have created the adapter and labels.
        if (user.getUserId() > 0) {
            showTiles(GCCoreManager.getInstance().getUserInfo());
        } else {
            adapter.setList(Lists.newArrayList(exitLabel));
        }
    }

    /**
     * Grid adapter whose items are label strings. It reads the outer fragment's labels and
     * activity, so it depends on that fragment being attached.
     */
    public class ManageAdapter extends BaseFooterViewAdapter{

        protected ManageAdapter(Context con) {
            super(con);
        }

        public void onItemClick(int position, View v){
            // Dispatches by comparing the tapped label text, and a label matching no branch does
            // nothing. Exit casts the host to MainActivity, so this fragment must be hosted there;
            // it then clears the business flag before asking the activity to refresh its mode.
            if (((String)getItem(position)).equals(exitLabel)) {//退出商户模式
                MainActivity m = (MainActivity) getActivity();
                PreferenceUtils.getInstance(getActivity()).setBusiness(false);
                m.refreshBusinessMode();

            } else if (((String)getItem(position)).equals(peopleLabel)) {//人员管理
                Intent intent = new Intent(getActivity(), FragmentParentToolbarActivity.class);
                // Passes the class object as a Serializable extra under KEY_FRAGMENT.
                intent.putExtra("KEY_FRAGMENT", ManagePeopleFragment.class);
                BusinessManageFragment.this.startActivity(intent);
            } else if (((String)getItem(position)).equals(couponLabel)){//优惠券管理
                Intent intent = new Intent(getActivity(), FragmentParentToolbarActivity.class);
                intent.putExtra("KEY_FRAGMENT", BusinessCouponListFragment.class);
                BusinessManageFragment.this.startActivity(intent);
            } else if (((String)getItem(position)).equals(orderLabel)) {//订单管理

                // Order management opens in FragmentParentActivity, unlike the people, coupon and
                // seckill screens, which use FragmentParentToolbarActivity.
                Intent intent = new Intent(getActivity(), FragmentParentActivity.class);
                intent.putExtra("KEY_FRAGMENT", OrderDeliveryMainFragment.class);
                BusinessManageFragment.this.startActivity(intent);
            } else if (((String)getItem(position)).equals(printLabel)) {//打印管理

                // Print management is a separate activity, so no KEY_FRAGMENT extra is set.
                Intent intent = new Intent(getActivity(), BluetoothMainActivity.class);
                BusinessManageFragment.this.startActivity(intent);
            }else if (((String)getItem(position)).equals(seckillLabel)) {//秒杀管理
                Intent intent = new Intent(getActivity(), FragmentParentToolbarActivity.class);
                intent.putExtra("KEY_FRAGMENT", SecKillListFragment.class);
                BusinessManageFragment.this.startActivity(intent);
            }

        }

        public BaseViewHolder createManageHolder(ViewGroup parent, int viewType) {
            return new ManageHolder(inflater(parent, R.layout.row_manage_grid_layout));
        }

        public void bindManageHolder(BaseViewHolder holder, int Position) {
            ManageHolder viewHolder = (ManageHolder) holder;
            // The listener captures the position given at bind time, so onItemClick looks up the
            // label at that position.
            viewHolder.layout.setOnClickListener(v -> onItemClick(Position, v));
            viewHolder.title.setText((CharSequence) getItem(Position));
            // Colour and icon are chosen by the same label comparison as onItemClick. A label
            // outside these six leaves the card with whatever colour and icon the recycled view
            // already had.
            if (((String)getItem(Position)).equals(exitLabel)) {
                viewHolder.layout.setCardBackgroundColor(BusinessManageFragment.this.getResources().getColor(R.color.red_light));
                viewHolder.icon.setImageDrawable(DrawableHelper.getDrawable(getActivity(), R.drawable.ic_manage_exit_32));
            } else if (((String)getItem(Position)).equals(peopleLabel)) {
                viewHolder.layout.setCardBackgroundColor(BusinessManageFragment.this.getResources().getColor(R.color.orange_light));
                viewHolder.icon.setImageDrawable(DrawableHelper.getDrawable(getActivity(), R.drawable.ic_manage_mine_32));
            } else if (((String)getItem(Position)).equals(couponLabel)){
                // The fixed hex colours are parsed on every bind, while exit and people use colour
                // resources.
                viewHolder.layout.setCardBackgroundColor(Color.parseColor("#f06292"));
                viewHolder.icon.setImageDrawable(DrawableHelper.getDrawable(getActivity(), R.drawable.ic_manage_coupon_32));
            } else if (((String)getItem(Position)).equals(orderLabel)) {
                viewHolder.layout.setCardBackgroundColor(Color.parseColor("#9575cd"));
                viewHolder.icon.setImageDrawable(DrawableHelper.getDrawable(getActivity(), R.drawable.ic_manage_order_32));
            } else if(((String)getItem(Position)).equals(printLabel)){
                viewHolder.layout.setCardBackgroundColor(Color.parseColor("#00bb9c"));
                viewHolder.icon.setImageDrawable(DrawableHelper.getDrawable(getActivity(), R.drawable.ic_manage_print_32));
            } else if(((String)getItem(Position)).equals(seckillLabel)){
                viewHolder.layout.setCardBackgroundColor(Color.parseColor("#2dc0f3"));
                viewHolder.icon.setImageDrawable(DrawableHelper.getDrawable(getActivity(), R.drawable.ic_seckill_32));
            }



        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Both overrides route through the create and bind helpers. viewType is passed on, but
            // every row uses the same layout.
            bindManageHolder((BaseViewHolder)holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createManageHolder(parent, viewType);
        }

        class ManageHolder extends BaseViewHolder {

            @InjectView(R.id.layout)
            CardView layout;

            @InjectView(R.id.icon)
            ImageView icon;

            @InjectView(R.id.title)
            TextView title;

            public ManageHolder(View itemView) {
                super(itemView);
                // Fills layout, icon and title from itemView; the fields stay null until this
                // returns.
                ButterKnife.inject(this, itemView);
            }
        }
    }
}
