/*
 * Shows the detail of one lucky-money log: a header with title, amount, sender, note, avatar, pin
 * badge and status icon, and a list of recipient rows. onAttach creates the view model and the
 * adapter. initViews then injects the views, styles the empty view, subscribes each header widget
 * to a view-model stream, hands the adapter to the view model and calls bind with ids from the
 * host activity's intent. bind's two callbacks end the loading state and either show an error
 * dialog or attach the adapter. Each row holder gets its own view-model item when it is created,
 * and binding a row only passes that item its position.
 */
package com.quanofen.main.fragment.wallet;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.quanofen.main.R;
import com.quanofen.main.activity.FragmentParentActivity;
import com.quanofen.main.fragment.share.ShareMainFragment;
import com.quanofen.main.recycler.SuperRecyclerView;
import com.quanofen.main.recycler.adapter.BaseFooterViewAdapter;
import com.quanofen.main.recycler.holder.RxRecyclerViewHolder;
import com.quanofen.main.util.LoadImageUtil;
import com.quanofen.main.util.PriceUtil;
import com.quanofen.main.util.TimeUtil;
import com.quanofen.main.util.Utils;
import com.quanofen.main.view.DialogUtil;
import com.quanofen.main.view.GridyDraweeView;
import com.quanofen.main.view.drawable.DrawableHelper;
import com.quanofen.rxutil.RxUtil;
import com.quanofen.viewmodel.wallet.LuckMoneyLogDetailViewModel;

import not.rx.android.view.RxView;

import rx.Observable;

public class MoneyLogDetailFragment extends BaseLuckyMoneyFragment {

    /**
     * Created in onAttach, but attached to the list only in tintStatusBar, after the load
     * completes.
     */
    private DetailAdapter adapter;

    private LuckMoneyLogDetailViewModel viewModel;

    @InjectView(R.id.list)
    SuperRecyclerView superRecyclerView;

    @InjectView(R.id.text_tips)
    TextView title;

    @InjectView(R.id.avatar)
    GridyDraweeView avatar;
    @InjectView(R.id.text_price)
    TextView textPrice;
    @InjectView(R.id.title1)
    TextView from;
    @InjectView(R.id.title2)
    TextView regard;
    @InjectView(R.id.icon)
    ImageView statusIcon;

    @InjectView(R.id.text_pin)
    TextView textPin;

    /**
     * Only true shows the pin label, drawn with a transparent fill and a lucky-yellow stroke.
     * False removes it from the layout.
     */
    public void setPinVisible(Boolean visible){
        if (visible){
            textPin.setVisibility(View.VISIBLE);
            textPin.setBackgroundDrawable(DrawableHelper.createCycleShapeWithStrokeDrawable(Color.TRANSPARENT,getResources().getColor(R.color.color_lucky_yellow),10));
        }else {
            textPin.setVisibility(View.GONE);
        }
    }

    /**
     * Drives the status icon and the title's click action from the log status. The title listener
     * is reset to a no-op first, so a later status other than 3 does not keep an earlier share
     * handler. Example: status 3 and then 5 leaves the title inert and shows the take-down icon.
     */
    public void updateStatusIcon(Integer status){
        title.setOnClickListener(MoneyLogDetailFragment::doNothing);
        switch (status) {
            case 3:
                statusIcon.setVisibility(View.GONE);
                title.setOnClickListener(this::openShare);
                break;
            case 5:
                statusIcon.setVisibility(View.VISIBLE);
                statusIcon.setBackgroundDrawable(DrawableHelper.getDrawable(R.drawable.ic_take_down_80));
                break;
            case 7:
            case 9:
                statusIcon.setBackgroundDrawable(DrawableHelper.getDrawable(R.drawable.ic_return_money_80));
                statusIcon.setVisibility(View.VISIBLE);
                break;
            default:
                statusIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Loads the sender logo into the header avatar and uses the default face drawable for both of
     * the builder's placeholder slots.
     */
    public void loadAvatar(String logo){
        LoadImageUtil.Builder()
                .imageOptions(R.drawable.icon_face_default,R.drawable.icon_face_default)
                .load(logo)
                .displayImage(avatar);
    }

    /**
     * Passed to bind as the success callback: it stops the loading state, and only then does the
     * list get its adapter.
     */
    public void tintStatusBar() {
        setLoading(false);
        superRecyclerView.setAdapter(adapter);
    }

    /**
     * Passed to bind as the error callback. Loading always stops, and a dialog appears only when a
     * throwable is present.
     */
    public void showErrorToast(Throwable throwable) {
        setLoading(false);
        if (throwable != null) {
            DialogUtil.createDialogView(getActivity(), getErrorMessage(throwable));
        }
    }

    /**
     * Opens the share screen through FragmentParentActivity with type 16, using the id,
     * description and type of the entity the view model currently holds.
     */
    public void openShare(View v){
        Intent intent = new Intent(getActivity(), FragmentParentActivity.class);
        intent.putExtra("KEY_FRAGMENT", ShareMainFragment.class.getName());
        intent.putExtra("KEY_TYPE", 16);
        intent.putExtra("KEY_ID", viewModel.getEntity().id);
        intent.putExtra("KEY_MESSAGE", viewModel.getEntity().description);
        intent.putExtra("KEY_ENTITY", viewModel.getEntity().type);
        startActivity(intent);
    }

    /**
     * Example: a price of 500 is formatted by PriceUtil and then placed into the
     * text_luckmoney_price string.
     */
    public String formatPrice(Long price){
        return getString(R.string.text_luckmoney_price,PriceUtil.format(price.longValue()));
    }

    /**
     * Used as the title's click listener whenever the status should not open sharing.
     */
    public static void doNothing(View v){

    }

    @Override
    public void initViews() {
        super.initViews();
        // Injection has to come first, because every line below uses the injected views.
        ButterKnife.inject(this,getView());

        avatar.setRoundAsCircle(true);

        toolbar.setTitle(R.string.text_wallet_lucky_money);

        // Restyles the list's empty view: its title and icon, its tip text and padding, and a
        // transparent background.
        TextView titleTxt = (TextView) superRecyclerView.getEmptyView().findViewById(R.id.title);
        final TextView tipsTxt = (TextView) superRecyclerView.getEmptyView().findViewById(android.R.id.empty);
        titleTxt.setText(R.string.text_empty_friends);
        titleTxt.setCompoundDrawablesWithIntrinsicBounds(null, getDrawableWithBounds(R.drawable.ic_empty_money_80), null, null);
        titleTxt.setTextColor(Color.parseColor("#c67b00"));
        int paddingHor = Utils.dip2px(getContext(), 4);
        int epmppaddingerror = Utils.dip2px(getContext(), 8);
        tipsTxt.setPadding(paddingHor, epmppaddingerror, paddingHor, epmppaddingerror);
        tipsTxt.setText(R.string.text_back_wallet);
        tipsTxt.setTextColor(Color.parseColor("#8b572a"));
        tipsTxt.setTextSize(17);
        superRecyclerView.getEmptyView().setBackgroundColor(Color.TRANSPARENT);

        // Drops subscriptions left from an earlier call, so running initViews again does not bind
        // each stream twice.
        subscriptions.clear();

        subscribeBound(viewModel.getTitle(), RxUtil.<String>textHtml(title));
        subscribeBound(viewModel.getPrice().map(this::formatPrice),RxUtil.<String>textHtml(textPrice));
        subscribeBound(viewModel.getName(), RxUtil.<String>textHtml(from));
        subscribeBound(viewModel.getNote(), RxUtil.<String>textHtml(regard));
        subscribeBound(viewModel.getLogo(), this::loadAvatar);
        subscribeBound(viewModel.getIsFight(), this::setPinVisible);
        subscribeBound(viewModel.getStatus(), this::updateStatusIcon);
        //根据是否是自己发送的红包来判断是否责任点击分享按钮
        subscribeBound(viewModel.getIsMyCreate(), RxView.enabled(title));

        // Hands the adapter to the view model right away, before bind starts loading.
        Observable.just(adapter).subscribe(viewModel.setAdapter());

        // The loading state stays on until one of bind's two callbacks runs.
        setLoading(true);

        // Both ids come from the host activity's intent and default to 0 when the extra is
        // missing.
        viewModel.bind(
                getActivity().getIntent().getLongExtra("KEY_ID", 0),
                getActivity().getIntent().getLongExtra("KEY_GROUP_ID", 0),
                this::showErrorToast,
                this::tintStatusBar
        );
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // Created here, before initViews subscribes to its streams.
        viewModel = new LuckMoneyLogDetailViewModel(this);
        adapter = new DetailAdapter(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Sets this screen's layout in the inherited layoutResId, then delegates to the base
        // onCreateView.
        layoutResId = R.layout.fragment_money_log_detail_layout;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Views are released first and the view model is destroyed last, after its streams are no
        // longer shown.
        ButterKnife.reset(this);
        viewModel.onDestroy();
    }

    /**
     * Non-static, so rows can reach the fragment's view model, resources and subscribeBound.
     */
    public class DetailAdapter extends BaseFooterViewAdapter {

        protected DetailAdapter(Context context) {
            super(context);
        }

        public static String formatTime(Long time){
            return TimeUtil.formatYYYYMMDDHHmmSS(time);
        }

        /**
         * Appends the unit_price string to the formatted amount.
         */
        public String formatAmount(Long amount){
            return PriceUtil.format(amount) + getString(R.string.unit_price);
        }

        /**
         * Hiding uses INVISIBLE rather than GONE, so the row keeps its height and stays aligned.
         * text2 and orderId are left unchanged.
         */
        public static void setRowVisible(ViewHolder holder,Boolean visible){
            if (visible){
                holder.avatar.setVisibility(View.VISIBLE);
                holder.price.setVisibility(View.VISIBLE);
                holder.time.setVisibility(View.VISIBLE);
                holder.name.setVisibility(View.VISIBLE);
            }else {
                holder.avatar.setVisibility(View.INVISIBLE);
                holder.price.setVisibility(View.INVISIBLE);
                holder.time.setVisibility(View.INVISIBLE);
                holder.name.setVisibility(View.INVISIBLE);
            }
        }

        public static void loadRowAvatar(ViewHolder holder,String logo){
            LoadImageUtil.Builder()
                    .imageOptions(R.drawable.icon_face_default,R.drawable.icon_face_default)
                    .load(logo)
                    .displayImage(holder.avatar);
        }

        /**
         * Shows the lucky badge on text2 with a filled shape and 4dp by 2dp padding. Otherwise
         * text2 is removed from the layout.
         */
        public void updateLuckyBadge(ViewHolder holder, Boolean isLuckDog) {
            if (isLuckDog) {
                holder.text2.setVisibility(View.VISIBLE);
                holder.text2.setText(R.string.text_lucky_dog);
                holder.text2.setTextColor(Color.parseColor("#8b572a"));
                holder.text2.setBackgroundDrawable(DrawableHelper.createShapeDrawable(Color.parseColor("#fcd300"), 2));
                int fillh = Utils.dip2px(MoneyLogDetailFragment.this.getContext(), 4),fillv = Utils.dip2px(MoneyLogDetailFragment.this.getContext(), 2);
                holder.text2.setPadding(fillh, fillv, fillh, fillv);
            } else {
                holder.text2.setVisibility(View.GONE);
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
            // Row values arrive through the item's streams, so binding only tells the item which
            // position it now shows.
            ViewHolder holder = (ViewHolder) viewHolder;
            holder.bind.bindItem(position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each new holder gets its own item from the view model. Its subscriptions go through
            // the fragment's subscribeBound, so they last as long as the fragment's bindings, not
            // as long as the holder.
            ViewHolder holder = new ViewHolder(inflater(parent, R.layout.row_money_log_detail_layout));
            LuckMoneyLogDetailViewModel.Item item = viewModel.getItem();
            subscribeBound(item.getLogo(), logo -> loadRowAvatar(holder, logo));
            subscribeBound(item.getPrice().map(this::formatAmount), RxUtil.<String>textHtml(holder.price));
            subscribeBound(item.getName(), RxUtil.<String>textHtml(holder.name));
            subscribeBound(item.getIsLuckyDog(), isLuckDog -> updateLuckyBadge(holder, isLuckDog));
            subscribeBound(item.getTime().map(DetailAdapter::formatTime), RxUtil.<String>textHtml(holder.time));

            subscribeBound(item.getIsHide(), visible -> setRowVisible(holder, visible));

            // Stored on the holder so that onBindViewHolder can reach the item when the row is
            // reused.
            holder.bind = item;
            return holder;
        }

        public class ViewHolder extends RxRecyclerViewHolder {

            @InjectView(R.id.avatar)
            GridyDraweeView avatar;
            @InjectView(R.id.text1)
            TextView name;
            @InjectView(R.id.text2)
            TextView text2;
            @InjectView(R.id.title)
            TextView price;
            @InjectView(R.id.title1)
            TextView time;
            @InjectView(R.id.text_order_id)
            TextView orderId;

            /**
             * Sets the fixed row styling once at creation: a circular avatar, text colours and
             * sizes, a hidden orderId, and text2 hidden until a lucky badge arrives.
             */
            ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.inject(this, itemView);

                avatar.setRoundAsCircle(true);

                orderId.setVisibility(View.GONE);
                int titleColor = getResources().getColor(R.color.color_text_333),
                        subTitleColor = getResources().getColor(R.color.color_text_bbb);

                name.setTextColor(titleColor);
                name.setTextSize(16);

                price.setTextColor(getResources().getColor(R.color.color_text_gray));
                price.setTextSize(15);

                time.setTextColor(subTitleColor);
                time.setTextSize(14);

                text2.setVisibility(View.GONE);
            }
        }
    }

}
