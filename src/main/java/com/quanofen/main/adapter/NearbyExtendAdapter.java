/*
 * Drives a mixed list of shop rows and web rows, chosen per item by its fromType. Shop rows use a
 * recycled layout and a ShopViewHolder; web rows are WebViews kept in the webViews map and never
 * recycled through convertView. Clicks on a shop row go through clickListener to openShopDetail,
 * which reads the UISearch2 stored on the row's name view. PageViewClient, attached to each web
 * row, refreshes the list when a page finishes and routes link taps either to login or to an
 * in-app ACTION_VIEW intent.
 */
package com.quanofen.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.entity.UISearch2;
import com.quanofen.main.R;
import com.quanofen.main.activity.shop.ShopDetailActivity;
import com.quanofen.main.util.CRequest;
import com.quanofen.main.util.LoadImageUtil;
import com.quanofen.main.util.Utils;
import com.quanofen.main.view.GridyDraweeView;
import com.quanofen.model.entity.shop.ShopFlagEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.NearbyExtendClickListener;
import unnamed.NearbyExtendItemClickListener;
import unnamed.ShopViewFactory;

public class NearbyExtendAdapter extends ArrayListAdapter<UISearch2> {

    public static final int ITEM_TYPE_WEB = 1;
    public static final int ITEM_TYPE_SHOP = 0;

    /**
     * Five days in milliseconds: 1000 × 60 × 60 × 24 = 86,400,000 per day, times 5 gives
     * 432,000,000; the trailing 5l makes the product a long.
     */
    public static final long ACTIVE_WINDOW_MS = 1000 * 60 * 60 * 24 * 5l;

    /**
     * Set on each shop row's itemView; the two constructors build it through different factories,
     * each given this adapter.
     */
    View.OnClickListener clickListener;

    /**
     * Maps each url (or url and position, when another visible row already shows that url's
     * WebView) to its WebView. This class never removes entries, so each WebView lives as
     * long as the adapter.
     */
    public Map<String, View> webViews;

    public NearbyExtendAdapter(Context context) {
        super(context);
        clickListener = NearbyExtendItemClickListener.create(this);
        webViews = new HashMap<>();
    }

    public NearbyExtendAdapter(Context context, List<UISearch2> items) {
        super(context);
        clickListener = NearbyExtendClickListener.create(this);
        webViews = new HashMap<>();
        setData(items);
    }

    @Override
    public void setData(List<UISearch2> items) {
        super.setData(items);

    }

    @Override
    public int getViewTypeCount() {
        // Must cover both type values, 0 for shop and 1 for web, so ListView keeps separate scrap
        // views per type.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Only fromType 1 is a shop row; every other value, including 0, is rendered as a web row.
        return getItem(position).getFromType() == 1?ITEM_TYPE_SHOP:ITEM_TYPE_WEB;
    }

    /**
     * Both static hooks just forward to openShopDetail, so v must be a view that contains the
     * R.id.name TextView.
     */
    public static void onShopClick(NearbyExtendAdapter adapter,View v) {
        adapter.openShopDetail(v);
    }

    public static void onShopTagClick(NearbyExtendAdapter adapter,View v) {
        adapter.openShopDetail(v);
    }


    @Override
    public View getView(int position, View _v, ViewGroup parent) {
        UISearch2 entity = items.get(position);

        ShopViewHolder holder = null;
        // Web rows never reuse convertView. They get the cached WebView for their url, unless
        // another visible row already shows it; then a WebView cached for this position is used.
        if (_v == null || getItemViewType(position) == ITEM_TYPE_WEB) {
            holder = new ShopViewHolder();
            if (getItemViewType(position) == ITEM_TYPE_SHOP) {//shop
                _v = inflater.inflate(R.layout.row_nearby_layout, parent, false);
                holder.avatarView = (GridyDraweeView) _v.findViewById(R.id.avatar);
                holder.nameView = (TextView) _v.findViewById(R.id.name);
                holder.descView = (TextView) _v.findViewById(R.id.desc);
                holder.timeView = (TextView) _v.findViewById(R.id.time);
                holder.shopFlagsView = (LinearLayout) _v.findViewById(R.id.linearlayout);
                holder.itemView = _v.findViewById(R.id.list_item);
            } else {
                String url = entity.getUrl();

                // web views are cached per url and reused
                String key = url;
                // Example: url u at position 3, while the WebView cached under u is attached to a
                // parent, gets the key u#3 and its own WebView.
                if(webViews.get(key) != null && webViews.get(key).getParent() != null) {
                    key = url + "#" + position;
                }
                if(webViews.get(key) == null) {
                    // A WebView is created and starts loading only the first time its key is seen.
                    WebView web_view = new WebView(getContext());
                    web_view.loadUrl(url);
                    webViews.put(key, web_view);
                }
                _v = webViews.get(key);
                holder.webView = (WebView) _v;
                // These settings and a fresh PageViewClient are applied on every bind, even when
                // the WebView came from the cache.
                holder.webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
                Utils.setWebView(holder.webView);
                holder.webView.setWebViewClient(new PageViewClient());
            }
            if(_v != null && holder != null) {
                _v.setTag(holder);
            }
        } else {
            if(_v != null) {
                holder = (ShopViewHolder) _v.getTag();
            }
        }

        // Shop fields are filled only for shop-type rows with no url; a shop row that has a url is
        // returned as inflated or recycled, without new data.
        if(entity.getUrl() == null && getItemViewType(position) == ITEM_TYPE_SHOP){
            LoadImageUtil
                    .Builder()
                    .imageOptionsWithDisplayer(R.drawable.icon_face_default, R.drawable.icon_face_default, dipToPx(8))
                    .load(entity.getLogo_s())
                    .displayImage(holder.avatarView);

            // openShopDetail reads the entity from this tag, so the name view must carry the
            // current item.
            holder.nameView.setTag(entity);

            holder.nameView.setText(entity.getName());
            holder.descView.setText(entity.getTags());

            // Cleared first because recycled rows keep the flag and star views of their previous
            // item; flags are added in list order, then one star view.
            holder.shopFlagsView.removeAllViews();
            if (null != entity.shopFlags
                    && entity.shopFlags.size() > 0) {
                for (ShopFlagEntity flagEntity : entity.shopFlags) {
                    View flag_view = ShopViewFactory.createFlagView
                            (holder.shopFlagsView, flagEntity.flag + "", flagEntity.bgColor);
                    holder.shopFlagsView.addView(flag_view);
                }
            }
            // Last active more than five days ago shows distance only; otherwise distance plus the
            // last-active time.
            if(System.currentTimeMillis() - entity.getLastActiveTime() > ACTIVE_WINDOW_MS) {
                holder.timeView.setText(Utils.getDistance(entity.getLat(), entity.getLon(), true));
            }else {
                holder.timeView.setText(Utils.getDistanceAndTime(entity.getLat(), entity.getLon(), false, entity.getLastActiveTime()));
            }

            // intValue truncates, so any score below 1, for example 0.5, counts as zero and is
            // replaced by 6 in the entity itself.
            if (entity.getAvgScore().intValue() == 0.0f) {
                entity.setAvgScore(6);
            }
            // Integer division halves the score: the default 6 gives 3 stars, 9 gives 4.
            int star = entity.getAvgScore().intValue() / 2;
            View rating_view = ShopViewFactory.createStarView(holder.shopFlagsView, star);
            holder.shopFlagsView.addView(rating_view);

            if (entity.getGender() == 1) {
                setRightDrawable(holder.nameView, R.drawable.icon_boy_sign);
            }
            if (entity.getGender() == 2) {
                setRightDrawable(holder.nameView, R.drawable.icon_girl_sign);
            }
            if (entity.getGender() == 0) {
                setRightDrawable(holder.nameView, R.color.color_white);
            }

            holder.itemView.setOnClickListener(clickListener);
        }

        return _v;
    }

    private void openShopDetail(View v) {
        View rootView = v;
        // v is searched for R.id.name, so it must be the row's itemView or another ancestor of the
        // name view; the tag set during binding supplies the entity.
        TextView textView = (TextView) rootView.findViewById(R.id.name);

        UISearch2 tag = (UISearch2) textView.getTag();

        Intent it = new Intent(getBaseActivity(), ShopDetailActivity.class);
        it.putExtra("KEY_ID", tag.getId());
        it.putExtra("KEY_ENTITY", tag);
        getBaseActivity().startActivity(it);
    }

    class ShopViewHolder {
        TextView nameView;
        TextView descView;
        TextView timeView;
        GridyDraweeView avatarView;
        LinearLayout shopFlagsView;
        View itemView;
        WebView webView;
    }

    class PageViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            // Refreshes the list so rows are measured again with the loaded page; a page measuring
            // over 2000 pixels tall is then hidden.
            NearbyExtendAdapter.this.notifyDataSetChanged();
            if (view.getMeasuredHeight() > 2000) {
                view.setVisibility(View.GONE);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Replaces the error page with an empty HTML document.
            view.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
        }


        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            getBaseActivity().setViewDisableDelay(view);

            // Query parameters of the tapped url decide the route: _g_login true with no signed-in
            // user (id 0 or less) opens login instead of the link.
            Map<String, String> params = CRequest.URLRequest(url);

            if (params.containsKey("_g_login") && Utils.getBoolean(params.get("_g_login")) && GCCoreManager.getInstance().getUserInfo().getUserId() <= 0l) {
                getBaseActivity().openLogin();
            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // Limits the ACTION_VIEW intent to this app's own package, so only an activity in
                // this app can receive it.
                intent.setPackage(getContext().getPackageName());
                getBaseActivity().startActivity(intent);
            }

            // Returning true stops the WebView from loading the url itself in both branches.
            return true;
        }
    }
}
