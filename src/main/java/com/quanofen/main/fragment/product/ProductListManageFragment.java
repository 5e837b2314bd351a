/*
 * Fragment for managing the user's products, with a horizontal draggable strip of recommended
 * products, a single-choice category list and a product list. initViews creates the three adapters
 * and the view model, then wires the view model's streams to the callbacks below; onStart and
 * onDestroy rely on that view model already existing. Category clicks and load completion both go
 * through a method that checks a row and passes its position to the view model. Row holders
 * subscribe to per-item bind streams from the view model and send clicks back to it. Back presses
 * are intercepted when the view model reports unsaved changes.
 */
package com.quanofen.main.fragment.product;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.Optional;

import com.quanofen.main.R;
import com.quanofen.main.activity.BaseActivity;
import com.quanofen.main.activity.group.AddProductActivity;
import com.quanofen.main.adapter.ArrayListAdapter;
import com.quanofen.main.fragment.base.BaseFragment;
import com.quanofen.main.recycler.adapter.BaseFooterViewAdapter;
import com.quanofen.main.recycler.decoration.HorizontalDividerItemDecoration;
import com.quanofen.main.recycler.drag.DraggableArrayAdapter;
import com.quanofen.main.recycler.drag.DraggableRecyclerView;
import com.quanofen.main.recycler.holder.ProductViewHolder;
import com.quanofen.main.recycler.holder.RxRecyclerViewHolder;
import com.quanofen.main.util.LoadImageUtil;
import com.quanofen.main.util.Utils;
import com.quanofen.main.view.DialogUtil;
import com.quanofen.model.entity.product.ProductStatusEntity;
import com.quanofen.rxutil.RxRefreshListView;
import com.quanofen.rxutil.RxUtil;
import com.quanofen.viewmodel.shop.MyProductListViewModel;

import not.rx.android.view.RxView;
import not.rx.android.widget.RxAdapterView;
import not.rx.android.widget.RxTextView;

import rx.Observable;

/**
 * 我的商品管理
 */
public class ProductListManageFragment extends BaseFragment implements BaseActivity.BackInterceptor
{
    /**
     * 添加推荐商品返回的状态
     */
    public static int STATUS_EXIST=-2;
    /**
     * showStatusDialog compares the add-recommend error value with these codes: -1 and -2 each
     * pick a message, and 0 shows nothing.
     */
    public static int STATUS_AVAILABLE=-1;
    public static int STATUS_OK=0;

    @InjectView(R.id.list_top)
    RecyclerView topRecyclerView;

    @InjectView(R.id.list_left)
    ListView categoryListView;

    @InjectView(R.id.list_right)
    RecyclerView productRecyclerView;

    /**
     * 商品栏位数据展示器
     */
    private ProductAdapter productAdapter;

    /**
     * 推荐商品展示器
     */
    private RecommendsAdapter recommendsAdapter;

    /**
     * 商品栏位分类展示器
     */
    private CategoryAdapter categoryAdapter;

    /**
     * MVVM 数据绑定器
     */
    private MyProductListViewModel viewModel;

    @Override
    public boolean isLoading() {
        return super.isLoading();
    }

    /**
     * 进入添加商品界面
     *
     * @param addOrIdKey 商品ID，0 表示添加新商品
     */
    void openAddProduct(long addOrIdKey) {
        Intent intent = new Intent(getActivity(), AddProductActivity.class);
        // The menu passes 0 here and product rows pass their id, under the same KEY_ID extra.
        intent.putExtra("KEY_ID", addOrIdKey);
        startActivity(intent);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Reuses the address menu resource and retitles its add item; onOptionsItemSelected
        // matches on that same item id.
        inflater.inflate(R.menu.delivery_address_menu, menu);

        menu.findItem(R.id.action_add_address)
                .setTitle(R.string.title_add_product)
                .setIcon(R.drawable.fab_add);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_add_address) {
            openAddProduct(0);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStart() {
        super.onStart();
        setHasOptionsMenu(true);
        // The loading state stays on until resetCategorySelection or showErrorMessage turns it
        // off.
        setLoading(true);
        // Starts the view model's loading; completion comes back through getLoadOnComplete, which
        // is wired in initViews.
        viewModel.bind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        viewModel.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // layoutResId must be set before super.onCreateView, which reads it when inflating.
        layoutResId = R.layout.fragment_product_list_layout;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * 初始化界面UI数据绑定
     */
    @Override
    public void initViews() {
        // Views must be injected before the adapters are built, because RecommendsAdapter reads
        // topRecyclerView in its constructor.
        ButterKnife.inject(this, getView());
        categoryAdapter = new CategoryAdapter(getBaseActivity());
        recommendsAdapter = new RecommendsAdapter(topRecyclerView);
        productAdapter = new ProductAdapter(getBaseActivity());
        // The view model receives the category and product adapters here; the recommendations
        // adapter is handed over separately a few lines below.
        viewModel = new MyProductListViewModel(this,categoryAdapter,productAdapter);
        actionBar.setTitle(getString(R.string.tab_mine) + getString(R.string.text_my_product_service));
        DefaultItemAnimator animator = new DefaultItemAnimator();
        topRecyclerView.setHasFixedSize(true);
        topRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        productRecyclerView.setHasFixedSize(true);
        productRecyclerView.setItemAnimator(animator);
        productRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        productRecyclerView.setAdapter(productAdapter);
        categoryListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // Row 0 is checked before any data arrives, matching the reset that runs once loading
        // completes.
        categoryListView.setItemChecked(0,true);
        // Observable.just emits as soon as it is subscribed, so the view model holds the
        // recommendations adapter before the next lines run.
        Observable.just(recommendsAdapter).subscribe(viewModel.setRecommendsCommodityAdapter());
        subscribeBoundSimple(Observable.just(recommendsAdapter),RxRefreshListView.adapter(topRecyclerView));
        subscribeBoundSimple(Observable.just(categoryAdapter),RxRefreshListView.adapter(categoryListView));
        // Each click emits the row position to selectCategory.
        subscribeBoundSimple(RxAdapterView.itemClicks(categoryListView), this::selectCategory);
        subscribeBound(viewModel.getError(), this::showErrorMessage);
        // Every load completion sends the selection back to the first category.
        subscribeBound(viewModel.getLoadOnComplete(), this::resetCategorySelection);
        subscribeBound(viewModel.getAddRecommendsError(),this::showStatusDialog);

        // Builds a 1-pixel gray anti-aliased divider for the product list, inset 8dp on both
        // sides; dip2px converts those dp values to pixels.
        Paint paint = new Paint();
        paint.setStrokeWidth(1);
        paint.setColor(getResources().getColor(R.color.color_gray));
        paint.setAntiAlias(true);

        productRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
            .paint(paint)
            .margin(Utils.dip2px(getActivity(),8),Utils.dip2px(getActivity(),8))
            .build());
    }

    @Override
    public boolean shouldIntercept() {
        // Returns true only after showing the save or discard dialog; with no pending change it
        // returns false.
        if (viewModel.isDataChange()){
            // The cancel button (saveRecommendsAndFinish) saves and then finishes; the confirm button
            // (discardChangesAndFinish) discards the changes and finishes.
            DialogUtil.createDialogView(getActivity(),
                    R.string.dialog_msg_new_fixed,
                    this::saveRecommendsAndFinish,
                    R.string.btn_cancel,
                    this::discardChangesAndFinish,
                    R.string.btn_confirm).show();
            return true;
        } else {
            return false;
        }
    }

    /**
     * 保存推荐商品栏修改内容
     */
    public void saveRecommendsAndFinish(DialogInterface dialogInterface, int i) {
        // Loading stays on during the save; showErrorToast turns it off on failure, and
        // dismissAndFinish turns it off on success.
        setLoading(true);
        viewModel.saveRecommends(this::showErrorToast, this::dismissAndFinish);
    }

    /**
     * 放弃保存推荐商品栏修改内容
     */
    public void discardChangesAndFinish(DialogInterface dialogInterface, int i) {
        // Leaves the view model's pending changes untouched and just closes the activity.
        getActivity().finish();
    }

    public void dismissAndFinish() {
        setLoading(false);
        getActivity().finish();
    }

    /**
     * 点击分类产生事件处理
     */
    public void selectCategory(Integer position){
        // Checking the row first lets CategoryAdapter.getView highlight it; the position then
        // tells the view model which category to show.
        categoryListView.setItemChecked(position, true);
        Observable.just(position).subscribe(viewModel.setCatalogItemSelected());
    }

    /**
     * 重置分类
     */
    public void resetCategorySelection(Integer count) {
        setLoading(false);
        // The count is ignored: if row 3 was selected before a reload, the selection returns to
        // row 0.
        categoryListView.setItemChecked(0, true);
        Observable.just(0).subscribe(viewModel.setCatalogItemSelected());
    }

    /**
     * 错误显示报错Toast
     */
    public void showErrorMessage(Throwable throwable){
        setLoading(false);
        // A null throwable only ends loading; a non-null one is shown as a toast and then cleared
        // in the view model.
        if (throwable != null) {
            showLongToast(getErrorMessage(throwable));
            viewModel.clearError();
        }
    }

    /**
     * 错误显示报错Dialog
     */
    public void showErrorToast(Throwable throwable){
        // This is the failure callback of saveRecommends, so loading ends and the activity stays
        // open.
        setLoading(false);
        // createDialogView shows the dialog it creates.
        DialogUtil.createDialogView(getActivity(), getErrorMessage(throwable));
    }

    /**
     * 显示添加推荐商品的错误提示
     */
    public void showStatusDialog(Integer count){
        // For example, -1 shows the product-available message, -2 shows the already-exists
        // message, and 0 or any other value shows nothing.
        if (count==STATUS_AVAILABLE){
            DialogUtil.createDialogView(getActivity(),R.string.dialog_msg_product_available);
        } else if (count==STATUS_EXIST){
            DialogUtil.createDialogView(getActivity(),R.string.dialog_msg_product_exist);
        }
    }

    /**
     * 商品推荐栏Holder
     */
    public class RecommendsHolder extends ProductViewHolder implements View.OnLongClickListener{
        /**
         * The strip this holder belongs to, used to start a drag on a long press.
         */
        DraggableRecyclerView draggableView;
        public RecommendsHolder(DraggableRecyclerView dragView,View view) {
            super(view);
            view.setOnLongClickListener(this);
            draggableView = dragView;
            // onBindViewHolder calls bind.bindItem(position), which drives the logo and id streams
            // subscribed here.
            MyProductListViewModel.RecommendsCommodityItemBind cell = viewModel.getRecommendsCommodityItemBind();
            subscribeBound(cell.getLogo(),this::loadAvatar);
            // Clicks are wired only when an id arrives, so each handler captures the id of the
            // item currently bound.
            subscribeBound(cell.getId(),id -> bindClicks(view, id));
            bind = cell;
        }

        public void bindClicks(View view,Long id){
            //点击删除按钮移除推荐栏该商品
            RxView.clicks(clickBtn).subscribe(click -> removeRecommend(id, click));
            //点击商品进入商品编辑界面
            RxView.clicks(view).subscribe(click -> openProduct(id, click));
            // The delete button is shown only for positive ids; openProduct ignores any id that is
            // not positive as well.
            Observable.just(id > 0).subscribe(RxView.visibility(clickBtn));
        }

        public void openProduct(Long productId,Object item){
            if (productId > 0 ) {
                openAddProduct(productId);
            }
        }

        public void loadAvatar(String url){
            LoadImageUtil.Builder().load(url).imageOptions(R.color.background_color,R.color.background_color)
                    .displayImage(avatar);
        }

        public void removeRecommend(Long productId,Object item) {
            // Passes the id to the view model, which removes that product from the
            // recommendations.
            Observable.just(productId).subscribe(viewModel.removeRecommendsCommodity());
        }

        @Override
        public boolean onLongClick(View v) {
            // Returning true consumes the long press only when it starts a new drag; during a
            // running drag it returns false.
            if (!draggableView.isDragging()){
                draggableView.startDrag(v,
                        new DraggableRecyclerView.ShadowBuilder(v));
                return  true;
            } else {
                return false;
            }
        }
    }

    /**
     * 商品推荐栏列表展示器
     */
    class RecommendsAdapter extends DraggableArrayAdapter {
        DraggableRecyclerView recyclerView;

        public RecommendsAdapter(RecyclerView recyclerView) {
            super(recyclerView.getContext());
            // The cast requires list_top to be a DraggableRecyclerView in the layout.
            this.recyclerView = (DraggableRecyclerView) recyclerView;
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty.
            return mList == null ? 0 : mList.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            RecommendsHolder cell = (RecommendsHolder) holder;
            cell.bind.bindItem(position);
            // Shows a 1-based rank, so position 0 is labelled "1".
            cell.title.setText(position + 1 + "");
        }

        @Override
        public boolean move(int pos1, int pos2) {
            boolean bool =  super.move(pos1, pos2);
            // Redraws every row after a move, because each row's rank label depends on its
            // position and the move shifts the ranks of every row in between.
            notifyDataSetChanged();
            return bool;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            return createRecommendHolder(viewGroup, viewType);
        }

        public RxRecyclerViewHolder createRecommendHolder(ViewGroup viewGroup, int viewType) {
            return new RecommendsHolder(recyclerView,
                    LayoutInflater.from(viewGroup.getContext())
                            .inflate(R.layout.row_product_promo_grid_layout, viewGroup, false));
        }
    }

    /**
     * 商品栏Holder
     */
    public class CommodityHolder extends ProductViewHolder {
        public CommodityHolder(View view) {
            super(view);
            // Subscribes to name, logo, price, sales count, status, id and add-recommend streams
            // from the view model's item bind; ProductAdapter pushes row data into them.
            MyProductListViewModel.CommodityItemBind cell = viewModel.getCommodityItemBind();
            subscribeBound(cell.getName(), RxTextView.text(title));
            subscribeBound(cell.getLogo(),this::loadAvatar);
            subscribeBound(cell.getPrice(), RxUtil.textPrice(price));
            subscribeBound(cell.getSaleCount(), RxUtil.textSaleCount(saleCount));
            subscribeBound(cell.getCommodityStatus(),this::updateStatus);
            subscribeBound(cell.getId(),id -> bindItemClick(view, id));
            subscribeBound(cell.getAddRecommends(), this::bindClickButton);
            bind = cell;
        }

        public void loadAvatar(String avatarUrl){
            LoadImageUtil.Builder().load(avatarUrl).imageOptions(R.color.background_color,R.color.background_color)
                    .displayImage(avatar);
        }

        public void bindItemClick(View view,Long id){
            // A row click opens the edit screen for that product's id.
            subscribeBoundSimple(RxView.clicks(view),click -> openAddProduct(id));
        }

        public void bindClickButton(Object o) {
            // The value emitted by getAddRecommends is passed to the view model when the recommend
            // button is tapped.
            subscribeBoundSimple(RxView.clicks(clickBtn),click -> setRecommends(o, click));
        }

        public void updateStatus(ProductStatusEntity status) {
            Observable.just(status).subscribe(RxUtil.textCommodityStatus(state));
            // The recommend button is visible only when status is 50 and onsale is 1; for example,
            // status 50 with onsale 0 hides it.
            Observable.just(status.status == 50 && status.onsale == 1).subscribe(RxView.visibility(clickBtn));
        }

        public void setRecommends(Object o1,Object o2) {
            Observable.just(o1).subscribe(viewModel.setRecommendsCommodity());
        }
    }

    /**
     * 商品分类Holder
     */
    class CategoryHolder extends RxRecyclerViewHolder {
        /**
         * Marked optional, so a row layout without these views leaves the fields null.
         */
        @InjectView(R.id.title)
        @Optional
        public TextView title;

        @InjectView(R.id.checkbox)
        @Optional
        public View checkbox;

        public CategoryHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }
    }

    /**
     * 商品栏列表展示器
     */
    class ProductAdapter extends BaseFooterViewAdapter {

        protected ProductAdapter(Context context) {
            super(context);
        }

        @Override
        public int getItemViewType(int position) {
            // Returns 0 for every position, so every row is created as a CommodityHolder.
            return 0;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createCommodityHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            RxRecyclerViewHolder cell = (RxRecyclerViewHolder) holder;
            // Pushes the data at this position into the holder's bind streams, which then update
            // the subscribed views.
            cell.bind.bindItem(position);
        }

        public ProductViewHolder createCommodityHolder(ViewGroup parent, int viewType) {
            return new CommodityHolder(
                    LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.row_product_layout, parent, false));
        }
    }

    /**
     * 商品栏分类展示器
     */
    class CategoryAdapter extends ArrayListAdapter {
        public CategoryAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup container) {
            CategoryHolder cell;
            View view;
            // The first time a row is used, its layout is inflated and its holder is stored in the
            // view's tag; recycled views get the holder back from that tag.
            if (convertView == null) {
                view = LayoutInflater.from(container.getContext())
                        .inflate(R.layout.row_product_category_item_layout, container, false);
                cell = new CategoryHolder(view);
                view.setTag(cell);
            } else {
                view = convertView;
                cell = (CategoryHolder) view.getTag();
            }

            // The container must be a ListView, because its checked position decides how the row
            // is highlighted.
            ListView listView = (ListView) container;
            viewModel.getCatalogName(position).subscribe(RxTextView.text(cell.title));
            // The checked row gets a white background and an action-bar-colored marker; every
            // other row uses the plain background color for both.
            if (listView.getCheckedItemPosition() == position) {
                Observable.just(R.color.color_white).subscribe(RxUtil.setBackgroundResource(view));
                Observable.just(R.color.color_actionbar).subscribe(RxUtil.setBackgroundResource(cell.checkbox));
            } else {
                Observable.just(R.color.background_color).subscribe(RxUtil.setBackgroundResource(view));
                Observable.just(R.color.background_color).subscribe(RxUtil.setBackgroundResource(cell.checkbox));
            }

            return view;
        }
    }
}
