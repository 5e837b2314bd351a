/*
 * Holds the link, title, description, image and SMS text for one shareable item and sends it
 * wherever a share menu item points. Each item-specific constructor fills those fields, plus a
 * parcelable entity and a numeric type for the in-app share screen. The menu handler then
 * dispatches on the item id. The WeChat and Weibo paths first load the share image asynchronously
 * and continue in a callback, and each recognized share item ends by reporting a share count for
 * shareId. The context must be a BaseActivity, since it is cast and used as host for starts,
 * toasts and progress.
 */
package com.quanofen.main.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.MenuItem;

import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.entity.ActivityGroupEntity;
import com.quanofen.lib.entity.ActivityMyCommoditieEntity;
import com.quanofen.lib.entity.UIActivityEntity;
import com.quanofen.lib.entity.UIShopDetailInfo;
import com.quanofen.main.R;
import com.quanofen.main.activity.BaseActivity;
import com.quanofen.main.activity.FragmentParentActivity;
import com.quanofen.main.fragment.share.ShareMainFragment;
import com.quanofen.main.share.SendQQ;
import com.quanofen.main.share.sina.SendSinaWeiBo;
import com.quanofen.main.util.CropGridyImageUtil;
import com.quanofen.main.util.LoadByteUtil;
import com.quanofen.main.util.LoadImageUtil;
import com.quanofen.main.util.PriceUtil;
import com.quanofen.main.util.Utils;
import com.quanofen.model.entity.product.ProductEntity;
import com.quanofen.model.entity.shop.ShopDetailEntity;

import java.io.File;

import rx.Observable;
import rx.functions.Action1;

import unnamed.GridyUrls;
import unnamed.ToggleCallback;
import unnamed.WeChatShare;

public class ShareHelper implements MenuItem.OnMenuItemClickListener {

    private SendSinaWeiBo sinaWeibo;

    /**
     * Sent as KEY_ENTITY to the in-app share screen, with shareType as KEY_TYPE. Every constructor
     * except the context-only one sets both.
     */
    protected Parcelable shareEntity;

    /**
     * Set by the constructors: 11 for both shop variants, 12 for groups, 13 for activities and 14
     * for products.
     */
    protected int       shareType;

    /**
     * The text fields start empty. smsText has no initializer, so it stays null unless a
     * constructor sets it.
     */
    protected String shareUrl="", shareTitle="", shareDesc="", shareImageUrl="", smsText;

    private BaseActivity activity;

    private Long shareId;

    public ShareHelper(Context context) {
        // The cast throws ClassCastException if the context is not a BaseActivity.
        activity = (BaseActivity) context;
    }

    public ShareHelper(Context context, ActivityGroupEntity entity) {
        activity = (BaseActivity) context;
        shareUrl = GridyUrls.groupUrl(entity.getId());
        shareTitle = entity.getName();
        // Joins tags and address with a space and skips either one when null. For example, tags
        // "x" and address "y" give "x y", and null tags give just "y".
        shareDesc = (entity.getTags() == null ? "" : entity.getTags() + " ")
                + (entity.getAddress() == null ? "" : entity.getAddress());
        shareImageUrl = entity.getLogo_s();
        smsText = context.getResources().getString(R.string.text_share_group_sms,entity.getName(),entity.getId());
        shareId = entity.getId();

        shareEntity = entity;
        shareType = 12;
    }

    public ShareHelper(Context context, UIActivityEntity entity) {
        activity = (BaseActivity) context;
        shareUrl = GridyUrls.activityUrl(entity.getId());
        shareTitle = entity.getName();
        shareDesc = (entity.getTags() == null ? "" : entity.getTags() + " ")
                + (entity.getAddress() == null ? "" : entity.getAddress());
        shareImageUrl = entity.getLogo_s();
        shareId = entity.getId();
        smsText = context.getResources().getString(R.string.text_share_activity_sms,entity.getName(),entity.getId());
        shareEntity  =  entity;
        shareType = 13;
    }

    public ShareHelper(Context context, UIShopDetailInfo entity) {
        activity = (BaseActivity) context;
        // Only shops get a link, title, description and image. For other entries those fields keep
        // their empty defaults and smsText stays null.
        if (entity.isShop()) {
            shareUrl = GridyUrls.shopUrl(entity.getId());
            shareTitle = entity.getNickname() + " " + entity.getName();
            shareDesc = entity.getTags();
            shareImageUrl = entity.getLogo_s();
        }
        shareId = entity.getId();
        shareEntity = entity;
        shareType = 11;
    }

    public ShareHelper(Context context, ProductEntity entity) {
        activity = (BaseActivity) context;
        shareUrl = GridyUrls.goodsUrl(entity.id);
        shareTitle = entity.name;
        shareDesc = entity.tags==null?"":entity.tags;
        shareImageUrl = entity.logo;
        smsText = context.getResources().getString(R.string.text_share_product_sms,entity.name,entity.id);
        shareId = entity.id;
        // Repacks the product into a commodity entity for the share screen. The shop name is
        // carried in the unapproved-reason field and the price as a formatted string.
        ActivityMyCommoditieEntity commoditieEntity = new ActivityMyCommoditieEntity();
        commoditieEntity.setLogo(entity.logo);
        commoditieEntity.setName(entity.name);
        commoditieEntity.setId(entity.id);
        commoditieEntity.setUnapprovedReason(entity.shopName);
        commoditieEntity.setDescription(entity.description);
        commoditieEntity.price = PriceUtil.toPriceString(entity.price);
        shareEntity  =  commoditieEntity;
        shareType = 14;
    }

    public ShareHelper(Context context, ShopDetailEntity entity) {
        activity = (BaseActivity) context;
        if (entity.shop)
        {
            shareUrl = GridyUrls.shopUrl(entity.id);
            shareTitle = entity.nickname + " " + entity.name;
            shareDesc = entity.tags;
            shareImageUrl = entity.logo;
        }
        shareId = entity.id;
        UIShopDetailInfo uiShopDetailInfo = new UIShopDetailInfo();
        uiShopDetailInfo.setId(entity.id);

        if (entity.shop)
        {
            uiShopDetailInfo.setNickname(entity.name);
        }else {
            // A non-shop entry uses its id as the nickname when the nickname is empty, so id 42
            // with no nickname gives "42". Shops use the name instead.
            uiShopDetailInfo.setNickname(TextUtils.isEmpty(entity.nickname)?entity.id+"":entity.nickname);
        }
        uiShopDetailInfo.setLogo(entity.logo);
        uiShopDetailInfo.setLat(entity.lat);
        uiShopDetailInfo.setLon(entity.lon);
        uiShopDetailInfo.setShop(entity.shop);
        shareEntity = uiShopDetailInfo;
        shareType = 11;
        smsText = context.getResources().getString(R.string.text_share_shop_sms,entity.name,entity.id);
    }


    public BaseActivity getHostActivity() {
        return activity;
    }

    /**
     * 分享到新浪微博
     */
    private void shareToSinaWeibo(final String successMessage,final String failMessage,Bitmap bitmap) {
        // Hides the progress indicator after 5000 ms even if the Weibo callback never arrives.
        getHostActivity().getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                getHostActivity().setProgressVisible(false);
            }
        },5000);

        sinaWeibo = new SendSinaWeiBo(getHostActivity());
        // The post text is the title and link joined by a space. The callback also hides progress
        // and toasts the success or failure message it was given.
        sinaWeibo.share(shareTitle+" "+shareUrl,getShareImageUri(),  bitmap, new ToggleCallback() {
            @Override
            public void onResult(boolean suc) {
                getHostActivity().setProgressVisible(false);
                if (suc) {
                    Utils.showToast(getHostActivity(), successMessage);
                } else {
                    Utils.showToast(getHostActivity(), failMessage);
                }

            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards only RESULT_OK results, and only once a Weibo share has created sinaWeibo.
        if (resultCode == Activity.RESULT_OK && sinaWeibo != null) {
            sinaWeibo.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Calls action with a bitmap. When the downloaded file exists it is the share image scaled to
     * 150 by 150; otherwise it is the launcher icon, which is also used if starting the load
     * throws.
     */
    private void loadShareImage(final Action1<Bitmap> action) {

        try {
            LoadByteUtil.Builder().load(LoadImageUtil.getUriImageShare(shareImageUrl)).LoadByte(new Action1<File>() {
                @Override
                public void call(File file) {
                    if (file != null && file.exists()) {
                        Observable.just(CropGridyImageUtil.getBitmapFromByte(file, 150, 150)).subscribe(action);
                    } else {
                        Observable.just(BitmapFactory.decodeResource(getHostActivity().getResources(),
                                R.mipmap.ic_launcher)).subscribe(action);
                    }

                }
            });
        } catch (Exception ex) {
            Observable.just(BitmapFactory.decodeResource(getHostActivity().getResources(),
                    R.mipmap.ic_launcher)).subscribe(action);
        }
    }

    public void openGridyShare() {
        // Nothing opens when checkGuest returns true.
        if (!getHostActivity().checkGuest()) {
            Intent intent = new Intent(getHostActivity(), FragmentParentActivity.class);
            intent.putExtra("KEY_FRAGMENT", ShareMainFragment.class.getName());
            intent.putExtra("KEY_ENTITY", shareEntity);
            intent.putExtra("KEY_TYPE", shareType);
            getHostActivity().startActivity(intent);
            getHostActivity().overridePendingTransition(
                    R.anim.right_in, R.anim.left_out);
        }
    }

    public void sendSmsShare() {
        getHostActivity().sendSms("",smsText);
    }

    private Action1<Bitmap> shareToWeixinCycle() {

        // Each WeChat callback hides the progress shown before the image load, then posts the page
        // with the loaded bitmap as its thumbnail.
        return new Action1<Bitmap>() {
            @Override
            public void call(Bitmap bitmap) {
                getHostActivity().setProgressVisible(false);
                WeChatShare weChatShare = new WeChatShare(getHostActivity());
                weChatShare.shareWebpageToTimeline(shareUrl, shareTitle, shareDesc, bitmap);
            }
        };
    }

    /**
     * 分享到微信朋友
     */
    private Action1<Bitmap> shareToWeixinFriend() {

        return new Action1<Bitmap>() {
            @Override
            public void call(Bitmap bitmap) {
                getHostActivity().setProgressVisible(false);
                WeChatShare weChatShare = new WeChatShare(getHostActivity());
                weChatShare.shareWebpage(shareUrl, shareTitle, shareDesc, bitmap);
            }
        };
    }

    private String getShareImageUri() {
        // Returns null when no image url is set; otherwise it returns the url resolved through
        // LoadImageUtil.
        return TextUtils.isEmpty(shareImageUrl) ? null : LoadImageUtil.getUriImage(shareImageUrl);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {

        // Both messages are read up front because the Weibo branch uses them later, inside an
        // asynchronous callback.
        final String success =  getHostActivity().getResources().getString(R.string.share_success);
        final String fail =  getHostActivity().getResources().getString(R.string.share_fail);

        switch (item.getItemId()) {
            case R.id.action_share_gridy:

                openGridyShare();

                break;
            case R.id.action_share_weixin_friend:

                // Progress is shown before the image load and hidden by the callback that receives
                // the bitmap.
                getHostActivity().setProgressVisible(true);

                loadShareImage(shareToWeixinFriend());

                break;
            case R.id.action_share_qq_friend:

                // QQ and Qzone take the image uri directly, so they skip the bitmap load and show
                // no progress.
                new SendQQ(getHostActivity()).shareToQQ(shareUrl, shareTitle, shareDesc, getShareImageUri());
                break;
            case R.id.action_share_phone:

                sendSmsShare();

                break;
            case R.id.action_share_weixin_cycle:
                getHostActivity().setProgressVisible(true);
                loadShareImage(shareToWeixinCycle());

                break;
            case R.id.action_share_sina:
                getHostActivity().setProgressVisible(true);
                loadShareImage(new Action1<Bitmap>() {
                    @Override
                    public void call(Bitmap bitmap) {
                        shareToSinaWeibo(success,fail,bitmap);
                    }
                });

                break;
            case R.id.action_share_qzone:

                new SendQQ(getHostActivity()).shareToQzone(shareUrl, shareTitle, shareDesc, getShareImageUri());
                break;
            default:
                // other items are not shares and are not counted
                return true;
        }
        // Each recognized item, including the in-app share and SMS, reaches this count call with
        // shareId. Returning false then leaves the click unconsumed.
        GCCoreManager.getInstance().GetAddShareCount(null, shareId).Execute();
        return false;
    }
}
