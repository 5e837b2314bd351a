/*
 * Shows a coupon center as a two-column RecyclerView: a full-width header row holding a ListView
 * of gridy coupons and a bar of three toggles, then shop coupons, then a tall spacer. stickyView,
 * a copy of that bar in the fragment layout, is revealed once scrolling passes the header's
 * placeholder, whose position the header row reports through onStickyHeaderLayout. The view model
 * and both adapters are created in onAttach and handed to the view model in initViews. The view
 * model supplies per-item observables that the adapters subscribe to holder views, and its error,
 * loading and completion streams drive the loading indicator. The bar's toggles send order, price
 * and business or distance choices to view-model setters, with price choices read from
 * CategoryCache and shown in a ListPopupWindow.
 */
package com.quanofen.main.fragment.coupon;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.ListPopupWindow;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.Space;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.common.collect.Lists;
import com.quanofen.lib.cache.CategoryCache;
import com.quanofen.lib.cache.CategoryChange;
import com.quanofen.main.R;
import com.quanofen.main.activity.FragmentParentToolbarActivity;
import com.quanofen.main.adapter.ArrayListAdapter;
import com.quanofen.main.fragment.base.BaseFragment;
import com.quanofen.main.fragment.nearby.NearbyZoneFilterFragment;
import com.quanofen.main.fragment.nearby.SearchCategoryBaseFragment;
import com.quanofen.main.recycler.SuperRecyclerView;
import com.quanofen.main.recycler.adapter.BaseFooterViewAdapter;
import com.quanofen.main.recycler.holder.BaseViewHolder;
import com.quanofen.main.recycler.holder.CouponHolder;
import com.quanofen.main.util.Utils;
import com.quanofen.main.view.DialogUtil;
import com.quanofen.main.view.drawable.DrawableHelper;
import com.quanofen.model.entity.FilterEntity;
import com.quanofen.model.entity.voucher.CouponUserManagerEntity;
import com.quanofen.rxutil.RxUtil;
import com.quanofen.viewmodel.coupon.CouponCenterViewModel;

import java.util.List;

import not.rx.android.view.RxView;
import not.rx.android.widget.RxTextView;

import rx.Observable;
import rx.functions.Action1;

import unnamed.CouponCenterClickListener;
import unnamed.CouponCenterItemClickListener;
import unnamed.CouponCenterListMapper;
import unnamed.CouponCenterFilterMapper;
import unnamed.CouponCenterLoadErrorAction;
import unnamed.CouponCenterFlagAction;
import unnamed.CouponCenterMoreListener;
import unnamed.CouponCenterThrowableAction;
import unnamed.CouponCenterLoadingAction;
import unnamed.CouponCenterObjectAction;
import unnamed.CouponCenterRetryAction;
import unnamed.CouponCenterSubmitAction;
import unnamed.CouponCenterRefreshAction;
import unnamed.CouponCenterDismissListener;
import unnamed.CouponCenterHolderIntegerAction;
import unnamed.CouponCenterHolderEntityAction;
import unnamed.CouponCenterEntityObjectAction;
import unnamed.CouponCenterHolderAction;
import unnamed.CouponCenterEntityAction;
import unnamed.StickyHeaderHost;

/**
 * Implements StickyHeaderHost so the header row can report where its placeholder sits.
 */
public class CouponCenterFragment extends BaseFragment implements StickyHeaderHost {

    @InjectView(R.id.fragment_holder)
    FrameLayout frameLayout;

    /**
     * Created in initViews only if null and added there hidden under fragment_holder; the toggles
     * later only show or hide this same instance.
     */
    NearbyZoneFilterFragment filterFragment;

    @InjectView(R.id.linearlayout1)
    View layout1;
    @InjectView(R.id.linearlayout2)
    View layout2;
    @InjectView(R.id.linearlayout3)
    View layout3;

    /**
     * The fragment-level copy of the header bar, laid over the list; only the scroll listener
     * added in onStickyHeaderLayout makes it visible.
     */
    @InjectView(R.id.sticky_view)
    View stickyView;

    @InjectView(R.id.list)
    SuperRecyclerView superRecyclerView;

    @InjectView(R.id.text1)
    TextView text1;
    @InjectView(R.id.text2)
    TextView text2;
    @InjectView(R.id.text3)
    TextView text3;

    /**
     * Both adapters are made in onAttach; gridyAdapter feeds the ListView inside the header row,
     * and shopAdapter feeds the RecyclerView.
     */
    private GridyCouponAdapter gridyAdapter;
    private ShopCouponAdapter shopAdapter;
    public CouponCenterViewModel viewModel;

    /**
     * Row checked when the price popup opens; 0 checks the first row until a price is picked.
     */
    private int selectedPriceIndex = 0;

    private int stickyHeight;
    private int scrollOffset;

    /**
     * The paging arguments are not used; the view model is asked for the next page with a flag
     * action bound to this fragment.
     */
    private void pageNext(int totalItemsCount, int page, int firstVisibleItem) {
        viewModel.pageNext(CouponCenterFlagAction.create(this));
    }

    /**
     * Kept so that a position picked in the popup indexes the same list the popup's rows were
     * built from.
     */
    private List<FilterEntity> priceFilters;
    /**
     * Created anew on each showPriceFilter call and kept for dismissal and for the category change
     * listener.
     */
    private ListPopupWindow priceFilterPopup;

    /**
     * The position is stored first so the next popup re-checks this row. The kept list then passes
     * through a position mapper and a filter mapper into the view model's price setter, with
     * errors going to CouponCenterLoadErrorAction. Dismissing afterwards also fires the popup's
     * dismiss listener.
     */
    private void selectPriceFilter(AdapterView parent, View view, int position, long id) {
        selectedPriceIndex = position;
        Observable.just(priceFilters)
                .map(CouponCenterListMapper.create(position))
                .map(CouponCenterFilterMapper.instance())
                .subscribe(viewModel.setPriceFilter(), CouponCenterLoadErrorAction.instance());
        priceFilterPopup.dismiss();
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the list, and ClassCastException if
     * that element is not a FilterEntity.
     */
    private static FilterEntity pickPriceFilter(int position, List list) {
        return (FilterEntity) list.get(position);
    }

    private static Integer getFilterId(FilterEntity entity) {
        return entity.id;
    }

    /**
     * Does nothing, so any error passed here is dropped.
     */
    private static void ignoreError(Throwable e) {
    }

    /**
     * Only the fragment's text2 is deselected; the header row's text2 keeps its state.
     */
    private void resetPriceText() {
        text2.setSelected(false);
    }

    /**
     * A false flag is ignored. On true, load counting is switched on, the indicator is shown and
     * any stored error is cleared before the reload.
     */
    private void onRefresh(Boolean flag) {
        if (flag) {
            superRecyclerView.setLoadCount(true);
            setLoading(true);
            viewModel.clearError();
        }
    }

    /**
     * The emitted value is ignored; any emission ends the loading indicator.
     */
    private void onLoadingChanged(Object flag) {
        setLoading(false);
    }

    /**
     * A null error only stops the indicator. A non-null one is shown in a dialog with
     * getErrorMessage's text and then cleared in the view model.
     */
    private void onError(Throwable e) {
        setLoading(false);
        if (e != null) {
            DialogUtil.createDialogView(getActivity(), getErrorMessage(e));
            viewModel.clearError();
        }
    }

    /**
     * Inverts the flag: true turns load counting off, false turns it on.
     */
    private void updateLoadCount(Boolean flag) {
        superRecyclerView.setLoadCount(!flag);
    }

    /**
     * Guests get nothing here because checkGuest() returning true skips the navigation. The detail
     * page is chosen by whether the coupon is the user's own. The id goes across as a String, so
     * the receiver must read it as one.
     */
    private void openCouponDetail(CouponUserManagerEntity user) {
        if (!getBaseActivity().checkGuest()) {
            Intent intent = new Intent(getActivity(), FragmentParentToolbarActivity.class);
            intent.putExtra("KEY_FRAGMENT", user.isMyCoupon() ? CouponDetailFragment.class : CouponReceivedDetailFragment.class);
            intent.putExtra("KEY_USER_ID", user.issued);
            intent.putExtra("KEY_ID", "" + user.voucherTypeId);
            // onActivityResult does not check request code 0, so any RESULT_OK return reloads the
            // page.
            startActivityForResult(intent, 0);
        }
    }

    /**
     * Needs the fragment view to exist, since it injects from getView(). Views are injected before
     * anything uses them, and shopAdapter gets its sticky host before it becomes the list's
     * adapter, because a header holder reads the host when it is created.
     */
    @Override
    public void initViews() {
        toolbar.setTitle(R.string.text_coupon_center_title);

        Drawable downDrawable1 = getDrawableWithBounds(R.drawable.ic_arrow_drop_down_36pt_2x);
        Drawable upDrawable1 = getDrawableWithBounds(R.drawable.ic_arrow_drop_up_black_36dp);
        upDrawable1.setColorFilter(getResources().getColor(R.color.color_pink_pressed), PorterDuff.Mode.SRC_ATOP);
        StateListDrawable stateListDrawable1 = DrawableHelper.newSelector(getActivity(), downDrawable1, upDrawable1);

        Drawable downDrawable2 = getDrawableWithBounds(R.drawable.ic_arrow_up_to_down);
        Drawable upDrawable2 = getDrawableWithBounds(R.drawable.ic_arrow_down_to_up);
        // stateListDrawable2 gets its two drawables in the opposite argument order from selectors
        // 1 and 3, and only upDrawable1 carries the pink colour filter.
        StateListDrawable stateListDrawable2 = DrawableHelper.newSelector(getActivity(), upDrawable2, downDrawable2);

        StateListDrawable stateListDrawable3 = DrawableHelper.newSelector(getActivity(), downDrawable1, upDrawable1);


        ButterKnife.inject(this, getView());

        frameLayout.setVisibility(View.GONE);

        // The null and isAdded checks keep a single filter fragment that is neither recreated nor
        // added twice. It is hidden in the same transaction so the panel starts closed, and
        // commitAllowingStateLoss lets the commit go through even after state has been saved.
        if (filterFragment == null) {
            filterFragment = new NearbyZoneFilterFragment();
        }
        if (!filterFragment.isAdded()) {
            getChildFragmentManager().beginTransaction()
                    .add(R.id.fragment_holder, filterFragment, NearbyZoneFilterFragment.class.getName())
                    .hide(filterFragment)
                    .commitAllowingStateLoss();
        }
        frameLayout.setOnClickListener(CouponCenterClickListener.create(this));

        shopAdapter.setStickyHost(this);
        // Two spans per row; spanSizeLookup lets the header row fill both.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        gridLayoutManager.setSpanSizeLookup(spanSizeLookup);
        superRecyclerView.setLayoutManager(gridLayoutManager);
        superRecyclerView.setAdapter(shopAdapter);
        superRecyclerView.setupMoreListener(CouponCenterMoreListener.create(this), 20);

        text1.setCompoundDrawablesWithIntrinsicBounds(null, null, stateListDrawable2, null);
        text2.setCompoundDrawablesWithIntrinsicBounds(null, null, stateListDrawable1, null);
        text3.setCompoundDrawablesWithIntrinsicBounds(null, null, stateListDrawable3, null);
        // The fragment's bar and the header row's bar subscribe the same three actions, so clicks
        // on either copy reach the same handlers.
        RxView.clicks(layout1).subscribe(layout1Action());
        RxView.clicks(layout2).subscribe(layout2Action());
        RxView.clicks(layout3).subscribe(layout3Action());

        // Observable.just delivers each adapter to the view model synchronously, so the view model
        // holds both adapters before bindUi runs below.
        Observable.just(gridyAdapter).subscribe(viewModel.setGridyCouponAdapter());
        Observable.just(shopAdapter).subscribe(viewModel.setShopCouponAdapter());

        subscribeBound(viewModel.getError(), CouponCenterThrowableAction.create(this));
        subscribeBound(viewModel.getLoading(), CouponCenterLoadingAction.create(this));
        subscribeBound(viewModel.getOnComplete(), CouponCenterObjectAction.create(this));

        // The indicator stays up until onLoadingChanged or onError sets it back to false.
        setLoading(true);
        viewModel.bindUi();

        // The overlay bar starts hidden and appears only through the scroll listener.
        stickyView.setVisibility(View.GONE);
    }

    // the sticky header spans both columns, coupons take one each
    GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
        @Override
        public int getSpanSize(int position) {
            // Example: position 0 is type 0 and takes 2 spans; every other position, the bottom
            // spacer included, takes 1.
            return shopAdapter.getItemViewType(position) == 0 ? 2 : 1;
        }
    };

    /**
     * Non-static inner class that uses the fragment's resources, activity and gridyAdapter, so it
     * can only be built through a fragment instance, as ShopCouponAdapter does.
     */
    class StickyViewHolder extends BaseViewHolder {
        @InjectView(R.id.place_holder)
        View placeHolderView;

        @InjectView(R.id.text3)
        TextView text3;

        @InjectView(R.id.text2)
        TextView text2;

        @InjectView(R.id.linearlayout2)
        View layout2;
        @InjectView(R.id.linearlayout3)
        View layout3;
        @InjectView(R.id.linearlayout1)
        View layout1;

        @InjectView(R.id.text1)
        TextView text1;

        @InjectView(android.R.id.list)
        ListView listView;


        public StickyViewHolder(View itemView, final StickyHeaderHost host) {
            super(itemView);
            Drawable downDrawable1 = getDrawableWithBounds(R.drawable.ic_arrow_drop_down_36pt_2x);
            Drawable upDrawable1 = getDrawableWithBounds(R.drawable.ic_arrow_drop_up_black_36dp);
            upDrawable1.setColorFilter(getResources().getColor(R.color.color_pink_pressed), PorterDuff.Mode.SRC_ATOP);
            StateListDrawable stateListDrawable1 = DrawableHelper.newSelector(getActivity(), downDrawable1, upDrawable1);

            Drawable downDrawable2 = getDrawableWithBounds(R.drawable.ic_arrow_up_to_down);
            Drawable upDrawable2 = getDrawableWithBounds(R.drawable.ic_arrow_down_to_up);
            StateListDrawable stateListDrawable2 = DrawableHelper.newSelector(getActivity(), upDrawable2, downDrawable2);

            StateListDrawable stateListDrawable3 = DrawableHelper.newSelector(getActivity(), downDrawable1, upDrawable1);


            ButterKnife.inject(this, itemView);

            // This is the only place orderView is assigned; it lets toggleOrder flip this row's
            // text1. Until a header row has been created, orderView is null.
            orderView = text1;
            listView.setDivider(itemView.getResources().getDrawable(R.color.background_color));
            // The divider height is given in pixels, not dp.
            listView.setDividerHeight(15);
            listView.setAdapter(gridyAdapter);

            text1.setCompoundDrawablesWithIntrinsicBounds(null, null, stateListDrawable2, null);
            text2.setCompoundDrawablesWithIntrinsicBounds(null, null, stateListDrawable1, null);
            text3.setCompoundDrawablesWithIntrinsicBounds(null, null, stateListDrawable3, null);
            RxView.clicks(layout1).subscribe(layout1Action());
            RxView.clicks(layout2).subscribe(layout2Action());
            RxView.clicks(layout3).subscribe(layout3Action());

            if (host != null) {
                // Reports the placeholder's top and height to the host after the first layout,
                // then removes itself so it fires once per holder. The two removal calls cover the
                // method rename at JELLY_BEAN. With a null host nothing is reported and
                // stickyOffset stays unset.
                placeHolderView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        host.onStickyHeaderLayout(placeHolderView.getTop(), placeHolderView.getHeight());
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            placeHolderView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        } else {
                            placeHolderView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        }
                    }
                });
            }

        }

    }

    /**
     * Top of the header's placeholder as reported by onStickyHeaderLayout; the three bar handlers
     * scroll by this value minus the current scroll inside the first row.
     */
    private int stickyOffset;

    /**
     * Each call stores the offset and registers another scroll listener; height is not used.
     */
    @Override
    public void onStickyHeaderLayout(final int marginTop, final int height) {
        stickyOffset = marginTop;
        superRecyclerView.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Scroll distance counted only within the first visible child. Once that child is
                // not at position 0, the findFirstVisibleItemPosition() check forces the header to show.
                int offset = 0 - recyclerView.getChildAt(0).getTop();
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Example with marginTop 300: a first child top of -120 gives offset 120, so at
                // position 0 the bar stays hidden, while a top of -320 gives 320 >= 300 and shows
                // it. The cast holds because GridLayoutManager extends LinearLayoutManager.
                if (offset >= marginTop || manager.findFirstVisibleItemPosition() != 0)
                    stickyView.setVisibility(View.VISIBLE);
                else
                    stickyView.setVisibility(View.GONE);
            }
        });
    }


    /**
     * Backs the header row's ListView; each row view keeps its CouponHolder in the view tag so a
     * recycled convertView reuses it.
     */
    public class GridyCouponAdapter extends ArrayListAdapter {
        public GridyCouponAdapter(Context mContext) {
            super(mContext);
        }

        public GridyCouponAdapter(Context mContext, final List ts) {
            super(mContext);
            setData(ts);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CouponHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.row_coupon_center_layout, parent, false);
                holder = new CouponHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (CouponHolder) convertView.getTag();
            }

            // The item comes from the view model, and bindItem points it at this position; each
            // stream below then fills one holder view.
            CouponCenterViewModel.GridyCouponItem couponItem = viewModel.getGridyCouponItem();

            couponItem.bindItem(position);
            // 面额价值
            couponItem.getFaceValue().subscribe(RxUtil.textIntegerRMB(holder.title));

            // 使用状态
            couponItem.getUse().subscribe(RxTextView.textNullVisibilityHtml(holder.useText));

            // 有效时间
            couponItem.getExpireTips().subscribe(RxUtil.textHtml(holder.time));

            couponItem.getName().subscribe(RxUtil.textHtml(holder.text1));

            // 限制说明
            couponItem.getLimit().subscribe(RxUtil.textHtml(holder.title1));

            // 颜色
            couponItem.getItemBackground().subscribe(holder.setItemBackground());

            // 产品名称
            couponItem.getItemTitle().subscribe(RxUtil.textHtml(holder.nameText));

            // 进度
            couponItem.getProgress().subscribe(CouponCenterHolderIntegerAction.create(this, holder));

            // 绑定参数
            couponItem.getUserManager().subscribe(CouponCenterHolderEntityAction.create(this, holder));

            return convertView;
        }

        private void bindClick(CouponHolder holder, final CouponUserManagerEntity user) {
            // The listener is set again on every getView, so a recycled row opens the coupon it
            // now shows.
            holder.itemView.setOnClickListener(v -> CouponCenterEntityObjectAction.create(this, user).call(v));
        }

        private void bindProgress(CouponHolder holder, Integer value) {
            // Example: value 45 shows the text_coupon_take_his string followed by 45%, and sets
            // the progress bar to 45.
            Observable.just(CouponCenterFragment.this.getString(R.string.text_coupon_take_his) + value + "%").subscribe(RxUtil.textHtml(holder.progressText));
            holder.progressBar.setProgress(value);
        }

        private void openDetail(final CouponUserManagerEntity user, Object empty) {
            openCouponDetail(user);
        }

        /**
         * These static methods forward to the private ones above, with the adapter and holder
         * passed in explicitly.
         */
        public static void applyEntityAction(GridyCouponAdapter adapter, CouponHolder holder, CouponUserManagerEntity user) {
            adapter.bindClick(holder, user);
        }

        public static void applyIntegerAction(GridyCouponAdapter adapter, CouponHolder holder, Integer value) {
            adapter.bindProgress(holder, value);
        }

        public static void applyEntityObject(GridyCouponAdapter adapter, CouponUserManagerEntity user, Object empty) {
            adapter.openDetail(user, empty);
        }
    }

    /**
     * Lays out the RecyclerView as one header row, the coupons, and one spacer row.
     */
    public class ShopCouponAdapter extends BaseFooterViewAdapter {
        /**
         * Set from initViews before the adapter is attached, and passed to each header holder this
         * adapter creates.
         */
        StickyHeaderHost stickyHost;

        protected ShopCouponAdapter(Context mContext) {
            super(mContext);
        }

        public void setStickyHost(StickyHeaderHost stickyHost) {
            this.stickyHost = stickyHost;
        }

        @Override
        public void addList(List list) {
            super.addList(list);
        }

        @Override
        public int getAdapterItemCount() {
            // Two extra rows for the header and the spacer. Example: 5 coupons give 7 rows, with
            // the header at position 0, coupons at 1 to 5 and the spacer at 6. A null list gives 0
            // rows, not even the header.
            return mList == null ? 0 : mList.size() + 2;
        }

        @Override
        public void setList(Object[] list) {
            super.setList(list);
        }

        // 0: sticky header, 2: bottom spacer, 1: coupon
        @Override
        public int getItemViewType(int position) {
            // With an empty list the count is 2, so position 0 is the header and position 1 is the
            // spacer.
            return position == 0 ? 0 : getItemCount() > 1 && position == getItemCount() - 1 ? 2 : 1;
        }


        @Override
        public int getItemCount() {
            return getAdapterItemCount();
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            BaseViewHolder holder = null;
            if (viewType == 0) {
                // The header holder receives stickyHost, and that host is what it reports its
                // placeholder layout to.
                holder = new StickyViewHolder(inflater(parent, R.layout.row_sticky_view_holder), stickyHost);
            } else if (viewType == 2) {
                Space space = new Space(CouponCenterFragment.this.getContext());
                // Adds 600dp of height, converted to pixels, below the last coupon, which gives
                // the list room to scroll the header row up to stickyOffset even when few coupons
                // follow it.
                space.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.dip2px(CouponCenterFragment.this.getContext(), 600)));
                holder = new BaseViewHolder(space);
            }else{
                final CouponHolder couponHolder = new CouponHolder(inflater(parent, R.layout.row_coupon_little_layout));
                holder = couponHolder;
                // Each coupon holder gets its own item from the view model, and its streams are
                // subscribed once here. onBindViewHolder does not set views itself; it only calls
                // bindItem on the item stored in bind.
                CouponCenterViewModel.ShopCouponItem couponItem = viewModel.getShopCouponItem();

                // 面额价值
                subscribeBound(couponItem.getFaceValue(), RxUtil.textIntegerRMB(couponHolder.title));

                // 价格到达限制
                subscribeBound(couponItem.getLimitTips(), RxUtil.textHtml(couponHolder.title1));

                // 适用商品名称
                subscribeBound(couponItem.getShopName(), RxUtil.textHtml(couponHolder.text1));

                // 颜色
                subscribeBound(couponItem.getItemBackground(), couponHolder.setItemBackground());

                // 绑定参数
                subscribeBound(couponItem.getUserManager(),CouponCenterHolderAction.create(this, couponHolder));

                couponHolder.bind = couponItem;
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Coupon rows are shifted by one for the header, so position 3 binds item 2. Header
            // and spacer rows get no binding.
            if (getItemViewType(position) == 1) {
                final CouponHolder couponHolder = (CouponHolder) holder;
                couponHolder.bind.bindItem(position - 1);
            } else if (getItemViewType(position) == 0) {
                final StickyViewHolder stickyViewHolder = (StickyViewHolder) holder;
            }

        }

        private void bindClick(CouponHolder holder, final CouponUserManagerEntity user) {
            holder.itemView.setOnClickListener(v -> CouponCenterEntityAction.create(this, user).call(v));
        }

        private void openDetail(final CouponUserManagerEntity user, Object empty) {
            openCouponDetail(user);
        }


        /**
         * Static forwarders to the private methods above, taking the adapter explicitly.
         */
        public static void onCouponEntityLoaded(ShopCouponAdapter adapter, CouponHolder holder, CouponUserManagerEntity user) {
            adapter.bindClick(holder, user);
        }

        public static void onReceiveResult(ShopCouponAdapter adapter, CouponUserManagerEntity user, Object empty) {
            adapter.openDetail(user, empty);
        }

    }


    /**
     * The header row's text1, kept so the order toggle can flip both bars.
     */
    TextView orderView;

    /**
     * If the overlay bar is hidden, it first scrolls so the header reaches stickyOffset. With
     * stickyOffset 300 and a first child top of -50, offset is 50 and the list scrolls by 250.
     * While the overlay is hidden, the first visible row is the header, so child 0 is that row.
     * Both copies of text1 are then flipped, and the fragment's new state is sent as the order
     * direction.
     */
    private void toggleOrder(Object object) {
        if (stickyView.getVisibility() == View.GONE) {
            int offset = 0 - superRecyclerView.getRecyclerView().getChildAt(0).getTop();
            superRecyclerView.getRecyclerView().smoothScrollBy(0, stickyOffset - offset);
        }
        orderView.setSelected(!orderView.isSelected());
        text1.setSelected(!text1.isSelected());

        Observable.just(text1.isSelected()).subscribe(viewModel.setOrderBy());
    }

    /**
     * Scrolls the header up as toggleOrder does, then uses the fragment's text3 selection as the
     * open state. Selected shows the half-transparent holder and the filter fragment; deselected
     * hides both.
     */
    private void toggleFilterPanel(Object object) {
        if (stickyView.getVisibility() == View.GONE) {
            int offset = 0 - superRecyclerView.getRecyclerView().getChildAt(0).getTop();
            superRecyclerView.getRecyclerView().smoothScrollBy(0, stickyOffset - offset);
        }
        text3.setSelected(!text3.isSelected());

        if (text3.isSelected()) {
            frameLayout.setVisibility(View.VISIBLE);
            frameLayout.setBackgroundResource(R.color.color_transparent_half);
            getChildFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.top_in, R.anim.down_out)
                    .show(filterFragment)
                    .commitAllowingStateLoss();
        } else {
            frameLayout.setVisibility(View.GONE);
            frameLayout.setBackgroundResource(R.color.color_transparent);
            getChildFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.top_in, R.anim.down_out)
                    .hide(filterFragment)
                    .commitAllowingStateLoss();
        }

    }

    /**
     * Closes the panel whatever text3's state was.
     */
    private void hideFilterPanel(View view) {
        text3.setSelected(false);
        frameLayout.setVisibility(View.GONE);
        frameLayout.setBackgroundResource(R.color.color_transparent);
        getChildFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.top_in, R.anim.down_out)
                .hide(filterFragment)
                .commitAllowingStateLoss();
    }

    /**
     * Scrolls the header up, closes the filter panel and marks price as selected, then builds the
     * popup from the current CategoryCache price filters, each shown by its toString text.
     */
    private void showPriceFilter(Object object) {
        if (stickyView.getVisibility() == View.GONE) {
            int offset = 0 - superRecyclerView.getRecyclerView().getChildAt(0).getTop();
            superRecyclerView.getRecyclerView().smoothScrollBy(0, stickyOffset - offset);
        }
        text3.setSelected(false);
        text2.setSelected(true);
        frameLayout.setVisibility(View.GONE);
        frameLayout.setBackgroundResource(R.color.color_transparent);
        getChildFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.top_in, R.anim.down_out)
                .hide(filterFragment)
                .commitAllowingStateLoss();
        priceFilters = CategoryCache.getInitialize().getPriceFilter();
        List<String> items = Lists.newArrayList();
        for (FilterEntity f : priceFilters) {
            items.add(f.toString());
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_spinner_dropdown_item, items.toArray(new String[]{}));
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        priceFilterPopup = new ListPopupWindow(getActivity());
        priceFilterPopup.setOnDismissListener(CouponCenterDismissListener.create(this));
        priceFilterPopup.setAdapter(adapter);
        priceFilterPopup.setAnchorView(layout2);
        priceFilterPopup.setOnItemClickListener(CouponCenterItemClickListener.create(this));
        // Check state is set after show(), because the popup's list view exists only once it is
        // shown.
        priceFilterPopup.show();
        priceFilterPopup.getListView().setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        priceFilterPopup.getListView().setItemChecked(selectedPriceIndex, true);
    }

    // 实例化参数
    @Override
    public void onAttach(Activity activity) {
        // Creates the view model and both adapters before any view exists so that initViews can
        // use them, and starts listening for category changes.
        super.onAttach(activity);
        viewModel = new CouponCenterViewModel(this);
        gridyAdapter = new GridyCouponAdapter(getActivity());
        shopAdapter = new ShopCouponAdapter(getActivity());
        CategoryCache.getInitialize().addChange(categoryChangeListener);
    }

    //填充布局
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // layoutResId is set before delegating, and the base class's onCreateView returns the
        // view.
        layoutResId = R.layout.fragment_coupon_center_layout;
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    /**
     * Any OK result, whatever the request code, shows the indicator and binds the view model
     * again.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            setLoading(true);
            viewModel.bindUi();
        }
    }

    //销毁参数
    @Override
    public void onDestroyView() {
        // Removing the category listener here stops price-popup refreshes once the view is gone.
        super.onDestroyView();
        if (viewModel != null) {
            viewModel.onDestroy();
        }
        CategoryCache.getInitialize().removeChange(categoryChangeListener);
    }

    CategoryChange categoryChangeListener = new CategoryChange() {
        @Override
        public void call() {
            // Acts only while the price popup is showing: it rebuilds the items from the updated
            // price filters and calls show() again so the open popup uses the new adapter.
            if (priceFilterPopup != null && priceFilterPopup.isShowing()) {
                priceFilters = CategoryCache.getInitialize().getPriceFilter();
                List<String> items = Lists.newArrayList();
                for (FilterEntity f : priceFilters) {
                    items.add(f.toString());
                }
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, items.toArray(new String[]{}));
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                priceFilterPopup.setAdapter(adapter);
                priceFilterPopup.show();
            }
        }
    };

    public void onEventMainThread(SearchCategoryBaseFragment.SearchCategoryFilterEvent event) {
        // Clicking the holder runs the listener set on it in initViews before the chosen ids are
        // passed on. A null business or distance filter leaves that setting untouched.
        frameLayout.performClick();
        if(event.businessFilter != null){
            Observable.just(event.businessFilter.id).subscribe(viewModel.setBusiness());
        }
        if(event.distanceFilter != null){
            Observable.just(event.distanceFilter.id).subscribe(viewModel.setDistance());
        }

    }

    /**
     * layout1, layout2 and layout3 get these actions in both the fragment's bar and the header
     * row's bar.
     */
    private Action1<Object> layout1Action(){
        return CouponCenterRetryAction.create(this);
    }

    private Action1<Object> layout2Action(){
        return CouponCenterRefreshAction.create(this);
    }

    private Action1<Object> layout3Action(){
        return CouponCenterSubmitAction.create(this);
    }

    /**
     * Each static method below forwards to one method of the fragment; loadMore's paging arguments
     * are dropped by pageNext.
     */
    public static void loadMore(CouponCenterFragment fragment, int totalItemsCount, int page, int firstVisibleItem) {
        fragment.pageNext(totalItemsCount, page, firstVisibleItem);
    }

    /**
     * Through updateLoadCount, true ends load counting and false resumes it.
     */
    public static void setLoadFlag(CouponCenterFragment fragment, Boolean flag) {
        fragment.updateLoadCount(flag);
    }

    public static void handleItemClick(CouponCenterFragment fragment, AdapterView<?> parent, View view, int position, long id) {
        fragment.selectPriceFilter(parent, view, position, id);
    }

    /**
     * Picks the filter at the position from the list; the same exceptions as pickPriceFilter
     * apply.
     */
    public static FilterEntity convertList(int position, List list) {
        return pickPriceFilter(position, list);
    }

    public static Integer mapFilter(FilterEntity entity) {
        return getFilterId(entity);
    }

    /**
     * Errors passed here are dropped.
     */
    public static void showLoadError(Throwable e) {
        ignoreError(e);
    }

    public static void onPopupDismissed(CouponCenterFragment fragment) {
        fragment.resetPriceText();
    }

    public static void handleToggle(CouponCenterFragment fragment, Boolean flag) {
        fragment.onRefresh(flag);
    }

    public static void handleObject(CouponCenterFragment fragment, Object flag) {
        fragment.onLoadingChanged(flag);
    }

    public static void handleError(CouponCenterFragment fragment, Throwable e) {
        fragment.onError(e);
    }

    /**
     * handleRetry toggles the order, handleRefresh opens the price popup, and handleSubmit toggles
     * the filter panel.
     */
    public static void handleRetry(CouponCenterFragment fragment, Object object) {
        fragment.toggleOrder(object);
    }

    public static void handleRefresh(CouponCenterFragment fragment, Object object) {
        fragment.showPriceFilter(object);
    }

    public static void handleSubmit(CouponCenterFragment fragment, Object object) {
        fragment.toggleFilterPanel(object);
    }

    /**
     * Closes the filter panel; the clicked view is not used.
     */
    public static void handleCouponClick(CouponCenterFragment fragment, View view) {
        fragment.hideFilterPanel(view);
    }

}
