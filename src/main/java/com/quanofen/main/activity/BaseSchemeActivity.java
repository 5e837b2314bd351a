/*
 * Turns in-app link URLs into screen launches. navigate is the entry point: a _g_browser=extern
 * query hands the URL to an outside viewer and finishes, a true _g_login flag with a user id of 0
 * or below opens login, and anything else goes to routeUrl. routeUrl tests the URL against the
 * path constants in a fixed if-else order using substring checks, and the first matching branch
 * builds an Intent with the extras that screen expects and starts it. Joining a group runs
 * asynchronously, and its result comes back through dispatchUrl, which clears the progress
 * indicator that was shown before the request.
 */
package com.quanofen.main.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.quanofen.lib.cache.CategoryCache;
import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.entity.UICategory;
import com.quanofen.main.activity.contact.ManageMemberListActivity;
import com.quanofen.main.activity.group.ActivityAndGroupActivity;
import com.quanofen.main.activity.group.ActivityDetailActivity;
import com.quanofen.main.activity.group.AddActivityActivity;
import com.quanofen.main.activity.group.AddGroupActivity;
import com.quanofen.main.activity.group.AddProductActivity;
import com.quanofen.main.activity.group.GroupDetailActivity;
import com.quanofen.main.activity.group.TimeLineActivityGroupListActivity;
import com.quanofen.main.activity.order.OrderLehuiActivity;
import com.quanofen.main.activity.shop.OpenShopActivity;
import com.quanofen.main.activity.shop.ProductDetailActivity;
import com.quanofen.main.activity.shop.ShopModelListActivity;
import com.quanofen.main.activity.shop.TileLineShopListActivity;
import com.quanofen.main.fragment.activity.ActivityRegisterManageFragment;
import com.quanofen.main.fragment.coupon.CouponCenterFragment;
import com.quanofen.main.fragment.coupon.InviteCodeFragment;
import com.quanofen.main.fragment.status.StatusDetailFragment;
import com.quanofen.main.util.CRequest;
import com.quanofen.main.util.Utils;
import com.quanofen.model.cache.LocationCache;
import com.quanofen.model.group.GroupModel;

import java.util.Locale;
import java.util.Map;
import java.util.Set;

import rx.android.app.AppObservable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Subclasses inherit the routing; the last fallback in routeUrl, which opens a web view, applies
 * only when the instance is a SchemeActivity.
 */
public class BaseSchemeActivity extends BaseNoToolbarActivity {
    /**
     * Each path constant is matched with String.contains against the whole URL rather than
     * compared for equality, so a short fragment also matches longer ones that include it, for
     * example "homepage" inside "homepage/openmap". routeUrl therefore checks homepage/openmap
     * before homepage, my/activityMember before my/activity, my/goods before goods/, and each
     * timeline detail path before its timeline path.
     */
    public static final String VOUCHER_CENTER_PATH = "voucher/center";

    public static final String GOODS_PATH = "goods/";

    public static final String INVITATION_PATH = "invitation/";

    public static final String CREATE_FACE_ORDER_PATH = "createFaceOrder.do";

    public static final String DOMAIN_PREFIX = "tihuandiaodu.webapp.example/";

    public static final String ORDER_DELIVERY_PATH = "order/delivery.action";

    public static final String ACTIVITY_JOIN_REQUEST_PATH = "activity/joinrequest";

    public static final String MY_GOODS_PATH = "my/goods";

    public static final String MY_GROUP_PATH = "my/group";

    public static final String MY_ACTIVITY_PATH = "my/activity";
    /**
     * 我的小店
     */
    public static final String MY_SHOP_PATH = "my/shop";
    /**
     * 报名管理
     */
    public static final String MY_ACTIVITY_MEMBER_PATH = "my/activityMember";
    /**
     * 联盟成员管理
     */
    public static final String GROUP_MEMBERS_PATH = "group/members";

    public static final String SHOP_TIMELINE_DETAIL_PATH = "shop/timeline/detail";

    public static final String SHOP_DETAIL_PATH = "shop/detail";

    public static final String GROUP_DETAIL_PATH = "group/detail";

    public static final String ACTIVITY_DETAIL_PATH = "activity/detail";

    public static final String GROUP_SEARCH_PATH = "group/search";

    public static final String ACTIVITY_SEARCH_PATH = "activity/search";

    public static final String SHOP_TIMELINE_PATH = "shop/timeline";

    public static final String GROUP_TIMELINE_DETAIL_PATH = "group/timeline/detail";

    public static final String ACTIVITY_TIMELINE_DETAIL_PATH = "activity/timeline/detail";

    public static final String OPEN_SHOP_PATH = "openShop";
    /**
     * 站点域名
     */
    public static final String SITE_DOMAIN = "webapp.example";

    public static final String HOMEPAGE_OPEN_MAP_PATH = "homepage/openmap";

    public static final String HOMEPAGE_PATH = "homepage";

    public static final String SHOP_LIST_BY_CATEGORY_PATH = "shop/listByCategory";

    public static final String SHOP_LIST_SHOP_BY_CATEGORY_PATH = "shop/listShopByCategory";
    /**
     * 登录标识参数
     */
    public static final String LOGIN_PARAM = "_g_login";
    /**
     * 浏览器模式标识参数
     */
    public static final String BROWSER_PARAM = "_g_browser";
    /**
     * 内置浏览器
     */
    public static final String INTERN_MODE = "intern";
    /**
     * 外置浏览器
     */
    public static final String EXTERN_MODE = "extern";

    public static final String SHOP_FILTER_BY_CATEGORY_PATH = "shop/filterByCategory.do";

    public static final String GROUP_TIMELINE_PATH = "group/timeline";

    public static final String ACTIVITY_TIMELINE_PATH = "activity/timeline";

    public static final String GROUP_ADD_PATH = "group/addGroup";

    public static final String SHOP_SEARCH_PATH = "shop/search";

    public static final String SHOP_NEW_SEARCH_PATH = "shop/newSearch.do";

    public static final String TEMPLATE_LIST_PATH = "shop/templatelist";

    /**
     * Static entry that forwards a routed result string to the private dispatchUrl of the given
     * activity, so code outside this class can deliver it; a null activity throws
     * NullPointerException.
     */
    public static void openScheme(BaseSchemeActivity baseSchemeActivity, String url) {
        baseSchemeActivity.dispatchUrl(url);
    }

    /**
     * Static counterpart for failures: it forwards to hideLoadingOnError, which only hides the
     * progress indicator and does not read the Throwable.
     */
    public static void onSchemeError(BaseSchemeActivity baseSchemeActivity, Throwable e) {
        baseSchemeActivity.hideLoadingOnError(e);
    }

    private void hideLoadingOnError(Throwable throwable) {
        setProgressVisible(false);
    }

    /**
     * Completes the group-join flow. The progress indicator is hidden first in every case, then a
     * non-empty result is passed to startGroupChat; null or "" only hides the indicator.
     */
    private void dispatchUrl(String url) {
        setProgressVisible(false);
        if (!TextUtils.isEmpty(url)) {
            startGroupChat(url);
        }
    }

    public void navigate(String url, boolean isNewState) {
        // Checks run in this order, so the browser flag wins over the login flag: a URL carrying
        // both _g_browser=extern and _g_login=true opens externally even when the user id is 0.
        if (isExternalBrowser(url)) {
            // The default and browsable categories ask the system for an app that can view the URL.
            // This activity then finishes, so back does not return to it.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            startActivity(intent);
            finish();
        } else if (needsLogin(url)) {
            // routeUrl is not called on this path, so the link itself is not opened here.
            openLogin();
        } else {
            routeUrl(url);
        }
    }

    /**
     * 是否使用外部浏览器
     */
    public boolean isExternalBrowser(String url) {
        // Works on the parameter map from CRequest.URLRequest. The comparison ignores case, so
        // _g_browser=EXTERN returns true, while intern, any other value or an absent key returns
        // false.
        Map<String, String> param = CRequest.URLRequest(url);
        if (param.containsKey(BROWSER_PARAM)) {
            String s = param.get(BROWSER_PARAM);
            if (s.equalsIgnoreCase(EXTERN_MODE)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 检测是否需要登录参数 判断
     */
    public boolean needsLogin(String url) {
        // Returns true only when the _g_login value reads as true through Utils.getBoolean and the
        // current user id is 0 or below; a positive id, or an absent or false flag, gives false.
        Map<String, String> param = CRequest.URLRequest(url);
        if (param.containsKey(LOGIN_PARAM) && Utils.getBoolean(param.get(LOGIN_PARAM))) {
            if (GCCoreManager.getInstance().getUserInfo().getUserId() <= 0) {
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * Tries each route in a fixed order and starts the first matching screen. It returns false
     * when no branch matches, and the later branches return true directly instead of setting flag.
     */
    public boolean routeUrl(String url) {
        boolean flag = false;

        UICategory category;

        long id;

        // source keeps the URL as received. The query parameters are parsed from its encoded form,
        // and the web-view fallback opens it unchanged, while url is rewritten below.
        String source = url;

        url = Utils.getEncodeUTF_8(url);

        Map<String, String> param = null;

        //获取链接参数
        if (url.contains("?")) {
            // When there is a query, url is replaced by CRequest.UrlPage's result and param is
            // filled in. Without "?", param stays null and every branch that requires param !=
            // null is skipped; for example, a createFaceOrder.do link with no query falls through
            // to the later checks.
            url = CRequest.UrlPage(url);

            param = CRequest.URLRequest(Utils.getEncodeUTF_8(source));
        }
        if (url.contains(CREATE_FACE_ORDER_PATH) && param != null && param.get("shopId") != null
                && param.get("amount") != null) {
            //乐惠支付
            Intent intent = new Intent(BaseSchemeActivity.this, OrderLehuiActivity.class);

            // This branch is taken only when the query carries both shopId and amount.
            intent.putExtra("KEY_ID", Utils.getLong(param.get("shopId").toString()));

            // amount is passed on as the raw string, while shopId was converted to long above.
            intent.putExtra("amount", param.get("amount").toString());

            startActivity(intent);

            // finish() removes this activity, so pressing back from the payment screen skips it;
            // no other branch of routeUrl finishes it.
            finish();

            flag = true;
        }else if (url.contains(SHOP_FILTER_BY_CATEGORY_PATH) && param != null){
            //按分类筛选商户
            Intent intent = new Intent(getSelf(), SearchResultActivity.class);
            // Every query parameter is copied into the extras as a string under its own name.
            // KEY_TYPE 1 is put after the loop, so it overrides any query parameter of that name.
            Set set = param.keySet();
            for (String key : (Set<String>)set){
                intent.putExtra(key, param.get(key).toString());
            }
            intent.putExtra("KEY_TYPE",1);
            startActivity(intent);
            flag = true;
        }else if (url.contains(SHOP_NEW_SEARCH_PATH) && param != null){
            //搜索商户
            Intent intent = new Intent(getSelf(), SearchResultActivity.class);
            Set set = param.keySet();
            for (String key : (Set<String>)set){
                intent.putExtra(key, param.get(key).toString());
            }
            // As in the filter branch, every query parameter is copied first; KEY_TYPE 0 then
            // overrides a parameter of that name.
            intent.putExtra("KEY_TYPE",0);
            startActivity(intent);
            flag = true;
        } else if (url.contains(SHOP_SEARCH_PATH)) {
            //商户名称搜索
            Intent intent = new Intent(getSelf(), SearchResultActivity.class);
            category = UICategory.getDefaultCategory();
            // The search text comes from url through Utils.getLastUrlString, and the default
            // category and the cached user location go with it; unlike the two branches above, no
            // param is needed.
            intent.putExtra("KEY_SEARCH_KEY", Utils.getLastUrlString(url));
            intent.putExtra("KEY_ENTITY", category);
            intent.putExtra("LOCATION_KEY", LocationCache.getInstance().getUserLatLon());
            intent.putExtra("KEY_TYPE",0);
            startActivity(intent);

            flag = true;
        }else if (url.contains(OPEN_SHOP_PATH)) {

            Intent in = new Intent(getSelf(), OpenShopActivity.class);
            getSelf().startActivity(in);

            flag = true;
        }else if (url.contains(VOUCHER_CENTER_PATH)) {
            //优惠券中心
            Intent intent = new Intent(getSelf(), FragmentParentToolbarActivity.class);

            intent.putExtra("KEY_FRAGMENT", CouponCenterFragment.class);

            startActivity(intent);

            flag = true;
        } else if (url.contains(GROUP_DETAIL_PATH)) {
            //联盟详情
            id = Utils.getLong(Utils.getLastUrlString(url));

            // The id is read from the end of url with Utils.getLastUrlString and Utils.getLong;
            // the branches below use the same pattern for KEY_ID.
            Intent in = new Intent(getSelf(), GroupDetailActivity.class);

            in.putExtra("KEY_ID", id);

            getSelf().startActivity(in);

            flag = true;
        }else if (url.contains(TEMPLATE_LIST_PATH)) {
            //版式列表
            Intent in = new Intent(getSelf(), ShopModelListActivity.class);

            getSelf().startActivity(in);

            flag = true;
        } else if (url.contains(ACTIVITY_DETAIL_PATH)) {
            //活动详情
            id = Utils.getLong(Utils.getLastUrlString(url));

            Intent in = new Intent(getSelf(), ActivityDetailActivity.class);

            in.putExtra("KEY_ID", id);

            getSelf().startActivity(in);

            flag = true;
        } else if (url.contains(ACTIVITY_SEARCH_PATH)){
            //活动搜索
            Intent in = new Intent(getSelf(), ActivityAndGroupActivity.class);

            in.putExtra("IS_GROUP",false);

            in.putExtra("KEY_ENTITY", Utils.getLastUrlString(url));

            getSelf().startActivity(in);

            flag = true;
        } else if (url.contains(GROUP_SEARCH_PATH)) {
            //联盟搜索
            Intent in = new Intent(getSelf(), ActivityAndGroupActivity.class);

            in.putExtra("IS_GROUP", true);

            in.putExtra("KEY_ENTITY", Utils.getLastUrlString(url));

            getSelf().startActivity(in);

            flag = true;
        } else if (url.contains(SHOP_DETAIL_PATH)) {
            id = Utils.getLong(Utils.getLastUrlString(url));

            getSelf().openShopDetail(id);

            flag = true;
        } else if (url.contains(SHOP_TIMELINE_DETAIL_PATH) || url.contains(ACTIVITY_TIMELINE_DETAIL_PATH) ||
                url.contains(GROUP_TIMELINE_DETAIL_PATH)) {
            //动态详情
            id = Utils.getLong(Utils.getLastUrlString(url));

            // All three timeline-detail paths open the same StatusDetailFragment inside
            // FragmentParentToolbarActivity, keyed only by the id, so which timeline the link came
            // from is not passed on.
            Intent in = new Intent(getSelf(), FragmentParentToolbarActivity.class);

            in.putExtra("KEY_FRAGMENT", StatusDetailFragment.class);

            in.putExtra("KEY_ID", id);

            startActivity(in);

            flag = true;
        } else if (url.contains(SHOP_TIMELINE_PATH)) {
            //小店动态
            id = Utils.getLong(Utils.getLastUrlString(url));

            Intent in = new Intent(getSelf(), TileLineShopListActivity.class);

            in.putExtra("KEY_ID", id);

            in.putExtra("KEY_ENTITY", "");

            getSelf().startActivity(in);

            flag = true;
        } else if (url.contains(ACTIVITY_TIMELINE_PATH)) {
            //动态列表
            id = Utils.getLong(Utils.getLastUrlString(url));

            Intent in = new Intent(getSelf(), TimeLineActivityGroupListActivity.class);

            in.putExtra("KEY_ID", id);

            // The activity list and the group list below open the same screen and differ only in
            // KEY_TYPE, 13 here and 12 for groups.
            in.putExtra("KEY_TYPE", 13);

            in.putExtra("KEY_ENTITY", "");

            getSelf().startActivity(in);

            flag = true;
        } else if (url.contains(GROUP_TIMELINE_PATH)) {
            id = Utils.getLong(Utils.getLastUrlString(url));

            Intent in = new Intent(getSelf(), TimeLineActivityGroupListActivity.class);

            in.putExtra("KEY_ID", id);

            in.putExtra("KEY_TYPE", 12);

            in.putExtra("KEY_ENTITY", "");

            getSelf().startActivity(in);

            flag = true;
        } else if (url.contains(HOMEPAGE_OPEN_MAP_PATH)) {
            //打开地图
            Intent intent = new Intent(getSelf(), BaiduMapActivity.class);

            intent.putExtra("KEY_MAIN_SEARCH", true);

            startActivity(intent);

            flag = true;
        } else if (url.contains(HOMEPAGE_PATH)) {
            //跳转主页

            Intent intent = new Intent(getSelf(), MainActivity.class);

            // REORDER_TO_FRONT brings an existing MainActivity in this task to the front instead
            // of stacking a new instance.
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

            startActivity(intent);

            flag = true;
        } else if (url.contains(SHOP_LIST_BY_CATEGORY_PATH)) {
            //通过类目搜索商户
            Intent intent = new Intent(getSelf(), SearchResultActivity.class);

            intent.putExtra("KEY_ENTITY", UICategory.getDefaultCategory());

            intent.putExtra("LOCATION_KEY", LocationCache.getInstance().getUserLatLon());

            intent.putExtra("KEY_TYPE",1);

            startActivity(intent);

            flag = true;
        } else if (url.contains(SHOP_LIST_SHOP_BY_CATEGORY_PATH)){
            //通过ID搜索商户
            id = Utils.getLong(Utils.getLastUrlString(url));

            // The category is looked up with the id narrowed to int. Unlike shop/listByCategory,
            // no location extra is attached.
            category = CategoryCache.getInitialize().getCategory((int)id);

            Intent intent = new Intent(getSelf(), SearchResultActivity.class);

            intent.putExtra("KEY_ENTITY", category);

            intent.putExtra("KEY_TYPE",1);

            startActivity(intent);
            flag = true;
        } else if (url.contains(MY_ACTIVITY_MEMBER_PATH)) {
            //报名管理
            Intent intent = new Intent(getSelf(), FragmentParentToolbarActivity.class);
            intent.putExtra("KEY_FRAGMENT", ActivityRegisterManageFragment.class);
            intent.putExtra("KEY_ID", Utils.getLong(Utils.getLastUrlString(url)));
            intent.putExtra("KEY_TYPE", 1);
            startActivity(intent);
            flag = true;
        } else if (url.contains(MY_GOODS_PATH)) {
            //我的商品
            Intent intent = new Intent(getSelf(), AddProductActivity.class);

            intent.putExtra("KEY_ID", Utils.getLong(Utils.getLastUrlString(url)));

            startActivity(intent);

            flag = true;
        } else if (url.contains(MY_GROUP_PATH)) {
            //我的联盟
            Intent intent = new Intent(BaseSchemeActivity.this, AddGroupActivity.class);
            intent.putExtra("KEY_ADD", false);
            intent.putExtra("KEY_ID", Utils.getLong(Utils.getLastUrlString(url)));
            startActivity(intent);
            flag = true;
        } else if (url.contains(MY_ACTIVITY_PATH)) {
            //我的活动
            Intent intent = new Intent(getSelf(), AddActivityActivity.class);
            intent.putExtra("KEY_BOOLEAN", false);
            intent.putExtra("KEY_ID", Utils.getLong(Utils.getLastUrlString(url)));
            startActivity(intent);
            flag = true;
        } else if (url.contains(GROUP_MEMBERS_PATH)) {
            Intent intent = new Intent(getSelf(),ManageMemberListActivity.class);
            intent.putExtra("KEY_ID", Utils.getLong(Utils.getLastUrlString(url)));
            intent.putExtra("KEY_TYPE",12);
            startActivity(intent);
        } else if (url.contains(GOODS_PATH)) {
            //商品详情
            long id1 = Utils.getLong(Utils.getLastUrlString(url));

            Intent intent = new Intent(getSelf(), ProductDetailActivity.class);

            intent.putExtra("KEY_ID", id1);

            intent.putExtra("KEY_TYPE", 1);

            startActivity(intent);

            // This branch and those after it return true at once instead of setting flag.
            return true;
        }else if (url.contains(MY_SHOP_PATH)) {
            //我的商户
            Intent intent = new Intent(getSelf(), OpenShopActivity.class);

            intent.putExtra("KEY_SHOP_STATUS", true);

            // The shop status is sent only when the user has a shop; otherwise KEY_SHOP_CODE is
            // absent.
            if (GCCoreManager.getInstance().getUserInfo().getShop() != null) {
                intent.putExtra("KEY_SHOP_CODE", GCCoreManager.getInstance().getUserInfo().getShop().getStatus());
            }

            // Launched for a result with OpenShopActivity.REQUEST_CODE_SHOP, so this activity's or
            // a subclass's onActivityResult sees the outcome.
            startActivityForResult(intent, OpenShopActivity.REQUEST_CODE_SHOP);

            return true;
        } else if (url.contains(GROUP_ADD_PATH)) {
            // When checkGuest returns true, nothing is started here, yet the method still returns
            // true.
            if (!checkGuest()) {
                //加入联盟
                setProgressVisible(true);
                id = Utils.getLong(Utils.getLastUrlString(url));
                // Clears whatever subscriptions holds before the join is added, so only this join
                // is held afterwards.
                subscriptions.clear();
                // joinGroup runs on a new thread and delivers on the main thread, bound to this
                // activity. Success goes to dispatchUrl and failure to hideLoadingOnError, and
                // both hide the progress indicator shown above.
                subscriptions.add(AppObservable.bindActivity(getSelf(), GroupModel.joinGroup(id)
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread()))
                        .subscribe(join -> dispatchUrl(join),
                                exception -> hideLoadingOnError(exception)));
            }
            return true;
        }else if (url.contains(INVITATION_PATH) && url.contains("gridy://")) {
            Intent intent = new Intent(getSelf(), FragmentParentToolbarActivity.class);
            intent.putExtra("KEY_FRAGMENT", InviteCodeFragment.class);
            startActivity(intent);
            return true;
        }else if (isSiteHost(Uri.parse(source).getHost()) && this instanceof SchemeActivity){
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(source), this, WebViewActivity.class));
            return true;
        }
        return flag;
    }

    /**
     * Lower-cases with Locale.US so the device locale does not affect the match.
     * "M.Webapp.Example" passes as a subdomain, "otherwebapp.example" fails because a dot must
     * come before the domain, and a null host, as Uri.getHost gives for a URL without one, returns
     * false.
     */
    private static boolean isSiteHost(String host) {
        if (host == null) {
            return false;
        }
        String h = host.toLowerCase(Locale.US);
        return h.equals(SITE_DOMAIN) || h.endsWith("." + SITE_DOMAIN);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
}
