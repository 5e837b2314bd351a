/*
 * Shows the current user's products so one can be chosen. Categories are listed on the left, and
 * the products of the checked category on the right, both fed by OtherShopProductListViewModel.
 * The adapters are built in onAttach and then handed to the view model in initViews, so that order
 * is required. Once the view model reports a positive count, the first category is checked and
 * pushed to the view model. Clicking a category repeats this for that row. Tapping a product posts
 * a ProductSelection on the event bus and then leaves the screen.
 */
package com.quanofen.main.fragment.product;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.main.R;
import com.quanofen.main.adapter.ArrayListAdapter;
import com.quanofen.main.fragment.base.BaseFragment;
import com.quanofen.main.recycler.adapter.BaseAdapter;
import com.quanofen.main.recycler.decoration.HorizontalDividerItemDecoration;
import com.quanofen.main.recycler.holder.BaseViewHolder;
import com.quanofen.main.recycler.holder.ProductViewHolder;
import com.quanofen.main.util.EventBusUtil;
import com.quanofen.main.util.LoadImageUtil;
import com.quanofen.main.util.Utils;
import com.quanofen.model.entity.product.ProductEntity;
import com.quanofen.rxutil.RxRefreshListView;
import com.quanofen.rxutil.RxUtil;
import com.quanofen.viewmodel.shop.OtherShopProductListViewModel;

import not.rx.android.view.RxView;
import not.rx.android.widget.RxAdapterView;
import not.rx.android.widget.RxTextView;

import rx.Observable;

public class ProductListChooseFragment extends BaseFragment {

    /**
     * A plain value carrier posted on the event bus. Any subscriber of that type receives the
     * chosen product's id, name, logo and price.
     */
    public static class ProductSelection {
        public long id;
        public String name;
        public String logo;
        public long price;

        public static ProductSelection create(long id, String name, String logo, long price) {
            ProductSelection p = new ProductSelection();
            p.id = id;
            p.name = name;
            p.logo = logo;
            p.price = price;
            return p;
        }
    }

    private CategoryAdapter categoryAdapter;
    private ProductAdapter productAdapter;

    private OtherShopProductListViewModel viewModel;

    /**
     * The selection is posted before leaving, so subscribers get it while this screen is still
     * closing.
     */
    void postSelection(long id, String name, String logo, long price) {
        EventBusUtil.getInitialize().post(ProductSelection.create(id, name, logo, price));

        getActivity().onBackPressed();
    }

    @InjectView(R.id.list_top)
    RecyclerView topRecyclerView;

    @InjectView(R.id.list_left)
    ListView categoryListView;

    @InjectView(R.id.linearlayout)
    LinearLayout layout;

    @InjectView(R.id.list_right)
    RecyclerView productRecyclerView;

    @Override
    public void initViews() {
        // Must run before any injected field below is touched, otherwise they are still null.
        ButterKnife.inject(this, getView());

        toolbar.setTitle(R.string.title_choose_product);

        toolbar.getMenu().clear();

        topRecyclerView.setVisibility(View.GONE);

        layout.setVisibility(View.GONE);

        // The adapters come from onAttach. If this ran first, the view model would receive null
        // adapters.
        viewModel = new OtherShopProductListViewModel(this, categoryAdapter, productAdapter);

        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();

        //创建一个线性布局管理器
        productRecyclerView.setHasFixedSize(true);
        productRecyclerView.setItemAnimator(itemAnimator);
        productRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Single-choice mode lets CategoryAdapter.getView ask the list for the checked position to
        // decide each row's highlight.
        categoryListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        categoryListView.setAdapter(categoryAdapter);
        categoryListView.setItemChecked(0, true);
        subscribeBoundSimple(Observable.just(categoryAdapter), RxRefreshListView.adapter(categoryListView));
        subscribeBoundSimple(RxAdapterView.itemClicks(categoryListView), this::selectCategory);

        subscribeBoundSimple(Observable.just(productAdapter), RxRefreshListView.adapter(productRecyclerView));

        subscribeBound(viewModel.getError(), this::showErrorToast);
        subscribeBound(viewModel.getLoadOnComplete(), this::onCountLoaded);

        // The paint draws 1-pixel gray divider lines, inset by 8dp on both ends, between product
        // rows.
        Paint colorPaint = new Paint();
        colorPaint.setStrokeWidth(1);
        colorPaint.setColor(getResources().getColor(R.color.color_gray));
        colorPaint.setAntiAlias(true);

        HorizontalDividerItemDecoration dviderMain = new HorizontalDividerItemDecoration.Builder(getActivity())
                .paint(colorPaint)
                .margin(Utils.dip2px(getActivity(), 8.0F), Utils.dip2px(getActivity(), 8.0F))
                .build();

        productRecyclerView.addItemDecoration(dviderMain);

        // The shop type is set before bind, and bind takes the logged-in user's id, so the list
        // shows that user's own products.
        viewModel.setShopType((byte)0);
        setLoading(true);
        viewModel.bind(GCCoreManager.getInstance().getUserInfo().getUserId());
    }

    /**
     * result is unboxed, so it must not be null. A count of 0 leaves no category pushed to the
     * view model, and the product list is not filled.
     */
    public void onCountLoaded(Integer result) {
        setLoading(false);

        if(result > 0) {
            categoryListView.setItemChecked(0 , true);
            Observable.just(0).subscribe(viewModel.setCatalogItemSelected());
        }
    }

    /**
     * Receives the clicked row's position. It re-checks that row so the highlight moves, then
     * sends the position to the view model to load that category.
     */
    public void selectCategory(Integer result) {
        categoryListView.setItemChecked(result, true);
        Observable.just(result).subscribe(viewModel.setCatalogItemSelected());
    }

    public void showErrorToast(Throwable throwable) {
        setLoading(false);
        if (throwable != null) {
            showLongToast(getErrorMessage(throwable));
            viewModel.clearError();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        productAdapter = new ProductAdapter(getActivity());

        categoryAdapter = new CategoryAdapter(getBaseActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layoutResId = R.layout.fragment_product_list_layout;
        return super.onCreateView(inflater,container,savedInstanceState);
    }

    /**
     * Adds one blank footer after the products, so for example 3 products give 4 items, with
     * position 3 being the footer.
     */
    class ProductAdapter extends BaseAdapter {


        public ProductAdapter(Context context) {
            super(context);
        }

        @Override
        public int getItemCount() {
            return getCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            // the extra last position is a blank footer
            return position == getCount() ? 11 : 10;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder basegridyHolder, int i) {

            // Only product rows are bound, and the footer has no data.
            if (10 == getItemViewType(i)) {
                ProductHolder holder = (ProductHolder) basegridyHolder;
                holder.bind.bindItem(i);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

            return createHolder(viewGroup, i);
        }

        /**
         * i is the view type: 10 inflates a product row, and anything else (the footer's 11) makes
         * an empty 80dp-high view.
         */
        public BaseViewHolder createHolder(ViewGroup viewGroup, int i) {
            BaseViewHolder vh = null;
            if (i == 10) {
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_product_layout, viewGroup, false);
                vh = new ProductHolder(view);
            } else {
                View view = new View(getActivity());
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.dip2px(getActivity(), 80)));
                vh = new BaseViewHolder(view);
            }
            return vh;
        }
    }

    /**
     * Each holder gets its own CommodityItemBind from the view model and wires its streams to the
     * row's views. bindItem(i) in onBindViewHolder then fills the row for that position.
     */
    public class ProductHolder extends ProductViewHolder {

        public ProductHolder(View itemView) {
            super(itemView);

            // The row's action button and state label are hidden, since this screen only picks a
            // product.
            Observable.just(false).subscribe(RxView.visibility(clickBtn));
            Observable.just(false).subscribe(RxView.visibility(state));


            final OtherShopProductListViewModel.CommodityItemBind commodityItemBind = viewModel.getCommodityItemBind();
            subscribeBound(commodityItemBind.getName(), RxTextView.text(title));
            subscribeBound(commodityItemBind.getLogo(), this::loadAvatar);
            subscribeBound(commodityItemBind.getPrice(), RxUtil.textPrice(price));
            subscribeBound(commodityItemBind.getSaleCount(), RxUtil.textSaleCount(saleCount));
            // Each product entity emitted sets up a click handler for that entity on the whole
            // row.
            subscribeBound(commodityItemBind.getProductEntity(), entity -> bindClick(itemView, entity));
            subscribeBound(commodityItemBind.getIsAddCart(), isAddCart -> updateCart(commodityItemBind, isAddCart));
            bind = commodityItemBind;
        }

        public void bindClick(View view, final ProductEntity entity) {
            subscribeBoundSimple(RxView.clicks(view), click -> onProductClick(entity, click));
        }

        public void onProductClick(ProductEntity entity, Object click) {
            postSelection(entity.id, entity.name, entity.logo, entity.price);
        }

        /**
         * Passes the item binding and the cart flag straight to setShoppingCartViewModel.
         */
        public void updateCart(OtherShopProductListViewModel.CommodityItemBind bind, Boolean isClick) {
            setShoppingCartViewModel(bind, isClick);
        }

        public void loadAvatar(String logo) {
            // The background color is given for both image options while the logo loads.
            LoadImageUtil.Builder().load(logo).imageOptions(R.color.background_color, R.color.background_color).displayImage(avatar);
        }

    }

    class CategoryAdapter extends ArrayListAdapter {

        public CategoryAdapter(Context context) {
            super(context);
        }

        /**
         * Rows are recycled through the view's tag, so a holder is created only for a newly
         * inflated row. The parent is cast to ListView, so this adapter only works inside one.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CategoryHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_product_category_item_layout, parent, false);
                holder = new CategoryHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (CategoryHolder) convertView.getTag();
            }
            ListView listView = (ListView) parent;
            viewModel.getCatalogName(position)
                    .subscribe(RxTextView.text(holder.title));

            // The checked row gets a white background with an action-bar-colored marker, and every
            // other row uses the background color for both.
            if (listView.getCheckedItemPosition() == position) {
                Observable.just(R.color.color_white).subscribe(RxUtil.setBackgroundResource(convertView));
                Observable.just(R.color.color_actionbar).subscribe(RxUtil.setBackgroundResource(holder.checkbox));
            } else {
                Observable.just(R.color.background_color).subscribe(RxUtil.setBackgroundResource(convertView));
                Observable.just(R.color.background_color).subscribe(RxUtil.setBackgroundResource(holder.checkbox));
            }

            return convertView;
        }
    }

    /**
     * Its title and checkbox fields are filled by ButterKnife.inject in the constructor.
     */
    class CategoryHolder extends BaseViewHolder {

        /**
         * title
         */
        @InjectView(R.id.title)
        public TextView title;

        /**
         * checkbox
         */
        @InjectView(R.id.checkbox)
        public View checkbox;

        public CategoryHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }


}
