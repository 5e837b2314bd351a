/*
 * Shows one shop's products as a category list on the left and product rows on the right, with a
 * promotion banner, a cart button with a count badge and two action buttons. onAttach creates both
 * adapters. onCreateView then nests the product layout in a framed layout and runs initViews.
 * initViews injects the views, builds the view model around the adapters and subscribes to its
 * cart count, error, load-complete and notice streams. It reads the shop's phone, id and type from
 * the host activity's intent and finally calls viewModel.bind(id). Category clicks and load
 * completion both push a selected position into the view model, while product rows read their data
 * from a shared item bind.
 */
package com.quanofen.main.fragment.product;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.common.ImageStringToList;
import com.quanofen.main.R;
import com.quanofen.main.activity.order.CartActivity;
import com.quanofen.main.activity.shop.ProductDetailActivity;
import com.quanofen.main.adapter.ArrayListAdapter;
import com.quanofen.main.fragment.base.BaseFragment;
import com.quanofen.main.recycler.adapter.BaseAdapter;
import com.quanofen.main.recycler.decoration.HorizontalDividerItemDecoration;
import com.quanofen.main.recycler.holder.BaseViewHolder;
import com.quanofen.main.recycler.holder.ProductViewHolder;
import com.quanofen.main.util.LoadImageUtil;
import com.quanofen.main.util.Utils;
import com.quanofen.main.view.FloatingActionButton;
import com.quanofen.main.view.drawable.DrawableHelper;
import com.quanofen.rxutil.RxRefreshListView;
import com.quanofen.rxutil.RxUtil;
import com.quanofen.viewmodel.shop.OtherShopProductListViewModel;

import not.rx.android.view.RxView;
import not.rx.android.widget.RxAdapterView;
import not.rx.android.widget.RxTextView;

import rx.Observable;

public class ProductListFragment extends BaseFragment {

    /**
     * Created in initViews. Every ProductItemHolder reads its item bind from it, so product rows
     * can only be built after initViews has run.
     */
    private OtherShopProductListViewModel viewModel;
    private ProductAdapter productAdapter;
    private CategoryAdapter categoryAdapter;

    @InjectView(R.id.text_promotion)
    TextView promoText;
    @InjectView(R.id.list_top)
    RecyclerView topRecyclerView;
    @InjectView(R.id.list_left)
    ListView categoryListView;
    @InjectView(R.id.list_right)
    RecyclerView productRecyclerView;
    @InjectView(R.id.fab_cart)
    FloatingActionButton cartBtn;
    @InjectView(R.id.btn_1)
    Button btn1;
    @InjectView(R.id.btn_2)
    Button btn2;
    @InjectView(R.id.linearlayout)
    View topView;

    /**
     * The adapters must exist before initViews, which passes both into the view model constructor.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        productAdapter = new ProductAdapter(getActivity());
        categoryAdapter = new CategoryAdapter(getBaseActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_frame_button_layout, container, false);

        // Because a root is passed, the product list layout is attached inside the outer layout's
        // frame_layout container instead of being returned on its own.
        inflater.inflate(R.layout.fragment_product_list_layout,
                (FrameLayout) findViewOrThrow(rootView, R.id.frame_layout));


        initViews();
        return rootView;
    }

    @Override
    public void initViews() {
        ButterKnife.inject(this, getView());

        // Fixes the promotion banner container at full width and 80dp tall. The LinearLayout
        // params assume its parent is a LinearLayout.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, Utils.dip2px(getActivity(), 80));
        topView.setLayoutParams(layoutParams);

        actionBar.setTitle(R.string.title_product_list);

        btn1.setText(R.string.btn_call);
        btn2.setText(R.string.btn_consultation);

        // The cart is shown by default and hidden further down for shop type 100 or for the user's
        // own shop.
        cartBtn.setVisibility(View.VISIBLE);
        cartBtn.setImageDrawable(DrawableHelper.getDrawable(getActivity(), R.drawable.ic_cart_25));
        cartBtn.setOnClickListener(v -> openCart(v));

        viewModel = new OtherShopProductListViewModel(this, categoryAdapter, productAdapter);

        subscribeBound(viewModel.getShoppingCartSumCount(), count -> updateCartBadge(count));

        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();

        topRecyclerView.setVisibility(View.GONE);

        productRecyclerView.setHasFixedSize(true);
        productRecyclerView.setItemAnimator(itemAnimator);
        productRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Single-choice mode is what makes getCheckedItemPosition meaningful in
        // CategoryAdapter.getView. Row 0 starts checked.
        categoryListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        categoryListView.setAdapter(categoryAdapter);
        categoryListView.setItemChecked(0, true);
        subscribeBoundSimple(Observable.just(categoryAdapter), RxRefreshListView.adapter(categoryListView));
        subscribeBoundSimple(RxAdapterView.itemClicks(categoryListView), position -> selectCategory(position));
        subscribeBoundSimple(Observable.just(productAdapter), RxRefreshListView.adapter(productRecyclerView));

        subscribeBound(viewModel.getError(), error -> showErrorToast(error));
        // The view model reports the loaded category count here. selectFirstCategory then ends the
        // loading state and selects row 0 when the count is above zero.
        subscribeBound(viewModel.getLoadOnComplete(), size -> selectFirstCategory(size));

        // The product divider is a 1-pixel anti-aliased gray line, inset 8dp on each side.
        Paint paint = new Paint();
        paint.setStrokeWidth(1.0f);
        paint.setColor(getResources().getColor(R.color.color_gray));
        paint.setAntiAlias(true);
        HorizontalDividerItemDecoration itemDecoration = new HorizontalDividerItemDecoration.Builder(getActivity())
                                                .paint(paint)
                                                .margin(Utils.dip2px(getActivity(), 8), Utils.dip2px(getActivity(), 8))
                                                .build();
        productRecyclerView.addItemDecoration(itemDecoration);

        promoText.setTextColor(getResources().getColor(R.color.orange_light));
        // Blank until a notice arrives. The scrolling movement method lets long promotion text
        // scroll inside the view.
        promoText.setText("");
        promoText.setTextSize(16);
        promoText.setMovementMethod(ScrollingMovementMethod.getInstance());
        subscribeBound(viewModel.getNotice(), notice -> showPromotion(notice));

        // A missing phone gives null, which hides btn1. A missing id or type defaults to 0, and an
        // id of 0 hides btn2.
        String phone = getActivity().getIntent().getStringExtra("KEY_PHONE");

        long id = getActivity().getIntent().getLongExtra("KEY_ID", 0);

        byte shopType = getActivity().getIntent().getByteExtra("KEY_TYPE", (byte) 0);

        viewModel.setShopType(shopType);

        if(shopType == 100)
            cartBtn.setVisibility(View.GONE);

        // no cart when viewing the shop the user belongs to
        if(GCCoreManager.getInstance().getUserInfo().belongShopId > 0 && GCCoreManager.getInstance().getUserInfo().belongShopId == id)
            cartBtn.setVisibility(View.GONE);

        // btn1 is visible only for a non-empty phone string. Its clicks pass that string to
        // loadProductsByImages.
        Observable.just(!TextUtils.isEmpty(phone)).subscribe(RxView.visibility(btn1));
        RxView
                .clicks(btn1)
                .subscribe(o -> loadProductsByImages(phone, id, o));

        // btn2 is visible only for a positive shop id. Its clicks start a chat for that id.
        Observable.just(id > 0).subscribe(RxView.visibility(btn2));
        RxView
                .clicks(btn2)
                .subscribe(o -> loadProductsById(id, o));

        // Starts loading for the shop id only after all the subscriptions above are attached.
        viewModel.bind(id);
    }

    /**
     * Despite its name, this only asks the base activity to start a chat for the id. The click
     * event argument is ignored.
     */
    public void loadProductsById(long id, Object object) {
        getBaseActivity().startChatIfValid(id);
    }

    void openProductDetail(long detailId) {
        Intent intent = new Intent(getActivity(), ProductDetailActivity.class);
        intent.putExtra("KEY_ID", detailId);
        startActivity(intent);
    }

    /**
     * Forwards this screen's shop id, or 0 if the intent has none, to the cart screen as KEY_ID.
     */
    public void openCart(View view) {
        Intent intent = new Intent(getActivity(), CartActivity.class);
        intent.putExtra("KEY_ID", getActivity().getIntent().getLongExtra("KEY_ID", 0));
        startActivity(intent);
    }

    /**
     * Redraws the cart icon as a layer drawable labelled with the count as text, for example "3".
     */
    public void updateCartBadge(Integer count) {
        cartBtn.setImageDrawable(DrawableHelper.createLayerDrawable("" + count));
    }

    /**
     * A null or empty notice hides the whole banner container. Any other notice is parsed as HTML,
     * so "<b>Sale</b>" shows bold text.
     */
    public void showPromotion(String s) {
        if(!TextUtils.isEmpty(s)) {
            topView.setVisibility(View.VISIBLE);
            promoText.setText(Html.fromHtml(s));
            promoText.setVisibility(View.VISIBLE);
        } else {
            topView.setVisibility(View.GONE);
        }
    }

    /**
     * The images parameter receives the shop phone string. The helper turns it into a list with
     * null and repeated entries removed, which the base activity's phone chooser then uses.
     */
    public void loadProductsByImages(String images, long shopId, Object object) {
        getBaseActivity().showPhoneChooser(ImageStringToList.toListNotNullNotRepeatImage(images), shopId);
    }

    /**
     * Checking the row makes getView paint it as selected. The position is then pushed into the
     * view model's catalog selection.
     */
    public void selectCategory(Integer integer) {
        categoryListView.setItemChecked(integer, true);
        Observable.just(integer).subscribe(viewModel.setCatalogItemSelected());
    }

    /**
     * Every emission ends the loading state. A non-null error is shown as a long toast and then
     * cleared in the view model, while null only ends loading.
     */
    public void showErrorToast(Throwable error) {
        setLoading(false);
        if(error != null) {
            showLongToast(getErrorMessage(error));
            viewModel.clearError();
        }
    }

    /**
     * With zero categories nothing is selected. Otherwise row 0 is checked again and its catalog
     * is selected, as a click on it would do.
     */
    public void selectFirstCategory(Integer size) {
        setLoading(false);
        if(size > 0) {
            categoryListView.setItemChecked(0, true);
            Observable.just(0).subscribe(viewModel.setCatalogItemSelected());
        }
    }

    /**
     * Adds one trailing spacer to the products. With 3 products getItemCount is 4: positions 0 to
     * 2 are type 10 and position 3, which equals getCount, is type 11.
     */
    class ProductAdapter extends BaseAdapter {

        public ProductAdapter(Context context) {
            super(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            return createHolder(viewGroup, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder t, int i) {
            // The spacer has nothing to bind. For a product row, bindItem(i) tells the holder's
            // shared item bind which product to emit.
            if(10 == getItemViewType(i))
                ((ProductItemHolder)t).bind.bindItem(i);
        }

        // 10: product row, 11: bottom spacer after the last product
        @Override
        public int getItemViewType(int position) {
            return position == getCount() ? 11 : 10;
        }

        public BaseViewHolder createHolder(ViewGroup viewGroup, int viewType) {
            BaseViewHolder holder = null;
            if(10 == viewType) {
                holder = new ProductItemHolder(LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.row_product_layout, viewGroup, false));
            } else {
                // The spacer is a blank view, full width and 80dp tall, wrapped in a plain
                // BaseViewHolder.
                View view = new View(getActivity());
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.dip2px(getActivity(), 80)));
                holder = new BaseViewHolder(view);
            }
            return holder;
        }

        @Override
        public int getItemCount() {
            return getCount() + 1;
        }
    }

    public class ProductItemHolder extends ProductViewHolder {
        public ProductItemHolder(View itemView) {
            super(itemView);

            // This list never shows the row's click button or state view.
            Observable.just(false).subscribe(RxView.visibility(clickBtn));
            Observable.just(false).subscribe(RxView.visibility(state));

            // The item bind's streams feed the title, image, price, sale count, click target and
            // cart state of this row. onBindViewHolder later drives the bind through
            // bind.bindItem.
            OtherShopProductListViewModel.CommodityItemBind itemBind = viewModel.getCommodityItemBind();
            subscribeBound(itemBind.getName(), RxTextView.text(title));
            subscribeBound(itemBind.getLogo(), url -> loadAvatar(url));
            subscribeBound(itemBind.getPrice(), RxUtil.textPrice(price));
            subscribeBound(itemBind.getSaleCount(), RxUtil.textSaleCount(saleCount));
            // Each emitted id adds a click subscription on the whole row that opens that product's
            // detail screen.
            subscribeBound(itemBind.getId(), id -> bindClickListener(itemView, id));
            subscribeBound(itemBind.getIsAddCart(), isAddCart -> bindShoppingCart(itemBind, isAddCart));
            bind = itemBind;
        }

        public void bindClickListener(final View view, final Long id) {
            subscribeBoundSimple(RxView.clicks(view), o -> openProductDetail(id, o));
        }

        public void bindShoppingCart(OtherShopProductListViewModel.CommodityItemBind bind, Boolean isAddCart) {
            setShoppingCartViewModel(bind, isAddCart);
        }

        public void openProductDetail(Long productId, Object object) {
            ProductListFragment.this.openProductDetail(productId);
        }

        public void loadAvatar(String url) {
            // Loads the logo URL into the avatar view, using the background colour for both image
            // options.
            LoadImageUtil.Builder().load(url).imageOptions(R.color.background_color, R.color.background_color).displayImage(avatar);
        }
    }

    class CategoryAdapter extends ArrayListAdapter {
        public CategoryAdapter(Context context) {
            super(context);
        }

        /**
         * Row views are recycled through their tag: a new view gets a CategoryHolder stored as its
         * tag, and a reused view reads the holder back.
         */
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            CategoryHolder holder = null;
            if (view == null) {
                LayoutInflater vi = LayoutInflater.from(viewGroup.getContext());
                view = vi.inflate(R.layout.row_product_category_item_layout, viewGroup, false);
                holder = new CategoryHolder(view);
                view.setTag(holder);
            } else {
                holder = (CategoryHolder) view.getTag();
            }

            // The cast assumes the parent is the category ListView.
            ListView mListView = (ListView)viewGroup;
            viewModel.getCatalogName(i).subscribe(RxTextView.text(holder.title));

            // The checked row gets a white background with an action-bar-coloured marker. Every
            // other row uses the background colour for both views.
            if(mListView.getCheckedItemPosition() == i) {
                Observable.just(R.color.color_white)
                        .subscribe(RxUtil.setBackgroundResource(view));
                Observable.just(R.color.color_actionbar)
                        .subscribe(RxUtil.setBackgroundResource(holder.checkbox));
            } else {
                Observable.just(R.color.background_color)
                        .subscribe(RxUtil.setBackgroundResource(view));
                Observable.just(R.color.background_color)
                        .subscribe(RxUtil.setBackgroundResource(holder.checkbox));
            }

            return view;
        }
    }

    /**
     * The title and checkbox are injected in the constructor. The holder lives in the row view's
     * tag so recycled rows skip the lookups.
     */
    class CategoryHolder extends BaseViewHolder {
        @InjectView(R.id.title)
        public TextView title;
        @InjectView(R.id.checkbox)
        public View checkbox;

        public CategoryHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }
    }
}
