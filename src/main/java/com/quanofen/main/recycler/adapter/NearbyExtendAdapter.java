/*
 * Binds a mixed nearby list in which rows with fromType 1 show a shop card and every other row
 * shows an ad page in a WebView. getItemViewType picks the kind of row, and onCreateViewHolder
 * builds either a NearbyViewHolder or a bare WebView as the item view. bindView then fills that
 * view from the UISearch2 at the same position. Tapping a shop card opens its detail screen. Links
 * tapped inside an ad page are never loaded by the WebView itself; they go to login when the link
 * asks for it and no user is signed in, and otherwise go out as a view intent limited to this
 * app's package.
 */
package com.quanofen.main.recycler.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.entity.UISearch2;
import com.quanofen.main.R;
import com.quanofen.main.recycler.holder.BaseViewHolder;
import com.quanofen.main.recycler.holder.NearbyViewHolder;
import com.quanofen.main.util.CRequest;
import com.quanofen.main.util.LoadImageUtil;
import com.quanofen.main.util.Utils;
import com.quanofen.model.entity.shop.ShopFlagEntity;

import java.util.Map;

import unnamed.ShopViewFactory;

public class NearbyExtendAdapter extends BaseFooterViewAdapter<UISearch2> {

    // View types
    public static final int TYPE_ENTITY = 0;

    // View types
    public static final int TYPE_ADS = 1;

    /**
     * Five days in milliseconds: 1000 * 60 * 60 * 24 * 5 = 432,000,000. Shops idle for longer than
     * this show only their distance.
     */
    public static final long FIVE_DAY = (long)1000 * 60 * 60 * 24 * 5;

    public Map<String, View> map;

    public NearbyExtendAdapter(Context context) {
        super(context);
    }

    public void bindView(RecyclerView.ViewHolder holder, int position) {
        final UISearch2 entity = mList.get(position);
        int type = getItemViewType(position);
        if(type == TYPE_ENTITY) {
            NearbyViewHolder vholder = (NearbyViewHolder) holder;
            LoadImageUtil.Builder().imageOptionsWithDisplayer(R.drawable.icon_face_default,R.drawable.icon_face_default, Utils.dip2px(getActivity(),8))
                    .load(entity.getLogo_s())
                    .displayImage(vholder.avatar);

            vholder.name.setTag(entity);
            vholder.name.setText(entity.getName());
            vholder.desc.setText(entity.getTags());
            // Holders are recycled, so the old flag and star views are removed before this shop's
            // are added; otherwise they would pile up on each rebind.
            vholder.flagLayout.removeAllViews();
            if (entity.shopFlags != null && entity.shopFlags.size() > 0) {
                for (ShopFlagEntity shopFlag : entity.shopFlags) {
                    vholder.flagLayout.addView(ShopViewFactory.createFlagView(vholder.flagLayout, shopFlag.flag + "", shopFlag.bgColor));
                }
            }

            // Compares the time since last activity with five days. A shop last active six days
            // ago shows only its distance, while one active two days ago shows distance plus time.
            if (System.currentTimeMillis() - entity.getLastActiveTime() > FIVE_DAY) {
                vholder.time.setText(Utils.getDistance(entity.getLat(), entity.getLon(), true));
            } else {
                vholder.time.setText(Utils.getDistanceAndTime(entity.getLat(), entity.getLon(), true, entity.getLastActiveTime()));
            }

            // A zero average score is written back to the entity as 6, so an unrated shop shows 3
            // stars and keeps that score on later binds.
            if (entity.getAvgScore().intValue() == 0.0f) {
                entity.setAvgScore(6);
            }

            // Integer division turns the score into a star count: 9 gives 4 stars, 6 gives 3.
            int score = entity.getAvgScore().intValue() / 2;
            vholder.flagLayout.addView(ShopViewFactory.createStarView(vholder.flagLayout, score));

            if (entity.getGender() == 1) {
                vholder.setViewDrawableRight(vholder.name, R.drawable.icon_boy_sign);
            }

            if (entity.getGender() == 2) {
                vholder.setViewDrawableRight(vholder.name,R.drawable.icon_girl_sign);
            }

            if (entity.getGender() == 0) {
                vholder.setViewDrawableRight(vholder.name,R.color.color_white);
            }

            if (!entity.opening) {
                vholder.restLayout.setVisibility(View.VISIBLE);

                // mutate() stops the drawable from sharing state with other uses of the same image
                // before the grayscale filter is set.
                if (vholder.avatar.getTopLevelDrawable() != null) {
                    vholder.avatar.getTopLevelDrawable().mutate();
                }
                // closed shops get a grayscale avatar
                ColorMatrix ma = new ColorMatrix();
                ma.setSaturation(0);
                ColorMatrixColorFilter filter = new ColorMatrixColorFilter(ma);
                vholder.avatar.setColorFilter(filter);
            } else {
                // An open shop must clear the filter on both the drawable and the view, and hide
                // the rest badge. A recycled holder may still carry the gray look of a closed
                // shop.
                if(vholder.avatar.getTopLevelDrawable() != null) {
                    vholder.avatar.getTopLevelDrawable().clearColorFilter();
                }
                vholder.avatar.clearColorFilter();
                vholder.restLayout.setVisibility(View.GONE);
            }

            // The listener is set again on every bind, so a recycled row opens the shop it shows
            // now.
            vholder.itemView.setOnClickListener((v) -> {
                getActivity().openShopDetail(entity.getId());
            });
        } else {
            WebView vholder = (WebView) holder.itemView;
            // Skips the reload when the WebView already shows this ad's URL (compared
            // case-insensitively), so rebinding during scrolling does not restart the page.
            if(!TextUtils.isEmpty(vholder.getUrl()) && entity.getUrl().equalsIgnoreCase(vholder.getUrl())) {
                return;
            }

            vholder.loadUrl(entity.getUrl());
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only fromType 1 is a shop row; any other value, including 0, is treated as an ad.
        if(getItem(position).getFromType() == 1) {
            return TYPE_ENTITY;
        } else {
            return TYPE_ADS;
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        bindView(holder, position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType == TYPE_ENTITY)
            return new NearbyViewHolder(inflater(parent, R.layout.row_nearby_layout));
        else {

            // The root of the layout is itself the WebView; bindView relies on this when it casts
            // holder.itemView.
            WebView webView = (WebView) inflater(parent, R.layout.webview);

            webView.setOverScrollMode(View.OVER_SCROLL_NEVER);

            Utils.setWebView(webView);
            // The client below intercepts link taps, blanks error pages and hides ads that are too
            // tall.
            webView.setWebViewClient(new MyWebViewClient());


            return new BaseViewHolder(webView);
        }
    }

    class MyWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            getActivity().setViewDisableDelay(view);
            // The query parameters of the tapped link decide the route. If _g_login is true and
            // the user id is 0 or less, the user is sent to login instead of the target.
            Map<String, String> dict = CRequest.URLRequest(url);
            if (dict.containsKey("_g_login") && Utils.getBoolean(dict.get("_g_login")) && GCCoreManager.getInstance().getUserInfo().getUserId() <= 0) {
                getActivity().openLogin();
            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // Limiting the intent to this app's package keeps the link inside the app.
                intent.setPackage(getActivity().getPackageName());
                try {
                    getActivity().startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // No activity in this app handles the link; it is ignored.
                }
            }
            // Returning true on both paths means the WebView never navigates away from the ad page
            // itself.
            return true;
        }


        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // show a blank page instead of the error page
            view.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            // The height is read in pixels once the page finishes loading: 2400 px hides the row,
            // while 1800 px keeps it.
            int h = view.getMeasuredHeight();

            // hide ads that render too tall
            if(h > 2000){
                view.setVisibility(View.GONE);
            }
        }
    }
}
