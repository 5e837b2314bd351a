/*
 * Shows a list of share targets for a shop or user entity passed in under KEY_ENTITY, and sends a
 * tapped row to the matching sharing path. onCreate builds the row labels and icons as parallel
 * lists: the full set for a shop, and only the message and other rows otherwise. It also fills the
 * URL, title, tags and logo URL that the share helpers send. onItemClick opens a picker activity
 * for a result, calls a share helper directly, or calls shareText, and then records the share
 * through ActivityService. onActivityResult hands picker results to background threads and
 * forwards results to the Sina helper created by the last Sina share.
 */
package com.quanofen.main.activity.shop;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.quanofen.lib.entity.ActivityMyFriendEntity;
import com.quanofen.lib.entity.UIShopDetailInfo;
import com.quanofen.main.R;
import com.quanofen.main.activity.BaseFrameActivity;
import com.quanofen.main.activity.contact.ContactMemberActivity;
import com.quanofen.main.activity.group.ShareActivityAndGroupActivity;
import com.quanofen.main.share.SendQQ;
import com.quanofen.main.share.SendWX;
import com.quanofen.main.share.ShareTXWeiBo;
import com.quanofen.main.share.sina.SendSinaWeiBo;
import com.quanofen.main.util.CropGridyImageUtil;
import com.quanofen.main.util.LoadImageUtil;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityService;
import unnamed.ImageCacheManager;
import unnamed.ListViewAdapter;
import unnamed.ShareUrlUtil;
import unnamed.SinaShareListener;
import unnamed.TencentShareListener;
import unnamed.ThreadGroupMember;
import unnamed.ThreadHandleMessage;

public class ShareActivity extends BaseFrameActivity implements AdapterView.OnItemClickListener {

    /**
     * Request codes passed to startActivityForResult in onItemClick and matched in
     * onActivityResult; group and friend results take the same path.
     */
    public static final int REQUEST_SHARE_GROUP = 1000;
    public static final int REQUEST_SHARE_FRIEND = 1002;

    public static final int REQUEST_CONTACT_MEMBER = 1003;


    /**
     * Built in onCreate from the entity's id, nickname and logo.
     */
    public ActivityMyFriendEntity myFriend;

    public UIShopDetailInfo shopInfo;

    /**
     * Set in onCreate from isShop. It chooses the row set and the URL and title form, and
     * onItemClick uses it to remap positions; it stays null if onCreate left early for a missing
     * entity.
     */
    Boolean shop;
    ListView listView;

    /**
     * Parallel arrays: the icon and label at the same index form one row, so both must keep the
     * same length and order.
     */
    private int[] iconIds;
    private int[] labelIds;
    private String shareUrl = "";
    /**
     * 标题
     */
    private String shareTitle = "";

    /**
     * 描述标签
     */
    private String shareTags ="";
    /**
     * Kept after a Sina share so onActivityResult can pass results to it; replaced on each Sina
     * tap.
     */
    private SendSinaWeiBo sinaWeiBo;
    /**
     * 图片地址
     */
    private String shareLogoUrl = "";

    String unusedText;

    /**
     * Reads the logo only from the image disk cache, keyed by the URI form of shareLogoUrl, and
     * decodes it to 150 by 150. A cache miss or any exception gives null, so callers must accept a
     * null thumbnail.
     */
    private Bitmap getLogoBitmap() {
        Bitmap logoBitmap = null;
        try {
            logoBitmap = CropGridyImageUtil.getBitmapFromByte(ImageCacheManager.getInstance().getDiskCache().readBytes(LoadImageUtil.getUriImage(shareLogoUrl)), 150, 150);
        } catch (Exception e) {
        }
        return logoBitmap;
    }

    private String getLogoUri() {
        // An empty logo URL gives null rather than a URI, so the Tencent path leaves its image
        // list empty.
        return TextUtils.isEmpty(shareLogoUrl) ? null : LoadImageUtil.getUriImage(shareLogoUrl);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled; cancelled pickers and cancelled Sina logins are
        // ignored here.
        if (resultCode == RESULT_OK) {

            // Passed on for every request code, since the Sina helper's own codes are not matched
            // here.
            if (sinaWeiBo != null)
                sinaWeiBo.onActivityResult(requestCode, resultCode, data);

            if (REQUEST_CONTACT_MEMBER == requestCode) {
                // The contact picker returns the selected friends under KEY_ENTITY.
                // ThreadGroupMember is started even for an empty list, but the toast shows only
                // when at least one friend was chosen.
                ArrayList<ActivityMyFriendEntity> activityMyFriendEntityList = data.getParcelableArrayListExtra("KEY_ENTITY");
                new ThreadGroupMember(this, activityMyFriendEntityList).start();
                if (activityMyFriendEntityList.size() > 0)
                    showToastRes(R.string.share_send_friend);
            } else if (REQUEST_SHARE_FRIEND == requestCode || REQUEST_SHARE_GROUP == requestCode) {
                // Group and friend pickers both return string ids under the same key, and one
                // thread handles both.
                ArrayList<String> ids = data.getStringArrayListExtra("KEY_ENTITY");
                new ThreadHandleMessage(this, ids).start();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(R.string.title_activity_share);

        // Reset first so a recreated activity does not keep values from an earlier entity.
        shareLogoUrl = "";
        shareTags = "";
        shareTitle = "";
        shareUrl = "";
        shopInfo = (UIShopDetailInfo) getIntent().getParcelableExtra("KEY_ENTITY");
        // Without an entity there is nothing to share, so the screen closes and returns before any
        // layout or list is set up.
        if (shopInfo == null) {
            onBackPressed();
            return;
        }
        shop = shopInfo.isShop();

        myFriend = new ActivityMyFriendEntity();
        myFriend.setUserId(shopInfo.getId());
        myFriend.setNickname(shopInfo.getNickname());
        myFriend.setLogo(shopInfo.getLogo());

        getLayoutInflater().inflate(R.layout.activity_share, frameHolder);

        // bottomLayout comes from BaseFrameActivity and is hidden on this screen.
        bottomLayout.setVisibility(View.GONE);

        listView = (ListView) findViewById(android.R.id.list);

        iconIds = new int[]{
                R.drawable.icon_share_message,
                R.drawable.icon_share_group,
                R.drawable.icon_share_friend,
                R.drawable.icon_share_wx,
                R.drawable.icon_share_qq,
                R.drawable.icon_share_wxpy,
                R.drawable.icon_share_weibo,
                R.drawable.icon_share_tengxun_weibo,
        };
        labelIds = new int[]{
                R.string.share_msg,
                R.string.share_to_group,
                R.string.share_to_friend,
                R.string.share_to_date,
                R.string.share_qq,
                R.string.share_to_wei_xin,
                R.string.share_to_sina,
                R.string.share_to_tengxun,
        };

        // A non-shop entity keeps only the message label and icon.
        if (!shop) {
            labelIds = new int[]{
                    R.string.share_msg
            };
            iconIds = new int[]{
                    R.drawable.icon_share_message
            };
        }

        // The arrays are copied into lists so extra rows can be appended after them. A shop gets
        // eight rows at positions 0 to 7, dating at 8 and other at 9; a non-shop gets message at 0
        // and other at 1.
        List<Integer> ls = new ArrayList<Integer>();
        List<Integer> labH = new ArrayList<Integer>();
        for (int i : iconIds) {
            ls.add(i);
        }
        for (int i : labelIds) {
            labH.add(i);
        }

        if (shop) {
            labH.add(R.string.share_to_dating);
            ls.add(R.drawable.icon_share_dating);
        }


        labH.add(R.string.share_other);
        ls.add(R.drawable.icon_share_other);

        // The shop URL needs the city code and id. The title joins nickname and name with one
        // space, so nickname A and name B give "A B".
        if (shop) {
            shareUrl = ShareUrlUtil.getShopUrl(shopInfo.getCityCode(), shopInfo.getId());
            shareTitle = shopInfo.getNickname() + " " + shopInfo.getName();
            shareTags = shopInfo.getTags();
            shareLogoUrl = shopInfo.getLogo_s();
        } else {
            shareUrl = ShareUrlUtil.getUserUrl(shopInfo.getId());
            // A user without a nickname is titled by id, so id 42 gives "42"; tags stay empty for
            // users.
            shareTitle = TextUtils.isEmpty(shopInfo.getNickname()) ? String.valueOf(shopInfo.getId()) : shopInfo.getNickname();
            shareTags = "";
            shareLogoUrl = shopInfo.getLogo_s();
        }

        listView.setOnItemClickListener(this);
        // The adapter gets labels and icons in the order built above, and that row position is
        // what onItemClick switches on.
        listView.setAdapter(new ListViewAdapter(this, getActivity(), labH, ls));

    }


    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // For a non-shop entity, "other" sits at position 1 and maps to the shop list's "other".
        if (!shop && position == 1)
            position = 9;
        // Positions 0 to 2 need a logged-in user; guests get a login dialog, and the tap ends
        // without recording a share.
        if (position == 0) {
            if (showLoginDialogIfGuest(userInfo.getUserId()))
                return;

            Intent intent = new Intent(getActivity(), ContactMemberActivity.class);
            // An empty list is passed as the starting selection.
            intent.putExtra("KEY_ENTITY", new ArrayList<ActivityMyFriendEntity>());
            // Started through getActivity() so the result comes back to onActivityResult with this
            // request code.
            getActivity().startActivityForResult(intent, REQUEST_CONTACT_MEMBER);
            getActivity().overridePendingTransition(R.anim.activity_slide_in_bottom, R.anim.activity_slide_out_bottom);
        } else if (position == 1) {
            if (showLoginDialogIfGuest(userInfo.getUserId()))
                return;

            Intent getData = new Intent(getActivity(), ShareActivityAndGroupActivity.class);
            // KEY_TYPE 12 here and 13 for friends tells ShareActivityAndGroupActivity what to
            // show; the request code decides how the returned ids are handled.
            getData.putExtra("KEY_TYPE", 12);
            getActivity().startActivityForResult(getData, REQUEST_SHARE_GROUP);
            getActivity().overridePendingTransition(R.anim.activity_slide_in_bottom, R.anim.activity_slide_out_bottom);
        } else if (position == 2) {

            if (showLoginDialogIfGuest(userInfo.getUserId()))
                return;

            Intent getData = new Intent(getActivity(), ShareActivityAndGroupActivity.class);
            getData.putExtra("KEY_TYPE", 13);
            getActivity().startActivityForResult(getData, REQUEST_SHARE_FRIEND);
            getActivity().overridePendingTransition(R.anim.activity_slide_in_bottom, R.anim.activity_slide_out_bottom);
        } else if (position == 3) {
            // getLogoBitmap may give null when the logo is not cached.
            new SendWX(getActivity()).shareToSession(shareUrl, shareTitle, shareTags, getLogoBitmap());//微信
        } else if (position == 5) {
            new SendWX(getActivity()).shareToTimeline(shareUrl, shareTitle, shareTags, getLogoBitmap());//微信朋友圈
        } else if (position == 4) {
            new SendQQ(getActivity()).shareToQQ(shareUrl, shareTitle, shareTags, getLogoUri());//qq
        } else if (position == 6) {
            // The Sina and Tencent paths disable the tapped row and show a progress indicator. A
            // posted task hides it after 5000 ms, or onResume or onStop hides it sooner.
            setViewDisableDelay(v);
            setProgressVisible(true);
            listView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setProgressVisible(false);
                }
            }, 5000L);
            // A new helper is made per tap and stored in the field so the login result reaches it;
            // the text is the title, a space and the URL.
            sinaWeiBo = new SendSinaWeiBo(getActivity());
            sinaWeiBo.share(shareTitle + " " + shareUrl, getLogoUri(), getLogoBitmap(), new SinaShareListener(this));//新浪
        } else if (position == 7) {//腾讯微博
            setViewDisableDelay(v);
            // The image list holds the logo URI only when there is one.
            ArrayList<String> arr = new ArrayList<String>();
            if (getLogoUri() != null)
                arr.add(getLogoUri());
            setProgressVisible(true);
            listView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setProgressVisible(false);
                }
            }, 5000L);
            new ShareTXWeiBo(getActivity()).share(shareTitle + " " + shareUrl, arr, new TencentShareListener(this));
        } else if (position == 8) {
            new SendQQ(getActivity()).shareToQzone(shareUrl, shareTitle, shareTags, getLogoUri());//qq空间
        } else {
            // Any other position ends without recording a share.
            if (position != 9)
                return;
            //分享到其他
            shareText("", getString(R.string.share_other_text, shopInfo.getName(), shopInfo.getCityCode(), shopInfo.getId()));
        }

        // Reached after every handled row, including 0 to 2 where the picker was only opened; the
        // request is built and executed with a null first argument.
        ActivityService.getInstance().recordShare(null, shopInfo != null ? shopInfo.getId() : 0L).execute();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Hides progress left by the Sina or Tencent paths when coming back from the share app or
        // leaving.
        setProgressVisible(false);
    }

    @Override
    public void onStop() {
        super.onStop();
        setProgressVisible(false);
    }
}
