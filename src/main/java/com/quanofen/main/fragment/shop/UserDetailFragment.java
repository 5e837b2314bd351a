/*
 * Shows a user's profile as a list made of a header and one grouped section of label/value rows.
 * The header holds the avatar, name, rating, distance, bound share accounts and the report and
 * blacklist buttons. initViews builds the header and adapters, then showShopDetail fills them from
 * the ShopDetailEntity held by the view model. setViewModel and initViews each call
 * showShopDetail, so the data appears whichever of the two runs second. Row taps, long taps and
 * the report and blacklist buttons go to the hosting UserDetailActivity, which the activity is
 * cast to. Phone-like rows become tel links and register the number through GCCoreManager.
 */
package com.quanofen.main.fragment.shop;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.Optional;

import com.quanofen.lib.Log.GridyEvent;
import com.quanofen.lib.Log.GridyEventEnum;
import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.entity.ActivityMyFriendEntity;
import com.quanofen.main.R;
import com.quanofen.main.activity.GalleryUrlActivity;
import com.quanofen.main.activity.shop.UserDetailActivity;
import com.quanofen.main.adapter.ArrayListAdapter;
import com.quanofen.main.fragment.base.BaseFragment;
import com.quanofen.main.helper.ShareHelper;
import com.quanofen.main.recycler.holder.BaseViewHolder;
import com.quanofen.main.util.EventBusUtil;
import com.quanofen.main.util.LoadImageUtil;
import com.quanofen.main.util.SystemBarTintManager;
import com.quanofen.main.util.Utils;
import com.quanofen.main.view.GridyDraweeView;
import com.quanofen.main.view.drawable.DrawableHelper;
import com.quanofen.model.entity.shop.ShopDetailEntity;
import com.quanofen.viewmodel.shop.ShopDetailViewModel;

import java.util.ArrayList;
import java.util.List;

import unnamed.GroupedListAdapter;
import unnamed.TransitionCompat;
import unnamed.ShareTarget;
import unnamed.ShareTargetCodec;

/**
 * 用户详情
 */
public class UserDetailFragment extends BaseFragment {

    protected  ListView listView;
    protected GroupedListAdapter sectionAdapter;
    protected UserInfoAdapter infoAdapter;

    protected GridyDraweeView avatarView;
    protected TextView nameView;
    protected TextView distanceView;

    protected TextView dealView;
    protected TextView commentView;
    protected TextView goodView;
    protected TextView goodTextView;

    protected View commentsLayout;
    protected View moreView;
    protected RatingBar ratingBar;

    /**
     * Source of the ShopDetailEntity; it stays null until setViewModel is called.
     */
    private ShopDetailViewModel viewModel;
    //分享
    private ShareHelper shareHelper;

    protected ImageView weiboButton;
    protected ImageView txButton;
    protected ImageView weixinButton;

    /**
     * Rebuilt from the entity on each showShopDetail call.
     */
    protected ActivityMyFriendEntity friendEntity;

    /**
     * One label/value row of the info section. The two-argument constructor keeps value as an
     * empty string when given null or empty, so readers of value need no null check; the
     * no-argument constructor leaves title null.
     */
    public static class InfoItem{
        public String title;
        public String value = "";

        public InfoItem() {
        }

        public InfoItem(String title, String value) {
            this.title = title;
            if(!TextUtils.isEmpty(value)) this.value = value;
        }
    }

    /**
     * Back operation
     */
    public void onBackClick(View vs) {
        getActivity().onBackPressed();
    }

    /**
     * 设置分享
     * @param shareHelper
     */
    public void setShareHelper(ShareHelper shareHelper) {
        this.shareHelper = shareHelper;
    }

    public void tintStatusBar() {
        // Window.setStatusBarColor exists only from API 21, hence the LOLLIPOP guard.
        if(DrawableHelper.LOLLIPOP) getActivity().getWindow().setStatusBarColor(getResources().getColor(R.color.color_actionbar_dark));
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void initViews() {
        FrameLayout fragment_holder = (FrameLayout) getViewOrThrow(R.id.fragment_holder);
        fragment_holder.setBackgroundResource(R.color.background_color);
        // The list layout is inflated straight into fragment_holder, so the ListView is looked up
        // inside the holder afterwards.
        getLayoutInflater(null).inflate(R.layout.listview, fragment_holder);

        toolbar = (Toolbar) getViewOrThrow(R.id.toolbar);
        toolbar.setPadding(0,0,0,0);
        fragment_holder.postDelayed(() -> tintStatusBar(), 500);
        toolbar.setNavigationIcon(DrawableHelper.getBackDrawable());
        toolbar.setNavigationOnClickListener(v -> onBackClick(v));

        listView = (ListView) findViewOrThrow(fragment_holder, android.R.id.list);

        // Each divider is inset 80 dp from the left and drawn 1 px tall.
        final InsetDrawable divider = new InsetDrawable(getResources().getDrawable(R.color.color_gray), Utils.dip2px(getActivity(),80), 0, 0, 0);
        listView.setDivider(divider);
        listView.setDividerHeight(1);

        View header = getLayoutInflater(null).inflate(R.layout.activity_user_detail_header_layout, listView, false);

        nameView = (TextView) header.findViewById(R.id.name);
        distanceView = (TextView) header.findViewById(R.id.text_distance);
        ratingBar = (RatingBar) header.findViewById(R.id.ratingbar);
        avatarView = (GridyDraweeView) header.findViewById(R.id.avatar);

        weiboButton = (ImageView) header.findViewById(R.id.btn_weibo);
        // All three share buttons start hidden; showShopDetail reveals only the ones whose account
        // is bound.
        weiboButton.setVisibility(View.GONE);
        txButton = (ImageView) header.findViewById(R.id.btn_tx);
        txButton.setVisibility(View.GONE);
        weixinButton = (ImageView) header.findViewById(R.id.btn_weixin);
        weixinButton.setVisibility(View.GONE);

        dealView = (TextView) header.findViewById(R.id.deal);
        goodView = (TextView) header.findViewById(R.id.good);
        commentView = (TextView) header.findViewById(R.id.comment);

        // 举报(105)和加入黑名单(110): 用户页按按钮的 tag 处理
        moreView = header.findViewById(R.id.ll_more);
        View reportButton = header.findViewById(R.id.btn_report);
        // The tags 105 and 110 are what tell these two buttons apart inside the activity's shared
        // click listener. The cast throws ClassCastException if the host is any other activity.
        reportButton.setTag(105);
        reportButton.setOnClickListener((UserDetailActivity) getActivity());
        View blackButton = header.findViewById(R.id.btn_add_black);
        blackButton.setTag(110);
        blackButton.setOnClickListener((UserDetailActivity) getActivity());

        commentsLayout = header.findViewById(R.id.ll_comments);
        // Nothing in this class makes this layout visible again.
        commentsLayout.setVisibility(View.GONE);
        goodTextView = (TextView) header.findViewById(R.id.good_textview);

        List<InfoItem> items = new ArrayList<>();
        // One row per entry of array_user_detail, in array order, each with an empty value.
        // showShopDetail later fills rows 0 to 3 by index, so this order decides which label gets
        // which value.
        for (String item : getResources().getStringArray(R.array.array_user_detail)) {
            items.add(new InfoItem(item, ""));
        }
        infoAdapter = new UserInfoAdapter(getActivity());
        infoAdapter.setData(items);

        sectionAdapter = new GroupedListAdapter(getActivity(), true);
        sectionAdapter.setHeaderBackground(R.drawable.shape_header_bg_background);
        listView.setFastScrollEnabled(false);
        // The header is added before setAdapter, which older ListView versions require.
        listView.addHeaderView(header);
        listView.setAdapter(sectionAdapter);
        listView.setOnItemLongClickListener((UserDetailActivity) getActivity());
        listView.setOnItemClickListener((UserDetailActivity) getActivity());

        // The drawing cache supplies the avatar bitmap used by the thumbnail scale-up transition
        // on click.
        avatarView.setDrawingCacheEnabled(true);
        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //  启动相册
                String logoStr = (String) v.getTag();

                // The tag holds the logo URL set by showShopDetail; an empty tag (no logo) means
                // the gallery is not opened.
                if (!TextUtils.isEmpty(logoStr)) {
                    String[] ss = {logoStr};

                    Intent intent = new Intent(getActivity(), GalleryUrlActivity.class);
                    // The gallery gets a one-element URL array and starts at index 0.
                    intent.putExtra("KEY_ENTITY", ss);
                    intent.putExtra("KEY_ID", 0);

                    TransitionCompat b = null;
                    // The cast applies before the division, so an avatar at x 201.7, y 100 scales
                    // up from (100, 50).
                    b = TransitionCompat.makeThumbnailScaleUpAnimation(avatarView
                            , avatarView.getDrawingCache()
                            , (int) avatarView.getX() / 2
                            , (int) avatarView.getY() / 2);

                    ActivityCompat.startActivityForResult(getActivity(), intent, 0, b.toBundle());
                    GridyEvent.onEvent(getActivity(), GridyEventEnum.My, "click", new Object[]{"GalleryUrl"});

                }
            }
        });

        // If setViewModel ran before the views existed, the data is shown here; otherwise
        // setViewModel shows it.
        if (viewModel != null) {
            showShopDetail(viewModel.getShopDetailEntity());
        }

    }



    /**
     * Copies the entity into the toolbar, the header views and the info rows, so initViews must
     * already have run. friendEntity is built from logo, nickname and id, with a null or empty
     * logo stored as "".
     */
    public void showShopDetail(final ShopDetailEntity entity){
        // 获取分享图标
        Drawable shareDraw = DrawableHelper.getDrawable(getActivity(), R.drawable.ic_share_32);
        toolbar.getMenu().clear();

        friendEntity = new ActivityMyFriendEntity();
        friendEntity.setLogo(TextUtils.isEmpty(entity.logo) ? "" : entity.logo);
        friendEntity.setNickname(entity.nickname);
        friendEntity.setUserId(entity.id);

        String title = "";
        // With no nickname the title falls back to the id as text; for example, id 1024 gives
        // "1024".
        if (TextUtils.isEmpty(entity.nickname)) {
            title += entity.id;
        }else {
            title = entity.nickname;
        }
        toolbar.setTitle(title);

        sectionAdapter.addSection(getString(R.string.text_base_info), infoAdapter);
        // Values are set by position: 0 gets the id, 1 the title computed above, 2 the mobile
        // number, and 3 the registration time formatted with hour. Rows past index 3 keep their
        // empty value.
        for (int i = 0; i < infoAdapter.getItems().size(); i++) {
            InfoItem item = infoAdapter.getItem(i);
            if(i == 0) item.value = entity.id + "";
            if(i == 1) item.value = title;
            if(i == 2) item.value = entity.mobile;
            if(i == 3) item.value = Utils.getFormatDateWithHour(entity.registTime);
        }

        // binding is decoded into the list of bound share targets. Each target reveals its button,
        // and targets not named in the switch are ignored.
        List<ShareTarget> targets = ShareTargetCodec.fromBitmask(entity.binding);
        if(targets!=null && targets.size() > 0){
            for (int i = 0; i < targets.size(); i++) {
                switch (targets.get(i)) {
                    case SinaWeiBo:
                        //  已绑定
                        weiboButton.setVisibility(View.VISIBLE);
                        break;
                    case WEIXIN:
                        //  已绑定
                        weixinButton.setVisibility(View.VISIBLE);
                        break;
                    case TXWeiBo:
                        //  已绑定
                        txButton.setVisibility(View.VISIBLE);
                        break;
                }
            }
        }

        // No report or blacklist on one's own page.
        moreView.setVisibility(entity.id == GCCoreManager.getInstance().getUserInfo().getUserId() ? View.GONE : View.VISIBLE);

        // The name is written only when the view is empty, so text already there stays.
        if(nameView.getText().length() <=0)nameView.setText(title);

        // goodTextView is null-checked, and a literal "%" is appended after the deal count and
        // high-score rate are formatted.
        if(goodTextView != null)
            goodTextView.setText(getString(R.string.text_comment_deal, entity.dealCount, entity.highScoreRate) + "%");

        // avgScore is cast to float before halving, so a score of 7 shows 3.5 stars rather than 3.
        ratingBar.setRating((float)entity.avgScore/2);

        // The tag carries the logo URL for the avatar click handler, with "" when there is none.
        avatarView.setTag(TextUtils.isEmpty(entity.logo) ? "" : entity.logo);
        LoadImageUtil.Builder()
                .imageOptions(R.drawable.icon_face_default, R.drawable.icon_face_default)
                .load(entity.logo)
                .displayImage(avatarView);

        // lat and lon go through Double.valueOf; Utils then builds the distance and last-active
        // text from them, the true flag and lastActiveTime.
        distanceView.setText(Utils.getDistanceAndTime(
                Double.valueOf(entity.lat),
                Double.valueOf(entity.lon),
                true,
                entity.lastActiveTime));
    }

    /**
     * Stores the model and shows it at once if initViews has already created the header views
     * (avatarView non-null). A null model passed at that point would throw on getShopDetailEntity.
     */
    public void setViewModel(ShopDetailViewModel viewModel) {
        this.viewModel = viewModel;
        if(avatarView != null){
            showShopDetail(viewModel.getShopDetailEntity());
        }
    }

    @Override
    public void onAttach(Activity activity) {
        // Resizes the activity's frame_holder to the screen height minus the navigation and status
        // bars. For example, 1920 - 144 - 72 = 1704 px, and on API 21 and below a further 48 dp is
        // removed. getActivity() is usable here because super.onAttach has attached the fragment.
        super.onAttach(activity);
        FrameLayout frameHolder = (FrameLayout) getActivity().findViewById(R.id.frame_holder);
        frameHolder.setFitsSystemWindows(true);
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        SystemBarTintManager tintManager = new SystemBarTintManager(getActivity());
        // screen height without the system bars
        int height = displayMetrics.heightPixels - tintManager.getConfig().getNavigationBarHeight()
                - tintManager.getConfig().getStatusBarHeight();
        int layoutHeight = Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP ? height - Utils.dip2px(getActivity(), 48) : height;
        frameHolder.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, layoutHeight));
        // Views already in frame_holder are removed before the relayout.
        frameHolder.removeAllViews();
        frameHolder.requestLayout();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout id is set before super.onCreateView, which builds the view that
        // getViewOrThrow in initViews later searches.
        layoutResId = R.layout.fragment_with_toolbar_layout;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Renders InfoItem rows using row_base_user_info_layout, with the value in name and the label
     * in desc. Extra styling is chosen by comparing the label with resource strings for the id,
     * phone, tel and address rows. As an inner class it reaches viewModel and getBaseActivity of
     * the fragment.
     */
    public class UserInfoAdapter extends ArrayListAdapter<InfoItem> {


        public UserInfoAdapter(Context context) {
            super(context);
        }

        public UserInfoAdapter(Context context, List<InfoItem> arrayList) {
            super(context);
            setData(arrayList);
        }

        class ViewHolder extends BaseViewHolder {
            @InjectView(R.id.text1)
            @Optional
            TextView name;

            @InjectView(R.id.title1)
            @Optional
            TextView desc;

            public ViewHolder(View parentView) {
                super(parentView);
                // Both fields are optional, so either stays null if the row layout lacks its id.
                ButterKnife.inject(this, parentView);
            }
        }

        /**
         * Sets colour, 16 sp size and vertical centring. Values that contain "x" or equal the
         * "more" string are shown as plain text. Only the "more" string also gets a click handler,
         * which refreshes the list and posts the parent fragment on the event bus. Any other
         * non-empty value becomes a tel: link across its full length, and clicking it also
         * registers the number through addTell. A null or empty value clears the text.
         */
        private void styleValueView(final TextView textView, String value) {
            textView.setTextColor(getBaseActivity().getResources().getColor(R.color.color_text_444));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            if (!TextUtils.isEmpty(value)) {
                if (value.contains("x") || value.equalsIgnoreCase(getBaseActivity().getString(R.string.btn_more))) {
                    textView.setText(value);
                    if (value.equalsIgnoreCase(getBaseActivity().getString(R.string.btn_more))){
                        textView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                notifyDataSetChanged();
                                EventBusUtil.getInitialize().post(getParentFragment());
                            }
                        });
                    }
                    return;
                }

                SpannableString spanString = new SpannableString(value);
                spanString.setSpan(new URLSpan("tel:" + value), 0, value.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                textView.setText(spanString);
                textView.setOnClickListener(v -> addTell(value, v));
                // LinkMovementMethod is what lets the URLSpan respond to taps.
                textView.setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                textView.setText("");
            }

        }

        public void addTell(final String value ,View vv)
        {
            // Sends the number together with the current entity's id, and failures go to the base
            // activity's error-only observer.
            GCCoreManager.getInstance().GetAddTell(UserDetailFragment.this.getBaseActivity().errorOnlyObserver,viewModel.getShopDetailEntity().id,value).Execute();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled through the holder kept in the view tag; a new row is inflated
            // only when none exists.
            ViewHolder holder = convertView == null ? null : (ViewHolder) convertView.getTag();
            if (holder == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_base_user_info_layout, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }
            if (!TextUtils.isEmpty(getItem(position).title)) {
                holder.desc.setText(getItem(position).title);
            }
            if (!TextUtils.isEmpty(getItem(position).value)) {
                holder.name.setText(getItem(position).value);
            }else {
                // The value is cleared explicitly so a recycled row doesn't keep a previous row's
                // text.
                holder.name.setText("");
            }
            // Any touch listener left on the value view is removed.
            holder.name.setOnTouchListener(null);

            // Labels are compared case-insensitively with resource strings. The id row gets tag 0
            // and a light-gray tinted QR icon on its right.
            if (getItem(position).title.equalsIgnoreCase(getBaseActivity().getString(R.string.text_gridy_id))) {
                holder.name.setTag(0);
                Drawable dodit=getBaseActivity().getDrawableSized(R.drawable.icon_qr_light);
                dodit.setColorFilter(Color.LTGRAY, PorterDuff.Mode.SRC_ATOP);

                holder.name.setCompoundDrawables(null, null, dodit, null);
            }

            if (getItem(position).title.equalsIgnoreCase(getBaseActivity().getString(R.string.text_phone)) ||
                    getItem(position).title.equalsIgnoreCase(getBaseActivity().getString(R.string.text_tel))) {
                String value = getItem(position).value;
                styleValueView(holder.name, value);
            }

            // The address row gets a map icon on its right and tag 1.
            if (getItem(position).title.equalsIgnoreCase(getBaseActivity().getString(R.string.text_address))) {
                holder.name.setCompoundDrawables(null, null, loadDrawable(R.drawable.icon_map_little_1), null);
                holder.name.setTag(1);
            }

            return convertView;

        }
    }

}
