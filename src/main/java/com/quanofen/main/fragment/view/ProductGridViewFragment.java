/*
 * Shows a two-column grid of products whose rows come from a ProductListHandleViewModel, with each
 * cell sized from the screen width. onCreateView builds the grid and its adapter and computes
 * columnWidth. setViewModel stores the model and, through initViews, hands it the adapter. Each
 * getView asks the model for the item at that position, subscribes the row's views to that item's
 * observables, and attaches a row click action. listType is shared with the adapter and decides
 * the flag passed to each row's shopping-cart binding.
 */
package com.quanofen.main.fragment.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.quanofen.main.R;
import com.quanofen.main.activity.shop.ProductDetailActivity;
import com.quanofen.main.adapter.ArrayListAdapter;
import com.quanofen.main.fragment.base.BaseFragment;
import com.quanofen.main.recycler.holder.ProductViewHolder;
import com.quanofen.main.util.LoadImageUtil;
import com.quanofen.main.util.Utils;
import com.quanofen.main.view.ExpandGridView;
import com.quanofen.rxutil.RxUtil;
import com.quanofen.viewmodel.shop.ProductListHandleViewModel;
import com.quanofen.viewmodel.shop.ProductListItemViewModel;

import not.rx.android.view.RxView;
import not.rx.android.widget.RxTextView;

import unnamed.ProductGridHolderAction;
import unnamed.ProductGridItemAction;
import unnamed.ProductGridLongAction;

public class ProductGridViewFragment extends BaseFragment {
    /**
     * Zero by default; getView passes listType == 0 to the holder's shopping-cart binding, so any
     * other value passes false.
     */
    private int listType = 0;
    private ExpandGridView gridView;
    private ProductAdapter adapter;
    /**
     * Pixel width of one grid cell, set in onCreateView and read by every getView; it is zero
     * until the view has been created.
     */
    private int columnWidth = 0;
    private ProductListHandleViewModel viewModel;


    @Override
    public void initViews() {
        // The adapter is only assigned in onCreateView, so calling setViewModel before that passes
        // null here; calling setViewModel after the view exists hands over the real adapter.
        if(viewModel!=null)
            viewModel.setProductAdapter(adapter);
    }

    public void setGridVisibility(int visibility) 
    {
        if(gridView!=null)
            gridView.setVisibility(visibility);
    }
    
    public void setViewModel(ProductListHandleViewModel viewModel) {
        this.viewModel = viewModel;
        initViews();
    }

    public void setListType(int listType) {
        this.listType = listType;
        // Redraws the rows so that each one rebinds its shopping-cart view with the new listType.
        if(adapter!=null)
            adapter.notifyDataSetChanged();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        gridView = new ExpandGridView(getActivity());
        gridView.setFocusable(false);
        DisplayMetrics dm = getActivity().getResources().getDisplayMetrics();
        int padding_size = Utils.dip2px(getActivity(),8);
        int grid_padding = Utils.dip2px(getActivity(), 4);
        // The two columns share the width left after 8dp of padding on each side and one 4dp gap
        // between them; if dip2px gives 24 and 12 on a 1080px screen, (1080 - 48 - 12) / 2 = 510
        // px per column.
        float itemWidth = ((dm.widthPixels-padding_size*2-grid_padding)) / 2.0f;
        gridView.setLayoutParams(new LinearLayout.LayoutParams(dm.widthPixels, LinearLayout.LayoutParams.WRAP_CONTENT));
        columnWidth = (int) itemWidth;
        gridView.setNumColumns(2);
        // Uses the same 4dp gap that the width formula subtracted, so two cells plus the gap and
        // padding add up to the screen width.
        gridView.setHorizontalSpacing(grid_padding);
        gridView.setVerticalSpacing(grid_padding);
        adapter = new ProductAdapter(getActivity());
        gridView.setAdapter(adapter);
        return gridView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) 
    {
        super.onViewCreated(view, savedInstanceState);
        gridView.setFocusable(false);
    }



    public class ProductAdapter extends ArrayListAdapter {
        public ProductAdapter(Context context) {
            super(context);
        }

        /**
         * These static bridges forward to the adapter's private members, so code outside the
         * adapter can reach them by passing the adapter or holder in explicitly.
         */
        public static void handleClick(ProductAdapter adapter, ProductListItemViewModel item, Object o) {
            adapter.subscribeProductId(item, o);
        }

        public static void openProductDetail(ProductAdapter adapter, Long id) {
            adapter.startProductDetail(id);
        }

        public static void showProductImage(ProductViewHolder holder, String pic) {
            loadProductImage(holder, pic);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) 
        {
            ProductViewHolder holder;
            if (convertView == null) {
                // Cell sizes are applied only when a row is freshly inflated; recycled rows keep
                // the sizes they were given here.
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_product_grid_layout, parent, false);
                View item_view= convertView.findViewById(R.id.cardview);
                View bottom_view= convertView.findViewById(R.id.ll_bottom);
                // The card and its bottom bar are both forced to columnWidth, so they line up with
                // the grid column.
                item_view.setLayoutParams(new LinearLayout.LayoutParams(columnWidth,LinearLayout.LayoutParams.WRAP_CONTENT));
                bottom_view.setLayoutParams(new LinearLayout.LayoutParams(columnWidth,LinearLayout.LayoutParams.WRAP_CONTENT));
                holder = new ProductViewHolder(convertView);
                convertView.setTag(holder);
                
                int padding_size=Utils.dip2px(parent.getContext(),16f);
                // The image is square and 16dp narrower than the column; with a 510 px column and
                // 16dp at 48 px, it is 462 x 462.
                LinearLayout.LayoutParams ll=new LinearLayout.LayoutParams(columnWidth - padding_size,
                        columnWidth-padding_size);
                int margin=Utils.dip2px(getContext(), 2);
                // There is a 2dp margin on the left, top and right, and none at the bottom.
                ll.setMargins(margin,margin,margin,0);
                holder.avatar.setLayoutParams(ll);
                
                
            } else {
                holder = (ProductViewHolder) convertView.getTag();
            }

            // Rows are fetched from the view model by position, so the model must be set before
            // the grid draws, or this call fails on a null viewModel.
            ProductListItemViewModel item = viewModel.getProductItemViewModel(parent.getContext(), position);

            // Each bind subscribes again to the item's observables, so what the row shows is
            // whatever they emit for the item at this position.
            item.getLogo()
                    .subscribe(ProductGridHolderAction.create(holder));
            item.getName()
                    .subscribe(RxTextView.text(holder.title));
            item.getPrice()
                    .subscribe(RxUtil.textRedRMB(holder.price));
            holder.setShoppingCartViewModel(item.getShoppingCartViewModel(),listType == 0);
            
            //单击进入商品详情
            RxView.clicks(convertView).subscribe(ProductGridItemAction.create(this,item));

            return convertView;
        }

        /**
         * Reads the item's id observable and hands each emitted id to the action built from this
         * adapter.
         */
        private void subscribeProductId(ProductListItemViewModel item, Object o) {
            item.getId()
                    .subscribe(ProductGridLongAction.create(this));
        }

        private void startProductDetail(Long id){
            Intent intent = new Intent(getBaseActivity(), ProductDetailActivity.class);
            // The product id travels under the "KEY_ID" extra, which the detail screen must read
            // with the same key.
            intent.putExtra("KEY_ID", id);
            startActivity(intent);
        }

        private static void loadProductImage(ProductViewHolder holder, String pic) {
            // Passes the background colour resource as the image option while loading the picture
            // at pic into the avatar view.
            LoadImageUtil.Builder()
                    .imageOptions(R.color.background_color)
                    .load(pic)
                    .displayImage(holder.avatar);
        }
    }
}
