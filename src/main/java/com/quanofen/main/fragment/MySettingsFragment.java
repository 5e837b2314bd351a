/*
 * Builds the "mine" tab as a four-column RecyclerView with a profile header on top, a grid of
 * feature tiles, and a 60 dp blank spacer at the end. The tile labels and icons come from a string
 * array and a parallel drawable array, chosen by the user's staff role and shop status. Each tile
 * stores its icon resource id as a view tag, and onGridItemClick switches on that id to decide
 * what the tile opens. The fragment keeps two pieces of shared state, the cached userInfo and the
 * latest settingResult. The settings observer, event handlers and activity results refresh both
 * and then call refreshSettingsList to rebind the list. That method needs the adapter created in
 * initViews and a non-null settingResult, which onCreateView seeds.
 */
package com.quanofen.main.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.PorterDuff;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.CloseableBitmap;
import com.facebook.imagepipeline.image.ImageInfo;
import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.entity.UserInfo;
import com.quanofen.lib.result.GCGetSettingResult;
import com.quanofen.main.R;
import com.quanofen.main.activity.FragmentParentActivity;
import com.quanofen.main.activity.FragmentParentToolbarActivity;
import com.quanofen.main.activity.MainActivity;
import com.quanofen.main.activity.SettingsActivity;
import com.quanofen.main.activity.WebViewActivity;
import com.quanofen.main.activity.contact.RegisterActivity;
import com.quanofen.main.activity.group.MyActivityListActivity;
import com.quanofen.main.activity.group.MyProductListActivity;
import com.quanofen.main.activity.order.DeliveryAddressActivity;
import com.quanofen.main.activity.order.MyOrderBuyListActivity;
import com.quanofen.main.activity.order.MyOrderSaleListActivity;
import com.quanofen.main.activity.order.OrderDetailActivity;
import com.quanofen.main.activity.order.OrderNotifyInfoActivity;
import com.quanofen.main.activity.shop.OpenShopActivity;
import com.quanofen.main.activity.shop.ShopDetailActivity;
import com.quanofen.main.activity.shop.TileLineShopListActivity;
import com.quanofen.main.app.GridyApp;
import com.quanofen.main.fragment.activity.MyJoinedActivityListFragment;
import com.quanofen.main.fragment.base.BaseFragment;
import com.quanofen.main.fragment.bind.BindPhoneMainFragment;
import com.quanofen.main.fragment.business.BusinessCouponListFragment;
import com.quanofen.main.fragment.business.BusinessReportFragment;
import com.quanofen.main.fragment.business.ManagePeopleFragment;
import com.quanofen.main.fragment.coupon.CouponMainFragment;
import com.quanofen.main.fragment.coupon.InviteCodeFragment;
import com.quanofen.main.fragment.seckill.SecKillListFragment;
import com.quanofen.main.fragment.shop.MyShopListFragment;
import com.quanofen.main.fragment.wallet.VerifyPwdFragment;
import com.quanofen.main.fragment.wallet.WalletFragment;
import com.quanofen.main.recycler.SuperRecyclerView;
import com.quanofen.main.recycler.adapter.BaseFooterViewAdapter;
import com.quanofen.main.recycler.holder.BaseViewHolder;
import com.quanofen.main.util.LoadImageUtil;
import com.quanofen.main.util.PreferenceUtils;
import com.quanofen.main.util.Utils;
import com.quanofen.main.view.CycleView;
import com.quanofen.main.view.DialogUtil;
import com.quanofen.main.view.drawable.Blur;
import com.quanofen.main.view.drawable.DrawableHelper;
import com.quanofen.main.view.text.MaterialEditText;
import com.quanofen.model.BaseModel;
import com.quanofen.model.HtmlModel;
import com.quanofen.model.entity.event.OpenShopEvent;
import com.quanofen.model.order.OrderMessageModel;
import com.quanofen.model.order.OrderModel;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Serves as the click listener for the header views and for the plain statistics rows; tiles and
 * white header rows go through onGridItemClick instead.
 */
public class MySettingsFragment extends BaseFragment implements View.OnClickListener
{

    private SuperRecyclerView recyclerView;

    private SettingAdapter adapter;

    private GridLayoutManager gridLayoutManager;

    /**
     * Holds the latest shop settings. It starts as a local default with only the open-shop flag
     * set, and each fetched result replaces it; it is also saved and restored under the key
     * "settings". refreshSettingsList and several tile actions read it without a null check.
     */
    private GCGetSettingResult settingResult;

    /**
     * Snapshot of the current user from GCCoreManager. Binding and the click handlers read it
     * without null checks, and it is re-read in onCreateView, initViews, refreshSettingsList and
     * the observer.
     */
    private UserInfo userInfo = null;

    /**
     * Text shown on the invite-code tile; it stays empty until onActivityCreated derives it for a
     * logged-in user.
     */
    private String invitationCode = "";

    private final static int REQUEST_CODE_SETTINGS = 100;

    /**
     * With four columns, grid cells (type 0) take one span, while the header and the spacer take
     * all four. For example, position 0 fills a whole row and positions 1 to 4 share the next row.
     */
    GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup()
    {
        @Override
        public int getSpanSize(int i)
        {
            return adapter.getItemViewType(i) == 0 ? 1 : 4;
        }
    };

    /***************************************** View *****************************************/

    public class SettingAdapter extends BaseFooterViewAdapter
    {
        /**
         * Drawable ids parallel to the list: iconIds[k] belongs to list item k, which appears at
         * adapter position k + 1. The array must be at least as long as the list or binding
         * indexes past its end.
         */
        int[] iconIds;

        protected SettingAdapter(Context mContext)
        {
            super(mContext);
        }

        public void setIconIds(int[] iconIds)
        {
            this.iconIds = iconIds;
        }

        @Override
        public int getItemCount()
        {
            // Adds one header row and one bottom spacer to the list items, so 12 items give a
            // count of 14.
            return getAdapterItemCount() + 2;
        }

        @Override
        public int getItemViewType(int position)
        {
            // Position 0 is the header (1) and the last position is the spacer (2); the rest use
            // the base adapter's type. With 12 items, the spacer sits at position 13.
            return position == 0 ? 1 : position == getAdapterItemCount() + 1 ? 2 : super.getItemViewType(position);
        }

        public void onClickDelegate(View v)
        {
            // Plain statistics rows forward their taps here, and onClick treats any view that
            // contains a text2 child as a sales-order row.
            MySettingsFragment.this.onClick(v);
        }

        public void onGridClickDelegate(View v,View v2)
        {
            // Only the first view is used: onGridItemClick reads the tag of its R.id.icon child,
            // so the first view passed must contain that child.
            onGridItemClick(v);
        }

        private void navigateToLoginAction(View v)
        {
            navigateToLogin();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
        {
            // The spacer (type 2) needs no binding, so only the header and grid cells are handled
            // below.
            if (getItemViewType(position) == 1)
            {
                HeaderViewHolder viewHolder = (HeaderViewHolder) holder;
                // A positive user id means logged in. Otherwise the login and register buttons
                // replace the statistics rows.
                if (userInfo.getUserId() > 0)
                {
                    viewHolder.moreLayout.setVisibility(View.VISIBLE);
                    viewHolder.loginLayout.setVisibility(View.GONE);
                    // Without a nickname, the numeric id becomes the name and the separate id
                    // label is hidden so the id is not shown twice.
                    if (TextUtils.isEmpty(userInfo.getNickName()))
                    {
                        viewHolder.name.setText(userInfo.getUserId() + "");
                        viewHolder.textId.setVisibility(View.GONE);
                    }
                    else
                    {
                        viewHolder.name.setText(userInfo.getNotNullNickName());
                        viewHolder.name.setTextColor(Color.WHITE);
                        viewHolder.textId.setVisibility(View.VISIBLE);
                    }

                    viewHolder.textId.setText(userInfo.getUserId() + "");

                    // Loads the small avatar through Fresco. Passing the current controller as the
                    // old one lets the drawee reuse it when the holder is rebound, and
                    // tap-to-retry lets the user reload after a failure.
                    AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                            .setUri(LoadImageUtil.Builder().load(userInfo.getIcon_s()).getImageLoadUri())
                            .setControllerListener(new BaseControllerListener()
                            {
                                @Override
                                public void onFinalImageSet(String id, Object imageInfo, Animatable animatable)
                                {
                                    onBlurReady(id, (ImageInfo) imageInfo, animatable);
                                }

                                // Only a decoded CloseableBitmap can be blurred. A null info or
                                // another image kind leaves the header background unchanged, and a
                                // fragment with no activity stops before any work starts.
                                public void onBlurReady(String id, ImageInfo imageInfo, Animatable animatable)
                                {
                                    if (imageInfo != null)
                                    {
                                        if (imageInfo instanceof CloseableBitmap)
                                        {
                                            CloseableBitmap bitmapReference = (CloseableBitmap) imageInfo;
                                            final Context context = getActivity();
                                            if (context == null)
                                            {
                                                return;
                                            }
                                            // 头像模糊处理后作为头部背景
                                            new Thread(()->{
                                                // Copies the top three quarters of the avatar.
                                                // Integer division runs first, so a 200 px high
                                                // bitmap gives 200 / 4 * 3 = 150 px. The copy is
                                                // then blurred with radius 24 on the worker thread
                                                // rather than the UI thread.
                                                Bitmap bitmap = Bitmap.createBitmap(bitmapReference.getUnderlyingBitmap(), 0, 0, bitmapReference.getWidth(), bitmapReference.getHeight()/4*3);
                                                bitmap = Blur.fastBlur(context, bitmap, 24);

                                                Drawable drawable = new BitmapDrawable(context.getResources(), bitmap);
                                                // SRC_OVER draws the half-transparent colour on top
                                                // of the blurred image, tinting it.
                                                drawable.setColorFilter(context.getResources().getColor(R.color.color_transparent_half), PorterDuff.Mode.SRC_OVER);
                                                // postDelayed hands the drawable back to the UI
                                                // thread, where a view background may be changed;
                                                // the callback runs after 500 ms.
                                                viewHolder.view.postDelayed(()->{
                                                    setHeaderBackground(viewHolder,drawable);
                                                }, 500);
                                            }).start();
                                        }
                                    }
                                }
                            })
                            .setTapToRetryEnabled(true)
                            .setOldController(viewHolder.avatar.getController())
                            .build();
                    viewHolder.avatar.setController(controller);

                    // Cleared first because holders get rebound; without this, each bind would
                    // append another set of rows.
                    viewHolder.moreLayout.removeAllViews();
                    // Delivery staff get three rows. Order staff get five, and so does any list
                    // whose getItemCount (items plus 2) reaches 14, which means 12 or more items.
                    // These rows use addRow, so their taps reach onClick. Everyone else gets four
                    // rows from addRowWithClick, whose taps are dispatched by icon id in
                    // onGridItemClick.
                    if (userInfo.isEmployeeDelivery())
                    {
                        addRow(viewHolder.moreLayout, R.drawable.ic_order_handle_white_32, null, R.string.text_order_handle);
                        addRow(viewHolder.moreLayout, R.drawable.ic_order_done_white_32, null, R.string.tab_finished);
                        addRow(viewHolder.moreLayout, R.drawable.ic_order_search_32, null, R.string.text_order_search);
                    }
                    else if (getItemCount() >= 14 || userInfo.isEmployeeOrder())
                    {
                        addRow(viewHolder.moreLayout, R.drawable.ic_order_handle_wait_white_32, null, R.string.text_order_wait_handle);
                        addRow(viewHolder.moreLayout, R.drawable.ic_order_handle_white_32, null, R.string.text_order_handle);
                        addRow(viewHolder.moreLayout, R.drawable.ic_order_done_white_32, null, R.string.tab_finished);
                        addRow(viewHolder.moreLayout, R.drawable.ic_order_lehui_white_32, null, R.string.tab_lehui);
                        addRow(viewHolder.moreLayout, R.drawable.ic_order_search_32, null, R.string.text_order_search);
                    }
                    else
                    {
                        addRowWithClick(viewHolder.moreLayout, R.drawable.ic_my_buy_order_white_32, null, R.string.text_my_buy_order,true);
                        addRowWithClick(viewHolder.moreLayout, R.drawable.ic_activity_white_32, null, R.string.tab_activity,true);
                        addRowWithClick(viewHolder.moreLayout, R.drawable.ic_shop_status_32, null, R.string.text_my_shop_status,true);
                        addRowWithClick(viewHolder.moreLayout, R.drawable.ic_my_score_white_32, null, R.string.text_my_score,true);
                    }
                }
                else
                {
                    viewHolder.loginLayout.setVisibility(View.VISIBLE);
                    viewHolder.moreLayout.setVisibility(View.GONE);
                    // A logged-out header uses the plain action bar colour instead of the blurred
                    // avatar.
                    viewHolder.itemView.setBackgroundResource(R.color.color_actionbar);

                    LoadImageUtil.Builder().imageOptions(R.drawable.icon_face_default,R.drawable.icon_face_default).load(R.drawable.icon_face_default).drawable().displayImage(viewHolder.avatar);

                    // The login and register buttons get their listeners on every bind because
                    // they only matter while logged out.
                    viewHolder.btnLogin.setOnClickListener(v -> navigateToLoginAction(v));
                    viewHolder.btnRegister.setOnClickListener(v -> openRegister(v));

                }
            }
            else if (getItemViewType(position) == 0)
            {
                // Grid positions are offset by one for the header, so position p shows list item p
                // - 1 and icon p - 1.
                GridViewHolder viewHolder = (GridViewHolder) holder;
                viewHolder.itemView.setOnClickListener(v -> onGridClickDelegate(v, viewHolder.itemView));
                viewHolder.textName.setText(getItem(position - 1).toString());

                viewHolder.icon.setImageDrawable(DrawableHelper.getDrawable(iconIds[position - 1]));
                // The icon id is stored as a tag because onGridItemClick switches on it to decide
                // what the tile opens.
                viewHolder.icon.setTag(iconIds[position - 1]);

                // Only the invite-code tile shows extra text. Every other tile keeps text1
                // invisible rather than gone, so the cell layout does not shift.
                if (iconIds[position - 1] == R.drawable.ic_my_invite_code_32)
                {
                    viewHolder.text1.setText(invitationCode);
                    viewHolder.text1.setVisibility(View.VISIBLE);
                }
                else
                {
                    viewHolder.text1.setVisibility(View.INVISIBLE);
                }

                // shopType stays 0 when the user has no shop. That counts as 100 or below, so the
                // shop-only tiles below are restricted.
                int shopType = 0;
                if (userInfo.getShop() != null)
                {
                    shopType = userInfo.getShop().shopType;
                }

                if (userInfo.getUserId() > 0)
                {
                    if (viewHolder.icon.getDrawable() != null)
                    {
                        // Checked in order: shop tools are restricted when shopType is 100 or
                        // below, then seckill is restricted without seckill rights, then the shop
                        // coupon tile without coupon rights. Any of these grays the icon, and
                        // onGridItemClick applies similar checks to show the no-permission dialog
                        // instead of opening the feature.
                        if (shopType <= 100 && (iconIds[position - 1] == R.drawable.ic_excel_32_normal
                                || iconIds[position - 1] == R.drawable.ic_manage_coupon_32
                                || iconIds[position - 1] == R.drawable.ic_manage_mine_32
                                || iconIds[position - 1] == R.drawable.ic_my_total_32
                                || iconIds[position - 1] == R.drawable.ic_seckill_32
                                || iconIds[position - 1] == R.drawable.ic_shop_coupon_32
                                || iconIds[position - 1] == R.drawable.ic_shop_verify_code_32))
                        {
                            desaturateIcon(viewHolder.icon);
                        }
                        else if (iconIds[position - 1] == R.drawable.ic_seckill_32 && !userInfo.isSecKill())
                        {
                            desaturateIcon(viewHolder.icon);
                        }
                        else if (!userInfo.isCoupon() && iconIds[position - 1] == R.drawable.ic_shop_coupon_32)
                        {
                            desaturateIcon(viewHolder.icon);
                        }
                        else if (viewHolder.icon.getDrawable() != null)
                        {
                            // Tiles that pass every check clear the color filter held by their
                            // drawable.
                            viewHolder.icon.getDrawable().clearColorFilter();
                        }
                    }
                }
                else
                {
                    // Logged out, every tile is gray regardless of its id, and tapping one leads
                    // to login in onGridItemClick.
                    if (viewHolder.icon.getDrawable() != null)
                    {
                        viewHolder.icon.getDrawable().mutate();
                    }

                    ColorMatrix matrix = new ColorMatrix();
                    matrix.setSaturation(0);
                    ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(matrix);
                    viewHolder.icon.setColorFilter(colorFilter);
                }
            }
        }

        private void setHeaderBackground(HeaderViewHolder holder, Drawable drawable)
        {
            // Runs on the UI thread through postDelayed, after the blur has finished.
            holder.view.setBackgroundDrawable(drawable);
        }

        private void desaturateIcon(ImageView icon)
        {
            // mutate gives this drawable its own state, so changing it does not touch other
            // drawables loaded from the same resource. Saturation 0 turns the icon grayscale.
            if (icon.getDrawable() != null)
            {
                icon.getDrawable().mutate();
            }
            ColorMatrix matrix = new ColorMatrix();
            matrix.setSaturation(0);
            ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(matrix);
            icon.setColorFilter(colorFilter);
        }

        private void openRegister(View v)
        {
            // Opens registration directly, without the logged-in check that onClick performs,
            // because this button only shows to logged-out users.
            Intent intent = new Intent(getActivity(),RegisterActivity.class);
            MySettingsFragment.this.startActivity(intent);
        }

        /**
         * 向row中添加一行统计项
         */
        private void addRow(LinearLayout row,@DrawableRes int icon, String title,@StringRes int actionLabelres)
        {
            // Plain rows pass mtag false, so their taps go to onClick, which opens the sales order
            // list for the row's label.
            addRowWithClick(row,icon,title,actionLabelres,false);
        }

        /**
         * Inflates one row and appends it after the existing children of row. When mtag is true,
         * taps go to onGridItemClick, which dispatches on the icon id saved in the image view's
         * tag.
         */
        private void addRowWithClick(LinearLayout row, @DrawableRes int icon, String title, @StringRes int actionLabelres, boolean mtag)
        {
            LayoutInflater mLayoutInflater = LayoutInflater.from(row.getContext());
            // attachToRoot is false so the parent's layout params are applied while the view is
            // still added explicitly at the end.
            View itemView = mLayoutInflater.inflate(R.layout.row_shop_statistics_layout, row, false);
            TextView text1 = Utils.getView(itemView, R.id.text1);
            TextView text2 = Utils.getView(itemView, R.id.text2);
            ImageView imageView = Utils.getView(itemView, R.id.icon);
            text1.setTextColor(Color.WHITE);
            text2.setTextColor(Color.WHITE);
            text2.setTextSize(14);
            // text1 is hidden unless a non-empty title is given; every call in this file passes
            // null.
            text1.setVisibility(View.GONE);
            imageView.setTag(icon);

            if (!TextUtils.isEmpty(title))
            {
                text1.setText(title);
                text1.setVisibility(View.VISIBLE);
            }

            // Resource ids are positive, so 0 means no icon and leaves the image view as it was
            // inflated.
            if (icon > 0)
            {
                Drawable image = DrawableHelper.getDrawable(icon);
                imageView.setImageDrawable(image);
                imageView.setVisibility(View.VISIBLE);
            }

            // text2 holds the label from a string resource; onClick later uses that text to
            // recognise a statistics row and pass its label on.
            text2.setText(actionLabelres);

            if (!mtag)
            {
                itemView.setOnClickListener(v -> onClickDelegate(v));
            }
            else
            {
                itemView.setOnClickListener(v -> onGridClickDelegate(itemView, v));
            }
            TypedValue outValue = new TypedValue();
            // Resolves the theme's selectable background so the row shows touch feedback.
            row.getContext().getTheme().resolveAttribute(R.attr.selectableItemBackground, outValue, true);
            itemView.setBackgroundResource(outValue.resourceId);
            row.addView(itemView);
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            BaseViewHolder viewHolder = null;
            // Type 1 inflates the header and type 2 builds the spacer; every other type, including
            // 0, becomes a grid cell.
            if (viewType == 1)
            {
                viewHolder = new HeaderViewHolder(inflater(parent, R.layout.fragment_mine_header_layout));
            }
            else if (viewType == 2)
            {
                Space space = new Space(MySettingsFragment.this.getContext());
                // A fixed 60 dp high blank space ends the list under the last row of tiles.
                space.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.dip2px(MySettingsFragment.this.getContext(), 60)));
                viewHolder = new BaseViewHolder(space);
            }
            else
            {
                View gridItem = inflater(parent, R.layout.row_mine_grid_layout);
                viewHolder = new GridViewHolder(gridItem);
            }
            return viewHolder;
        }

        public class HeaderViewHolder extends BaseViewHolder
        {
            @InjectView(R.id.avatar)
            CycleView      avatar;
            @InjectView(R.id.name)
            TextView       name;
            @InjectView(R.id.text_gridy_id)
            TextView       textId;
            @InjectView(R.id.btn_settings)
            ImageView      btnSettings;
            @InjectView(R.id.linearlayout)
            LinearLayout   moreLayout;
            @InjectView(R.id.ll_my)
            LinearLayout   view;
            @InjectView(R.id.login_layout)
            LinearLayout   loginLayout;
            @InjectView(R.id.btn_login)
            AppCompatButton btnLogin;
            @InjectView(R.id.btn_register)
            AppCompatButton btnRegister;

            /**
             * Views must be injected before any listener is set. Each header click is forwarded to
             * the fragment's onClick, which switches on the view id.
             */
            public HeaderViewHolder(View itemView)
            {
                super(itemView);
                ButterKnife.inject(this, itemView);
                view.setPadding(0,0,0,0);
                avatar.setOnClickListener(this::onAvatarClick);
                name.setOnClickListener(this::onNameClick);
                textId.setOnClickListener(this::onIdClick);
                btnSettings.setOnClickListener(this::onSettingsClick);
                // btn_edit is not an injected field; it is looked up once here and wired straight
                // to onClick.
                itemView.findViewById(R.id.btn_edit).setOnClickListener(MySettingsFragment.this::onClick);
            }

            public void onAvatarClick(View v)
            {
                MySettingsFragment.this.onClick(v);
            }

            public void onNameClick(View v)
            {
                MySettingsFragment.this.onClick(v);
            }

            public void onIdClick(View v)
            {
                MySettingsFragment.this.onClick(v);
            }

            public void onSettingsClick(View v)
            {
                MySettingsFragment.this.onClick(v);
            }
        }

        class GridViewHolder extends BaseViewHolder
        {
            @InjectView(R.id.icon)
            ImageView icon;
            @InjectView(R.id.text_name)
            TextView  textName;
            @InjectView(R.id.text1)
            TextView  text1;

            public GridViewHolder(View itemView)
            {
                super(itemView);
                // Injection must happen first, because the styling below uses textName.
                ButterKnife.inject(this, itemView);

                // White fill with a 1 px border in the bbb gray; the 0 dp corner radius keeps the
                // corners square, so adjacent cells form a ruled grid.
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setColor(Color.WHITE);
                gradientDrawable.setStroke(1,MySettingsFragment.this.getResources().getColor(R.color.color_text_bbb));
                gradientDrawable.setCornerRadius(Utils.dip2px(GridyApp.getAppContext(), 0));
                itemView.setBackgroundDrawable(gradientDrawable);

                FrameLayout.LayoutParams params = ((FrameLayout.LayoutParams)itemView.findViewById(R.id.linearlayout).getLayoutParams());
                // Each cell is a quarter of the screen width minus 4 px, for example 1080 / 4 - 4
                // = 266 px. The params object comes from the child with id linearlayout, which
                // must carry FrameLayout params for the cast to succeed.
                params.width = MySettingsFragment.this.getResources().getDisplayMetrics().widthPixels/4 - 4;
                itemView.setLayoutParams(params);

                textName.setTextColor(Color.parseColor("#111111"));
            }
        }

    }

    /**
     * Receives GetShopSetting results. On error it only clears the loading state and keeps the
     * previous settings.
     */
    Observer<GCGetSettingResult> settingObserver = new Observer<GCGetSettingResult>()
    {
        @Override
        public void onCompleted()
        {
        }

        @Override
        public void onError(Throwable e)
        {
            MySettingsFragment.this.setLoading(false);
        }

        @Override
        public void onNext(GCGetSettingResult result)
        {
            handleSettingResult(result);
        }

        private void handleSettingResult(GCGetSettingResult result)
        {
            // Re-reads the user along with the new settings so the list choice in
            // refreshSettingsList sees both together.
            userInfo = GCCoreManager.getInstance().getUserInfo();
            settingResult = result;
            refreshSettingsList();
        }
    };


    /**
     * Failure handler for the score and benefit requests; it only clears the loading state and
     * shows nothing.
     */
    public void showErrorMessage(Throwable throwable)
    {
        this.setLoading(false);
    }

    /**
     * 按用户身份和开店状态刷新列表
     */
    private void refreshSettingsList()
    {
        // Staff (delivery or order) get the staff list. Other users with an open shop get the shop
        // list. Other users without a shop keep whatever list is already set, initially the
        // personal list from initViews. Needs adapter and settingResult to be non-null.
        userInfo = GCCoreManager.getInstance().getUserInfo();

        if (!userInfo.isEmployeeDelivery() && !userInfo.isEmployeeOrder())
        {
            if (settingResult.isOpenShop())
            {
                adapter.setList(getResources().getStringArray(R.array.array_my_shops));
                // Labels and icons come from two arrays that must match index for index.
                // getResourceId returns 0 for an entry that is not a resource, and the TypedArray
                // is recycled once its ids are copied.
                TypedArray a = getResources().obtainTypedArray(R.array.array_my_shops_drawable);
                int[] ids = new int[a.length()];

                for (int i = 0; i < ids.length; i++)
                {
                    ids[i] = a.getResourceId(i, 0);
                }
                a.recycle();
                adapter.setIconIds(ids);
            }
        }
        else
        {
            adapter.setList(getResources().getStringArray(R.array.array_my_shops_order_delivery));
            TypedArray a = getResources().obtainTypedArray(R.array.array_my_shops_order_delivery_drawable);
            int[] ids = new int[a.length()];
            for (int i = 0; i < ids.length; i++)
            {
                ids[i] = a.getResourceId(i, 0);
            }
            a.recycle();
            adapter.setIconIds(ids);
        }

        // Rebinds everything, including the header, so role-dependent rows are rebuilt too.
        adapter.notifyDataSetChanged();
    }

    /**
     * Sets up the four-column grid and loads the personal list as the default before
     * refreshSettingsList may replace it. The adapter is created here, so any refresh must come
     * after this.
     */
    @Override
    public void initViews()
    {
        userInfo = GCCoreManager.getInstance().getUserInfo();

        recyclerView = (SuperRecyclerView) getViewOrThrow(R.id.list);
        recyclerView.setBackgroundResource(R.color.background_color);
        recyclerView.getRecyclerView().setVerticalScrollBarEnabled(false);

        gridLayoutManager = new GridLayoutManager(getContext(), 4);
        gridLayoutManager.setSpanSizeLookup(spanSizeLookup);

        recyclerView.getRecyclerView().setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter = new SettingAdapter(getContext()));

        adapter.setList(getResources().getStringArray(R.array.array_my_person));

        TypedArray a = getResources().obtainTypedArray(R.array.array_my_person_drawable);
        int[] ids = new int[a.length()];
        for (int i = 0; i < ids.length; i++)
        {
            ids[i] = a.getResourceId(i, 0);
        }
        a.recycle();
        adapter.setIconIds(ids);

        refreshSettingsList();
    }

    /**
     * Rebinds at once with cached data, then asks for fresh settings only when logged in; the
     * observer refreshes the list again when they arrive.
     */
    public void reloadData()
    {
        refreshSettingsList();

        if (userInfo.getUserId() > 0)
        {
            GCCoreManager.getInstance().GetShopSetting(settingObserver).Execute();
        }
    }

    private void showNoPermissionDialog()
    {
        // The negative button only closes the dialog; the positive one opens the customer service
        // shop through openCustomerServiceShop.
        DialogUtil.createDialogView(getContext(),
                R.string.msg_settings_tips,
                getString(R.string.dialog_title_no_permission),
                (dialog, which) -> dismissDialogNow(dialog, which),
                R.string.btn_i_know,
                (dialog, which) -> openCustomerServiceShop(dialog, which),
                R.string.dialog_btn_contact_custom)
                .show();
    }

    private void showBuyCodeInput()
    {
        // Builds a dialog around a single code field. Its margins are 6 × 4 dp = 24 dp on the
        // sides and 4 dp above and below, and it requires exactly 6 characters. Confirm passes the
        // field to completeSellOrder; cancel just closes the dialog.
        LinearLayout linearLayout = new LinearLayout(getActivity());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final int inputMargin = Utils.dip2px(getActivity(), 4);
        layoutParams.setMargins(inputMargin * 6, inputMargin, inputMargin * 6, inputMargin);

        MaterialEditText code = new MaterialEditText(getActivity());
        linearLayout.addView(code);
        code.setLayoutParams(layoutParams);
        code.setMinCharacters(6);
        code.setMaxCharacters(6);
        Utils.inputFilterSpace(code, 6);
        DialogUtil.createDialogView(getActivity(), R.string.dialog_title_input_buy_code, linearLayout,
                (dialog, which) -> closeDialog(dialog, which),
                R.string.btn_cancel,
                (dialog, which) -> completeSellOrder(code, dialog, which),
                R.string.btn_confirm).show();
    }


    private void onGridItemClick(View v)
    {
        // Logged-out users go to login before any tag is read.
        if (userInfo.getUserId() <= 0)
        {
            navigateToLogin();
            return;
        }

        int shopType = userInfo.getShop() != null ? userInfo.getShop().shopType : 0;

        // The icon resource id stored as a tag by onBindViewHolder or addRowWithClick; a null tag
        // would make this unboxing throw.
        int ivTag = (int) v.findViewById(R.id.icon).getTag();

        // The permission checks run in the same order as the graying in onBindViewHolder, so a
        // gray tile shows the no-permission dialog instead of opening; tags with no matching case
        // do nothing.
        if (shopType <= 100 &&
                (ivTag == R.drawable.ic_excel_32_normal
                        || ivTag == R.drawable.ic_manage_mine_32
                        || ivTag == R.drawable.ic_my_total_32
                        || ivTag == R.drawable.ic_seckill_32
                        || ivTag == R.drawable.ic_shop_coupon_32
                        || ivTag == R.drawable.ic_shop_verify_code_32))
        {
            showNoPermissionDialog();
        }
        else if (ivTag == R.drawable.ic_seckill_32 && !userInfo.isSecKill())
        {
            showNoPermissionDialog();
        }
        else if (!userInfo.isCoupon() && ivTag == R.drawable.ic_shop_coupon_32)
        {
            showNoPermissionDialog();
        }
        else
        {
            Intent intent;
            switch (ivTag)
            {
                case R.drawable.ic_shop_manage_32:
                    // Shop management first needs a login name; without one, the bind-phone screen
                    // opens first.
                    if (TextUtils.isEmpty(userInfo.getLoginName()))
                    {
                        intent = new Intent(getActivity(), FragmentParentToolbarActivity.class);
                        intent.putExtra("KEY_FRAGMENT", BindPhoneMainFragment.class);
                        startActivityForResult(intent, 0);
                    }
                    else
                    {
                        // With an open shop, status 1 or 5 goes back to the open-shop flow and any
                        // other status opens the shop list. With no shop, the open-shop flow
                        // starts. Each result comes back through onActivityResult, which refetches
                        // settings.
                        if (settingResult.isOpenShop())
                        {
                            if (settingResult.getShopStatus() == 1 || settingResult.getShopStatus() == 5)
                            {
                                intent = new Intent(getActivity(), OpenShopActivity.class);
                                intent.putExtra("KEY_SHOP_STATUS", settingResult.isOpenShop());
                                intent.putExtra("KEY_SHOP_CODE", settingResult.getShopStatus());
                                startActivityForResult(intent, OpenShopActivity.REQUEST_CODE_SHOP);
                            }
                            else
                            {
                                intent = new Intent(getActivity(), FragmentParentToolbarActivity.class);
                                intent.putExtra("KEY_FRAGMENT", MyShopListFragment.class);
                                intent.putExtra("KEY_ID", GCCoreManager.getInstance().getUserInfo().getUserId());
                                intent.putExtra("KEY_ENTITY", settingResult);
                                startActivityForResult(intent, 10000);
                            }
                        }
                        else
                        {
                            intent = new Intent(getActivity(), OpenShopActivity.class);
                            intent.putExtra("KEY_SHOP_STATUS", settingResult.isOpenShop());
                            intent.putExtra("KEY_SHOP_CODE", settingResult.getShopStatus());
                            startActivityForResult(intent, OpenShopActivity.REQUEST_CODE_SHOP);
                        }
                    }
                    break;
                case R.drawable.ic_shop_verify_code_32:
                    showBuyCodeInput();
                    break;
                case R.drawable.ic_my_coupon_32:
                    intent = new Intent(getActivity(), FragmentParentActivity.class);
                    intent.putExtra("KEY_FRAGMENT", CouponMainFragment.class);
                    intent.putExtra("KEY_ID", GCCoreManager.getInstance().getUserInfo().getUserId());
                    intent.putExtra("KEY_ENTITY", settingResult);
                    startActivity(intent);
                    break;
                case R.drawable.ic_shop_coupon_32:
                    intent = new Intent(getActivity(), FragmentParentToolbarActivity.class);
                    intent.putExtra("KEY_FRAGMENT", BusinessCouponListFragment.class);
                    startActivity(intent);
                    break;
                case R.drawable.ic_shop_product_32:
                    intent = new Intent(getActivity(), MyProductListActivity.class);
                    // KEY_IS_EMPTY is true when the commodity count is 0 or less.
                    intent.putExtra("KEY_IS_EMPTY", settingResult.getCommodityCount() > 0 ? false : true);
                    startActivity(intent);
                    break;
                case R.drawable.ic_shop_activity_32:
                    // Shop owners who are neither delivery nor order staff get their own activity
                    // list, flagged empty when both the active and expired counts are 0. Everyone
                    // else gets the list of activities they joined.
                    if (!userInfo.isEmployeeDelivery()
                            && !userInfo.isEmployeeOrder()
                            && userInfo.IsShop())
                    {

                        intent = new Intent(getActivity(), MyActivityListActivity.class);
                        intent.putExtra("KEY_IS_EMPTY", (settingResult.getActivityCount() > 0 || settingResult.getExpiredActivityCount() > 0) ? false : true);
                    }
                    else
                    {
                        intent = new Intent(getActivity(), FragmentParentToolbarActivity.class);
                        intent.putExtra("KEY_FRAGMENT", MyJoinedActivityListFragment.class);
                    }
                    startActivity(intent);
                    break;
                case R.drawable.ic_my_buy_order_32:
                case R.drawable.ic_my_buy_order_white_32:
                    intent = new Intent(getActivity(), MyOrderBuyListActivity.class);
                    startActivity(intent);
                    break;
                case R.drawable.ic_my_invite_code_32:
                    intent = new Intent(getActivity(), FragmentParentToolbarActivity.class);
                    intent.putExtra("KEY_FRAGMENT", InviteCodeFragment.class);
                    startActivity(intent);
                    break;
                case R.drawable.ic_manage_mine_32://我管理的人
                    intent = new Intent(getActivity(), FragmentParentActivity.class);
                    intent.putExtra("KEY_FRAGMENT", ManagePeopleFragment.class);
                    startActivity(intent);
                    break;
                case R.drawable.ic_my_total_32:
                    // Fetches the settlement-total page address and opens it in openBenefitPage;
                    // failures only clear loading.
                    HtmlModel.getShopSettleTotal().subscribe(this::openBenefitPage, this::showErrorMessage);
                    break;
                case R.drawable.ic_my_wallet_32:
                    // With a wallet password already set, the wallet opens directly; otherwise the
                    // password screen comes first.
                    if (GCCoreManager.getInstance().getUserInfo().isWalletPwd())
                    {
                        intent = new Intent(getActivity(), FragmentParentToolbarActivity.class);
                        intent.putExtra("KEY_FRAGMENT", WalletFragment.class);
                    }
                    else
                    {
                        intent = new Intent(getActivity(), FragmentParentToolbarActivity.class);
                        intent.putExtra("KEY_FRAGMENT", VerifyPwdFragment.class);
                    }

                    startActivity(intent);
                    break;
                case R.drawable.ic_my_score_32:
                case R.drawable.ic_my_score_white_32:
                    // Loading is cleared again in openScorePageUrl on success or in
                    // showErrorMessage on failure.
                    setLoading(true);
                    BaseModel.bindNewThreadSendMainThread(getActivity(), HtmlModel.getHtml(getString(R.string.api_url_level)))
                            .subscribe(this::openScorePageUrl, this::showErrorMessage);
                    break;
                case R.drawable.ic_seckill_32:
                    intent = new Intent(getActivity(), FragmentParentToolbarActivity.class);
                    intent.putExtra("KEY_FRAGMENT", SecKillListFragment.class);
                    startActivity(intent);
                    break;
                case R.drawable.ic_excel_32_normal:
                    intent = new Intent(getActivity(), FragmentParentActivity.class);
                    intent.putExtra("KEY_FRAGMENT", BusinessReportFragment.class);
                    startActivity(intent);
                    break;
                case R.drawable.ic_mine_assist:
                    // The cast requires the host activity to be MainActivity. The business flag is
                    // stored before resetTabs is called.
                    MainActivity activity = ((MainActivity) getActivity());
                    PreferenceUtils.getInstance(getActivity()).setBusiness(true);
                    activity.resetTabs();

                    break;
                case R.drawable.ic_mine_sale_20:
                    startActivity(new Intent(getActivity(), MyOrderSaleListActivity.class));
                    break;
                case R.drawable.ic_mine_address_20:
                    intent = new Intent(getActivity(), DeliveryAddressActivity.class);
                    // KEY_IS_EMPTY is true when no address is recorded, and KEY_TYPE is always
                    // true from this tile.
                    intent.putExtra("KEY_IS_EMPTY", settingResult.getAddressCount() > 0 ? false : true);
                    intent.putExtra("KEY_TYPE", true);
                    startActivity(intent);
                    break;
                case R.drawable.ic_mine_settings_20:
                    // Request 10004 brings the result back through onActivityResult, which
                    // refreshes the list and refetches settings.
                    startActivityForResult(new Intent(getActivity(), SettingsActivity.class), 10004);
                    break;
                case R.drawable.ic_my_status_32:
                case R.drawable.ic_shop_status_32:
                    intent = new Intent(getActivity(), TileLineShopListActivity.class);
                    intent.putExtra("KEY_ID", GCCoreManager.getInstance().getUserInfo().getUserId());
                    startActivity(intent);
                    break;
                case R.drawable.ic_activity_white_32:
                    intent = new Intent(getActivity(), FragmentParentToolbarActivity.class);
                    intent.putExtra("KEY_FRAGMENT", MyJoinedActivityListFragment.class);
                    startActivity(intent);
                    break;
            }
        }
    }

    void navigateToLogin()
    {
        // Used for every tap made while logged out and by the header's login button.
        getBaseActivity().openLogin();
    }

    private void openScorePageUrl(String html)
    {
        // Success path of the score request. Setting both the package and the class makes the
        // intent explicit to WebViewActivity, and KEY_ENTITY carries the page title.
        this.setLoading(false);

        Intent mIntent = new Intent(Intent.ACTION_VIEW);
        mIntent.setData(Uri.parse(html));
        mIntent.putExtra("KEY_ENTITY", getString(R.string.text_my_score));
        mIntent.setPackage(getActivity().getPackageName());
        mIntent.setClass(getActivity(), WebViewActivity.class);
        startActivity(mIntent);
    }

    private void openOrderDetailPage(Long id)
    {
        // Success path of completeSellOrder: clears loading and opens the order with the returned
        // id.
        this.setLoading(false);
        Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
        intent.putExtra("KEY_ID", id);
        startActivity(intent);
    }

    private void openBenefitPage(String benefitPageUrl)
    {
        // Opens the benefit page in WebViewActivity with its title in KEY_ENTITY; it does not
        // change the loading state.
        Intent i = new Intent(getActivity(), WebViewActivity.class);
        i.setAction(Intent.ACTION_VIEW);
        i.putExtra("KEY_ENTITY", getString(R.string.text_my_shop_benefit));
        i.setData(Uri.parse(benefitPageUrl));
        startActivity(i);
    }

    public void showErrorToast(Throwable throwable)
    {
        // Failure path of completeSellOrder. Loading is always cleared, but a null throwable shows
        // no dialog.
        this.setLoading(false);
        if (throwable != null)
        {
            DialogUtil.createDialogView(getActivity(), getErrorMessage(throwable));

        }
    }

    public static void closeDialog(DialogInterface v, int i)
    {
        // Cancel handler of the buy-code dialog.
        v.dismiss();
    }

    public static void dismissDialogNow(DialogInterface v, int i)
    {
        v.dismiss();
    }

    public void openCustomerServiceShop(DialogInterface v, int i)
    {
        // Opens the shop of the customer service account named by the user's csId.
        this.getBaseActivity().openShopDetail(userInfo.getCsId());
    }

    public void completeSellOrder(MaterialEditText code, DialogInterface dialog, int which)
    {
        // The dialog closes first. An empty code then does nothing else, so loading is only shown
        // when a request is actually sent. Success opens the order detail page; failure shows the
        // error dialog.
        dialog.dismiss();
        if (!TextUtils.isEmpty(code.getText().toString()))
        {
            setLoading(true);
            BaseModel.bindNewThreadSendMainThread(this, OrderModel.sellCompleteOrder(code.getText().toString()))
                    .subscribe(this::openOrderDetailPage, this::showErrorToast);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        // Restores settings saved under "settings". The adapter must already exist for the notify
        // call.
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null)
        {
            settingResult = savedInstanceState.getParcelable("settings");
            adapter.notifyDataSetChanged();
        }

        // Rebinds before the fetch so the list reflects the cached user and settings straight
        // away.
        refreshSettingsList();

        if (GCCoreManager.getInstance().getUserInfo().getUserId() > 0)
        {
            // The invitation code is derived from the user id cast to int and is only set here.
            // The settings fetch that follows refreshes the list when it returns.
            invitationCode = UserInfo.userIdToInvitationCode((int) GCCoreManager.getInstance().getUserInfo().getUserId());
            GCCoreManager.getInstance().GetShopSetting(settingObserver).Execute();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Reacts to every returning request code, not only the ones this fragment started, as long
        // as the user is logged in.
        if (GCCoreManager.getInstance().getUserInfo().getUserId() > 0)
        {
            //刷新设置;
            refreshSettingsList();
            GCCoreManager.getInstance().GetShopSetting(settingObserver).Execute();
        }
    }

    @Override
    public void onClick(View v)
    {
        // Any tap while logged out goes to login.
        if (userInfo.getUserId() <= 0)
        {
            navigateToLogin();
            return;
        }

        // Statistics rows carry a text2 label; its text is passed to the sales order list as
        // KEY_ENTITY. Header views have no text2 child, so they fall through to the id switch.
        TextView tvTag = (TextView) v.findViewById(R.id.text2);
        if (tvTag != null)
        {
            Intent intent = new Intent(getActivity(), MyOrderSaleListActivity.class);
            intent.putExtra("KEY_ENTITY", tvTag.getText().toString());
            startActivity(intent);
        }
        else
        {
            Intent intent = null;
            switch (v.getId())
            {
                // Profile views open the registration screen on page 2 with the current settings.
                // Request 1000 makes the result refresh the list, and the slide animation applies
                // to that transition.
                case R.id.avatar:
                case R.id.name:
                case R.id.text_gridy_id:
                    intent = new Intent();
                    intent.setClass(getActivity(), RegisterActivity.class);
                    intent.putExtra("KEY_FRAGMENT_WHICH", 2);
                    intent.putExtra("KEY_ADD", true);

                    intent.putExtra("KEY_ENTITY", settingResult);

                    startActivityForResult(intent, 1000);
                    getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
                    break;
                // Opens the user's own shop detail page by user id, with request 10000.
                case R.id.ll_my:
                    intent = new Intent();
                    UserInfo info = GCCoreManager.getInstance().getUserInfo();

                    intent.setClass(getActivity(), ShopDetailActivity.class);
                    intent.putExtra("KEY_ID", info.getUserId());
                    startActivityForResult(intent, 10000);
                    getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
                    break;
                case R.id.btn_settings://settings
                    // Started without a request code, unlike the settings tile, so returning from
                    // here does not refresh the list.
                    startActivity(new Intent(getActivity(), SettingsActivity.class));
                    break;
                case R.id.btn_edit:
                    // Clears the order-message red dot on a new thread and ignores both result and
                    // error; the notification screen opens without waiting.
                    OrderMessageModel.removeOrderMessageRedPoint()
                            .subscribeOn(Schedulers.newThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(r -> { }, e -> { });
                    startActivity(new Intent(getActivity(), OrderNotifyInfoActivity.class));
                    break;
            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup parent, @Nullable Bundle savedInstanceState)
    {
        // The layout is chosen before the base onCreateView runs.
        layoutResId = R.layout.activity_vertical_recyclerview;
        userInfo = GCCoreManager.getInstance().getUserInfo();
        // Seeds settingResult with the open-shop flag from the cached user, so refreshSettingsList
        // has a result before the first fetch returns.
        settingResult = new GCGetSettingResult();
        if (userInfo != null)
        {
            settingResult.setOpenShop(userInfo.IsShop());
        }

        return super.onCreateView(inflater, parent, savedInstanceState);
    }

    @Override
    public void onEventMainThread(UserInfo userInfo)
    {
        // A changed user triggers a rebind and a refetch, but only while logged in.
        if (GCCoreManager.getInstance().getUserInfo().getUserId() > 0)
        {
            //刷新设置;
            refreshSettingsList();
            GCCoreManager.getInstance().GetShopSetting(settingObserver).Execute();
        }
    }

    public void onEventMainThread(OpenShopEvent event)
    {
        // Only events with a positive sysTime, arriving while logged in, trigger a refresh.
        if (event != null && event.sysTime > 0 && GCCoreManager.getInstance().getUserInfo().getUserId() > 0)
        {
            //刷新设置;
            refreshSettingsList();
            GCCoreManager.getInstance().GetShopSetting(settingObserver).Execute();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden)
    {
        super.onHiddenChanged(hidden);
        // Returns when hidden while an action bar exists, or when logged out. Otherwise, including
        // when the fragment is shown again, it refetches settings and the observer rebinds the
        // list.
        if ((hidden && actionBar != null) || GCCoreManager.getInstance().getUserInfo().getUserId() <= 0)
        {
            return;
        }

        if (GCCoreManager.getInstance().getUserInfo().getUserId() > 0)
        {
            GCCoreManager.getInstance().GetShopSetting(settingObserver).Execute();
        }
    }

    /*******************************Activity Callback***************************/
    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // Saved under the same "settings" key that onActivityCreated and onViewStateRestored read
        // back.
        outState.putParcelable("settings", settingResult);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState)
    {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null)
        {
            // The restored result replaces the one seeded in onCreateView, and the adapter
            // rebinds.
            settingResult = savedInstanceState.getParcelable("settings");
            adapter.notifyDataSetChanged();
        }
    }
}
