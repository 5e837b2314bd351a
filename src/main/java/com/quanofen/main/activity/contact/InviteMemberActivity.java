/*
 * Shares or invites people to a group or activity that arrives as the KEY_ENTITY parcelable.
 * onCreate fills the id and the share URL, title, text and logo from whichever entity type it
 * finds, and adds a summary header. It then builds a sectioned list of two ShareGridAdapter grids.
 * onItemClick maps list positions to actions. Three of them open other screens for a result, and
 * onActivityResult passes those results to InviteContactsTask or ShareIdsTask. The rest call
 * WeChat, QQ, Sina or Tencent Weibo helpers or show a QR code, and every handled position then
 * reports the share. The progress indicator is turned on for slow steps and off in onResume and
 * onStop.
 */
package com.quanofen.main.activity.contact;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.util.DateUtils;
import com.quanofen.lib.entity.ActivityGroupEntity;
import com.quanofen.lib.entity.ActivityMyFriendEntity;
import com.quanofen.lib.entity.Location;
import com.quanofen.lib.entity.UIActivityEntity;
import com.quanofen.main.R;
import com.quanofen.main.activity.BaseFrameActivity;
import com.quanofen.main.activity.group.ShareActivityAndGroupActivity;
import com.quanofen.main.share.SendQQ;
import com.quanofen.main.share.SendWX;
import com.quanofen.main.share.ShareTXWeiBo;
import com.quanofen.main.share.sina.SendSinaWeiBo;
import com.quanofen.main.util.CropGridyImageUtil;
import com.quanofen.main.util.LoadImageUtil;
import com.quanofen.main.util.Utils;
import com.quanofen.main.view.CycleView;

import java.util.ArrayList;
import java.util.Date;

import rx.Observer;

import unnamed.ActivityService;
import unnamed.InviteContactsTask;
import unnamed.InviteResultObserver;
import unnamed.SectionedListAdapter;
import unnamed.ShareGridAdapter;
import unnamed.ShareIdsTask;
import unnamed.ShareTextBuilder;
import unnamed.SinaShareListener;
import unnamed.SinaTimeoutTask;
import unnamed.TxWeiboShareListener;
import unnamed.TxWeiboTimeoutTask;
import unnamed.AppContext;

//邀请好友ac
public class InviteMemberActivity extends BaseFrameActivity implements AdapterView.OnItemClickListener
{
    /**
     * shareType, id and the share strings are filled in onCreate. They keep their defaults (0,
     * null, "") if KEY_ENTITY is neither a group nor an activity.
     */
    ListView listView;
    public ActivityGroupEntity groupEntity;
    public UIActivityEntity activityEntity;
    Long id;
    int strategy;
    //组队或者，参团链接
    private String shareUrl = "";
    //分享文本
    private String shareTitle = "";
    //分享文本
    private String shareContent = "";
    //logo图片
    private String logoUrl = "";
    String easeGroupId;

    /**
     * Each label array is paired with an icon array of the same length in onCreate: 6 with 6 for
     * the first section and 4 with 4 for the second.
     */
    private int[] firstGroupLabels;
    private int[] firstGroupIcons;
    private int[] secondGroupLabels;
    private int[] secondGroupIcons;

    //新浪微博
    private SendSinaWeiBo sinaWeiBo;

    //请求关联群组
    public static final int REQUEST_SHARE_GROUP = 1000;

    //请求关联活动
    public static final int REQUEST_SHARE_ACTIVITY = 1002;

    //请求邀请好友加入组队
    public static final int REQUEST_INVITE_CONTACTS = 1003;

    //分享类型
    public int shareType;

    Observer<Boolean> resultObserver = new InviteResultObserver(this);


    /**
     * Decodes the cached bytes for the logo URI into a 150×150 bitmap. Any exception, including a
     * logo that is not cached, is swallowed and gives null, and null is then passed to the WeChat
     * and Sina shares.
     */
    private Bitmap getShareBitmap()
    {
        Bitmap bitmap = null;
        try {
            bitmap = CropGridyImageUtil.getBitmapFromByte(AppContext.getInstance().getImageCache().load(LoadImageUtil.getUriImage(logoUrl)),
                    150, 150);

        } catch (Exception e) {
        }

        return bitmap;
    }

    /**
     * An empty logo gives null, so QQ and Qzone get no image URL and the Tencent Weibo share adds
     * no image.
     */
    private String getShareImageUrl()
    {
        return TextUtils.isEmpty(logoUrl) ? null :
                LoadImageUtil.getUriImage(logoUrl);
    }

    /**
     * The location must be non-null, because the distance is computed from its latitude and
     * longitude. size is inserted into the Group_member string.
     */
    public View createGroupItemView(String thumbnailUrl, String name, String summary, Location location, String size)
    {
        View  headerView = View.inflate(getActivity(),R.layout.group_list_item,null);
        //头像
        CycleView logoView = (CycleView) headerView.findViewById(R.id.user_logo);
        //名称
        TextView nameView = (TextView) headerView.findViewById(R.id.contact_name);
        TextView summaryView = (TextView) headerView.findViewById(R.id.tv_summary);
        //距离
        TextView distanceView = (TextView) headerView.findViewById(R.id.tv_distance);
        TextView sizeView = (TextView) headerView.findViewById(R.id.tv_size);
        //设置
        LoadImageUtil.Builder().imageOptions(R.drawable.icon_product_default,R.drawable.icon_product_default).load(thumbnailUrl).displayImage(logoView);
        nameView.setText(name);
        summaryView.setText(summary);
        distanceView.setText(Utils.getDistance(location.getLatitude(),location.getLongitude()));
        sizeView.setText(getResources().getString(R.string.Group_member,size));

        return headerView;
    }

    public View createActivityItemView(String thumbnailUrl, String name, String summary, Location location, String size, long startTime, long endTime)
    {
        View  headerView = View.inflate(getActivity(),R.layout.activity_item,null);
        //头像
        ImageView logoView = (ImageView) headerView.findViewById(R.id.user_logo);
        //名称
        TextView nameView = (TextView) headerView.findViewById(R.id.contact_name);
        TextView summaryView = (TextView) headerView.findViewById(R.id.tv_summary);
        //时间
        TextView timeView = (TextView) headerView.findViewById(R.id.tv_time);
        //距离
        TextView distanceView = (TextView) headerView.findViewById(R.id.tv_distance);
        TextView sizeView = (TextView) headerView.findViewById(R.id.tv_size);
        //设置
        LoadImageUtil.Builder().imageOptions(R.drawable.icon_product_default,R.drawable.icon_product_default).load(thumbnailUrl).displayImage(logoView);
        nameView.setText(name);
        // Start and end are millisecond timestamps, formatted and shown joined by " ~ ".
        String startStr = DateUtils.getTimestampString(new Date(startTime));
        String endStr = DateUtils.getTimestampString(new Date(endTime));
        timeView.setText(startStr + " ~ " + endStr);
        summaryView.setText(summary);
        distanceView.setText(Utils.getDistance(location.getLatitude(),location.getLongitude()));
        sizeView.setText(getResources().getString(R.string.Group_member,size));

        return headerView;
    }


    /**
     * Only RESULT_OK is handled. For any request code the Sina helper sees the result first, and
     * then the progress indicator is shown, even for codes that neither branch below handles.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // 分享需要
        if (resultCode == RESULT_OK)
        {
            if(null != sinaWeiBo)
            {
                sinaWeiBo.onActivityResult(requestCode, resultCode, data);
            }

            setProgressVisible(true);
            if(REQUEST_INVITE_CONTACTS == requestCode)
            {
                // For these two codes data must be non-null, because the list is read from it
                // directly.
                ArrayList<ActivityMyFriendEntity> contactUsers = data.getParcelableArrayListExtra("KEY_ENTITY");
                new InviteContactsTask(this,contactUsers).start();
            }
            else if(REQUEST_SHARE_ACTIVITY == requestCode || REQUEST_SHARE_GROUP == requestCode)
            {
                ArrayList<String> contactUsers = data.getStringArrayListExtra("KEY_ENTITY");
                new ShareIdsTask(this,contactUsers).start();
            }
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Two separate instanceof checks run. If the parcelable is neither type, no header is
        // added and the share fields stay empty.
        Parcelable parcelable = getIntent().getParcelableExtra("KEY_ENTITY");

        View headerView = null;
        if(parcelable instanceof ActivityGroupEntity)
        {
            shareType = 12;
            setTitle(R.string.Share_the_group);

            groupEntity = (ActivityGroupEntity)parcelable;
            headerView = createGroupItemView(groupEntity.getLogo_s(),groupEntity.getName(),groupEntity.getTags(),groupEntity.getLocation(),groupEntity.getMemberCount() + "");
            easeGroupId = groupEntity.getEaseGroupId();
            id = groupEntity.getId();
            strategy = groupEntity.getStrategy();
            // The group path unboxes the id and the activity path passes the Long, but both call
            // ShareTextBuilder with the city code and the id.
            shareUrl = ShareTextBuilder.buildGroupShareText(groupEntity.getCityCode(),id.longValue());
            shareTitle = groupEntity.getName();
            // A null tag string gives empty text even when an address exists. Tags "Hiking" with a
            // null address give "Hiking " (with a trailing space).
            shareContent = groupEntity.getTags() == null ? "" :
                    groupEntity.getTags() + " " + (groupEntity.getAddress() == null ? "" : groupEntity.getAddress());
            logoUrl = groupEntity.getLogo_s();
        }

        if(parcelable instanceof UIActivityEntity)
        {
            shareType = 13;

            setTitle(R.string.Share_the_activity);

            activityEntity = (UIActivityEntity) parcelable;
            easeGroupId = activityEntity.getEaseGroupId();
            id = activityEntity.getId();
            strategy = activityEntity.getStrategy();
            headerView = createActivityItemView(activityEntity.getLogo_s(),activityEntity.getName(),activityEntity.getTags(),activityEntity.getLocation(),activityEntity.getMemberCount() + "",activityEntity.getFromTime(),activityEntity.getToTime());
            shareUrl = ShareTextBuilder.buildActivityShareText(activityEntity.getCityCode(),id);
            shareTitle = activityEntity.getName();
            shareContent = activityEntity.getTags() == null ? "" :
                    activityEntity.getTags() + " " + (activityEntity.getAddress() == null ? "" : activityEntity.getAddress());
            logoUrl = activityEntity.getLogo_s();
        }

        // The layout is inflated into the base class's frameHolder, so the list lookup below works
        // only after this line.
        getLayoutInflater().inflate(R.layout.activity_invite_member, frameHolder);
        listView = (ListView) findViewById(android.R.id.list);
        SectionedListAdapter adapter = new SectionedListAdapter(getActivity(), true);

        secondGroupIcons = new int[]{
                R.drawable.icon_2wm,
                R.drawable.icon_2nearby,
                R.drawable.icon_2dj,
                R.drawable.icon_2addfriend,
                R.drawable.icon_2groups,
                R.drawable.icon_2party
        };
        firstGroupLabels = new int[]{
                R.string.Wechat_friends,
                R.string.Wechat_moments,
                R.string.QQ_friends,
                R.string.Txdwb,
                R.string.sms,
                R.string.qr_code
        };
        firstGroupIcons = new int[]{
                R.drawable.icon_2sina,
                R.drawable.icon_2txdwb,
                R.drawable.icon_2qq,
                R.drawable.icon_2text
        };
        secondGroupLabels = new int[]{
                R.string.Nearby_people,
                R.string.Contacts,
                R.string.Add_friends,
                R.string.Qzone
        };

        // The second section's title depends on the type: groups get activity_link_groups_share
        // and everything else gets Add_utilities.
        int strGroup = shareType == 12 ? R.string.activity_link_groups_share :  R.string.Add_utilities;

        // The header is added before setAdapter, which older ListView versions require. Because
        // the header shifts the row indexes, onItemClick's positions count it.
        if(headerView != null)
            listView.addHeaderView(headerView);

        adapter.addSection(getString(R.string.Wechat), new ShareGridAdapter(this, getActivity(),
                firstGroupLabels,
                secondGroupIcons));

        adapter.addSection(getString(strGroup), new ShareGridAdapter(this, getActivity(),
                secondGroupLabels,
                firstGroupIcons));
        listView.setOnItemClickListener(this);
        listView.setAdapter(adapter);

        bottomLayout.setVisibility(View.GONE);
    }

    /**
     * Handled positions are 2 (invite contacts), 3 (link a group), 4 (link an activity), 5 (WeChat
     * chat), 6 (QQ), 7 (QR code), 9 (WeChat moments), 10 (Sina), 11 (Tencent Weibo) and 12
     * (Qzone). The three in-app actions first stop guests with a login dialog.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        if(2 == position)
        {
            if(showLoginDialogIfGuest(userInfo.getUserId()))
                return;

            Intent intent = new Intent(getActivity(), ContactMemberActivity.class);
            // An empty partner list is sent, so ContactMemberActivity.markMembers marks no one as
            // already chosen.
            intent.putExtra("KEY_ENTITY",new ArrayList<ActivityMyFriendEntity>());
            getActivity().startActivityForResult(intent, REQUEST_INVITE_CONTACTS);
            getActivity().overridePendingTransition(R.anim.push_right_in,R.anim.push_wrap_from_left);
        }
        else if(3 == position)
        {
            if(showLoginDialogIfGuest(userInfo.getUserId()))
                return;

            Intent intent = new Intent(getActivity(), ShareActivityAndGroupActivity.class);
            intent.putExtra("KEY_TYPE",12);
            // The id is sent as a Long extra, and it is null when onCreate found no entity.
            intent.putExtra("KEY_ID",this.id);

            getActivity().startActivityForResult(intent, REQUEST_SHARE_GROUP);
            getActivity().overridePendingTransition(R.anim.push_right_in,R.anim.push_wrap_from_left);
        }
        else if(4 == position)
        {
            if(showLoginDialogIfGuest(userInfo.getUserId()))
                return;

            Intent intent = new Intent(getActivity(), ShareActivityAndGroupActivity.class);
            intent.putExtra("KEY_TYPE",13);
            intent.putExtra("KEY_ID",this.id);

            getActivity().startActivityForResult(intent, REQUEST_SHARE_ACTIVITY);
            getActivity().overridePendingTransition(R.anim.push_right_in,R.anim.push_wrap_from_left);
        }
        else if(5 == position)
        {
            new SendWX(getActivity()).shareToSession(shareUrl,shareTitle,shareContent,getShareBitmap());

        }
        else if(6 == position)
        {
            new SendQQ(getActivity()).shareToQQ(shareUrl,shareTitle,shareContent,getShareImageUrl());
        }
        else if(7 == position)
        {
            // Only shareType 12 uses the group fields; any other value reads activityEntity.
            if(shareType == 12)
            {
                showQrCodeDialog("",getString(R.string.Invite_friend_qr_code_1_group,
                        groupEntity.getName(),
                        groupEntity.getCityCode(),
                        groupEntity.getId()));
            }
            else
            {
                showQrCodeDialog("",getString(R.string.Invite_friend_qr_code_1_activity,
                        activityEntity.getName(),
                        activityEntity.getCityCode(),
                        activityEntity.getId()));
            }
        }
        else if(9 == position)
        {
            new SendWX(getActivity()).shareToTimeline(shareUrl,shareTitle,shareContent,getShareBitmap());
        }
        else if(10 == position)
        {
            setProgressVisible(true);
            // The indicator is shown and a task is queued on the list view to run after 5000 ms,
            // whether or not the share has answered by then.
            listView.postDelayed(new SinaTimeoutTask(this), 5000L);
            // Kept in a field so that onActivityResult can forward the login or share result to
            // it.
            sinaWeiBo = new SendSinaWeiBo(getActivity());
            sinaWeiBo.share(shareTitle + " " + shareUrl, getShareImageUrl(),getShareBitmap(),new SinaShareListener(this));
        }
        else if(11 == position)
        {
            setProgressVisible(true);
            listView.postDelayed(new TxWeiboTimeoutTask(this),5000L);

            ArrayList<String> images = new ArrayList<String>();

            if(getShareImageUrl() != null)
                images.add(getShareImageUrl());

            new ShareTXWeiBo(getActivity()).share(shareTitle + " " + shareUrl,images,new TxWeiboShareListener(this));
        }
        else if(12 == position)
        {
            new SendQQ(getActivity()).shareToQzone(shareUrl,shareTitle,shareContent,getShareImageUrl());
        }
        else
        {
            // Any other position, such as the header, returns here, so no share is reported.
            return;
        }

        //上报分享
        ActivityService.getInstance().reportShare(null,this.id).execute();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning to this screen hides any indicator left on by a share or by onActivityResult.
        setProgressVisible(false);
    }

    @Override
    public void onStop() {
        super.onStop();
        setProgressVisible(false);
    }
}
